/*
 * Checks and holds the named weight matrices of an on-device model. Old weight names map to
 * current ones through aliases.
 */
package rules;

import java.util.HashMap;
import java.util.Map;

/**
 * The weights of an on-device model of the app-events SDK, by weight name. Building it fails
 * (throws) when a weight the model's layers need is missing.
 */
public final class RuleSet {
    /**
     * Empty holder with no members.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();

    /** Older weight names found in model files, and the names the model uses for them. */
    public static final Map<String, String> aliases = new HashMap<>();

    /** The weights every model needs: the embedding, three convolutions and two dense layers. */
    private static final String[] REQUIRED = {
            "embed.weight", "convs.0.weight", "convs.1.weight", "convs.2.weight",
            "convs.0.bias", "convs.1.bias", "convs.2.bias", "fc1.weight", "fc2.weight", "fc1.bias", "fc2.bias"
    };

    static {
        aliases.put("embedding.weight", "embed.weight");
        aliases.put("dense1.weight", "fc1.weight");
        aliases.put("dense2.weight", "fc2.weight");
        aliases.put("dense3.weight", "fc3.weight");
        aliases.put("dense1.bias", "fc1.bias");
        aliases.put("dense2.bias", "fc2.bias");
        aliases.put("dense3.bias", "fc3.bias");
    }

    public final Map<String, RuleMatrix> weights;

    public RuleSet(Map<String, RuleMatrix> weights, Object unused) {
        for (String name : REQUIRED) {
            // A key mapped to null fails the same way as a missing key. Only current names are
            // checked, so aliases must be applied before building.
            if (weights.get(name) == null) {
                throw new IllegalArgumentException("Model weight missing: " + name);
            }
        }
        // The caller's map is kept as it is, and this class never copies it.
        this.weights = weights;
    }
}
