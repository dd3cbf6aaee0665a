/*
 * Models an operating system asset for an attack simulator. It owns 25 attack steps, no defenses,
 * and five association sets that link it to applications, credentials, computers, accounts and
 * firewalls. Each step is a non-static inner class, so it can reach its sibling steps and the
 * association sets through OS.this. Each step works out its children and expected parents the
 * first time it is asked, then caches them until clearGraphCache resets them. Construction must
 * create every step before initLists freezes them into an unmodifiable set.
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
import java.util.Set;

/**
 * The annotations put the asset in the Software display category under the type name OS. Each step
 * field below is public and non-final, and each constructor assigns it exactly once.
 */
@FAnnotations.DisplayClass(category = "Software")
@FAnnotations.TypeName(name = "OS")
public class OS extends MultiParentAsset {
    /**
     * Holds the 25 steps as an unmodifiable set built by initLists. It is null until initLists
     * runs, and no step is added or removed after that.
     */
    protected Set<AttackStep> attackSteps;
    /**
     * Once initLists has run, this is an empty unmodifiable set, because nothing is added to the
     * temporary defense set before it is copied.
     */
    protected Set<Defense> defenses;

    // ***********************************************************************
    //                            Associations
    // ***********************************************************************

    @FAnnotations.Association(index = 1, name = "application")
    public Set<Application> application = new HashSet<>();
    /**
     * Every association set starts empty and is filled from outside. Steps read application,
     * account and computer only when they first build their caches, so changes to these sets made
     * after that are not seen until clearGraphCache runs.
     */
    @FAnnotations.Association(index = 2, name = "credentials")
    public Set<Credentials> credentials = new HashSet<>();
    /**
     * This is the only association that registerAssociations gives a lower bound of 1.
     * SystemRights and DataCollected read it when they build their parent caches.
     */
    @FAnnotations.Association(index = 3, name = "computer")
    public Set<Computer> computer = new HashSet<>();
    /**
     * UserRights, AdminRights and SystemRights filter these accounts by subclass with instanceof.
     * UserExecution takes every account whatever its subclass.
     */
    @FAnnotations.Association(index = 4, name = "account")
    public Set<Account> account = new HashSet<>();
    @FAnnotations.Association(index = 5, name = "firewall")
    public Set<Firewall> firewall = new HashSet<>();

    // ***********************************************************************
    //                            Attack steps
    // ***********************************************************************

    @FAnnotations.Association(index = 6, name = "userRights")
    @FAnnotations.Display
    public UserRights userRights;
    /**
     * Step fields stay null until initAttackSteps or the copy constructor assigns them. Steps
     * reach one another through these fields, so a null here would make Set.copyOf throw
     * NullPointerException when a children cache that lists it is built.
     */
    @FAnnotations.Association(index = 7, name = "adminRights")
    @FAnnotations.Display
    public AdminRights adminRights;
    /**
     * This step is the hub of the privilege part of the graph. Its children reach down to
     * adminRights and out to the firmware and bootkit steps, and through adminRights on to
     * userRights.
     */
    @FAnnotations.Association(index = 8, name = "systemRights")
    @FAnnotations.Display
    public SystemRights systemRights;
    @FAnnotations.Association(index = 9, name = "persistence")
    @FAnnotations.Display
    public Persistence persistence;
    /**
     * An underscore-prefixed step and its capitalised partner form a pair. In this class the
     * underscore step always lists its partner as a child, and the partner lists it back as a
     * parent.
     */
    @FAnnotations.Association(index = 10, name = "_commandAndScriptingInterpreter")
    @FAnnotations.Display
    public _commandAndScriptingInterpreter _commandAndScriptingInterpreter;
    @FAnnotations.Association(index = 11, name = "commandAndScriptingInterpreter")
    @FAnnotations.Display
    public CommandAndScriptingInterpreter commandAndScriptingInterpreter;
    @FAnnotations.Association(index = 12, name = "_python")
    @FAnnotations.Display
    public _python _python;
    @FAnnotations.Association(index = 13, name = "python")
    @FAnnotations.Display
    public Python python;
    /**
     * Through its children, userExecution fans out to both underscore malicious steps and to
     * userRights. Its parents are taken from the accounts.
     */
    @FAnnotations.Association(index = 14, name = "userExecution")
    @FAnnotations.Display
    public UserExecution userExecution;
    @FAnnotations.Association(index = 15, name = "_maliciousFile")
    @FAnnotations.Display
    public _maliciousFile _maliciousFile;
    @FAnnotations.Association(index = 16, name = "maliciousFile")
    @FAnnotations.Display
    public MaliciousFile maliciousFile;
    @FAnnotations.Association(index = 17, name = "_maliciousLink")
    @FAnnotations.Display
    public _maliciousLink _maliciousLink;
    @FAnnotations.Association(index = 18, name = "maliciousLink")
    @FAnnotations.Display
    public MaliciousLink maliciousLink;
    /**
     * This is the only step whose parents are found two associations away, through each computer's
     * internalNetwork set.
     */
    @FAnnotations.Association(index = 19, name = "dataCollected")
    @FAnnotations.Display
    public DataCollected dataCollected;
    @FAnnotations.Association(index = 20, name = "_exploitationForPrivilegeEscalation")
    @FAnnotations.Display
    public _exploitationForPrivilegeEscalation _exploitationForPrivilegeEscalation;
    @FAnnotations.Association(index = 21, name = "exploitationForPrivilegeEscalation")
    @FAnnotations.Display
    public ExploitationForPrivilegeEscalation exploitationForPrivilegeEscalation;
    @FAnnotations.Association(index = 22, name = "_shutdown")
    @FAnnotations.Display
    public _shutdown _shutdown;
    @FAnnotations.Association(index = 23, name = "shutdown")
    @FAnnotations.Display
    public Shutdown shutdown;
    /**
     * preOsBoot joins the three firmware-related steps (systemFirmware, componentFirmware and
     * bootkit) to persistence, its only child.
     */
    @FAnnotations.Association(index = 24, name = "preOsBoot")
    @FAnnotations.Display
    public PreOsBoot preOsBoot;
    @FAnnotations.Association(index = 25, name = "_systemFirmware")
    @FAnnotations.Display
    public _systemFirmware _systemFirmware;
    @FAnnotations.Association(index = 26, name = "systemFirmware")
    @FAnnotations.Display
    public SystemFirmware systemFirmware;
    @FAnnotations.Association(index = 27, name = "_componentFirmware")
    @FAnnotations.Display
    public _componentFirmware _componentFirmware;
    @FAnnotations.Association(index = 28, name = "componentFirmware")
    @FAnnotations.Display
    public ComponentFirmware componentFirmware;
    @FAnnotations.Association(index = 29, name = "_bootkit")
    @FAnnotations.Display
    public _bootkit _bootkit;
    @FAnnotations.Association(index = 30, name = "bootkit")
    @FAnnotations.Display
    public Bootkit bootkit;

