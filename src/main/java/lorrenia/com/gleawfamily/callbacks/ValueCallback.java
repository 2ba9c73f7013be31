/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package lorrenia.com.gleawfamily.callbacks;

public interface ValueCallback<T> {
    void accept(T value);
}
