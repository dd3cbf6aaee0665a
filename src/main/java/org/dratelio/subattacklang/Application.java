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
import java.util.Set;

@FAnnotations.DisplayClass(category = "Software")
@FAnnotations.TypeName(name = "Application")
public class Application extends MultiParentAsset {

    // Attack steps
    public @FAnnotations.Association(index = 4, name = "phishing") @FAnnotations.Display Phishing phishing;
    public @FAnnotations.Association(index = 5, name = "spearphisingAttachment") @FAnnotations.Display SpearphisingAttachment spearphisingAttachment;
    public @FAnnotations.Association(index = 6, name = "spearphisingLink") @FAnnotations.Display SpearphisingLink spearphisingLink;
    public @FAnnotations.Association(index = 7, name = "spearphisingService") @FAnnotations.Display SpearphisingService spearphisingService;
    public @FAnnotations.Association(index = 8, name = "_exploitationForClientExecution") @FAnnotations.Display _exploitationForClientExecution _exploitationForClientExecution;
    public @FAnnotations.Association(index = 9, name = "exploitationForClientExecution") @FAnnotations.Display ExploitationForClientExecution exploitationForClientExecution;
    public @FAnnotations.Association(index = 10, name = "supplyChainCompromise") @FAnnotations.Display SupplyChainCompromise supplyChainCompromise;
    public @FAnnotations.Association(index = 11, name = "compromiseSoftwareDependenciesAndDevelopmentTools") @FAnnotations.Display CompromiseSoftwareDependenciesAndDevelopmentTools compromiseSoftwareDependenciesAndDevelopmentTools;
    public @FAnnotations.Association(index = 12, name = "compromiseSoftwareSupplyChain") @FAnnotations.Display CompromiseSoftwareSupplyChain compromiseSoftwareSupplyChain;

    // Associations
    public @FAnnotations.Association(index = 1, name = "os") Set<OS> os = new HashSet<OS>();
    public @FAnnotations.Association(index = 2, name = "externalNetwork") Set<ExternalNetwork> externalNetwork = new HashSet<ExternalNetwork>();
    public @FAnnotations.Association(index = 3, name = "credentials") Set<Credentials> credentials = new HashSet<Credentials>();

    protected Set<AttackStep> attackSteps;
    protected Set<Defense> defenses;


    public  Application() {
        this(DefaultValue.False);
    }

    public Application(DefaultValue value) {
        // Steps must exist before initLists, which puts them into the immutable sets and the
        // element map.
        initAttackSteps(value);
        initLists();
    }

    /**
     * The steps are copied one by one before initLists so the new sets hold the copies, not the
     * steps of other. The association sets are not copied: their field initializers give this
     * instance empty sets.
     */
    public Application(Application other) {
        super(other);
        phishing = new Phishing(other.phishing);
        spearphisingAttachment = new SpearphisingAttachment(other.spearphisingAttachment);
        spearphisingLink = new SpearphisingLink(other.spearphisingLink);
        spearphisingService = new SpearphisingService(other.spearphisingService);
        _exploitationForClientExecution = new _exploitationForClientExecution(other._exploitationForClientExecution);
        exploitationForClientExecution = new ExploitationForClientExecution(other.exploitationForClientExecution);
        supplyChainCompromise = new SupplyChainCompromise(other.supplyChainCompromise);
        compromiseSoftwareDependenciesAndDevelopmentTools = new CompromiseSoftwareDependenciesAndDevelopmentTools(other.compromiseSoftwareDependenciesAndDevelopmentTools);
        compromiseSoftwareSupplyChain = new CompromiseSoftwareSupplyChain(other.compromiseSoftwareSupplyChain);

        // Must follow the step copies above, or Set.copyOf would see null fields and throw.
        initLists();
    }