    // ***********************************************************************
    //                            Additional
    // ***********************************************************************

    protected void initAttackSteps(DefaultValue value) {
        // Creates one fresh step per field, each bound to this OS as its outer instance, so two OS
        // objects never share steps. All 25 fields must be set here, before initLists reads them.
        this.userRights = new UserRights();
        this.adminRights = new AdminRights();
        this.systemRights = new SystemRights();
        this.persistence = new Persistence();
        this._commandAndScriptingInterpreter = new _commandAndScriptingInterpreter();
        this.commandAndScriptingInterpreter = new CommandAndScriptingInterpreter();
        this._python = new _python();
        this.python = new Python();
        this.userExecution = new UserExecution();
        this._maliciousFile = new _maliciousFile();
        this.maliciousFile = new MaliciousFile();
        this._maliciousLink = new _maliciousLink();
        this.maliciousLink = new MaliciousLink();
        this.dataCollected = new DataCollected();
        this._exploitationForPrivilegeEscalation = new _exploitationForPrivilegeEscalation();
        this.exploitationForPrivilegeEscalation = new ExploitationForPrivilegeEscalation();
        this._shutdown = new _shutdown();
        this.shutdown = new Shutdown();
        this.preOsBoot = new PreOsBoot();
        this._systemFirmware = new _systemFirmware();
        this.systemFirmware = new SystemFirmware();
        this._componentFirmware = new _componentFirmware();
        this.componentFirmware = new ComponentFirmware();
        this._bootkit = new _bootkit();
        this.bootkit = new Bootkit();
    }

    /**
     * Copies the step fields into attackSteps and the empty defense collection into defenses, then
     * calls fillElementMap. Both constructors that build steps call it only after every step field
     * is assigned.
     */
    protected void initLists() {
        Set<AttackStep> tmpAttackSteps = new HashSet<>();
        tmpAttackSteps.add(this.userRights);
        tmpAttackSteps.add(this.adminRights);
        tmpAttackSteps.add(this.systemRights);
        tmpAttackSteps.add(this.persistence);
        tmpAttackSteps.add(this._commandAndScriptingInterpreter);
        tmpAttackSteps.add(this.commandAndScriptingInterpreter);
        tmpAttackSteps.add(this._python);
        tmpAttackSteps.add(this.python);
        tmpAttackSteps.add(this.userExecution);
        tmpAttackSteps.add(this._maliciousFile);
        tmpAttackSteps.add(this.maliciousFile);
        tmpAttackSteps.add(this._maliciousLink);
        tmpAttackSteps.add(this.maliciousLink);
        tmpAttackSteps.add(this.dataCollected);
        tmpAttackSteps.add(this._exploitationForPrivilegeEscalation);
        tmpAttackSteps.add(this.exploitationForPrivilegeEscalation);
        tmpAttackSteps.add(this._shutdown);
        tmpAttackSteps.add(this.shutdown);
        tmpAttackSteps.add(this.preOsBoot);
        tmpAttackSteps.add(this._systemFirmware);
        tmpAttackSteps.add(this.systemFirmware);
        tmpAttackSteps.add(this._componentFirmware);
        tmpAttackSteps.add(this.componentFirmware);
        tmpAttackSteps.add(this._bootkit);
        tmpAttackSteps.add(this.bootkit);
        // Set.copyOf gives an unmodifiable set and throws NullPointerException on a null element,
        // so an unassigned step fails here instead of later. The 25 distinct steps give a set of
        // size 25.
        this.attackSteps = Set.copyOf(tmpAttackSteps);

        Set<Defense> tmpDefenses = new HashSet<>();

        this.defenses = Set.copyOf(tmpDefenses);
        // This is called last, so by then both attackSteps and defenses are assigned.
        this.fillElementMap();
    }

    public OS() {
        // Passes DefaultValue.False on, so a no-argument OS gets the same step set as the
        // one-argument path.
        this(DefaultValue.False);
    }

    /**
     * The order of the two calls matters. If initLists ran first, it would pass null fields to
     * Set.copyOf and throw.
     */
    public OS(DefaultValue value) {
        this.initAttackSteps(value);
        this.initLists();
    }

