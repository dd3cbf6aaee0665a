/*
 * Extends the OS attack-step model with Windows-specific steps: three shell and script techniques
 * and a token-manipulation branch, each split into an underscore-named AttackStepMin step and a
 * capitalized AttackStepMax step. Each edge is declared from both ends: a step lists its
 * successors in getAttackStepChildren, and each successor lists its predecessors in
 * setExpectedParents. Both sets are resolved through the enclosing instance's fields and cached
 * lazily. For example, userRights leads to accessTokenManipulation, which fans out to five
 * underscore token steps, and each of those leads to its capitalized twin. Construction must
 * assign every step field before initLists gathers them into attackSteps, and clearGraphCache must
 * run whenever those fields change.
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
import java.util.Set;

/**
 * Every step is a non-static inner class, so each step object is bound to one Windows instance and
 * finds its neighbours through that instance's fields, never through shared static state.
 */
@FAnnotations.DisplayClass(
  category = "Software"
)
@FAnnotations.TypeName(
  name = "Windows"
)
public class Windows extends OS {
  /**
   * Associations are indexed 1 to 17 in declaration order, pairing each underscore step with its
   * capitalized step; the four steps inherited from OS are not re-annotated in this class.
   */
  @FAnnotations.Display
  @FAnnotations.Association(
    index = 1,
    name = "_powerShell"
  )
  public _powerShell _powerShell;

  @FAnnotations.Display
  @FAnnotations.Association(
    index = 2,
    name = "powerShell"
  )
  public PowerShell powerShell;

  @FAnnotations.Display
  @FAnnotations.Association(
    index = 3,
    name = "_VBScript"
  )
  public _VBScript _VBScript;

  @FAnnotations.Display
  @FAnnotations.Association(
    index = 4,
    name = "VBScript"
  )
  public VBScript VBScript;

  @FAnnotations.Display
  @FAnnotations.Association(
    index = 5,
    name = "_windowsCommandShell"
  )
  public _windowsCommandShell _windowsCommandShell;

  @FAnnotations.Display
  @FAnnotations.Association(
    index = 6,
    name = "windowsCommandShell"
  )
  public WindowsCommandShell windowsCommandShell;

  /**
   * Hub of the token branch: each of the five underscore token steps adds this step as its only
   * expected parent, so the whole branch is entered through it.
   */
  @FAnnotations.Display
  @FAnnotations.Association(
    index = 7,
    name = "accessTokenManipulation"
  )
  public AccessTokenManipulation accessTokenManipulation;

  @FAnnotations.Display
  @FAnnotations.Association(
    index = 8,
    name = "_tokenImpersonation"
  )
  public _tokenImpersonation _tokenImpersonation;

  /**
   * The only capitalized token step that declares children, which makes it the route from the
   * token branch to adminRights and systemRights.
   */
  @FAnnotations.Display
  @FAnnotations.Association(
    index = 9,
    name = "tokenImpersonation"
  )
  public TokenImpersonation tokenImpersonation;

  @FAnnotations.Display
  @FAnnotations.Association(
    index = 10,
    name = "_createProcessWithToken"
  )
  public _createProcessWithToken _createProcessWithToken;

  @FAnnotations.Display
  @FAnnotations.Association(
    index = 11,
    name = "createProcessWithToken"
  )
  public CreateProcessWithToken createProcessWithToken;

  @FAnnotations.Display
  @FAnnotations.Association(
    index = 12,
    name = "_makeAndImpersonateToken"
  )
  public _makeAndImpersonateToken _makeAndImpersonateToken;

  @FAnnotations.Display
  @FAnnotations.Association(
    index = 13,
    name = "makeAndImpersonateToken"
  )
  public MakeAndImpersonateToken makeAndImpersonateToken;

  @FAnnotations.Display
  @FAnnotations.Association(
    index = 14,
    name = "_parentPIDSpoofing"
  )
  public _parentPIDSpoofing _parentPIDSpoofing;

  @FAnnotations.Display
  @FAnnotations.Association(
    index = 15,
    name = "parentPIDSpoofing"
  )
  public ParentPIDSpoofing parentPIDSpoofing;

  @FAnnotations.Display
  @FAnnotations.Association(
    index = 16,
    name = "_sIDHistoryInjection"
  )
  public _sIDHistoryInjection _sIDHistoryInjection;

  @FAnnotations.Display
  @FAnnotations.Association(
    index = 17,
    name = "sIDHistoryInjection"
  )
  public SIDHistoryInjection sIDHistoryInjection;

  /**
   * Passes DefaultValue.False on to initAttackSteps; the Windows steps ignore the value because
   * they are created with no-argument constructors, so it reaches only OS.initAttackSteps.
   */
  public Windows() {
    this(DefaultValue.False);
  }

  /**
   * Order matters: initLists reads every step field, so the fields must be assigned first, or
   * initLists would drop them as null.
   */
  public Windows(DefaultValue value) {
    this.initAttackSteps(value);
    this.initLists();
  }

