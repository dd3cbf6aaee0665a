// Stand-in for the attack-simulation host's API (not the host's code): the distributions of a sample.
package com.foreseeti.corelib.math;

import java.util.Random;
import java.util.function.BooleanSupplier;

public final class FMath {
    private static final Random random = new Random();

    private FMath() {
    }

    /** A draw is true with the given probability. */
    public static BooleanSupplier getBernoulliDist(double probability) {
        return () -> random.nextDouble() < probability;
    }
}
