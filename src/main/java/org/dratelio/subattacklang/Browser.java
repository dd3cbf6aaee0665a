/*
 * Models a browser as an application with an extra chain of attack steps: the supply-chain step
 * also leads to _browserExtensions, then to browserExtensions, then to each associated
 * credential's compromise step and each associated OS's persistence step. Steps must exist, by
 * initAttackSteps or copying, before initLists gathers them into the immutable step set and
 * element map. Children and parents are cached on first use, so clearGraphCache must run after
 * associations change.
 */
package org.dratelio.subattacklang;

import com.foreseeti.corelib.DefaultValue;
import com.foreseeti.corelib.FAnnotations;
import com.foreseeti.corelib.FClass;
import com.foreseeti.corelib.ModelElement;
import com.foreseeti.simulator.AttackStep;
import com.foreseeti.simulator.AttackStepMax;
import com.foreseeti.simulator.AttackStepMin;
import com.foreseeti.simulator.ConcreteSample;
import com.foreseeti.simulator.Defense;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Its attack steps are inner classes, so each can reach the enclosing browser's fields and
 * associations.
 */
@FAnnotations.DisplayClass(category = "Software")
@FAnnotations.TypeName(name = "Browser")
public class Browser extends Application {
    /**
     * Intermediate step between the supply-chain step and browserExtensions; created by
     * initAttackSteps or copied by the copy constructor.
     */
    @FAnnotations.Association(index = 1, name = "_browserExtensions")
    @FAnnotations.Display
    public _browserExtensions _browserExtensions;
    /**
     * Step whose children are the credential and OS steps reachable through this browser's
     * associations.
     */
    @FAnnotations.Association(index = 2, name = "browserExtensions")
    @FAnnotations.Display
    public BrowserExtensions browserExtensions;

    public Browser() {
        this(DefaultValue.False);
    }

    public Browser(DefaultValue value) {
        initAttackSteps(value);
        initLists();
    }

    /**
     * Copies the Application part first, then replaces supplyChainCompromise with the Browser
     * subclass built from the other browser's step and copies both browser steps; initLists runs
     * again so the final set holds these new objects.
     */
    public Browser(Browser other) {
        super(other);
        supplyChainCompromise = new SupplyChainCompromise(other.supplyChainCompromise);
        _browserExtensions = new _browserExtensions(other._browserExtensions);
        browserExtensions = new BrowserExtensions(other.browserExtensions);
        initLists();
    }

    public void registerAssociations() {
        super.registerAssociations();
    }

    /**
     * Merges the superclass steps with the three browser steps into an immutable set; defenses
     * gain nothing here and are only re-copied, and fillElementMap is refreshed from the result.
     */
    protected void initLists() {
        super.initLists();
        Set<AttackStep> attackSteps = new HashSet<>();
        attackSteps.addAll(this.attackSteps);
        attackSteps.add(supplyChainCompromise);
        attackSteps.add(_browserExtensions);
        attackSteps.add(browserExtensions);
        // The Application copy constructor runs this before the Browser steps are copied: those
        // still unassigned are left out until the Browser copy constructor runs it again.
        attackSteps.remove(null);
        // Set.copyOf throws NullPointerException on a null element, which is why the removal above
        // must come first.
        this.attackSteps = Set.copyOf(attackSteps);
        Set<Defense> defenses = new HashSet<>();
        defenses.addAll(this.defenses);
        
        this.defenses = Set.copyOf(defenses);
        fillElementMap();
    }

    /**
     * Runs after the superclass setup so the Browser version of supplyChainCompromise overwrites
     * whatever that setup assigned; the value argument only reaches the superclass.
     */
    protected void initAttackSteps(DefaultValue value) {
        super.initAttackSteps(value);
        supplyChainCompromise = new SupplyChainCompromise();
        _browserExtensions = new _browserExtensions();
        browserExtensions = new BrowserExtensions();
    }

    public Set<ModelElement> getTTCColoringElements() {
        return new HashSet<>();
    }

    /**
     * Clears the superclass caches and each browser step's caches; needed after association
     * changes because children and parents are cached on first use.
     */
    public void clearGraphCache() {
        super.clearGraphCache();
        supplyChainCompromise.clearGraphCache();
        _browserExtensions.clearGraphCache();
        browserExtensions.clearGraphCache();
    }

    /**
     * Has exactly one child, browserExtensions, and one expected parent, supplyChainCompromise,
     * both fixed when the caches are first filled.
     */
    public class _browserExtensions extends LocalAttackStepMin {
        private Set<AttackStep> _cacheChildren_browserExtensions;
        private Set<AttackStep> _cacheParent_browserExtensions;

