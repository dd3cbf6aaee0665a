// Stand-in for the attack-simulation host's API (not the host's code): the base of every asset.
package com.foreseeti.simulator;

import com.foreseeti.corelib.FClass;
import com.foreseeti.corelib.ModelElement;

import java.lang.reflect.Field;
import java.util.Set;

public abstract class MultiParentAsset implements FClass {
    public MultiParentAsset() {
    }

    public MultiParentAsset(MultiParentAsset other) {
    }

    public abstract void registerAssociations();

    public abstract Set<ModelElement> getTTCColoringElements();

    public abstract Set<AttackStep> getAttackSteps();

    public abstract Set<Defense> getDefenses();

    public void clearGraphCache() {
        getAttackSteps().forEach(AttackStep::clearGraphCache);
    }

    /** Names each step and defense's disable step after the public field that holds it. */
    protected void fillElementMap() {
        for (Field field : getClass().getFields()) {
            Object element;
            try {
                element = field.get(this);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (element instanceof AttackStep) {
                ((AttackStep) element).name = field.getName();
            } else if (element instanceof Defense && ((Defense) element).disable != null) {
                ((Defense) element).disable.name = field.getName() + ".disable";
            }
        }
    }
}
