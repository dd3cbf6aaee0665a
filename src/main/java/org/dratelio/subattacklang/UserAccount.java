/*
 * Specializes Account so that its two attack steps, attemptUserExecution and defaultAccounts, lead
 * to the userRights step of each OS in the inherited os set, in addition to the parent's children.
 * initAttackSteps must run before initLists, which reads the new step fields into the merged
 * attackSteps set and refreshes the element map. Child sets are cached per step, and
 * clearGraphCache on the account resets them when links change.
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
@FAnnotations.TypeName(name = "UserAccount")
public class UserAccount extends Account {

  public UserAccount() {
    this(DefaultValue.False);
  }

  /**
   * Creates the steps before collecting them into the lists.
   */
  public UserAccount(DefaultValue value) {
    initAttackSteps(value);
    initLists();
  }

  /**
   * Rebuilds both steps from the other account's steps, so each copy holds its own step objects.
   */
  public UserAccount(UserAccount other) {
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
   * Merges this class's steps into the parent's set and freezes both sets; fillElementMap runs
   * last so it sees the final contents.
   */
  protected void initLists() {
    super.initLists();
    Set<AttackStep> attackSteps = new HashSet<AttackStep>();
    attackSteps.addAll(this.attackSteps);
    attackSteps.add(this.attemptUserExecution);
    attackSteps.add(this.defaultAccounts);
    this.attackSteps = Set.copyOf(attackSteps);
    Set<Defense> defenses = new HashSet<Defense>();
    defenses.addAll(this.defenses);
    this.defenses = Set.copyOf(defenses);
    fillElementMap();
  }

  /**
   * Overwrites the parent's step fields with subclasses whose children include userRights.
   */
  protected void initAttackSteps(DefaultValue value) {
    super.initAttackSteps(value);
    this.attemptUserExecution = new AttemptUserExecution();
    this.defaultAccounts = new DefaultAccounts();
  }

  /**
   * Returns a new empty set on each call.
   */
  @Override
  public Set<ModelElement> getTTCColoringElements() {
    return new HashSet<ModelElement>();
  }

  /**
   * Clears the parent's caches and both steps' child caches.
   */
  @Override
  public void clearGraphCache() {
    super.clearGraphCache();
    this.attemptUserExecution.clearGraphCache();
    this.defaultAccounts.clearGraphCache();
  }

  /**
   * The nested step and defense bases report the enclosing account as their container.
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
      return UserAccount.this;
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
      return UserAccount.this;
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
      return UserAccount.this;
    }
  }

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
      // Built once: the parent's children plus userRights of each linked OS. With one OS and no
      // parent children, the set is {os.userRights}. It stays cached until clearGraphCache.
      if (_cacheChildrenAttemptUserExecution == null) {
        Set<AttackStep> tmpCache = new HashSet<AttackStep>(super.getAttackStepChildren());

        if (UserAccount.this instanceof UserAccount) {
          for (OS os : UserAccount.this.os) {
            tmpCache.add(os.userRights);
          }
        }

        _cacheChildrenAttemptUserExecution = Set.copyOf(tmpCache);
      }

      return _cacheChildrenAttemptUserExecution;
    }

    /**
     * Resets the parent's cache together with this one.
     */
    @Override
    public void clearGraphCache() {
      super.clearGraphCache();
      this._cacheChildrenAttemptUserExecution = null;
    }

    /**
     * All three trace flags are false.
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

  public class DefaultAccounts extends Account.DefaultAccounts {
    private Set<AttackStep> _cacheChildrenDefaultAccounts;

    public DefaultAccounts() {
      super();
    }

    public DefaultAccounts(Account.DefaultAccounts other) {
      super(other);
    }

    @Override
    public Set<AttackStep> getAttackStepChildren() {
      // Same rule as AttemptUserExecution: the parent's children plus each linked OS's userRights,
      // cached until cleared.
      if (_cacheChildrenDefaultAccounts == null) {
        Set<AttackStep> tmpCache = new HashSet<AttackStep>(super.getAttackStepChildren());

        if (UserAccount.this instanceof UserAccount) {
          for (OS os : UserAccount.this.os) {
            tmpCache.add(os.userRights);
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
