/*
 * Models a computer asset with network, user and OS associations and two attack steps:
 * supplyChainCompromise leads to compromiseHardwareSupplyChain, which leads to the systemRights
 * step of every associated OS. registerAssociations declares the allowed associations,
 * initAttackSteps creates the steps, and initLists must run after it to gather them into immutable
 * sets and refresh the element map. Step children and parents are cached on first use and only
 * rebuilt after clearGraphCache.
 */
package org.dratelio.subattacklang;

import com.foreseeti.corelib.AssociationManager;
import com.foreseeti.corelib.DefaultValue;
import com.foreseeti.corelib.FAnnotations;
import com.foreseeti.corelib.FClass;
import com.foreseeti.corelib.ModelElement;
import com.foreseeti.simulator.AttackStep;
import com.foreseeti.simulator.AttackStepMax;
import com.foreseeti.simulator.AttackStepMin;
import com.foreseeti.simulator.ConcreteSample;
import com.foreseeti.simulator.Defense;
import com.foreseeti.simulator.MultiParentAsset;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

@FAnnotations.DisplayClass(category = "Hardware")
@FAnnotations.TypeName(name = "Computer")
public class Computer extends MultiParentAsset {
    /**
     * Immutable sets rebuilt by initLists; getAttackSteps and getDefenses return them as they are.
     */
    protected Set<AttackStep> attackSteps;
    protected Set<Defense> defenses;
    /**
     * Association sets start empty; the steps read os when they first build their children.
     */
    @FAnnotations.Association(index = 1, name = "externalNetwork")
    public Set<ExternalNetwork> externalNetwork = new HashSet<>();
    @FAnnotations.Association(index = 2, name = "internalNetwork")
    public Set<InternalNetwork> internalNetwork = new HashSet<>();
    @FAnnotations.Association(index = 3, name = "user")
    public Set<User> user = new HashSet<>();
    @FAnnotations.Association(index = 4, name = "os")
    public Set<OS> os = new HashSet<>();
    /**
     * Root of this asset's step chain; it does not override setExpectedParents.
     */
    @FAnnotations.Association(index = 5, name = "supplyChainCompromise")
    @FAnnotations.Display
    public SupplyChainCompromise supplyChainCompromise;
    @FAnnotations.Association(index = 6, name = "compromiseHardwareSupplyChain")
    @FAnnotations.Display
    public CompromiseHardwareSupplyChain compromiseHardwareSupplyChain;

    public Computer() {
        this(DefaultValue.False);
    }

    /**
     * initAttackSteps must come first: initLists adds the step fields to a set, and Set.copyOf
     * would throw on a null field.
     */
    public Computer(DefaultValue value) {
        initAttackSteps(value);
        initLists();
    }

    /**
     * Copies both steps from the other computer, then rebuilds the sets so they hold the new step
     * objects.
     */
    public Computer(Computer other) {
        super(other);
        supplyChainCompromise = new SupplyChainCompromise(other.supplyChainCompromise);
        compromiseHardwareSupplyChain = new CompromiseHardwareSupplyChain(other.compromiseHardwareSupplyChain);
        initLists();
    }

    /**
     * Each association allows from 0 up to Integer.MAX_VALUE partners except os, whose minimum is
     * 1, and each is tagged with its AutoLangLink constant.
     */
    public void registerAssociations() {
        AssociationManager.addSupportedAssociationMultiple(this.getClass(), "externalNetwork", ExternalNetwork.class, 0, Integer.MAX_VALUE, AutoLangLink.externalNetwork_computer);
        AssociationManager.addSupportedAssociationMultiple(this.getClass(), "internalNetwork", InternalNetwork.class, 0, Integer.MAX_VALUE, AutoLangLink.internalNetwork_computer);
        AssociationManager.addSupportedAssociationMultiple(this.getClass(), "user", User.class, 0, Integer.MAX_VALUE, AutoLangLink.computer_user);
        AssociationManager.addSupportedAssociationMultiple(this.getClass(), "os", OS.class, 1, Integer.MAX_VALUE, AutoLangLink.computer_os);
    }

    /**
     * Holds only the two computer steps; the defense set is always empty here.
     */
    protected void initLists() {
        Set<AttackStep> attackSteps = new HashSet<>();
        
        attackSteps.add(supplyChainCompromise);
        attackSteps.add(compromiseHardwareSupplyChain);
        
        this.attackSteps = Set.copyOf(attackSteps);
        Set<Defense> defenses = new HashSet<>();
        
        this.defenses = Set.copyOf(defenses);
        fillElementMap();
    }