    public void registerAssociations() {
        // The lower bound of 1 makes at least one OS mandatory for an application; externalNetwork
        // and credentials below allow zero.
        AssociationManager.addSupportedAssociationMultiple(this.getClass(), "os", OS.class, 1, Integer.MAX_VALUE, AutoLangLink.application_os);
        AssociationManager.addSupportedAssociationMultiple(this.getClass(), "externalNetwork", ExternalNetwork.class, 0, Integer.MAX_VALUE, AutoLangLink.externalNetwork_application);
        AssociationManager.addSupportedAssociationMultiple(this.getClass(), "credentials", Credentials.class, 0, Integer.MAX_VALUE, AutoLangLink.application_credentials);
    }

    protected void initLists() {
        Set<AttackStep> attackSteps = new HashSet<AttackStep>();
        attackSteps.add(phishing);
        attackSteps.add(spearphisingAttachment);
        attackSteps.add(spearphisingLink);
        attackSteps.add(spearphisingService);
        attackSteps.add(_exploitationForClientExecution);
        attackSteps.add(exploitationForClientExecution);
        attackSteps.add(supplyChainCompromise);
        attackSteps.add(compromiseSoftwareDependenciesAndDevelopmentTools);
        attackSteps.add(compromiseSoftwareSupplyChain);
        // Set.copyOf rejects null elements, so every attack step field must be assigned before
        // this runs; both constructors assign them first. The result is unmodifiable, so callers
        // of getAttackSteps cannot add to it.
        this.attackSteps = Set.copyOf(attackSteps);

        // There are no defenses, so this is always empty.
        Set<Defense> defenses = new HashSet<Defense>();
        this.defenses = Set.copyOf(defenses);

        fillElementMap();
    }

    protected void initAttackSteps(DefaultValue value) {
        phishing = new Phishing();
        spearphisingAttachment = new SpearphisingAttachment();
        spearphisingLink = new SpearphisingLink();
        spearphisingService = new SpearphisingService();
        _exploitationForClientExecution = new _exploitationForClientExecution();
        exploitationForClientExecution = new ExploitationForClientExecution();
        supplyChainCompromise = new SupplyChainCompromise();
        compromiseSoftwareDependenciesAndDevelopmentTools = new CompromiseSoftwareDependenciesAndDevelopmentTools();
        compromiseSoftwareSupplyChain = new CompromiseSoftwareSupplyChain();
    }

    /**
     * Returns a fresh empty set on every call, so adding to it has no effect on this asset.
     */
    @Override
    public Set<ModelElement> getTTCColoringElements() {
        return new HashSet<>();
    }

    @Override
    public Set<AttackStep> getAttackSteps() {
        return attackSteps;
    }

    @Override
    public Set<Defense> getDefenses() {
        return defenses;
    }

    /**
     * Each step's cleared caches are rebuilt on the next lookup, so this must be called after
     * associations change for the graph to reflect them.
     */
    @Override
    public void clearGraphCache() {
        phishing.clearGraphCache();
        spearphisingAttachment.clearGraphCache();
        spearphisingLink.clearGraphCache();
        spearphisingService.clearGraphCache();
        _exploitationForClientExecution.clearGraphCache();
        exploitationForClientExecution.clearGraphCache();
        supplyChainCompromise.clearGraphCache();
        compromiseSoftwareDependenciesAndDevelopmentTools.clearGraphCache();
        compromiseSoftwareSupplyChain.clearGraphCache();
    }
    /**
     * Inner, non-static classes: each step belongs to one Application instance and reports it as
     * its container.
     */
    public class LocalAttackStepMin extends AttackStepMin {
        LocalAttackStepMin() {
            super();
        }

        LocalAttackStepMin(LocalAttackStepMin other) {
            super(other);
        }

        public FClass getContainerFClass() {
            return Application.this;
        }
    }
    public class LocalAttackStepMax extends AttackStepMax {
        LocalAttackStepMax() {
            super();
        }

