package lorrenia.com.gleawfamily.callbacks;

/**
 * Reports selection as three separate flags. Nothing here forces exactly one of them to be true.
 */
public interface BooleanTripleCallback {
    void onStateChanged(boolean selectAll, boolean partiallySelect, boolean unSelectAll);
}
