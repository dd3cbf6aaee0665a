// Stand-in for the attack-simulation host's API (not the host's code): a step reached when any one
// of its parents is.
package com.foreseeti.simulator;

public abstract class AttackStepMin extends AttackStep {
    public AttackStepMin() {
    }

    public AttackStepMin(AttackStepMin other) {
        super(other);
    }
}
