package app.view.util;

import android.util.Log;

/**
 * TaggedLogger writes every entry with its own tag, using the levels of {@link Logger}.
 */
public class TaggedLogger {

    /**
     * Every entry uses this tag; Logger.tag is not consulted.
     */
    private String tag;

    /**
     * Constructs a Logger instance
     * @param tag Each log entry in Logcat is tagged. It's sensible to use a tag that identifies
     * the resource being logged.
     */
    public TaggedLogger(String tag) {
        this.tag = tag;
        // Creating any TaggedLogger resets the global tag for all static Logger calls, which then
        // go back to tags taken from the caller's file name.
        Logger.setTag(null);        // Clears the global tag of Logger
    }

    /**
     * Write a debug entry.
     * @param format format string
     * @param args Arguments referenced in the format string
     */
    public void debug(String format, Object... args) {
        // Enabling follows the shared Logger.level, so all instances and Logger switch together.
        if (Logger.isDebugEnabled()) {
            Log.d(tag, Logger.formatMessage(format, args));
        }
    }

    /**
     * Write a error entry.
     * @param format format string
     * @param args Arguments referenced in the format string
     */
    public void error(String format, Object... args) {
        if (Logger.isErrorEnabled()) {
            // Unlike Logger.error, this writes with Log.e and takes no Throwable.
            Log.e(tag, Logger.formatMessage(format, args));
        }
    }

    /**
     * Write a info entry.
     * @param format format string
     * @param args Arguments referenced in the format string
     */
    public void info(String format, Object... args) {
        if (Logger.isInfoEnabled()) {
            Log.i(tag, Logger.formatMessage(format, args));
        }
    }

    /**
     * Write a verbose entry.
     * @param format format string
     * @param args Arguments referenced in the format string
     */
    public void verbose(String format, Object... args) {
        if (Logger.isVerboseEnabled()) {
            Log.v(tag, Logger.formatMessage(format, args));
        }
    }

    /**
     * Write a warning entry.
     * @param format format string
     * @param args Arguments referenced in the format string
     */
    public void warn(String format, Object... args) {
        if (Logger.isWarnEnabled()) {
            Log.w(tag, Logger.formatMessage(format, args));
        }
    }

}
