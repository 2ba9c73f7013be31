package lorrenia.com.gleawfamily.utils;

/**
 * Decides which feature set the build uses.
 */
public class FeatureFlags {
    /**
     * Beta build. Uses the pro pictures folder.
     */
    public static boolean isBeta() { return(false); }
    
    /**
     * Demo build. Uses the dart pictures folder.
     */
    public static boolean isDemo() { return(false); }

    /**
     * True when the premium features are available.
     */
    public static boolean isPremium() { return(true); }

    /**
     * Limited builds are beta or demo builds.
     */
    public static boolean isLimited() {
        // With both flags returning false, this returns false.
        return(isBeta() || isDemo());
    }
}