    /**
     * Creates fresh step objects, replacing any existing ones.
     */
    protected void initAttackSteps(DefaultValue value) {
        supplyChainCompromise = new SupplyChainCompromise();
        compromiseHardwareSupplyChain = new CompromiseHardwareSupplyChain();
    }

    public Set<ModelElement> getTTCColoringElements() {
        return new HashSet<>();
    }

    public Set<AttackStep> getAttackSteps() {
        return attackSteps;
    }

    public Set<Defense> getDefenses() {
        return defenses;
    }

    /**
     * Clears both steps' caches; call after associations change so children and parents are
     * rebuilt from the current sets.
     */
    public void clearGraphCache() {
        supplyChainCompromise.clearGraphCache();
        compromiseHardwareSupplyChain.clearGraphCache();
    }

    /**
     * Step and defense bases whose getContainerFClass returns the enclosing computer.
     */
    public class LocalAttackStepMin extends AttackStepMin {
        LocalAttackStepMin() {
        }

        LocalAttackStepMin(LocalAttackStepMin other) {
            super(other);
        }

        public FClass getContainerFClass() {
            return Computer.this;
        }
    }

    public class LocalAttackStepMax extends AttackStepMax {
        LocalAttackStepMax() {
        }

        LocalAttackStepMax(LocalAttackStepMax other) {
            super(other);
        }

        public FClass getContainerFClass() {
            return Computer.this;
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
            return Computer.this;
        }
    }

    /**
     * Its only child is compromiseHardwareSupplyChain, cached once until clearGraphCache.
     */
    public class SupplyChainCompromise extends LocalAttackStepMin {
        private Set<AttackStep> _cacheChildrenSupplyChainCompromise;

        public SupplyChainCompromise() {
            super();
        }

        public SupplyChainCompromise(SupplyChainCompromise other) {
            super(other);
        }

        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildrenSupplyChainCompromise == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(compromiseHardwareSupplyChain);
                this._cacheChildrenSupplyChainCompromise = Set.copyOf(tmpCache);
            }
            return this._cacheChildrenSupplyChainCompromise;
        }

        public void clearGraphCache() {
            this._cacheChildrenSupplyChainCompromise = null;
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

    /**
     * Has one child per associated OS and one expected parent, supplyChainCompromise.
     */
    public class CompromiseHardwareSupplyChain extends LocalAttackStepMin {
        private Set<AttackStep> _cacheChildrenCompromiseHardwareSupplyChain;
        private Set<AttackStep> _cacheParentCompromiseHardwareSupplyChain;

        public CompromiseHardwareSupplyChain() {
            super();
        }

        public CompromiseHardwareSupplyChain(CompromiseHardwareSupplyChain other) {
            super(other);
        }

        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildrenCompromiseHardwareSupplyChain == null) {
                Set<AttackStep> tmpCache = new HashSet<>();

                // One systemRights step per OS: a computer with two OS associations gives two
                // children, and with none the set is empty despite the registered minimum of 1.
                for (OS operatingSystem : os) {
                    tmpCache.add(operatingSystem.systemRights);
                }

                
                // The cached immutable set is returned until clearGraphCache, so OS associations
                // added later are not seen before then.
                this._cacheChildrenCompromiseHardwareSupplyChain = Set.copyOf(tmpCache);
            }
            return this._cacheChildrenCompromiseHardwareSupplyChain;
        }

        /**
         * The parent cache is built even for a null sample; only a non-null sample gets
         * addExpectedParent calls.
         */
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParentCompromiseHardwareSupplyChain == null) {
                this._cacheParentCompromiseHardwareSupplyChain = new HashSet<>();
                this._cacheParentCompromiseHardwareSupplyChain.add(supplyChainCompromise);
            }
            if (sample != null) {
                Iterator<AttackStep> iterator = this._cacheParentCompromiseHardwareSupplyChain.iterator();
                while(iterator.hasNext()) {
                    AttackStep attackStep = iterator.next();
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        /**
         * Resets both caches without calling the superclass.
         */
        public void clearGraphCache() {
            this._cacheChildrenCompromiseHardwareSupplyChain = null;
            this._cacheParentCompromiseHardwareSupplyChain = null;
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
}