    /**
     * This constructor copies each step through that step's own copy constructor instead of
     * calling initAttackSteps. Because each copy is created inside this constructor, its outer
     * instance is the new OS, so OS.this in the copy refers here and not to other.
     */
    public OS(OS other) {
        super(other);

        // The copied steps get fresh, null caches, because the step copy constructors do not
        // carry the cache fields over. Each cache is rebuilt from this object's own associations
        // the first time it is needed.
        this.userRights = new UserRights(other.userRights);
        this.adminRights = new AdminRights(other.adminRights);
        this.systemRights = new SystemRights(other.systemRights);
        this.persistence = new Persistence(other.persistence);
        this._commandAndScriptingInterpreter = new _commandAndScriptingInterpreter(other._commandAndScriptingInterpreter);
        this.commandAndScriptingInterpreter = new CommandAndScriptingInterpreter(other.commandAndScriptingInterpreter);
        this._python = new _python(other._python);
        this.python = new Python(other.python);
        this.userExecution = new UserExecution(other.userExecution);
        this._maliciousFile = new _maliciousFile(other._maliciousFile);
        this.maliciousFile = new MaliciousFile(other.maliciousFile);
        this._maliciousLink = new _maliciousLink(other._maliciousLink);
        this.maliciousLink = new MaliciousLink(other.maliciousLink);
        this.dataCollected = new DataCollected(other.dataCollected);
        this._exploitationForPrivilegeEscalation = new _exploitationForPrivilegeEscalation(other._exploitationForPrivilegeEscalation);
        this.exploitationForPrivilegeEscalation = new ExploitationForPrivilegeEscalation(other.exploitationForPrivilegeEscalation);
        this._shutdown = new _shutdown(other._shutdown);
        this.shutdown = new Shutdown(other.shutdown);
        this.preOsBoot = new PreOsBoot(other.preOsBoot);
        this._systemFirmware = new _systemFirmware(other._systemFirmware);
        this.systemFirmware = new SystemFirmware(other.systemFirmware);
        this._componentFirmware = new _componentFirmware(other._componentFirmware);
        this.componentFirmware = new ComponentFirmware(other.componentFirmware);
        this._bootkit = new _bootkit(other._bootkit);
        this.bootkit = new Bootkit(other.bootkit);

        // Rebuilds attackSteps and defenses from the new copies, so neither set holds a step that
        // belongs to other.
        this.initLists();
    }


    /**
     * Registers each of the five association fields with AssociationManager. Each call gives the
     * field name, the element class, a lower and an upper bound, and an AutoLangLink constant.
     * computer has lower bound 1 and the rest have 0, and every upper bound is Integer.MAX_VALUE.
     */
    public void registerAssociations() {
        AssociationManager.addSupportedAssociationMultiple(this.getClass(), "application", Application.class, 0, Integer.MAX_VALUE, AutoLangLink.application_os);
        AssociationManager.addSupportedAssociationMultiple(this.getClass(), "credentials", Credentials.class, 0, Integer.MAX_VALUE, AutoLangLink.credentials_os);
        // A lower bound of 1 registers that this OS is linked to at least one computer. The step
        // loops over OS.this.computer still work when the set is empty.
        AssociationManager.addSupportedAssociationMultiple(this.getClass(), "computer", Computer.class, 1, Integer.MAX_VALUE, AutoLangLink.computer_os);
        AssociationManager.addSupportedAssociationMultiple(this.getClass(), "account", Account.class, 0, Integer.MAX_VALUE, AutoLangLink.os_account);
        AssociationManager.addSupportedAssociationMultiple(this.getClass(), "firewall", Firewall.class, 0, Integer.MAX_VALUE, AutoLangLink.os_firewall);
    }

    /**
     * Returns a new empty set on each call, so this asset supplies no elements, and a caller that
     * changes the result affects nothing in the OS.
     */
    public Set<ModelElement> getTTCColoringElements() {
        return new HashSet<>();
    }

    /**
     * Returns the single unmodifiable set built by initLists, so every caller gets the same object
     * and none of them can add or remove steps.
     */
    public Set<AttackStep> getAttackSteps() {
        return this.attackSteps;
    }

    /**
     * Returns the empty unmodifiable set from initLists.
     */
    public Set<Defense> getDefenses() {
        return this.defenses;
    }

    /**
     * Resets the cached children and parents of all 25 steps, so the next request rebuilds them
     * from the current association sets. Call it after changing application, account or computer,
     * or a linked computer's internalNetwork set; otherwise steps keep the parents and children
     * they saw first.
     */
    public void clearGraphCache() {
        this.userRights.clearGraphCache();
        this.adminRights.clearGraphCache();
        this.systemRights.clearGraphCache();
        this.persistence.clearGraphCache();
        this._commandAndScriptingInterpreter.clearGraphCache();
        this.commandAndScriptingInterpreter.clearGraphCache();
        this._python.clearGraphCache();
        this.python.clearGraphCache();
        this.userExecution.clearGraphCache();
        this._maliciousFile.clearGraphCache();
        this.maliciousFile.clearGraphCache();
        this._maliciousLink.clearGraphCache();
        this.maliciousLink.clearGraphCache();
        this.dataCollected.clearGraphCache();
        this._exploitationForPrivilegeEscalation.clearGraphCache();
        this.exploitationForPrivilegeEscalation.clearGraphCache();
        this._shutdown.clearGraphCache();
        this.shutdown.clearGraphCache();
        this.preOsBoot.clearGraphCache();
        this._systemFirmware.clearGraphCache();
        this.systemFirmware.clearGraphCache();
        this._componentFirmware.clearGraphCache();
        this.componentFirmware.clearGraphCache();
        this._bootkit.clearGraphCache();
        this.bootkit.clearGraphCache();
    }

    // ************************************************************************
    //                         Attack steps (local)
    // ************************************************************************

    public class LocalAttackStepMin extends AttackStepMin {
        /**
         * This is a non-static inner class, so each instance is tied to the OS that created it.
         * The constructors only forward to AttackStepMin.
         */
        LocalAttackStepMin() {
            super();
        }

        LocalAttackStepMin(LocalAttackStepMin other) {
            super(other);
        }

        /**
         * Returns the enclosing OS, so any step built on this base reports the OS that owns it.
         */
        public FClass getContainerFClass() {
            return OS.this;
        }
    }

    /**
     * This does the same as LocalAttackStepMin but on AttackStepMax. The nine capitalised partner
     * steps extend it, and no other step in this class does.
     */
    public class LocalAttackStepMax extends AttackStepMax {
        LocalAttackStepMax() {
            super();
        }

        LocalAttackStepMax(LocalAttackStepMax other) {
            super(other);
        }

        public FClass getContainerFClass() {
            return OS.this;
        }
    }

    /**
     * A Defense base bound to this OS in the same way. The boolean constructor passes the enabled
     * flag straight to Defense.
     */
    public class LocalDefense extends Defense {
        LocalDefense() {
            super();
        }

        LocalDefense(LocalDefense other) {
            super(other);
        }

        LocalDefense(boolean enabled) {
            super(enabled);
        }

        /**
         * Returns the enclosing OS, as the two step bases do.
         */
        public FClass getContainerFClass() {
            return OS.this;
        }
    }

    // ************************************************************************
    //                         Attack steps (class)
    // ************************************************************************