        LocalAttackStepMax(LocalAttackStepMax other) {
            super(other);
        }

        public FClass getContainerFClass() {
            return Application.this;
        }
    }
    public class LocalDefense extends Defense {
        LocalDefense() {
            super();
        }

        LocalDefense(LocalDefense other) {
            super(other);
        }

        /**
         * Passes the boolean straight to the Defense constructor.
         */
        LocalDefense(boolean enabled) {
            super(enabled);
        }

        public FClass getContainerFClass() {
            return Application.this;
        }
    }

    /**
     * Phishing has no parent cache, so it adds no expected parents of its own here; its children
     * are the three spearphishing steps of this same application.
     */
    public class Phishing extends LocalAttackStepMin {
        private Set<AttackStep> _cacheChildrenPhishing; 

        public Phishing() { 
            super();
        }

        public Phishing(Phishing other) {
            super(other);
        }

        public Set<AttackStep> getAttackStepChildren() {
            if (_cacheChildrenPhishing == null) {
                Set<AttackStep> tmpCache = new HashSet<AttackStep>();
                tmpCache.add(spearphisingAttachment);
                tmpCache.add(spearphisingLink);
                tmpCache.add(spearphisingService);
                _cacheChildrenPhishing = Set.copyOf(tmpCache);
            }
            return _cacheChildrenPhishing;
        }

        @Override
        public void clearGraphCache() {
            _cacheChildrenPhishing = null; 
        }

        @Override
        public boolean isTrace() {
            return false;
        }

        @Override
        public boolean isTraceLeft() {
            return false;
        }

        @Override
        public boolean isTraceRight() {
            return false;
        }
    }

    public class SpearphisingAttachment extends LocalAttackStepMin {
        private Set<AttackStep> _cacheChildrenSpearphisingAttachment; 
        private Set<AttackStep> _cacheParentSpearphisingAttachment; 

        public SpearphisingAttachment() { 
            super();
        }

        public SpearphisingAttachment(SpearphisingAttachment other) {
            super(other);
        }