  /**
   * super(other) copies the OS part. Then the four OS-declared steps are replaced with Windows
   * subclass copies, so their overridden children and parents apply to the copy. Each new step is
   * created inside this constructor, so it is bound to the new Windows and not to other.
   */
  public Windows(Windows other) {
    super(other);
    this.userRights = new UserRights(other.userRights);
    this.adminRights = new AdminRights(other.adminRights);
    this.systemRights = new SystemRights(other.systemRights);
    this.commandAndScriptingInterpreter = new CommandAndScriptingInterpreter(other.commandAndScriptingInterpreter);
    this._powerShell = new _powerShell(other._powerShell);
    this.powerShell = new PowerShell(other.powerShell);
    this._VBScript = new _VBScript(other._VBScript);
    this.VBScript = new VBScript(other.VBScript);
    this._windowsCommandShell = new _windowsCommandShell(other._windowsCommandShell);
    this.windowsCommandShell = new WindowsCommandShell(other.windowsCommandShell);
    this.accessTokenManipulation = new AccessTokenManipulation(other.accessTokenManipulation);
    this._tokenImpersonation = new _tokenImpersonation(other._tokenImpersonation);
    this.tokenImpersonation = new TokenImpersonation(other.tokenImpersonation);
    this._createProcessWithToken = new _createProcessWithToken(other._createProcessWithToken);
    this.createProcessWithToken = new CreateProcessWithToken(other.createProcessWithToken);
    this._makeAndImpersonateToken = new _makeAndImpersonateToken(other._makeAndImpersonateToken);
    this.makeAndImpersonateToken = new MakeAndImpersonateToken(other.makeAndImpersonateToken);
    this._parentPIDSpoofing = new _parentPIDSpoofing(other._parentPIDSpoofing);
    this.parentPIDSpoofing = new ParentPIDSpoofing(other.parentPIDSpoofing);
    this._sIDHistoryInjection = new _sIDHistoryInjection(other._sIDHistoryInjection);
    this.sIDHistoryInjection = new SIDHistoryInjection(other.sIDHistoryInjection);
    // Needed a second time because the earlier run, triggered from the OS copy constructor, saw
    // the old or unassigned step objects.
    this.initLists();
  }

  public void registerAssociations() {
    super.registerAssociations();
  }

  /**
   * Rebuilds attackSteps as the union of the set produced by OS.initLists and the 21 step fields
   * listed below. The HashSet collapses duplicates, for example an inherited step that OS already
   * added as the same object.
   */
  protected void initLists() {
    super.initLists();
    Set<AttackStep> attackSteps = new HashSet<AttackStep>();
    // Starts from the set OS.initLists just assigned, so inherited steps that are not redeclared
    // here are kept.
    attackSteps.addAll(this.attackSteps);
    attackSteps.add(this.userRights);
    attackSteps.add(this.adminRights);
    attackSteps.add(this.systemRights);
    attackSteps.add(this.commandAndScriptingInterpreter);
    attackSteps.add(this._powerShell);
    attackSteps.add(this.powerShell);
    attackSteps.add(this._VBScript);
    attackSteps.add(this.VBScript);
    attackSteps.add(this._windowsCommandShell);
    attackSteps.add(this.windowsCommandShell);
    attackSteps.add(this.accessTokenManipulation);
    attackSteps.add(this._tokenImpersonation);
    attackSteps.add(this.tokenImpersonation);
    attackSteps.add(this._createProcessWithToken);
    attackSteps.add(this.createProcessWithToken);
    attackSteps.add(this._makeAndImpersonateToken);
    attackSteps.add(this.makeAndImpersonateToken);
    attackSteps.add(this._parentPIDSpoofing);
    attackSteps.add(this.parentPIDSpoofing);
    attackSteps.add(this._sIDHistoryInjection);
    attackSteps.add(this.sIDHistoryInjection);
    // The OS copy constructor runs this before the Windows steps are copied: those still
    // unassigned are left out until the Windows copy constructor runs it again.
    attackSteps.remove(null);
    // Set.copyOf throws on null elements, which is why the removal above has to come first; the
    // result is unmodifiable, so any change to the step set must go through initLists again.
    this.attackSteps = Set.copyOf(attackSteps);
    // Windows declares no defenses of its own, so this only copies the inherited set into a new
    // unmodifiable one.
    Set<Defense> defenses = new HashSet<Defense>();
    defenses.addAll(this.defenses);
    this.defenses = Set.copyOf(defenses);
    // Called only after attackSteps and defenses have both been reassigned above.
    this.fillElementMap();
  }

