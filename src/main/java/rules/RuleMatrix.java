/*
 * Pairs an MTensor of the given shape with the float array that tensor returns.
 */
package rules;

import com.facebook.appevents.ml.MTensor;

/** One weight matrix of an on-device model: its shape and its values (row-major floats). */
public final class RuleMatrix {
    public final MTensor tensor;
    public final float[] data;

    public RuleMatrix(int[] shape) {
        this.tensor = new MTensor(shape);
        // Taken once here, so later reads use this same array reference.
        this.data = tensor.getData();
    }
}
