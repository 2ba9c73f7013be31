package lorrenia.com.gleawfamily;

import io.reactivex.functions.BiFunction;
/**
 * This is a stateless singleton. apply casts both arguments to CharSequence and returns the first one
 * after MainActivity.append.
 */
public final class SequenceAppender implements BiFunction {
    public static final SequenceAppender INSTANCE = new SequenceAppender();

    private SequenceAppender() {
    }

    @Override
    public final Object apply(Object first, Object second) throws Exception {
        CharSequence sequence = (CharSequence) first;
        MainActivity.append(sequence, (CharSequence) second);
        return sequence;
    }
}