  /**
   * super runs first, so the Windows subclasses assigned below to the four inherited fields are
   * the ones left in place. Every object created here is an inner object of this Windows instance.
   */
  protected void initAttackSteps(DefaultValue value) {
    super.initAttackSteps(value);
    // Replaces the inherited step with the Windows subclass, whose children add the shell and
    // token steps.
    this.userRights = new UserRights();
    this.adminRights = new AdminRights();
    this.systemRights = new SystemRights();
    this.commandAndScriptingInterpreter = new CommandAndScriptingInterpreter();
    this._powerShell = new _powerShell();
    this.powerShell = new PowerShell();
    this._VBScript = new _VBScript();
    this.VBScript = new VBScript();
    this._windowsCommandShell = new _windowsCommandShell();
    this.windowsCommandShell = new WindowsCommandShell();
    this.accessTokenManipulation = new AccessTokenManipulation();
    this._tokenImpersonation = new _tokenImpersonation();
    this.tokenImpersonation = new TokenImpersonation();
    this._createProcessWithToken = new _createProcessWithToken();
    this.createProcessWithToken = new CreateProcessWithToken();
    this._makeAndImpersonateToken = new _makeAndImpersonateToken();
    this.makeAndImpersonateToken = new MakeAndImpersonateToken();
    this._parentPIDSpoofing = new _parentPIDSpoofing();
    this.parentPIDSpoofing = new ParentPIDSpoofing();
    this._sIDHistoryInjection = new _sIDHistoryInjection();
    this.sIDHistoryInjection = new SIDHistoryInjection();
  }

  /**
   * Returns a new empty set on every call, so no element is offered for TTC coloring, and a caller
   * may change the result without affecting later calls.
   */
  public Set<ModelElement> getTTCColoringElements() {
    return new HashSet<ModelElement>();
  }

  /**
   * Must be called after any step field is reassigned. Each step's cached sets hold the objects
   * present when they were first built and would otherwise keep pointing at replaced steps. super
   * runs first so the inherited caches are cleared as well.
   */
  public void clearGraphCache() {
    super.clearGraphCache();
    this.userRights.clearGraphCache();
    this.adminRights.clearGraphCache();
    this.systemRights.clearGraphCache();
    this.commandAndScriptingInterpreter.clearGraphCache();
    this._powerShell.clearGraphCache();
    this.powerShell.clearGraphCache();
    this._VBScript.clearGraphCache();
    this.VBScript.clearGraphCache();
    this._windowsCommandShell.clearGraphCache();
    this.windowsCommandShell.clearGraphCache();
    this.accessTokenManipulation.clearGraphCache();
    this._tokenImpersonation.clearGraphCache();
    this.tokenImpersonation.clearGraphCache();
    this._createProcessWithToken.clearGraphCache();
    this.createProcessWithToken.clearGraphCache();
    this._makeAndImpersonateToken.clearGraphCache();
    this.makeAndImpersonateToken.clearGraphCache();
    this._parentPIDSpoofing.clearGraphCache();
    this.parentPIDSpoofing.clearGraphCache();
    this._sIDHistoryInjection.clearGraphCache();
    this.sIDHistoryInjection.clearGraphCache();
  }

  /**
   * Base of the underscore steps; getContainerFClass returns the enclosing Windows, which ties
   * each step back to the object that owns it.
   */
  public class LocalAttackStepMin extends AttackStepMin {
    LocalAttackStepMin() {
    }

    LocalAttackStepMin(LocalAttackStepMin other) {
      super(other);
    }

    public FClass getContainerFClass() {
      return Windows.this;
    }
  }

  /**
   * Base of the capitalized steps, tied to the enclosing Windows in the same way as
   * LocalAttackStepMin.
   */
  public class LocalAttackStepMax extends AttackStepMax {
    LocalAttackStepMax() {
    }

    LocalAttackStepMax(LocalAttackStepMax other) {
      super(other);
    }

    public FClass getContainerFClass() {
      return Windows.this;
    }
  }

  /**
   * Defense bound to the enclosing Windows; the boolean constructor passes the enabled state
   * straight to Defense.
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
      return Windows.this;
    }
  }

  /**
   * Adds four children to OS.UserRights. The copy constructor accepts any OS.UserRights, which
   * lets the Windows copy constructor upgrade an OS-typed copy to this subclass.
   */
  public class UserRights extends OS.UserRights {
    /**
     * Null until the first getAttackStepChildren call and again after clearGraphCache; once built,
     * it holds an unmodifiable set.
     */
    private Set<AttackStep> _cacheChildrenUserRights;

    public UserRights() {
      super();
    }

    public UserRights(OS.UserRights other) {
      super(other);
    }

    /**
     * Built only once: the inherited children plus the four steps added below. For example, if OS
     * supplies {a}, the result has five elements; a step already present is not duplicated. Every
     * field read here must be non-null at that point, because Set.copyOf throws on null.
     */
    public Set<AttackStep> getAttackStepChildren() {
      if (this._cacheChildrenUserRights == null) {
        Set<AttackStep> tmpCache = new HashSet<AttackStep>(super.getAttackStepChildren());
        tmpCache.add(Windows.this.powerShell);
        tmpCache.add(Windows.this.windowsCommandShell);
        tmpCache.add(Windows.this.VBScript);
        tmpCache.add(Windows.this.accessTokenManipulation);
        this._cacheChildrenUserRights = Set.copyOf(tmpCache);
      }
      return this._cacheChildrenUserRights;
    }