    public class UserRights extends LocalAttackStepMin {

        /**
         * This is the children cache. null means it is not built yet; once built, it is an
         * unmodifiable set that is reused until clearGraphCache sets it back to null.
         */
        private Set<AttackStep> _cacheChildrenUserRights;
        /**
         * This is the parent cache. Unlike the children cache, it stays a plain HashSet and is not
         * wrapped by Set.copyOf.
         */
        private Set<AttackStep> _cacheParentUserRights;

        public UserRights() {
            super();
        }

        public UserRights(UserRights other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            // Builds the cache on the first call only. Later calls return the same set without
            // reading the step fields again.
            if (this._cacheChildrenUserRights == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                // Lists commandAndScriptingInterpreter and also its underscore partner, so
                // userRights reaches the Max step directly as well as through
                // _commandAndScriptingInterpreter.
                tmpCache.add(OS.this.python);
                tmpCache.add(OS.this.maliciousFile);
                tmpCache.add(OS.this.maliciousLink);
                tmpCache.add(OS.this.commandAndScriptingInterpreter);
                tmpCache.add(OS.this._commandAndScriptingInterpreter);
                // Set.copyOf makes the cached result unmodifiable, so a caller can't change the
                // children that later calls return.
                this._cacheChildrenUserRights = Set.copyOf(tmpCache);
            }
            return this._cacheChildrenUserRights;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            // The superclass runs first, and only then does this step add its own parents to the
            // sample.
            super.setExpectedParents(sample);
            // The cache is filled even when sample is null, so a call with null only prepares the
            // cache and registers nothing.
            if (this._cacheParentUserRights == null) {
                this._cacheParentUserRights = new HashSet<>();
                // Example: with 2 applications and 3 accounts, one of them a UserAccount, the
                // cache holds 2 supplyChainCompromise steps, 1 attemptUserExecution, 1
                // defaultAccounts, adminRights and userExecution. That makes 6 parents if the
                // steps are distinct.
                for (Application app : OS.this.application) {
                    this._cacheParentUserRights.add(app.supplyChainCompromise);
                }
                // Only UserAccount instances count here, and other Account subtypes add nothing.
                // The second loop goes over the same accounts again for defaultAccounts, and a set
                // keeps each step only once.
                for (Account acc : OS.this.account) {
                    if (acc instanceof UserAccount) {
                        this._cacheParentUserRights.add(((UserAccount)acc).attemptUserExecution);
                    }
                }
                for (Account acc : OS.this.account) {
                    if (acc instanceof UserAccount) {
                        this._cacheParentUserRights.add(((UserAccount)acc).defaultAccounts);
                    }
                }
                // adminRights lists userRights as a child, so this edge is recorded at both ends.
                // UserExecution does the same for the next line.
                this._cacheParentUserRights.add(OS.this.adminRights);
                this._cacheParentUserRights.add(OS.this.userExecution);
            }
            // With a null sample nothing is registered. Otherwise each cached parent goes to
            // sample.addExpectedParent with this step as the child, on every call and not only the
            // first.
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParentUserRights) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        /**
         * Drops both caches so the next call rebuilds them. OS.clearGraphCache calls this on every
         * step.
         */
        public void clearGraphCache() {
            this._cacheChildrenUserRights = null;
            this._cacheParentUserRights = null;
        }

        /**
         * All three trace flags return false, for this step and for every other step in this
         * class.
         */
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
     * Reached from systemRights and from AdminAccount steps. Its children are userRights and
     * shutdown, so reaching it leads on to both.
     */
    public class AdminRights extends LocalAttackStepMin {

        private Set<AttackStep> _cacheChildrenAdminRights;
        private Set<AttackStep> _cacheParentAdminRights;

        public AdminRights() {
            super();
        }

        public AdminRights(AdminRights other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildrenAdminRights == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(OS.this.userRights);
                tmpCache.add(OS.this.shutdown);
                this._cacheChildrenAdminRights = Set.copyOf(tmpCache);
            }
            return this._cacheChildrenAdminRights;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParentAdminRights == null) {
                this._cacheParentAdminRights = new HashSet<>();
                // Only AdminAccount instances count. Example: 3 accounts, 2 of them AdminAccount,
                // give 2 attemptUserExecution, 2 defaultAccounts and systemRights, so 5 parents.
                for (Account acc : OS.this.account) {
                    if (acc instanceof AdminAccount) {
                        this._cacheParentAdminRights.add(((AdminAccount)acc).attemptUserExecution);
                    }
                }
                for (Account acc : OS.this.account) {
                    if (acc instanceof AdminAccount) {
                        this._cacheParentAdminRights.add(((AdminAccount)acc).defaultAccounts);
                    }
                }
                // systemRights lists adminRights among its children, which matches this entry.
                this._cacheParentAdminRights.add(OS.this.systemRights);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParentAdminRights) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildrenAdminRights = null;
            this._cacheParentAdminRights = null;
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
     * Its seven children are adminRights plus systemFirmware, componentFirmware and bootkit, each
     * together with its underscore partner.
     */
    public class SystemRights extends LocalAttackStepMin {

        private Set<AttackStep> _cacheChildrenSystemRights;
        private Set<AttackStep> _cacheParentSystemRights;

        public SystemRights() {
            super();
        }

