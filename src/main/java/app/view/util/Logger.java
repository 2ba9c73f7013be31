/*
 * Static logging front end over android.util.Log, sharing one level, one optional tag and two
 * decoration flags. Each write method first checks the level through its isXEnabled method. It
 * then picks a tag, either the global one or the caller's file name read from a stack trace.
 * Finally it formats the message and can prefix it with the caller's method name and line.
 */
package app.view.util;

import android.util.Log;

/**
 * Log manager class
 *
 */

public class Logger {

    /**
     * When non-null, this tag is used for every entry and the stack lookup in resolveTag is
     * skipped.
     */
    public static String tag = null;
    /**
     * This flag takes effect only while showMethodName is true.
     */
    private static boolean showLineNumber = false;
    private static boolean showMethodName = false;

    // Lowest priority that is written; 10 writes nothing
    private static int level = 10;

    public static boolean isDebugEnabled() {
        // Log priorities run from VERBOSE 2 to ASSERT 7. With level set to WARN (5), warn and
        // error are written but debug (3) is not.
        return (level <= Log.DEBUG);
    }

    public static boolean isErrorEnabled() {
        return (level <= Log.ERROR);
    }

    public static boolean isInfoEnabled() {
        return (level <= Log.INFO);
    }

    public static boolean isVerboseEnabled() {
        return (level <= Log.VERBOSE);
    }

    public static boolean isWarnEnabled() {
        return (level <= Log.WARN);
    }

    public static void setTag(String tag) {
        Logger.tag = tag;
    }

    public static void debug(String format, Object... args) {
        if (isDebugEnabled()) {
            Log.d(resolveTag(), formatMessage(format, args));
        }
    }

    public static void verbose(String format, Object... args) {
        if (isVerboseEnabled()) {
            Log.v(resolveTag(), formatMessage(format, args));
        }
    }

    public static void warn(String format, Object... args) {
        if (isWarnEnabled()) {
            Log.w(resolveTag(), formatMessage(format, args));
        }
    }

    public static void error(Throwable thr, String format, Object... args) {
        if (isErrorEnabled()) {
            // Error entries go through Log.wtf instead of Log.e, with the throwable attached.
            Log.wtf(resolveTag(), formatMessage(format, args), thr);
        }
    }

    static String formatMessage(String format, Object... args) {
        String message;
        // With no arguments the format text is returned as is, so a literal % in it is never
        // parsed and cannot throw.
        if (args != null && args.length == 0)
            message = format;
        else
            message = String.format(format, args);

        return decorateMessage(message);
    }

    private static String resolveTag() {
        if (tag != null) {
            return tag;
        }

        // Stack frame 0 is resolveTag and frame 1 is debug, warn or another write method, so frame
        // 2 is the code that asked to log.
        final int AssumeStartCaller = 2;
        Throwable throwable = new Throwable();
        StackTraceElement caller = throwable.getStackTrace()[AssumeStartCaller];
        String fileName = caller.getFileName();

        // A stack frame has no file name when debug info is absent; a fixed tag is used in that
        // case.
        if (fileName==null) {
            return "SourceFile";
        }
        else {
            // For example, "MainActivity.java" is split on the dot and yields the tag
            // "MainActivity".
            return fileName.split("[.]")[0];
        }
    }

    private static String decorateMessage(String message) {
        if (showMethodName) {
            // Frames 0 to 2 are decorateMessage, formatMessage and the write method, so frame 3 is
            // the code that asked to log.
            final int AssumeStartCaller = 3;
            Throwable throwable = new Throwable();
            StackTraceElement caller = throwable.getStackTrace()[AssumeStartCaller];
            if (showLineNumber) {
                // Gives, for example, "[onCreate:42] started".
                message = String.format("[%s:%s] %s", caller.getMethodName(), caller.getLineNumber(), message);
            } else {
                message = String.format("[%s] %s", caller.getMethodName(), message);
            }

        }

        return message;
    }

}
