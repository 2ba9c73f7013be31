package lorrenia.com.gleawfamily.utils;

public class LowPassFilter {

    /**
     * Smoothing factor. The smaller alpha is, the heavier the
     * filtering and the lower the cutoff frequency.
     */
    static final float ALPHA = 0.2f;

    /**
     * output holds the previous filtered values and is updated in place. Starting at 0 with input
     * 10: 2, then 3.6, then 4.88.
     */
    public static float[] lowPass( float[] input, float[] output ) {
        if ( input == null || output == null ) throw new NullPointerException("input and prev float arrays must be non-NULL");
        if ( input.length != output.length ) throw new IllegalArgumentException("input and prev must be the same length");
        for ( int i=0; i<input.length; i++ ) {
            output[i] = output[i] + (input[i] - output[i]) * ALPHA;
        }
        return output;
    }

}
