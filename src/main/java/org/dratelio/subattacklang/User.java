/*
 * Models a person asset that can be linked to any number of computers and accounts and owns a
 * single attack step, attemptUserExecution. That step's children are the attemptUserExecution
 * steps of each linked account. Its expected parents are the spearphisingAttachment,
 * spearphisingLink and spearphisingService steps of every application on every OS of each linked
 * account. Both sets are computed from the current links on first use and cached until
 * clearGraphCache. Construction creates the step first and then builds the fixed attackSteps and
 * defenses sets that the getters return.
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

@FAnnotations.DisplayClass(category = "Person")
@FAnnotations.TypeName(name = "User")
public class User extends MultiParentAsset {
  /**
   * Both sets are unmodifiable once initLists has run; here attackSteps holds only
   * attemptUserExecution and defenses stays empty.
   */
  protected Set<AttackStep> attackSteps;
  protected Set<Defense> defenses;

  /**
   * Model links start empty in every constructor and are filled from outside; the step caches read
   * them.
   */
  @FAnnotations.Association(index = 1, name = "computer")
  public Set<Computer> computer;

  @FAnnotations.Association(index = 2, name = "account")
  public Set<Account> account;

  public User() {
    this(DefaultValue.False);
  }

  /**
   * Must be set by initAttackSteps or the copy constructor before initLists reads it, or a null
   * would be added to attackSteps.
   */
  @FAnnotations.Display
  @FAnnotations.Association(index = 3, name = "attemptUserExecution")
  public AttemptUserExecution attemptUserExecution;

  /**
   * The links are created before the step, so the step's cache builders always find non-null sets.
   */
  public User(DefaultValue value) {
    super();
    this.computer = new HashSet<Computer>();
    this.account = new HashSet<Account>();
    initAttackSteps(value);
    initLists();
  }

  /**
   * Copies the step but not the links, so a copy starts with empty computer and account sets; its
   * step then has no children or parents until links are added.
   */
  public User(User other) {
    super(other);
    this.computer = new HashSet<Computer>();
    this.account = new HashSet<Account>();
    this.attemptUserExecution = new AttemptUserExecution(other.attemptUserExecution);
    initLists();
  }

  /**
   * Registers both links as optional and unbounded (0 to Integer.MAX_VALUE) for the runtime class,
   * each paired with its AutoLangLink constant.
   */
  public void registerAssociations() {
    AssociationManager.addSupportedAssociationMultiple(getClass(), "computer", Computer.class, 0, Integer.MAX_VALUE, AutoLangLink.computer_user);
    AssociationManager.addSupportedAssociationMultiple(getClass(), "account", Account.class, 0, Integer.MAX_VALUE, AutoLangLink.account_user);
  }

  /**
   * Wraps the single step in an immutable set and leaves defenses empty; fillElementMap runs after
   * both fields are final.
   */
  protected void initLists() {
    Set<AttackStep> attackSteps = new HashSet<AttackStep>();
    attackSteps.add(this.attemptUserExecution);
    this.attackSteps = Set.copyOf(attackSteps);
    Set<Defense> defenses = new HashSet<Defense>();
    this.defenses = Set.copyOf(defenses);
    fillElementMap();
  }

  protected void initAttackSteps(DefaultValue value) {
    this.attemptUserExecution = new AttemptUserExecution();
  }

    /**
     * Returns a new empty set on each call.
     */
    @Override
  public Set<ModelElement> getTTCColoringElements() {
    return new HashSet<ModelElement>();
  }

  public Set<AttackStep> getAttackSteps() {
    return this.attackSteps;
  }
  
  public Set<Defense> getDefenses() {
    return this.defenses;
  }

  /**
   * Icons are returned as fixed data URIs with the image inline.
   */
  public static String getIconSVG() {
                        return "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHhtbG5zOnhsaW5rPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5L3hsaW5rIiB2ZXJzaW9uPSIxLjEiIHg9IjBweCIgeT0iMHB4IiB2aWV3Qm94PSIwIDAgMzIgMzIiIHN0eWxlPSJlbmFibGUtYmFja2dyb3VuZDpuZXcgMCAwIDMyIDMyOyIgeG1sOnNwYWNlPSJwcmVzZXJ2ZSI+PGc+PHBhdGggZD0iTTMxLDMySDFjLTAuNTUyLDAtMS0wLjQ0Ny0xLTFjMC04LjA3LDcuMTc4LTE0LjYzNywxNi0xNC42MzdTMzIsMjIuOTMsMzIsMzFDMzIsMzEuNTUzLDMxLjU1MywzMiwzMSwzMnogTTIuMDQzLDMwaDI3LjkxNCAgIEMyOS4zOTEsMjMuNDk4LDIzLjM0NywxOC4zNjMsMTYsMTguMzYzQzguNjUzLDE4LjM2MywyLjYxLDIzLjQ5OCwyLjA0MywzMHoiLz48cGF0aCBkPSJNMTYsMTguMzYzYy01LjA2MywwLTkuMTgyLTQuMTE5LTkuMTgyLTkuMTgyUzEwLjkzNywwLDE2LDBjNS4wNjIsMCw5LjE4Miw0LjExOSw5LjE4Miw5LjE4MlMyMS4wNjIsMTguMzYzLDE2LDE4LjM2M3ogICAgTTE2LDJjLTMuOTYsMC03LjE4MiwzLjIyMi03LjE4Miw3LjE4MlMxMi4wNCwxNi4zNjMsMTYsMTYuMzYzczcuMTgyLTMuMjIyLDcuMTgyLTcuMTgyUzE5Ljk2LDIsMTYsMnoiLz48L2c+PC9zdmc+DQo=";
  }
  
    public static String getIconPNG() {
        return "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAADgElEQVR4XtWZy6tNYRjGX5eJuzIxcwaUSymKzEQpiZEol5j5B4xEZieFokhGOgplgCgDIScpl0wwQdGJTCSXJPfL+zt7v+f73rW3fdbe61t7r/PUU6v1vt/zPHvtvb71rW+LpMVi5X7ldeVz5ec6OeYcNXoqh3XKJ8q/Ofm4PqbnmK28IY0B85KxaPQES5SvxAf6pDyt3KScq5xaJ8eco0ZPPAYNtLqKReKD/FQeUc6Km/4Deuj9If6Do9kVEOCFBPN3ylWuIx8Yw1jTQTPPBSiMsxJMPyoX+nJbYCwapnfGl9NjqfK31Mz+SJqZBA200EQbj9JwWcLVOp+pFQFapotHKZim/Cbh6s/z5UJAy74FPPBKjs0SrtL9TC0F0DR9ptzkOCjBgCVBaqBp+nglBzOEGWzN1FIATdMvZTa6KcFgdaaWAmiaPl7JcUWCwfpMLQXQNH28kuOkBINdmVoKoGn6eCXHHgkGpzK1FEDT9PFKDp6QZvBWOcGXCwEtNE2/tKfxkASTHb5UCGiZ7pAvpcVe8UaTXLUzoDEkQXefqybGZOUbCWbnfLkjoGF6aE/x5fTYJsEQHlKOcx35wBjGxlrbXUeJOCre+JK09zJCL2NiDTS7BmaNC+IDfJDa9NfqJZ0aPfTGY9FKOavlwnhlv/ggkGXxU+Vt5dU6OeacLZljooFWT8BNfUD5XhqDjUbGMBaNrmOZ1N6Nv0hjsHaJBlpolo7lykFpDGH8rnypfKR8oHxYJ8eco0ZPdpxxUGoeyTFTOSDNf8NsKR5WrpV8czg99DKm2XYkHgNS80yClcrX0mjCNLgi6usUaKCVvTh44l0ILHHjHTR4UTk/bkoENNGOvfDueOkeL58h2387XUc5wCO7f9r28nq3eAFuwr64oWT0id+lgGTKhQ0Sdt/gXeV019Ed4Im35SAT2Vpijviv755yhuvoLvgQZLA8ZCNjU7A65G8ga2bfPtlUVgBkiP+HIGPT1W+888aUtsaXewqyxNMsWR0mKp9JaDjhy5UAmSwfWck8go1Rkd9ZL27a0UCm+P4k8wiuRYVjcaFiIJvlJPMweDv6VT/J76yMp2wqkM3uBTIPvwVuqZ+Ad0ZaqwsyWl6yy/HoBCvEqoOMlpfscis6wY5D1RHvipDdPSQWhL7KgoyWl+wNK7+xRLLL1yaFsUKyD29rtHpPrSrJ3P8PS1wbNIJgNjIAAAAASUVORK5CYII=";
  }
    
  /**
   * Kept for existing callers and returns the PNG form.
   */
  @Deprecated
  public static String getIcon() {
    return getIconPNG();
  }

  /**
   * Only the step's caches are cleared; call this after account or OS links change.
   */
  @Override
  public void clearGraphCache() {
    this.attemptUserExecution.clearGraphCache();
  }

  /**
   * The nested step and defense bases report the enclosing user as their container.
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
      return User.this;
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
      return User.this;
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
      return User.this;
    }
  }

  /**
   * A min-type step owned by the user, with lazily built child and parent sets.
   */
  public class AttemptUserExecution extends LocalAttackStepMin {
    private Set<AttackStep> _cacheChildrenAttemptUserExecution;
    private Set<AttackStep> _cacheParentAttemptUserExecution;

    public AttemptUserExecution() {
      super();
    }

    public AttemptUserExecution(AttemptUserExecution other) {
      super(other);
    }

    @Override
    public Set<AttackStep> getAttackStepChildren() {
      // Built from the account links: one child per linked account. Accounts a1 and a2 give
      // {a1.attemptUserExecution, a2.attemptUserExecution}, and no accounts give an empty set. The
      // result is cached until clearGraphCache.
      if (_cacheChildrenAttemptUserExecution == null) {
        Set<AttackStep> tmpCache = new HashSet<AttackStep>();

        for (Account account : User.this.account) {
            tmpCache.add(account.attemptUserExecution);
        }

        _cacheChildrenAttemptUserExecution = Set.copyOf(tmpCache);
      }

      return _cacheChildrenAttemptUserExecution;
    }
    @Override
    public void setExpectedParents(ConcreteSample sample) {
      super.setExpectedParents(sample);

      // Filled on the first call, even when sample is null, by three passes over account, os and
      // application, one for each step kind. The HashSet keeps each step once, so an application
      // reached through two accounts adds its steps once. For example, one account with one OS and
      // two applications gives six parents.
      if (_cacheParentAttemptUserExecution == null) {
        _cacheParentAttemptUserExecution = new HashSet<AttackStep>();
      
        for (Account account : User.this.account) {
          for (OS os : account.os) {
            for (Application application : os.application) {
              _cacheParentAttemptUserExecution.add(application.spearphisingAttachment);
            }
          }
        }

        for (Account account : User.this.account) {
          for (OS os : account.os) {
            for (Application application : os.application) {
              _cacheParentAttemptUserExecution.add(application.spearphisingLink);
            }
          }
        }

        for (Account account : User.this.account) {
          for (OS os : account.os) {
            for (Application application : os.application) {
              _cacheParentAttemptUserExecution.add(application.spearphisingService);
            }
          }
        }
      }

      // With a sample, each cached parent is registered as an expected parent of this step; a null
      // sample only primes the cache.
      if (sample != null) {
        for (AttackStep attackStep : _cacheParentAttemptUserExecution) {
          sample.addExpectedParent(this, attackStep);
        }
      }
    }
    /**
     * Nulls both caches so the next query rebuilds them from the current links.
     */
    @Override
    public void clearGraphCache() {
      this._cacheChildrenAttemptUserExecution = null;
      this._cacheParentAttemptUserExecution = null;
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
}
