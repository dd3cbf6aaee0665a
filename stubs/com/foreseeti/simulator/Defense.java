// Stand-in for the attack-simulation host's API (not the host's code): a defense, on or off, whose
// disable step the attacker holds while it is off.
package com.foreseeti.simulator;

import com.foreseeti.corelib.FClass;
import com.foreseeti.corelib.ModelElement;

import java.util.function.BooleanSupplier;

public abstract class Defense implements ModelElement {
    public AttackStep disable;
    private final boolean enabled;
    private BooleanSupplier evidenceDistribution;

    public Defense() {
        this(false);
    }

    public Defense(boolean enabled) {
        this.enabled = enabled;
    }

    public Defense(Defense other) {
        this(other.enabled);
        this.evidenceDistribution = other.evidenceDistribution;
    }

    public abstract FClass getContainerFClass();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEvidenceDistribution(BooleanSupplier evidenceDistribution) {
        this.evidenceDistribution = evidenceDistribution;
    }
}