        public SystemRights(SystemRights other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildrenSystemRights == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                // The path userRights → commandAndScriptingInterpreter →
                // _exploitationForPrivilegeEscalation → exploitationForPrivilegeEscalation →
                // systemRights reaches this step, and this edge then leads back through
                // adminRights to userRights, so the graph has a cycle.
                tmpCache.add(OS.this.adminRights);
                tmpCache.add(OS.this.bootkit);
                tmpCache.add(OS.this.systemFirmware);
                tmpCache.add(OS.this.componentFirmware);
                tmpCache.add(OS.this._bootkit);
                tmpCache.add(OS.this._systemFirmware);
                tmpCache.add(OS.this._componentFirmware);
                this._cacheChildrenSystemRights = Set.copyOf(tmpCache);
            }
            return this._cacheChildrenSystemRights;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParentSystemRights == null) {
                this._cacheParentSystemRights = new HashSet<>();
                // SystemAdminAccount adds both attemptUserExecution and defaultAccounts, while
                // RootAccount adds only attemptUserExecution. An account that passed both
                // instanceof checks would add to both.
                for (Account acc : OS.this.account) {
                    if (acc instanceof SystemAdminAccount) {
                        this._cacheParentSystemRights.add(((SystemAdminAccount)acc).attemptUserExecution);
                    }
                }
                for (Account acc : OS.this.account) {
                    if (acc instanceof SystemAdminAccount) {
                        this._cacheParentSystemRights.add(((SystemAdminAccount)acc).defaultAccounts);
                    }
                }
                for (Account acc : OS.this.account) {
                    if (acc instanceof RootAccount) {
                        this._cacheParentSystemRights.add(((RootAccount)acc).attemptUserExecution);
                    }
                }
                // exploitationForPrivilegeEscalation lists systemRights as its only child, which
                // matches this entry.
                this._cacheParentSystemRights.add(OS.this.exploitationForPrivilegeEscalation);
                // Each linked computer adds its compromiseHardwareSupplyChain step. Example: 1
                // SystemAdminAccount, 1 RootAccount and 2 computers give 2 + 1 + 1 + 2 = 6
                // parents.
                for (Computer computer : OS.this.computer) {
                    this._cacheParentSystemRights.add(computer.compromiseHardwareSupplyChain);
                }
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParentSystemRights) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildrenSystemRights = null;
            this._cacheParentSystemRights = null;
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
     * This step has only a parent cache. It doesn't override getAttackStepChildren, so its
     * children come from the inherited method.
     */
    public class Persistence extends LocalAttackStepMin {

        private Set<AttackStep> _cacheParentPersistence;

        public Persistence() {
            super();
        }

        public Persistence(Persistence other) {
            super(other);
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParentPersistence == null) {
                this._cacheParentPersistence = new HashSet<>();
                // Only Browser applications add a parent (their browserExtensions step). Example:
                // 3 applications with 1 Browser, plus preOsBoot, give 2 parents.
                for (Application app : OS.this.application) {
                    if (app instanceof Browser) {
                        this._cacheParentPersistence.add(((Browser)app).browserExtensions);
                    }
                }
                // preOsBoot lists persistence as its only child, which matches this entry.
                this._cacheParentPersistence.add(OS.this.preOsBoot);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParentPersistence) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheParentPersistence = null;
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
     * Its parents are userRights and maliciousFile. maliciousFile has no other child, so a
     * malicious file reaches the capitalised interpreter step only through this step.
     */
    public class _commandAndScriptingInterpreter extends LocalAttackStepMin {

        private Set<AttackStep> _cacheChildren_commandAndScriptingInterpreter;
        private Set<AttackStep> _cacheParent_commandAndScriptingInterpreter;

        public _commandAndScriptingInterpreter() {
            super();
        }

        public _commandAndScriptingInterpreter(_commandAndScriptingInterpreter other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildren_commandAndScriptingInterpreter == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(OS.this.commandAndScriptingInterpreter);
                this._cacheChildren_commandAndScriptingInterpreter = Set.copyOf(tmpCache);
            }
            return this._cacheChildren_commandAndScriptingInterpreter;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParent_commandAndScriptingInterpreter == null) {
                this._cacheParent_commandAndScriptingInterpreter = new HashSet<>();
                // Both parents are fixed sibling fields, so this cache does not depend on any
                // association set and never goes stale.
                this._cacheParent_commandAndScriptingInterpreter.add(OS.this.userRights);
                this._cacheParent_commandAndScriptingInterpreter.add(OS.this.maliciousFile);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParent_commandAndScriptingInterpreter) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildren_commandAndScriptingInterpreter = null;
            this._cacheParent_commandAndScriptingInterpreter = null;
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
     * This extends LocalAttackStepMax, while its underscore partner extends LocalAttackStepMin.
     * This class pairs each underscore step with a Max-based partner in the same way.
     */
    public class CommandAndScriptingInterpreter extends LocalAttackStepMax {

        private Set<AttackStep> _cacheChildrenCommandAndScriptingInterpreter;
        private Set<AttackStep> _cacheParentCommandAndScriptingInterpreter;

        public CommandAndScriptingInterpreter() {
            super();
        }

        public CommandAndScriptingInterpreter(CommandAndScriptingInterpreter other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            // Both children, _python and _exploitationForPrivilegeEscalation, list this step as
            // their only parent, so each of those two chains starts here.
            if (this._cacheChildrenCommandAndScriptingInterpreter == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(OS.this._python);
                tmpCache.add(OS.this._exploitationForPrivilegeEscalation);
                this._cacheChildrenCommandAndScriptingInterpreter = Set.copyOf(tmpCache);
            }
            return this._cacheChildrenCommandAndScriptingInterpreter;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParentCommandAndScriptingInterpreter == null) {
                this._cacheParentCommandAndScriptingInterpreter = new HashSet<>();
                // userRights also lists this step as a child directly, so this step has two
                // parents.
                this._cacheParentCommandAndScriptingInterpreter.add(OS.this.userRights);
                this._cacheParentCommandAndScriptingInterpreter.add(OS.this._commandAndScriptingInterpreter);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParentCommandAndScriptingInterpreter) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildrenCommandAndScriptingInterpreter = null;
            this._cacheParentCommandAndScriptingInterpreter = null;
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
     * Sits between commandAndScriptingInterpreter and python: its only parent is the first and its
     * only child is the second.
     */
    public class _python extends LocalAttackStepMin {

        private Set<AttackStep> _cacheChildren_python;
        private Set<AttackStep> _cacheParent_python;

        public _python() {
            super();
        }

        public _python(_python other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildren_python == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(OS.this.python);
                this._cacheChildren_python = Set.copyOf(tmpCache);
            }
            return this._cacheChildren_python;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParent_python == null) {
                this._cacheParent_python = new HashSet<>();
                this._cacheParent_python.add(OS.this.commandAndScriptingInterpreter);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParent_python) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildren_python = null;
            this._cacheParent_python = null;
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
     * This step does not override getAttackStepChildren. Its parents are userRights and _python,
     * the two steps that list it as a child.
     */
    public class Python extends LocalAttackStepMax {