    public void clearGraphCache() {
      // Clears whatever OS.UserRights caches before dropping the local set; the next
      // getAttackStepChildren call then rebuilds from the current fields.
      super.clearGraphCache();
      this._cacheChildrenUserRights = null;
    }

    /**
     * All three trace flags are constant false here, as in each of the other 20 step classes of
     * Windows.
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
   * Adds tokenImpersonation as an expected parent, matching TokenImpersonation listing adminRights
   * among its children.
   */
  public class AdminRights extends OS.AdminRights {
    private Set<AttackStep> _cacheParentAdminRights;

    public AdminRights() {
      super();
    }

    public AdminRights(OS.AdminRights other) {
      super(other);
    }

    /**
     * Registers the inherited expected parents first, then the cached ones. The cache is built
     * even when sample is null, so a null call only fills the cache and registration happens only
     * for a non-null sample. Unlike the children caches, this set is a plain mutable HashSet.
     */
    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParentAdminRights == null) {
        this._cacheParentAdminRights = new HashSet<AttackStep>();
        this._cacheParentAdminRights.add(Windows.this.tokenImpersonation);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParentAdminRights) {
          // With the single cached entry, this makes one addExpectedParent(this,
          // tokenImpersonation) call on top of whatever super registered.
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    public void clearGraphCache() {
      super.clearGraphCache();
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
   * Same pattern as AdminRights: tokenImpersonation is the extra expected parent, mirroring
   * TokenImpersonation's children.
   */
  public class SystemRights extends OS.SystemRights {
    private Set<AttackStep> _cacheParentSystemRights;

    public SystemRights() {
      super();
    }

    public SystemRights(OS.SystemRights other) {
      super(other);
    }

    /**
     * Runs the inherited registration before adding tokenImpersonation; a null sample only builds
     * the cache.
     */
    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParentSystemRights == null) {
        this._cacheParentSystemRights = new HashSet<AttackStep>();
        this._cacheParentSystemRights.add(Windows.this.tokenImpersonation);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParentSystemRights) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    public void clearGraphCache() {
      super.clearGraphCache();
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
   * Fans out to the three underscore interpreter steps, each of which names this step as its only
   * added expected parent.
   */
  public class CommandAndScriptingInterpreter extends OS.CommandAndScriptingInterpreter {
    private Set<AttackStep> _cacheChildrenCommandAndScriptingInterpreter;

    public CommandAndScriptingInterpreter() {
      super();
    }

    public CommandAndScriptingInterpreter(OS.CommandAndScriptingInterpreter other) {
      super(other);
    }

    /**
     * For example, inherited children {c} give {c, _windowsCommandShell, _VBScript, _powerShell}.
     * Removing a step here without updating that step's setExpectedParents would leave the two
     * directions inconsistent.
     */
    public Set<AttackStep> getAttackStepChildren() {
      if (this._cacheChildrenCommandAndScriptingInterpreter == null) {
        Set<AttackStep> tmpCache = new HashSet<AttackStep>(super.getAttackStepChildren());
        tmpCache.add(Windows.this._windowsCommandShell);
        tmpCache.add(Windows.this._VBScript);
        tmpCache.add(Windows.this._powerShell);
        this._cacheChildrenCommandAndScriptingInterpreter = Set.copyOf(tmpCache);
      }
      return this._cacheChildrenCommandAndScriptingInterpreter;
    }

    /**
     * Drops the inherited cache through super and then the local children set.
     */
    public void clearGraphCache() {
      super.clearGraphCache();
      this._cacheChildrenCommandAndScriptingInterpreter = null;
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
   * Entry step of the PowerShell pair: reached from commandAndScriptingInterpreter, and leading
   * only to powerShell.
   */
  public class _powerShell extends LocalAttackStepMin {
    private Set<AttackStep> _cacheChildren_powerShell;

    private Set<AttackStep> _cacheParent_powerShell;

    public _powerShell() {
      super();
    }

    public _powerShell(_powerShell other) {
      super(other);
    }

    /**
     * Does not call super, so the result is exactly {powerShell}; the cache stays null until this
     * first call.
     */
    public Set<AttackStep> getAttackStepChildren() {
      if (this._cacheChildren_powerShell == null) {
        Set<AttackStep> tmpCache = new HashSet<>();
        tmpCache.add(Windows.this.powerShell);
        this._cacheChildren_powerShell = Set.copyOf(tmpCache);
      }
      return this._cacheChildren_powerShell;
    }

    /**
     * Names commandAndScriptingInterpreter, whose children include this step, so both ends of the
     * edge agree. A null sample only fills the cache.
     */
    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParent_powerShell == null) {
        this._cacheParent_powerShell = new HashSet<>();
        this._cacheParent_powerShell.add(Windows.this.commandAndScriptingInterpreter);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParent_powerShell) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    /**
     * Resets both lazy sets; the next calls rebuild them from the enclosing fields.
     */
    public void clearGraphCache() {
      this._cacheChildren_powerShell = null;
      this._cacheParent_powerShell = null;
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
   * Has two expected parents, userRights and _powerShell. It does not override
   * getAttackStepChildren, so its children come from the inherited implementation.
   */
  public class PowerShell extends LocalAttackStepMax {
    private Set<AttackStep> _cacheParentPowerShell;

    public PowerShell() {
      super();
    }

    public PowerShell(PowerShell other) {
      super(other);
    }

    /**
     * For example, a non-null sample receives two addExpectedParent calls, for userRights and
     * _powerShell, in no fixed order because the set is a HashSet.
     */
    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParentPowerShell == null) {
        this._cacheParentPowerShell = new HashSet<>();
        this._cacheParentPowerShell.add(Windows.this.userRights);
        this._cacheParentPowerShell.add(Windows.this._powerShell);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParentPowerShell) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    public void clearGraphCache() {
      this._cacheParentPowerShell = null;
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
   * Entry step of the VBScript pair, shaped like _powerShell: one expected parent,
   * commandAndScriptingInterpreter, and one child, VBScript.
   */
  public class _VBScript extends LocalAttackStepMin {
    private Set<AttackStep> _cacheChildren_VBScript;

    private Set<AttackStep> _cacheParent_VBScript;

    public _VBScript() {
      super();
    }

    public _VBScript(_VBScript other) {
      super(other);
    }

    /**
     * Built from an empty set without super, so the only child is the VBScript field as it stands
     * at the first call.
     */
    public Set<AttackStep> getAttackStepChildren() {
      if (this._cacheChildren_VBScript == null) {
        Set<AttackStep> tmpCache = new HashSet<>();
        tmpCache.add(Windows.this.VBScript);
        this._cacheChildren_VBScript = Set.copyOf(tmpCache);
      }
      return this._cacheChildren_VBScript;
    }

    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParent_VBScript == null) {
        this._cacheParent_VBScript = new HashSet<>();
        this._cacheParent_VBScript.add(Windows.this.commandAndScriptingInterpreter);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParent_VBScript) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    public void clearGraphCache() {
      this._cacheChildren_VBScript = null;
      this._cacheParent_VBScript = null;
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
   * Reached both directly from userRights and through _VBScript; both appear in its
   * expected-parent set.
   */
  public class VBScript extends LocalAttackStepMax {
    private Set<AttackStep> _cacheParentVBScript;

    public VBScript() {
      super();
    }

    public VBScript(VBScript other) {
      super(other);
    }

    /**
     * Both parents are added when the cache is first built; after clearGraphCache, a later call
     * picks up any replacement objects in those fields.
     */
    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParentVBScript == null) {
        this._cacheParentVBScript = new HashSet<>();
        this._cacheParentVBScript.add(Windows.this.userRights);
        this._cacheParentVBScript.add(Windows.this._VBScript);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParentVBScript) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    public void clearGraphCache() {
      this._cacheParentVBScript = null;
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
   * Entry step of the command-shell pair, reached from commandAndScriptingInterpreter and leading
   * only to windowsCommandShell.
   */
  public class _windowsCommandShell extends LocalAttackStepMin {
    private Set<AttackStep> _cacheChildren_windowsCommandShell;

    private Set<AttackStep> _cacheParent_windowsCommandShell;

    public _windowsCommandShell() {
      super();
    }

    public _windowsCommandShell(_windowsCommandShell other) {
      super(other);
    }

    public Set<AttackStep> getAttackStepChildren() {
      if (this._cacheChildren_windowsCommandShell == null) {
        Set<AttackStep> tmpCache = new HashSet<>();
        tmpCache.add(Windows.this.windowsCommandShell);
        this._cacheChildren_windowsCommandShell = Set.copyOf(tmpCache);
      }
      return this._cacheChildren_windowsCommandShell;
    }

    /**
     * The single cached parent mirrors CommandAndScriptingInterpreter listing this step among its
     * children.
     */
    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParent_windowsCommandShell == null) {
        this._cacheParent_windowsCommandShell = new HashSet<>();
        this._cacheParent_windowsCommandShell.add(Windows.this.commandAndScriptingInterpreter);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParent_windowsCommandShell) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    public void clearGraphCache() {
      this._cacheChildren_windowsCommandShell = null;
      this._cacheParent_windowsCommandShell = null;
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
   * Last of the three interpreter techniques; like PowerShell and VBScript, it has userRights and
   * its underscore step as expected parents.
   */
  public class WindowsCommandShell extends LocalAttackStepMax {
    private Set<AttackStep> _cacheParentWindowsCommandShell;

    public WindowsCommandShell() {
      super();
    }

    public WindowsCommandShell(WindowsCommandShell other) {
      super(other);
    }

    /**
     * For a non-null sample, registers the inherited parents and then userRights and
     * _windowsCommandShell.
     */
    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParentWindowsCommandShell == null) {
        this._cacheParentWindowsCommandShell = new HashSet<>();
        this._cacheParentWindowsCommandShell.add(Windows.this.userRights);
        this._cacheParentWindowsCommandShell.add(Windows.this._windowsCommandShell);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParentWindowsCommandShell) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    public void clearGraphCache() {
      this._cacheParentWindowsCommandShell = null;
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
   * Single expected parent, userRights, and five children, the underscore token steps.
   */
  public class AccessTokenManipulation extends LocalAttackStepMin {
    private Set<AttackStep> _cacheChildrenAccessTokenManipulation;

    private Set<AttackStep> _cacheParentAccessTokenManipulation;

    public AccessTokenManipulation() {
      super();
    }

    public AccessTokenManipulation(AccessTokenManipulation other) {
      super(other);
    }

    /**
     * Built from an empty set without super, so these five make up the complete child set; each of
     * them adds this step back as its expected parent.
     */
    public Set<AttackStep> getAttackStepChildren() {
      if (this._cacheChildrenAccessTokenManipulation == null) {
        Set<AttackStep> tmpCache = new HashSet<>();
        tmpCache.add(Windows.this._tokenImpersonation);
        tmpCache.add(Windows.this._createProcessWithToken);
        tmpCache.add(Windows.this._makeAndImpersonateToken);
        tmpCache.add(Windows.this._parentPIDSpoofing);
        tmpCache.add(Windows.this._sIDHistoryInjection);
        this._cacheChildrenAccessTokenManipulation = Set.copyOf(tmpCache);
      }
      return this._cacheChildrenAccessTokenManipulation;
    }

    /**
     * userRights is the only parent added; UserRights.getAttackStepChildren lists this step, so
     * the edge is declared from both ends.
     */
    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParentAccessTokenManipulation == null) {
        this._cacheParentAccessTokenManipulation = new HashSet<>();
        this._cacheParentAccessTokenManipulation.add(Windows.this.userRights);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParentAccessTokenManipulation) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    public void clearGraphCache() {
      this._cacheChildrenAccessTokenManipulation = null;
      this._cacheParentAccessTokenManipulation = null;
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
   * Links accessTokenManipulation to tokenImpersonation, with the same shape as the other four
   * underscore token steps.
   */
  public class _tokenImpersonation extends LocalAttackStepMin {
    private Set<AttackStep> _cacheChildren_tokenImpersonation;

    private Set<AttackStep> _cacheParent_tokenImpersonation;

    public _tokenImpersonation() {
      super();
    }

    public _tokenImpersonation(_tokenImpersonation other) {
      super(other);
    }

    public Set<AttackStep> getAttackStepChildren() {
      if (this._cacheChildren_tokenImpersonation == null) {
        Set<AttackStep> tmpCache = new HashSet<>();
        tmpCache.add(Windows.this.tokenImpersonation);
        this._cacheChildren_tokenImpersonation = Set.copyOf(tmpCache);
      }
      return this._cacheChildren_tokenImpersonation;
    }

    /**
     * The cached parent set holds accessTokenManipulation alone, matching that step's child list.
     */
    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParent_tokenImpersonation == null) {
        this._cacheParent_tokenImpersonation = new HashSet<>();
        this._cacheParent_tokenImpersonation.add(Windows.this.accessTokenManipulation);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParent_tokenImpersonation) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    public void clearGraphCache() {
      this._cacheChildren_tokenImpersonation = null;
      this._cacheParent_tokenImpersonation = null;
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
   * Leads on to adminRights and systemRights, each of which adds this step back as an expected
   * parent.
   */
  @FAnnotations.MetaInfo(
    key = "developer",
    value = "There was a exploit(CVE-2015-1701 Exploit) in windows that led the attacker to also get system rights as well, this exploit is now fixed"
  )
  public class TokenImpersonation extends LocalAttackStepMax {
    private Set<AttackStep> _cacheChildrenTokenImpersonation;

    private Set<AttackStep> _cacheParentTokenImpersonation;

    public TokenImpersonation() {
      super();
    }

    public TokenImpersonation(TokenImpersonation other) {
      super(other);
    }

    /**
     * Without super, the children are exactly adminRights and systemRights. Changing this needs
     * matching changes in AdminRights and SystemRights setExpectedParents to keep both directions
     * consistent.
     */
    public Set<AttackStep> getAttackStepChildren() {
      if (this._cacheChildrenTokenImpersonation == null) {
        Set<AttackStep> tmpCache = new HashSet<>();
        tmpCache.add(Windows.this.adminRights);
        tmpCache.add(Windows.this.systemRights);
        this._cacheChildrenTokenImpersonation = Set.copyOf(tmpCache);
      }
      return this._cacheChildrenTokenImpersonation;
    }

    /**
     * Single expected parent, _tokenImpersonation. Unlike the shell steps, userRights is not
     * listed, so this step is reached only through the token branch.
     */
    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParentTokenImpersonation == null) {
        this._cacheParentTokenImpersonation = new HashSet<>();
        this._cacheParentTokenImpersonation.add(Windows.this._tokenImpersonation);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParentTokenImpersonation) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    public void clearGraphCache() {
      this._cacheChildrenTokenImpersonation = null;
      this._cacheParentTokenImpersonation = null;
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
   * Carries accessTokenManipulation through to createProcessWithToken; it has no other children or
   * parents of its own.
   */
  public class _createProcessWithToken extends LocalAttackStepMin {
    private Set<AttackStep> _cacheChildren_createProcessWithToken;

    private Set<AttackStep> _cacheParent_createProcessWithToken;

    public _createProcessWithToken() {
      super();
    }

    public _createProcessWithToken(_createProcessWithToken other) {
      super(other);
    }

    /**
     * The lazily built child set holds only createProcessWithToken, read from the enclosing
     * Windows at the first call.
     */
    public Set<AttackStep> getAttackStepChildren() {
      if (this._cacheChildren_createProcessWithToken == null) {
        Set<AttackStep> tmpCache = new HashSet<>();
        tmpCache.add(Windows.this.createProcessWithToken);
        this._cacheChildren_createProcessWithToken = Set.copyOf(tmpCache);
      }
      return this._cacheChildren_createProcessWithToken;
    }

    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParent_createProcessWithToken == null) {
        this._cacheParent_createProcessWithToken = new HashSet<>();
        this._cacheParent_createProcessWithToken.add(Windows.this.accessTokenManipulation);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParent_createProcessWithToken) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    public void clearGraphCache() {
      this._cacheChildren_createProcessWithToken = null;
      this._cacheParent_createProcessWithToken = null;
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
   * Leaf of its pair: it does not override getAttackStepChildren, and its only added expected
   * parent is _createProcessWithToken.
   */
  public class CreateProcessWithToken extends LocalAttackStepMax {
    private Set<AttackStep> _cacheParentCreateProcessWithToken;

    public CreateProcessWithToken() {
      super();
    }

    public CreateProcessWithToken(CreateProcessWithToken other) {
      super(other);
    }

    /**
     * Registers the inherited parents, then _createProcessWithToken when sample is non-null.
     */
    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParentCreateProcessWithToken == null) {
        this._cacheParentCreateProcessWithToken = new HashSet<>();
        this._cacheParentCreateProcessWithToken.add(Windows.this._createProcessWithToken);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParentCreateProcessWithToken) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    public void clearGraphCache() {
      this._cacheParentCreateProcessWithToken = null;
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
   * Carries accessTokenManipulation through to makeAndImpersonateToken, in the same pattern as the
   * other underscore token steps.
   */
  public class _makeAndImpersonateToken extends LocalAttackStepMin {
    private Set<AttackStep> _cacheChildren_makeAndImpersonateToken;

    private Set<AttackStep> _cacheParent_makeAndImpersonateToken;

    public _makeAndImpersonateToken() {
      super();
    }

    public _makeAndImpersonateToken(_makeAndImpersonateToken other) {
      super(other);
    }

    public Set<AttackStep> getAttackStepChildren() {
      if (this._cacheChildren_makeAndImpersonateToken == null) {
        Set<AttackStep> tmpCache = new HashSet<>();
        tmpCache.add(Windows.this.makeAndImpersonateToken);
        this._cacheChildren_makeAndImpersonateToken = Set.copyOf(tmpCache);
      }
      return this._cacheChildren_makeAndImpersonateToken;
    }

    /**
     * accessTokenManipulation is the sole parent added, matching its five-element child set.
     */
    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParent_makeAndImpersonateToken == null) {
        this._cacheParent_makeAndImpersonateToken = new HashSet<>();
        this._cacheParent_makeAndImpersonateToken.add(Windows.this.accessTokenManipulation);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParent_makeAndImpersonateToken) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    public void clearGraphCache() {
      this._cacheChildren_makeAndImpersonateToken = null;
      this._cacheParent_makeAndImpersonateToken = null;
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
   * Leaf of its pair, reached only through _makeAndImpersonateToken.
   */
  public class MakeAndImpersonateToken extends LocalAttackStepMax {
    private Set<AttackStep> _cacheParentMakeAndImpersonateToken;

    public MakeAndImpersonateToken() {
      super();
    }

    public MakeAndImpersonateToken(MakeAndImpersonateToken other) {
      super(other);
    }

    /**
     * A null sample still builds the one-element parent cache but registers nothing.
     */
    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParentMakeAndImpersonateToken == null) {
        this._cacheParentMakeAndImpersonateToken = new HashSet<>();
        this._cacheParentMakeAndImpersonateToken.add(Windows.this._makeAndImpersonateToken);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParentMakeAndImpersonateToken) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    public void clearGraphCache() {
      this._cacheParentMakeAndImpersonateToken = null;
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
   * Carries accessTokenManipulation through to parentPIDSpoofing.
   */
  public class _parentPIDSpoofing extends LocalAttackStepMin {
    private Set<AttackStep> _cacheChildren_parentPIDSpoofing;

    private Set<AttackStep> _cacheParent_parentPIDSpoofing;

    public _parentPIDSpoofing() {
      super();
    }

    public _parentPIDSpoofing(_parentPIDSpoofing other) {
      super(other);
    }

    /**
     * Without super, the result is the one-element set {parentPIDSpoofing}; it is cleared by
     * clearGraphCache.
     */
    public Set<AttackStep> getAttackStepChildren() {
      if (this._cacheChildren_parentPIDSpoofing == null) {
        Set<AttackStep> tmpCache = new HashSet<>();
        tmpCache.add(Windows.this.parentPIDSpoofing);
        this._cacheChildren_parentPIDSpoofing = Set.copyOf(tmpCache);
      }
      return this._cacheChildren_parentPIDSpoofing;
    }

    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParent_parentPIDSpoofing == null) {
        this._cacheParent_parentPIDSpoofing = new HashSet<>();
        this._cacheParent_parentPIDSpoofing.add(Windows.this.accessTokenManipulation);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParent_parentPIDSpoofing) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    public void clearGraphCache() {
      this._cacheChildren_parentPIDSpoofing = null;
      this._cacheParent_parentPIDSpoofing = null;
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
   * Leaf of its pair: one expected parent, _parentPIDSpoofing, and getAttackStepChildren is not
   * overridden.
   */
  public class ParentPIDSpoofing extends LocalAttackStepMax {
    private Set<AttackStep> _cacheParentParentPIDSpoofing;

    public ParentPIDSpoofing() {
      super();
    }

    public ParentPIDSpoofing(ParentPIDSpoofing other) {
      super(other);
    }

    /**
     * Adds _parentPIDSpoofing after the inherited parents; the cache is only rebuilt after
     * clearGraphCache sets it back to null.
     */
    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParentParentPIDSpoofing == null) {
        this._cacheParentParentPIDSpoofing = new HashSet<>();
        this._cacheParentParentPIDSpoofing.add(Windows.this._parentPIDSpoofing);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParentParentPIDSpoofing) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    public void clearGraphCache() {
      this._cacheParentParentPIDSpoofing = null;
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
   * Fifth child of accessTokenManipulation, leading only to sIDHistoryInjection.
   */
  public class _sIDHistoryInjection extends LocalAttackStepMin {
    private Set<AttackStep> _cacheChildren_sIDHistoryInjection;

    private Set<AttackStep> _cacheParent_sIDHistoryInjection;

    public _sIDHistoryInjection() {
      super();
    }

    public _sIDHistoryInjection(_sIDHistoryInjection other) {
      super(other);
    }

    public Set<AttackStep> getAttackStepChildren() {
      if (this._cacheChildren_sIDHistoryInjection == null) {
        Set<AttackStep> tmpCache = new HashSet<>();
        tmpCache.add(Windows.this.sIDHistoryInjection);
        this._cacheChildren_sIDHistoryInjection = Set.copyOf(tmpCache);
      }
      return this._cacheChildren_sIDHistoryInjection;
    }

    /**
     * Names accessTokenManipulation as its only added parent, so a change to that hub's children
     * must be reflected here.
     */
    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParent_sIDHistoryInjection == null) {
        this._cacheParent_sIDHistoryInjection = new HashSet<>();
        this._cacheParent_sIDHistoryInjection.add(Windows.this.accessTokenManipulation);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParent_sIDHistoryInjection) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    /**
     * Both caches return to null, so the next getAttackStepChildren or setExpectedParents call
     * reads the current enclosing fields.
     */
    public void clearGraphCache() {
      this._cacheChildren_sIDHistoryInjection = null;
      this._cacheParent_sIDHistoryInjection = null;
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
   * End of the token branch: one expected parent, _sIDHistoryInjection, and getAttackStepChildren
   * is not overridden.
   */
  public class SIDHistoryInjection extends LocalAttackStepMax {
    private Set<AttackStep> _cacheParentSIDHistoryInjection;

    public SIDHistoryInjection() {
      super();
    }

    public SIDHistoryInjection(SIDHistoryInjection other) {
      super(other);
    }

    /**
     * For a non-null sample, makes one addExpectedParent(this, _sIDHistoryInjection) call after
     * super's registrations.
     */
    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);
      if (this._cacheParentSIDHistoryInjection == null) {
        this._cacheParentSIDHistoryInjection = new HashSet<>();
        this._cacheParentSIDHistoryInjection.add(Windows.this._sIDHistoryInjection);
      }
      if (sample != null) {
        for (AttackStep attackStep : this._cacheParentSIDHistoryInjection) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }

    /**
     * Only the parent cache exists in this class, so that is the only set reset here.
     */
    public void clearGraphCache() {
      this._cacheParentSIDHistoryInjection = null;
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
