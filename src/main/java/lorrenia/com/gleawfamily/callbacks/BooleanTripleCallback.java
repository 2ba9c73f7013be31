package lorrenia.com.gleawfamily.callbacks;

/**
 * Receives the premium, beta and demo flags, which BaseActivity passes as three separate flags.
 * Nothing here forces exactly one of them to be true.
 */
public interface BooleanTripleCallback {
    void onStateChanged(boolean isPremium, boolean isBeta, boolean isDemo);
}