        private Set<AttackStep> _cacheParentPython;

        public Python() {
            super();
        }

        public Python(Python other) {
            super(other);
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParentPython == null) {
                this._cacheParentPython = new HashSet<>();
                this._cacheParentPython.add(OS.this.userRights);
                this._cacheParentPython.add(OS.this._python);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParentPython) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheParentPython = null;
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
     * Its children are _maliciousLink, _maliciousFile and userRights, so it leads both into the
     * malicious-file and malicious-link pairs and straight to userRights.
     */
    public class UserExecution extends LocalAttackStepMin {

        private Set<AttackStep> _cacheChildrenUserExecution;
        private Set<AttackStep> _cacheParentUserExecution;

        public UserExecution() {
            super();
        }

        public UserExecution(UserExecution other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildrenUserExecution == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(OS.this._maliciousLink);
                tmpCache.add(OS.this._maliciousFile);
                tmpCache.add(OS.this.userRights);
                this._cacheChildrenUserExecution = Set.copyOf(tmpCache);
            }
            return this._cacheChildrenUserExecution;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParentUserExecution == null) {
                this._cacheParentUserExecution = new HashSet<>();
                // Every account counts regardless of subclass, unlike the privilege steps that
                // filter with instanceof. Example: 3 accounts give 3 attemptUserExecution parents.
                for (Account acc : OS.this.account) {
                    this._cacheParentUserExecution.add(acc.attemptUserExecution);
                }
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParentUserExecution) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildrenUserExecution = null;
            this._cacheParentUserExecution = null;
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
     * Its parents come from every application and from userExecution. Its only child is
     * maliciousFile.
     */
    public class _maliciousFile extends LocalAttackStepMin {

        private Set<AttackStep> _cacheChildren_maliciousFile;
        private Set<AttackStep> _cacheParent_maliciousFile;

        public _maliciousFile() {
            super();
        }

        public _maliciousFile(_maliciousFile other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildren_maliciousFile == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(OS.this.maliciousFile);
                this._cacheChildren_maliciousFile = Set.copyOf(tmpCache);
            }
            return this._cacheChildren_maliciousFile;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParent_maliciousFile == null) {
                this._cacheParent_maliciousFile = new HashSet<>();
                // Each application adds two parents, one per loop. Example: 2 applications plus
                // userExecution give 5 parents if all the steps are distinct.
                for (Application app : OS.this.application) {
                    this._cacheParent_maliciousFile.add(app.compromiseSoftwareDependenciesAndDevelopmentTools);
                }
                for (Application app : OS.this.application) {
                    this._cacheParent_maliciousFile.add(app.compromiseSoftwareSupplyChain);
                }
                this._cacheParent_maliciousFile.add(OS.this.userExecution);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParent_maliciousFile) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildren_maliciousFile = null;
            this._cacheParent_maliciousFile = null;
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
     * Its only child is _commandAndScriptingInterpreter, so this step leads into the interpreter
     * pair.
     */
    public class MaliciousFile extends LocalAttackStepMax {

        private Set<AttackStep> _cacheChildrenMaliciousFile;
        private Set<AttackStep> _cacheParentMaliciousFile;

        public MaliciousFile() {
            super();
        }

        public MaliciousFile(MaliciousFile other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildrenMaliciousFile == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                // This set is built only from a sibling field, so association changes don't affect
                // it.
                tmpCache.add(OS.this._commandAndScriptingInterpreter);
                this._cacheChildrenMaliciousFile = Set.copyOf(tmpCache);
            }
            return this._cacheChildrenMaliciousFile;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParentMaliciousFile == null) {
                this._cacheParentMaliciousFile = new HashSet<>();
                this._cacheParentMaliciousFile.add(OS.this.userRights);
                this._cacheParentMaliciousFile.add(OS.this._maliciousFile);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParentMaliciousFile) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildrenMaliciousFile = null;
            this._cacheParentMaliciousFile = null;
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
     * Its only parent is userExecution and its only child is maliciousLink.
     */
    public class _maliciousLink extends LocalAttackStepMin {

        private Set<AttackStep> _cacheChildren_maliciousLink;
        private Set<AttackStep> _cacheParent_maliciousLink;

        public _maliciousLink() {
            super();
        }

        public _maliciousLink(_maliciousLink other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildren_maliciousLink == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(OS.this.maliciousLink);
                this._cacheChildren_maliciousLink = Set.copyOf(tmpCache);
            }
            return this._cacheChildren_maliciousLink;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParent_maliciousLink == null) {
                this._cacheParent_maliciousLink = new HashSet<>();
                this._cacheParent_maliciousLink.add(OS.this.userExecution);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParent_maliciousLink) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildren_maliciousLink = null;
            this._cacheParent_maliciousLink = null;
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
     * Its children cache is the only one in this class built from an association. Because it lists
     * each application's step, it can go stale when application changes, until clearGraphCache
     * runs.
     */
    public class MaliciousLink extends LocalAttackStepMax {

        private Set<AttackStep> _cacheChildrenMaliciousLink;
        private Set<AttackStep> _cacheParentMaliciousLink;

        public MaliciousLink() {
            super();
        }

        public MaliciousLink(MaliciousLink other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildrenMaliciousLink == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                // With no applications the children set is empty. Set.copyOf throws
                // NullPointerException if any application's _exploitationForClientExecution is
                // null.
                for (Application app : OS.this.application) {
                    tmpCache.add(app._exploitationForClientExecution);
                }
                this._cacheChildrenMaliciousLink = Set.copyOf(tmpCache);
            }
            return this._cacheChildrenMaliciousLink;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParentMaliciousLink == null) {
                this._cacheParentMaliciousLink = new HashSet<>();
                // userRights lists maliciousLink as a child directly, so this step has two
                // parents.
                this._cacheParentMaliciousLink.add(OS.this.userRights);
                this._cacheParentMaliciousLink.add(OS.this._maliciousLink);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParentMaliciousLink) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildrenMaliciousLink = null;
            this._cacheParentMaliciousLink = null;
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

