// Stand-in for the attack-simulation host's API (not the host's code): a step reached only when all
// of its expected parents are.
package com.foreseeti.simulator;

public abstract class AttackStepMax extends AttackStep {
    public AttackStepMax() {
    }

    public AttackStepMax(AttackStepMax other) {
        super(other);
    }
}
