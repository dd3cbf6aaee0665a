/*
 * Declares a server subtype that adds no attack steps or defenses of its own; its constructors and
 * initLists only rebuild the inherited step and defense sets and the element map, and its inner
 * classes name it as their container.
 */
package org.dratelio.subattacklang;

import com.foreseeti.corelib.DefaultValue;
import com.foreseeti.corelib.FAnnotations;
import com.foreseeti.corelib.FClass;
import com.foreseeti.corelib.ModelElement;
import com.foreseeti.simulator.AttackStep;
import com.foreseeti.simulator.AttackStepMax;
import com.foreseeti.simulator.AttackStepMin;
import com.foreseeti.simulator.Defense;

import java.util.HashSet;
import java.util.Set;

@FAnnotations.DisplayClass(category = "Hardware")
@FAnnotations.TypeName(name = "C2Server")
public class C2Server extends Server {
    public C2Server() {
        this(DefaultValue.False);
    }

    public C2Server(DefaultValue value) {
        initAttackSteps(value);
        initLists();
    }

    /**
     * Runs initLists after the Server copy so the sets and element map are rebuilt for this
     * instance.
     */
    public C2Server(C2Server other) {
        super(other);
        initLists();
    }

    public void registerAssociations() {
        super.registerAssociations();
    }

    /**
     * Copies the superclass sets unchanged into new immutable sets before refreshing the element
     * map.
     */
    protected void initLists() {
        super.initLists();
        Set<AttackStep> attackSteps = new HashSet<>();
        attackSteps.addAll(this.attackSteps);
        
        
        this.attackSteps = Set.copyOf(attackSteps);
        Set<Defense> defenses = new HashSet<>();
        defenses.addAll(this.defenses);
        
        this.defenses = Set.copyOf(defenses);
        fillElementMap();
    }

    /**
     * Passes the default value straight to the superclass, as no steps are created here.
     */
    protected void initAttackSteps(DefaultValue value) {
        super.initAttackSteps(value);
    }

    /**
     * Returns a new empty set on each call.
     */
    public Set<ModelElement> getTTCColoringElements() {
        return new HashSet<>();
    }

    /**
     * Step and defense bases whose getContainerFClass returns the enclosing C2Server.
     */
    public class LocalAttackStepMin extends AttackStepMin {
        LocalAttackStepMin() {
        }

        LocalAttackStepMin(LocalAttackStepMin other) {
            super(other);
        }

        public FClass getContainerFClass() {
            return C2Server.this;
        }
    }

    public class LocalAttackStepMax extends AttackStepMax {
        LocalAttackStepMax() {
        }

        LocalAttackStepMax(LocalAttackStepMax other) {
            super(other);
        }

        public FClass getContainerFClass() {
            return C2Server.this;
        }
    }

    public class LocalDefense extends Defense {
        LocalDefense() {
        }

        LocalDefense(LocalDefense other) {
            super(other);
        }

        LocalDefense(boolean enabled) {
            super(enabled);
        }

        public FClass getContainerFClass() {
            return C2Server.this;
        }
    }
}