        public _browserExtensions() {
            super();
        }

        public _browserExtensions(_browserExtensions other) {
            super(other);
        }

        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildren_browserExtensions == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(browserExtensions);
                this._cacheChildren_browserExtensions = Set.copyOf(tmpCache);
            }
            return this._cacheChildren_browserExtensions;
        }

        /**
         * The parent cache is filled even when sample is null; only a non-null sample receives
         * addExpectedParent for each cached parent, here just supplyChainCompromise.
         */
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParent_browserExtensions == null) {
                this._cacheParent_browserExtensions = new HashSet<>();
                this._cacheParent_browserExtensions.add(supplyChainCompromise);
            }
            if (sample != null) {
                Iterator<AttackStep> iterator = this._cacheParent_browserExtensions.iterator();
                while(iterator.hasNext()) {
                    AttackStep attackStep = iterator.next();
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildren_browserExtensions = null;
            this._cacheParent_browserExtensions = null;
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
     * Its children depend on the enclosing browser's credentials and os associations; its only
     * expected parent is _browserExtensions.
     */
    public class BrowserExtensions extends LocalAttackStepMax {
        private Set<AttackStep> _cacheChildrenBrowserExtensions;
		private Set<AttackStep> _cacheParentBrowserExtensions;


        public BrowserExtensions() {
            super();
        }

        public BrowserExtensions(BrowserExtensions other) {
            super(other);
        }

        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildrenBrowserExtensions == null) {
                Set<AttackStep> tmpCache = new HashSet<>();

                if(Browser.this instanceof Browser) {
                    // One compromise step per associated credential; with no credentials nothing
                    // is added. For example, two credentials and one OS give three children.
                    for (Credentials credential : credentials) {
                        tmpCache.add(credential.compromise);
                    }
                }

                if(Browser.this instanceof Browser) {
                    for (OS operatingSystem : os) {
                        tmpCache.add(operatingSystem.persistence);
                    }
                }

                // The immutable copy stays until clearGraphCache resets it, so associations added
                // after the first call are not seen before then.
                this._cacheChildrenBrowserExtensions = Set.copyOf(tmpCache);
            }
            return this._cacheChildrenBrowserExtensions;
        }

        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParentBrowserExtensions == null) {
                this._cacheParentBrowserExtensions = new HashSet<>();
                this._cacheParentBrowserExtensions.add(_browserExtensions);
            }
            if (sample != null) {
                Iterator<AttackStep> iterator = this._cacheParentBrowserExtensions.iterator();
                while(iterator.hasNext()) {
                    AttackStep attackStep = iterator.next();
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildrenBrowserExtensions = null;
            this._cacheParentBrowserExtensions = null;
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
     * Overrides the Application step so its children also include this browser's
     * _browserExtensions step.
     */
    public class SupplyChainCompromise extends Application.SupplyChainCompromise {
        private Set<AttackStep> _cacheChildrenSupplyChainCompromise;

        public SupplyChainCompromise() {
            super();
        }

        /**
         * Takes the Application type so the Browser copy constructor can pass the other browser's
         * step field directly.
         */
        public SupplyChainCompromise(Application.SupplyChainCompromise other) {
            super(other);
        }

        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildrenSupplyChainCompromise == null) {
                // Starts from the inherited children and adds _browserExtensions; for example, two
                // inherited children give three here.
                Set<AttackStep> tmpCache = new HashSet<>(super.getAttackStepChildren());
                tmpCache.add(Browser.this._browserExtensions);
                this._cacheChildrenSupplyChainCompromise = Set.copyOf(tmpCache);
            }
            return this._cacheChildrenSupplyChainCompromise;
        }

        /**
         * Calls super first so the inherited child cache is also rebuilt on next use.
         */
        public void clearGraphCache() {
            super.clearGraphCache();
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
     * Base for minimum-type steps of this asset; getContainerFClass reports the enclosing browser
     * as the owning asset.
     */
    public class LocalAttackStepMin extends AttackStepMin {
        LocalAttackStepMin() {
        }

        LocalAttackStepMin(LocalAttackStepMin other) {
            super(other);
        }

        public FClass getContainerFClass() {
            return Browser.this;
        }
    }

    public class LocalAttackStepMax extends AttackStepMax {
        LocalAttackStepMax() {
        }

        LocalAttackStepMax(LocalAttackStepMax other) {
            super(other);
        }

        public FClass getContainerFClass() {
            return Browser.this;
        }
    }

    /**
     * Defense base whose container is the enclosing browser; the boolean constructor passes the
     * enabled state to Defense.
     */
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
            return Browser.this;
        }
    }
}
