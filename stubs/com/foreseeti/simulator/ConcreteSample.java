// Stand-in for the attack-simulation host's API (not the host's code): one sampled attack over a model.
package com.foreseeti.simulator;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ConcreteSample {
    private final Map<AttackStep, Set<AttackStep>> expectedParents = new HashMap<>();

    public void addExpectedParent(AttackStep child, AttackStep parent) {
        expectedParents.computeIfAbsent(child, c -> new HashSet<>()).add(parent);
    }

    /**
     * Spreads the attack from the entry steps and the disable step of every defense that is off: a
     * Min child is reached with any one parent, a Max child once all its expected parents are, also
     * in an asset that the model links to but leaves out. Returns the reached steps.
     */
    public Set<AttackStep> sample(Collection<? extends MultiParentAsset> model, Collection<? extends AttackStep> entry) {
        expectedParents.clear();
        Deque<AttackStep> pending = new ArrayDeque<>(entry);
        for (MultiParentAsset asset : model) {
            for (Defense defense : asset.getDefenses()) {
                if (!defense.isEnabled()) {
                    pending.add(defense.disable);
                }
            }
        }
        Set<AttackStep> reached = new HashSet<>();
        while (!pending.isEmpty()) {
            AttackStep step = pending.poll();
            if (reached.add(step)) {
                for (AttackStep child : step.getAttackStepChildren()) {
                    if (!expectedParents.containsKey(child)) {
                        child.setExpectedParents(this);
                    }
                    if (child instanceof AttackStepMin || reached.containsAll(expectedParents.getOrDefault(child, Set.of()))) {
                        pending.add(child);
                    }
                }
            }
        }
        return reached;
    }
}
