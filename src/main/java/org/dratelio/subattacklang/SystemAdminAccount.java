/*
 * Specializes Account so that its two attack steps, attemptUserExecution and defaultAccounts, also
 * lead to the systemRights step of each OS in the inherited os set. Construction runs
 * initAttackSteps before initLists. The first creates the step objects. The second reads those
 * fields, merges them into the parent's attackSteps and defenses sets, and refreshes the element
 * map. Each step computes its child set lazily and caches it, and clearGraphCache on the account
 * drops those caches so the next query recomputes them from the current links.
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

@FAnnotations.DisplayClass(category = "Software")
@FAnnotations.TypeName(name = "SystemAdminAccount")
public class SystemAdminAccount extends Account {

  /**
   * Defaults to DefaultValue.False, which is only passed on to initAttackSteps.
   */
  public SystemAdminAccount() {
    this(DefaultValue.False);
  }

  public SystemAdminAccount(DefaultValue value) {
    initAttackSteps(value);
    initLists();
  }

  /**
   * Copy constructor: both steps are rebuilt from the other account's steps rather than shared, so
   * the copy's attackSteps set holds its own step objects after initLists.
   */
  public SystemAdminAccount(SystemAdminAccount other) {
    super(other);
    this.attemptUserExecution = new AttemptUserExecution(other.attemptUserExecution);
    this.defaultAccounts = new DefaultAccounts(other.defaultAccounts);
    initLists();
  }

  @Override
  public void registerAssociations() {
    super.registerAssociations();
  }

  /**
   * Starts from the sets the parent built and adds this class's two steps; the HashSet keeps any
   * repeated step once. Both fields are then replaced with unmodifiable copies, and fillElementMap
   * runs last so it sees the final sets.
   */
  protected void initLists() {
    super.initLists();
    Set<AttackStep> attackSteps = new HashSet<AttackStep>();
    attackSteps.addAll(this.attackSteps);
    attackSteps.add(this.attemptUserExecution);
    attackSteps.add(this.defaultAccounts);
    this.attackSteps = Set.copyOf(attackSteps);
    // No defenses are added here, so this set is only a recopy of the parent's.
    Set<Defense> defenses = new HashSet<Defense>();
    defenses.addAll(this.defenses);
    this.defenses = Set.copyOf(defenses);
    fillElementMap();
  }

  /**
   * The parent runs first, then its step fields are overwritten with this class's subclasses,
   * whose children include systemRights.
   */
  protected void initAttackSteps(DefaultValue value) {
    super.initAttackSteps(value);
    this.attemptUserExecution = new AttemptUserExecution();
    this.defaultAccounts = new DefaultAccounts();
  }

  /**
   * Returns a new empty set on each call, so no element is offered for TTC coloring.
   */
  @Override
  public Set<ModelElement> getTTCColoringElements() {
    return new HashSet<ModelElement>();
  }

  /**
   * Clears the parent's caches and both steps' child caches; without this after os links change,
   * cached children would still list the old systems.
   */
  @Override
  public void clearGraphCache() {
    super.clearGraphCache();
    this.attemptUserExecution.clearGraphCache();
    this.defaultAccounts.clearGraphCache();
  }

  /**
   * The nested step and defense bases report the enclosing account as their container, which ties
   * each instance to the asset that created it.
   */
  public class LocalAttackStepMin extends AttackStepMin {
    LocalAttackStepMin() {
      super();
    }

    LocalAttackStepMin(LocalAttackStepMin other) {
      super(other);
    }

    @Override
    public FClass getContainerFClass() {
      return SystemAdminAccount.this;
    }
  }

  public class LocalAttackStepMax extends AttackStepMax {
    LocalAttackStepMax() {
      super();
    }

    LocalAttackStepMax(LocalAttackStepMax other) {
      super(other);
    }

    @Override
    public FClass getContainerFClass() {
      return SystemAdminAccount.this;
    }
  }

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

    @Override
    public FClass getContainerFClass() {
      return SystemAdminAccount.this;
    }
  }

  /**
   * Extends the inherited step with a separately cached child set.
   */
  public class AttemptUserExecution extends Account.AttemptUserExecution {
    private Set<AttackStep> _cacheChildrenAttemptUserExecution;

    public AttemptUserExecution() {
      super();
    }

    public AttemptUserExecution(Account.AttemptUserExecution other) {
      super(other);
    }

    @Override
    public Set<AttackStep> getAttackStepChildren() {
      // Built once: the parent step's children plus systemRights of each linked OS, stored as an
      // unmodifiable copy. For example, parent children {x} and two OS assets give {x,
      // os1.systemRights, os2.systemRights}. The same set is returned until clearGraphCache nulls
      // it.
      if (_cacheChildrenAttemptUserExecution == null) {
        Set<AttackStep> tmpCache = new HashSet<AttackStep>(super.getAttackStepChildren());
  
        if (SystemAdminAccount.this instanceof SystemAdminAccount) {
          for (OS os : SystemAdminAccount.this.os) {
            tmpCache.add(os.systemRights);
          }
        }
  
        _cacheChildrenAttemptUserExecution = Set.copyOf(tmpCache);
      }
  
      return _cacheChildrenAttemptUserExecution;
    }

    /**
     * Resets the parent's cache as well as this one, so both are rebuilt together.
     */
    @Override
    public void clearGraphCache() {
      super.clearGraphCache();
      this._cacheChildrenAttemptUserExecution = null;
    }

    /**
     * All three trace flags are false for this step.
     */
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
   * Follows the same rules as AttemptUserExecution above: the parent's children plus each linked
   * OS's systemRights, cached until clearGraphCache.
   */
  public class DefaultAccounts extends Account.DefaultAccounts {
    private Set<AttackStep> _cacheChildrenDefaultAccounts;

    public DefaultAccounts() {
      super();
    }

    public DefaultAccounts(Account.DefaultAccounts other) {
      super(other);
    }

    /**
     * Children are computed once from the current os links and reused until the cache is cleared.
     */
    @Override
    public Set<AttackStep> getAttackStepChildren() {
      if (_cacheChildrenDefaultAccounts == null) {
        Set<AttackStep> tmpCache = new HashSet<AttackStep>(super.getAttackStepChildren());
  
        if (SystemAdminAccount.this instanceof SystemAdminAccount) {
          for (OS os : SystemAdminAccount.this.os) {
            tmpCache.add(os.systemRights);
          }
        }
  
        _cacheChildrenDefaultAccounts = Set.copyOf(tmpCache);
      }
  
      return _cacheChildrenDefaultAccounts;
    }

    @Override
    public void clearGraphCache() {
      super.clearGraphCache();
      this._cacheChildrenDefaultAccounts = null;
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