    // description: All techniques under exfiltration tactic
    @FAnnotations.MetaInfo(key = "user", value = "All techniques under exfiltration tactic")
    public class DataCollected extends LocalAttackStepMin {

        /**
         * This is a parent cache only. The step does not override getAttackStepChildren.
         */
        private Set<AttackStep> _cacheParentDataCollected;

        public DataCollected() {
            super();
        }

        public DataCollected(DataCollected other) {
            super(other);
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParentDataCollected == null) {
                this._cacheParentDataCollected = new HashSet<>();
                // The loop walks two associations: each computer, then each of its internal
                // networks. Example: 2 computers with 2 networks each, one network shared, give 3
                // parents, because the shared network's step is kept once.
                for (Computer computer : OS.this.computer) {
                    for (InternalNetwork internalNetwork : computer.internalNetwork) {
                        this._cacheParentDataCollected.add(internalNetwork.dataFromNetworkSharedDrive);
                    }
                }
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParentDataCollected) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheParentDataCollected = null;
        }

        /**
         * Returns the same text as the MetaInfo annotation on the class.
         */
        public String getDescription() {
            return "All techniques under exfiltration tactic";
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
     * Its only parent is commandAndScriptingInterpreter and its only child is
     * exploitationForPrivilegeEscalation.
     */
    public class _exploitationForPrivilegeEscalation extends LocalAttackStepMin {

        private Set<AttackStep> _cacheChildren_exploitationForPrivilegeEscalation;
        private Set<AttackStep> _cacheParent_exploitationForPrivilegeEscalation;

        public _exploitationForPrivilegeEscalation() {
            super();
        }

        public _exploitationForPrivilegeEscalation(_exploitationForPrivilegeEscalation other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildren_exploitationForPrivilegeEscalation == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(OS.this.exploitationForPrivilegeEscalation);
                this._cacheChildren_exploitationForPrivilegeEscalation = Set.copyOf(tmpCache);
            }
            return this._cacheChildren_exploitationForPrivilegeEscalation;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParent_exploitationForPrivilegeEscalation == null) {
                this._cacheParent_exploitationForPrivilegeEscalation = new HashSet<>();
                this._cacheParent_exploitationForPrivilegeEscalation.add(OS.this.commandAndScriptingInterpreter);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParent_exploitationForPrivilegeEscalation) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildren_exploitationForPrivilegeEscalation = null;
            this._cacheParent_exploitationForPrivilegeEscalation = null;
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
     * Its only child is systemRights. That edge is the step that carries the interpreter chain up
     * into the system privilege level.
     */
    public class ExploitationForPrivilegeEscalation extends LocalAttackStepMax {

        private Set<AttackStep> _cacheChildrenExploitationForPrivilegeEscalation;
        private Set<AttackStep> _cacheParentExploitationForPrivilegeEscalation;

        public ExploitationForPrivilegeEscalation() {
            super();
        }

        public ExploitationForPrivilegeEscalation(ExploitationForPrivilegeEscalation other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildrenExploitationForPrivilegeEscalation == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(OS.this.systemRights);
                this._cacheChildrenExploitationForPrivilegeEscalation = Set.copyOf(tmpCache);
            }
            return this._cacheChildrenExploitationForPrivilegeEscalation;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParentExploitationForPrivilegeEscalation == null) {
                this._cacheParentExploitationForPrivilegeEscalation = new HashSet<>();
                this._cacheParentExploitationForPrivilegeEscalation.add(OS.this._exploitationForPrivilegeEscalation);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParentExploitationForPrivilegeEscalation) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildrenExploitationForPrivilegeEscalation = null;
            this._cacheParentExploitationForPrivilegeEscalation = null;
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
     * This step has children only and doesn't override setExpectedParents, so it adds no parents
     * of its own. No step in this class lists it as a child.
     */
    public class _shutdown extends LocalAttackStepMin {

        private Set<AttackStep> _cacheChildren_shutdown;

        public _shutdown() {
            super();
        }

        public _shutdown(_shutdown other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildren_shutdown == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                // shutdown lists this step as a parent, next to adminRights.
                tmpCache.add(OS.this.shutdown);
                this._cacheChildren_shutdown = Set.copyOf(tmpCache);
            }
            return this._cacheChildren_shutdown;
        }

        public void clearGraphCache() {
            this._cacheChildren_shutdown = null;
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
     * This step does not override getAttackStepChildren. Its parents are adminRights and
     * _shutdown.
     */
    public class Shutdown extends LocalAttackStepMax {

        private Set<AttackStep> _cacheParentShutdown;

        public Shutdown() {
            super();
        }

        public Shutdown(Shutdown other) {
            super(other);
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParentShutdown == null) {
                this._cacheParentShutdown = new HashSet<>();
                this._cacheParentShutdown.add(OS.this.adminRights);
                this._cacheParentShutdown.add(OS.this._shutdown);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParentShutdown) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheParentShutdown = null;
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
     * Its only child is persistence. Its parents are the three firmware-related Max steps, each of
     * which lists preOsBoot as its only child.
     */
    public class PreOsBoot extends LocalAttackStepMin {

        private Set<AttackStep> _cacheChildrenPreOsBoot;
        private Set<AttackStep> _cacheParentPreOsBoot;

        public PreOsBoot() {
            super();
        }

        public PreOsBoot(PreOsBoot other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildrenPreOsBoot == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(OS.this.persistence);
                this._cacheChildrenPreOsBoot = Set.copyOf(tmpCache);
            }
            return this._cacheChildrenPreOsBoot;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParentPreOsBoot == null) {
                this._cacheParentPreOsBoot = new HashSet<>();
                this._cacheParentPreOsBoot.add(OS.this.systemFirmware);
                this._cacheParentPreOsBoot.add(OS.this.componentFirmware);
                this._cacheParentPreOsBoot.add(OS.this.bootkit);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParentPreOsBoot) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildrenPreOsBoot = null;
            this._cacheParentPreOsBoot = null;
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
     * Its only parent is systemRights and its only child is systemFirmware.
     */
    public class _systemFirmware extends LocalAttackStepMin {

        private Set<AttackStep> _cacheChildren_systemFirmware;
        private Set<AttackStep> _cacheParent_systemFirmware;

        public _systemFirmware() {
            super();
        }

        public _systemFirmware(_systemFirmware other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildren_systemFirmware == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(OS.this.systemFirmware);
                this._cacheChildren_systemFirmware = Set.copyOf(tmpCache);
            }
            return this._cacheChildren_systemFirmware;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParent_systemFirmware == null) {
                this._cacheParent_systemFirmware = new HashSet<>();
                this._cacheParent_systemFirmware.add(OS.this.systemRights);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParent_systemFirmware) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildren_systemFirmware = null;
            this._cacheParent_systemFirmware = null;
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
     * Its parents are systemRights and _systemFirmware. Its only child is preOsBoot.
     */
    public class SystemFirmware extends LocalAttackStepMax {

        private Set<AttackStep> _cacheChildrenSystemFirmware;
        private Set<AttackStep> _cacheParentSystemFirmware;

        public SystemFirmware() {
            super();
        }

        public SystemFirmware(SystemFirmware other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildrenSystemFirmware == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(OS.this.preOsBoot);
                this._cacheChildrenSystemFirmware = Set.copyOf(tmpCache);
            }
            return this._cacheChildrenSystemFirmware;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParentSystemFirmware == null) {
                this._cacheParentSystemFirmware = new HashSet<>();
                this._cacheParentSystemFirmware.add(OS.this.systemRights);
                this._cacheParentSystemFirmware.add(OS.this._systemFirmware);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParentSystemFirmware) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildrenSystemFirmware = null;
            this._cacheParentSystemFirmware = null;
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
     * Its only parent is systemRights and its only child is componentFirmware.
     */
    public class _componentFirmware extends LocalAttackStepMin {

        private Set<AttackStep> _cacheChildren_componentFirmware;
        private Set<AttackStep> _cacheParent_componentFirmware;

        public _componentFirmware() {
            super();
        }

        public _componentFirmware(_componentFirmware other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildren_componentFirmware == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(OS.this.componentFirmware);
                this._cacheChildren_componentFirmware = Set.copyOf(tmpCache);
            }
            return this._cacheChildren_componentFirmware;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParent_componentFirmware == null) {
                this._cacheParent_componentFirmware = new HashSet<>();
                this._cacheParent_componentFirmware.add(OS.this.systemRights);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParent_componentFirmware) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildren_componentFirmware = null;
            this._cacheParent_componentFirmware = null;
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
     * Its only child is preOsBoot, the same child as that of systemFirmware and bootkit.
     */
    public class ComponentFirmware extends LocalAttackStepMax {

        /**
         * Its parents are systemRights and _componentFirmware. Both caches are built only from
         * sibling fields, so association changes never make them stale.
         */
        private Set<AttackStep> _cacheChildrenComponentFirmware;
        private Set<AttackStep> _cacheParentComponentFirmware;

        public ComponentFirmware() {
            super();
        }

        public ComponentFirmware(ComponentFirmware other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildrenComponentFirmware == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(OS.this.preOsBoot);
                this._cacheChildrenComponentFirmware = Set.copyOf(tmpCache);
            }
            return this._cacheChildrenComponentFirmware;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParentComponentFirmware == null) {
                this._cacheParentComponentFirmware = new HashSet<>();
                this._cacheParentComponentFirmware.add(OS.this.systemRights);
                this._cacheParentComponentFirmware.add(OS.this._componentFirmware);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParentComponentFirmware) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildrenComponentFirmware = null;
            this._cacheParentComponentFirmware = null;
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
     * Its only parent is systemRights and its only child is bootkit.
     */
    public class _bootkit extends LocalAttackStepMin {

        private Set<AttackStep> _cacheChildren_bootkit;
        private Set<AttackStep> _cacheParent_bootkit;

        public _bootkit() {
            super();
        }

        public _bootkit(_bootkit other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildren_bootkit == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(OS.this.bootkit);
                this._cacheChildren_bootkit = Set.copyOf(tmpCache);
            }
            return this._cacheChildren_bootkit;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParent_bootkit == null) {
                this._cacheParent_bootkit = new HashSet<>();
                this._cacheParent_bootkit.add(OS.this.systemRights);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParent_bootkit) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildren_bootkit = null;
            this._cacheParent_bootkit = null;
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
     * Its parents are systemRights and _bootkit. Its only child is preOsBoot, which lists bootkit
     * back as a parent.
     */
    public class Bootkit extends LocalAttackStepMax {

        private Set<AttackStep> _cacheChildrenBootkit;
        private Set<AttackStep> _cacheParentBootkit;

        public Bootkit() {
            super();
        }

        public Bootkit(Bootkit other) {
            super(other);
        }

        @Override
        public Set<AttackStep> getAttackStepChildren() {
            if (this._cacheChildrenBootkit == null) {
                Set<AttackStep> tmpCache = new HashSet<>();
                tmpCache.add(OS.this.preOsBoot);
                this._cacheChildrenBootkit = Set.copyOf(tmpCache);
            }
            return this._cacheChildrenBootkit;
        }

        @Override
        public void setExpectedParents(ConcreteSample sample) {
            super.setExpectedParents(sample);
            if (this._cacheParentBootkit == null) {
                this._cacheParentBootkit = new HashSet<>();
                this._cacheParentBootkit.add(OS.this.systemRights);
                // systemRights lists both bootkit and _bootkit as children, so this step is
                // reached directly and also through its partner.
                this._cacheParentBootkit.add(OS.this._bootkit);
            }
            if (sample != null) {
                for (AttackStep attackStep : this._cacheParentBootkit) {
                    sample.addExpectedParent(this, attackStep);
                }
            }
        }

        public void clearGraphCache() {
            this._cacheChildrenBootkit = null;
            this._cacheParentBootkit = null;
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