        /**
         * Children are every user's attemptUserExecution reached through os, then account, then
         * user. The HashSet drops duplicates, so a user linked through two accounts is added once;
         * e.g. two accounts sharing one user give one child, not two. With no OS, account or user
         * the result is an empty set.
         */
        public Set<AttackStep> getAttackStepChildren() {
            // The cache is filled on the first call and reflects the associations at that moment;
            // later changes to os, account or user are not seen until clearGraphCache resets it.
            if (_cacheChildrenSpearphisingAttachment == null) {
                Set<AttackStep> tmpCache = new HashSet<AttackStep>();
                for (OS os : Application.this.os) {
                    for (Account account : os.account) {
                        for (User user : account.user) {
                            tmpCache.add(user.attemptUserExecution);
                        }
                    }
                }
                // Set.copyOf throws if any user's attemptUserExecution is null.
                _cacheChildrenSpearphisingAttachment = Set.copyOf(tmpCache);
            }
            return _cacheChildrenSpearphisingAttachment;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            // The superclass runs first; the local parents are then added to the sample.
            super.setExpectedParents(sample);
            // The parent cache is built even when sample is null, so a null sample only skips the
            // registration below.
            if (_cacheParentSpearphisingAttachment == null) {
                // Unlike the children cache, this set stays a mutable HashSet.
                _cacheParentSpearphisingAttachment = new HashSet<AttackStep>();
                _cacheParentSpearphisingAttachment.add(phishing);
            }
            if (sample != null) {
                for (AttackStep attackStep : _cacheParentSpearphisingAttachment) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        @Override
        public void clearGraphCache() {
            _cacheChildrenSpearphisingAttachment = null; 
            _cacheParentSpearphisingAttachment = null; 
        }

        @Override
        public boolean isTrace() {
            return false;
        }

        @Override
        public boolean isTraceLeft() {
            return false;
        }

        @Override
        public boolean isTraceRight() {
            return false;
        }
    }

    public class SpearphisingLink extends LocalAttackStepMin {
        private Set<AttackStep> _cacheChildrenSpearphisingLink; 
        private Set<AttackStep> _cacheParentSpearphisingLink; 

        public SpearphisingLink() { 
            super();
        }

        public SpearphisingLink(SpearphisingLink other) {
            super(other);
        }

        /**
         * Same walk as SpearphisingAttachment: one attemptUserExecution per distinct user
         * reachable through os and account.
         */
        public Set<AttackStep> getAttackStepChildren() {
            if (_cacheChildrenSpearphisingLink == null) {
                Set<AttackStep> tmpCache = new HashSet<AttackStep>();
                for (OS os : Application.this.os) {
                    for (Account account : os.account) {
                        for (User user : account.user) {
                            tmpCache.add(user.attemptUserExecution);
                        }
                    }
                }
                _cacheChildrenSpearphisingLink = Set.copyOf(tmpCache);
            }
            return _cacheChildrenSpearphisingLink;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (_cacheParentSpearphisingLink == null) {
                _cacheParentSpearphisingLink = new HashSet<AttackStep>();
                _cacheParentSpearphisingLink.add(phishing);
            }
            if (sample != null) {
                for (AttackStep attackStep : _cacheParentSpearphisingLink) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        @Override
        public void clearGraphCache() {
            _cacheChildrenSpearphisingLink = null; 
            _cacheParentSpearphisingLink = null; 
        }

        @Override
        public boolean isTrace() {
            return false;
        }

        @Override
        public boolean isTraceLeft() {
            return false;
        }

        @Override
        public boolean isTraceRight() {
            return false;
        }
    }

    public class SpearphisingService extends LocalAttackStepMin {
        private Set<AttackStep> _cacheChildrenSpearphisingService; 
        private Set<AttackStep> _cacheParentSpearphisingService; 

        public SpearphisingService() { 
            super();
        }

        public SpearphisingService(SpearphisingService other) {
            super(other);
        }

        /**
         * Same walk as SpearphisingAttachment: one attemptUserExecution per distinct user
         * reachable through os and account.
         */
        public Set<AttackStep> getAttackStepChildren() {
            if (_cacheChildrenSpearphisingService == null) {
                Set<AttackStep> tmpCache = new HashSet<AttackStep>();
                for (OS os : Application.this.os) {
                    for (Account account : os.account) {
                        for (User user : account.user) {
                            tmpCache.add(user.attemptUserExecution);
                        }
                    }
                }
                _cacheChildrenSpearphisingService = Set.copyOf(tmpCache);
            }
            return _cacheChildrenSpearphisingService;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (_cacheParentSpearphisingService == null) {
                _cacheParentSpearphisingService = new HashSet<AttackStep>();
                _cacheParentSpearphisingService.add(phishing);
            }
            if (sample != null) {
                for (AttackStep attackStep : _cacheParentSpearphisingService) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        @Override
        public void clearGraphCache() {
            _cacheChildrenSpearphisingService = null; 
            _cacheParentSpearphisingService = null; 
        }

        @Override
        public boolean isTrace() {
            return false;
        }

        @Override
        public boolean isTraceLeft() {
            return false;
        }

        @Override
        public boolean isTraceRight() {
            return false;
        }
    }

    public class _exploitationForClientExecution extends LocalAttackStepMin {
        private Set<AttackStep> _cacheChildren_exploitationForClientExecution; 
        private Set<AttackStep> _cacheParent_exploitationForClientExecution; 

        public _exploitationForClientExecution() { 
            super();
        }

        public _exploitationForClientExecution(_exploitationForClientExecution other) {
            super(other);
        }

        /**
         * The only child is the step of the same application whose name lacks the leading
         * underscore.
         */
        public Set<AttackStep> getAttackStepChildren() {
            if (_cacheChildren_exploitationForClientExecution == null) {
                Set<AttackStep> tmpCache = new HashSet<AttackStep>();
                tmpCache.add(exploitationForClientExecution);
                _cacheChildren_exploitationForClientExecution = Set.copyOf(tmpCache);
            }
            return _cacheChildren_exploitationForClientExecution;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (_cacheParent_exploitationForClientExecution == null) {
                _cacheParent_exploitationForClientExecution = new HashSet<AttackStep>();
                // Parents are the maliciousLink step of each linked OS, read when the cache is
                // first built; with no OS the set stays empty and nothing is registered.
                for (OS os : Application.this.os) {
                    _cacheParent_exploitationForClientExecution.add(os.maliciousLink);
                }
            }
            if (sample != null) {
                for (AttackStep attackStep : _cacheParent_exploitationForClientExecution) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        @Override
        public void clearGraphCache() {
            _cacheChildren_exploitationForClientExecution = null; 
            _cacheParent_exploitationForClientExecution = null; 
        }

        @Override
        public boolean isTrace() {
            return false;
        }

        @Override
        public boolean isTraceLeft() {
            return false;
        }

        @Override
        public boolean isTraceRight() {
            return false;
        }
    }

    /**
     * This step overrides no getAttackStepChildren, so it adds no children of its own; its single
     * parent is _exploitationForClientExecution.
     */
    public class ExploitationForClientExecution extends LocalAttackStepMin {
        private Set<AttackStep> _cacheParentExploitationForClientExecution; 

        public ExploitationForClientExecution() { 
            super();
        }

        public ExploitationForClientExecution(ExploitationForClientExecution other) {
            super(other);
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (_cacheParentExploitationForClientExecution == null) {
                _cacheParentExploitationForClientExecution = new HashSet<AttackStep>();
                _cacheParentExploitationForClientExecution.add(_exploitationForClientExecution);
            }
            if (sample != null) {
                for (AttackStep attackStep : _cacheParentExploitationForClientExecution) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        @Override
        public void clearGraphCache() {
            _cacheParentExploitationForClientExecution = null; 
        }

        @Override
        public boolean isTrace() {
            return false;
        }

        @Override
        public boolean isTraceLeft() {
            return false;
        }

        @Override
        public boolean isTraceRight() {
            return false;
        }
    }

    public class SupplyChainCompromise extends LocalAttackStepMin {
        private Set<AttackStep> _cacheChildrenSupplyChainCompromise; 

        public SupplyChainCompromise() { 
            super();
        }

        public SupplyChainCompromise(SupplyChainCompromise other) {
            super(other);
        }

        /**
         * Children mix two steps of this application with the userRights step of every linked OS;
         * e.g. with two OS the set holds four steps.
         */
        public Set<AttackStep> getAttackStepChildren() {
            if (_cacheChildrenSupplyChainCompromise == null) {
                Set<AttackStep> tmpCache = new HashSet<AttackStep>();
                tmpCache.add(compromiseSoftwareDependenciesAndDevelopmentTools);
                tmpCache.add(compromiseSoftwareSupplyChain);
                for (OS os : Application.this.os) {
                    tmpCache.add(os.userRights);
                }
                // Throws if a linked OS has a null userRights.
                _cacheChildrenSupplyChainCompromise = Set.copyOf(tmpCache);
            }
            return _cacheChildrenSupplyChainCompromise;
        }

        @Override
        public void clearGraphCache() {
            _cacheChildrenSupplyChainCompromise = null; 
        }

        @Override
        public boolean isTrace() {
            return false;
        }

        @Override
        public boolean isTraceLeft() {
            return false;
        }

        @Override
        public boolean isTraceRight() {
            return false;
        }
    }

    public class CompromiseSoftwareDependenciesAndDevelopmentTools extends LocalAttackStepMin {
        private Set<AttackStep> _cacheChildrenCompromiseSoftwareDependenciesAndDevelopmentTools; 
        private Set<AttackStep> _cacheParentCompromiseSoftwareDependenciesAndDevelopmentTools; 

        public CompromiseSoftwareDependenciesAndDevelopmentTools() { 
            super();
        }

        public CompromiseSoftwareDependenciesAndDevelopmentTools(CompromiseSoftwareDependenciesAndDevelopmentTools other) {
            super(other);
        }

        /**
         * One _maliciousFile per linked OS; empty when no OS is linked.
         */
        public Set<AttackStep> getAttackStepChildren() {
            if (_cacheChildrenCompromiseSoftwareDependenciesAndDevelopmentTools == null) {
                Set<AttackStep> tmpCache = new HashSet<AttackStep>();
                for (OS os : Application.this.os) {
                    tmpCache.add(os._maliciousFile);
                }
                _cacheChildrenCompromiseSoftwareDependenciesAndDevelopmentTools = Set.copyOf(tmpCache);
            }
            return _cacheChildrenCompromiseSoftwareDependenciesAndDevelopmentTools;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (_cacheParentCompromiseSoftwareDependenciesAndDevelopmentTools == null) {
                _cacheParentCompromiseSoftwareDependenciesAndDevelopmentTools = new HashSet<AttackStep>();
                _cacheParentCompromiseSoftwareDependenciesAndDevelopmentTools.add(supplyChainCompromise);
            }
            if (sample != null) {
                for (AttackStep attackStep : _cacheParentCompromiseSoftwareDependenciesAndDevelopmentTools) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        @Override
        public void clearGraphCache() {
            _cacheChildrenCompromiseSoftwareDependenciesAndDevelopmentTools = null; 
            _cacheParentCompromiseSoftwareDependenciesAndDevelopmentTools = null; 
        }

        @Override
        public boolean isTrace() {
            return false;
        }

        @Override
        public boolean isTraceLeft() {
            return false;
        }

        @Override
        public boolean isTraceRight() {
            return false;
        }
    }

    public class CompromiseSoftwareSupplyChain extends LocalAttackStepMin {
        private Set<AttackStep> _cacheChildrenCompromiseSoftwareSupplyChain; 
        private Set<AttackStep> _cacheParentCompromiseSoftwareSupplyChain; 

        public CompromiseSoftwareSupplyChain() { 
            super();
        }

        public CompromiseSoftwareSupplyChain(CompromiseSoftwareSupplyChain other) {
            super(other);
        }

        /**
         * One _maliciousFile per linked OS; empty when no OS is linked.
         */
        public Set<AttackStep> getAttackStepChildren() {
            if (_cacheChildrenCompromiseSoftwareSupplyChain == null) {
                Set<AttackStep> tmpCache = new HashSet<AttackStep>();
                for (OS os : Application.this.os) {
                    tmpCache.add(os._maliciousFile);
                }
                _cacheChildrenCompromiseSoftwareSupplyChain = Set.copyOf(tmpCache);
            }
            return _cacheChildrenCompromiseSoftwareSupplyChain;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (_cacheParentCompromiseSoftwareSupplyChain == null) {
                _cacheParentCompromiseSoftwareSupplyChain = new HashSet<AttackStep>();
                _cacheParentCompromiseSoftwareSupplyChain.add(supplyChainCompromise);
            }
            if (sample != null) {
                for (AttackStep attackStep : _cacheParentCompromiseSoftwareSupplyChain) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        @Override
        public void clearGraphCache() {
            _cacheChildrenCompromiseSoftwareSupplyChain = null; 
            _cacheParentCompromiseSoftwareSupplyChain = null; 
        }

        @Override
        public boolean isTrace() {
            return false;
        }

        @Override
        public boolean isTraceLeft() {
            return false;
        }

        @Override
        public boolean isTraceRight() {
            return false;
        }
    }
}
