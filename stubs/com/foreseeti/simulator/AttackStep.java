// Stand-in for the attack-simulation host's API (not the host's code): a step of the attack graph.
package com.foreseeti.simulator;

import com.foreseeti.corelib.FClass;
import com.foreseeti.corelib.ModelElement;

import java.util.Set;

public abstract class AttackStep implements ModelElement {
    /** The name of the field that holds this step in its asset, set by fillElementMap. */
    String name;

    public AttackStep() {
    }

    public AttackStep(AttackStep other) {
        this.name = other.name;
    }

    public String getName() {
        return name;
    }

    public abstract FClass getContainerFClass();

    /** The steps that this step leads to; none unless a step names them. */
    public Set<AttackStep> getAttackStepChildren() {
        return Set.of();
    }

    /** Registers this step's expected parents with the sample; none unless a step names them. */
    public void setExpectedParents(ConcreteSample sample) {
    }

    public void clearGraphCache() {
    }

    /** The defense whose state this step depends on, if any. */
    public Defense getInfluencingDefense() {
        return null;
    }

    public boolean isTrace() {
        return false;
    }

    public boolean isTraceLeft() {
        return false;
    }

    public boolean isTraceRight() {
        return false;
    }
}
