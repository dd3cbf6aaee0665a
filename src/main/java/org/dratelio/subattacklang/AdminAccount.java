/*
 * Models an administrator account in an attack-simulation graph, reusing Account and overriding
 * its AttemptUserExecution and DefaultAccounts steps so that reaching either one also reaches the
 * adminRights step of every linked OS. Construction creates the steps in initAttackSteps, then
 * initLists gathers them into unmodifiable sets and calls fillElementMap. Each overriding step
 * computes its children lazily and caches them. clearGraphCache drops those caches, so it must be
 * called after the os links change or stale children are returned.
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
@FAnnotations.TypeName(name = "AdminAccount")
public class AdminAccount extends Account {
	public AdminAccount() {
		// Defaults the new attack steps to DefaultValue.False.
		this(DefaultValue.False);
	}

	public AdminAccount(DefaultValue value) {
		// Steps must exist before initLists runs, because Set.copyOf throws NullPointerException
		// if a null step field is added.
		initAttackSteps(value);
		initLists();
	}
	
	public AdminAccount(final AdminAccount other) {
		super(other);
		// Each copied step is wrapped in a new inner instance, so its getContainerFClass refers to
		// this account rather than to the source.
		this.attemptUserExecution = new AttemptUserExecution(other.attemptUserExecution);
		this.defaultAccounts = new DefaultAccounts(other.defaultAccounts);
		initLists();
	}

	@Override
	public void registerAssociations() {
		super.registerAssociations();
	}

	@Override
	protected void initLists() {
		super.initLists();
		// Merges the inherited steps with the two overriding ones into a new unmodifiable set.
		// Set.copyOf keeps a single element where the input holds equal ones.
		final Set<AttackStep> attackSteps = new HashSet<>();
		attackSteps.addAll(this.attackSteps);
		attackSteps.add(this.attemptUserExecution);
		attackSteps.add(this.defaultAccounts);
		this.attackSteps = Set.copyOf(attackSteps);
		final Set<Defense> defenses = new HashSet<>();
		// Defenses pass through unchanged, since this type adds none.
		defenses.addAll(this.defenses);
		this.defenses = Set.copyOf(defenses);
		// Runs only after both sets have been rebuilt.
		fillElementMap();
	}

	@Override
	protected void initAttackSteps(DefaultValue value) {
		super.initAttackSteps(value);
		this.attemptUserExecution = new AttemptUserExecution();
		this.defaultAccounts = new DefaultAccounts();
	}

	public class LocalDefense extends Defense {
		LocalDefense() {}

		LocalDefense(final boolean enabled) {
			super(enabled);
		}
		
		LocalDefense(final LocalDefense other) {
			super(other);
		}

		@Override
		public FClass getContainerFClass() {
			return AdminAccount.this;
		}
	}
	
	public class LocalAttackStepMin extends AttackStepMin {
		LocalAttackStepMin() {}
		
		LocalAttackStepMin(final LocalAttackStepMin other) {
			super(other);
		}

		@Override
		public FClass getContainerFClass() {
			return AdminAccount.this;
		}
	}

	public class LocalAttackStepMax extends AttackStepMax {
		LocalAttackStepMax() {}
		
		LocalAttackStepMax(final LocalAttackStepMax other) {
			super(other);
		}

		@Override
		public FClass getContainerFClass() {
			return AdminAccount.this;
		}
	}

	@Override
	public Set<ModelElement> getTTCColoringElements() {
		// Returns a new empty set on every call.
		return new HashSet<>();
	}

	@Override
	public void clearGraphCache() {
		super.clearGraphCache();
		// Clears the inherited caches first, then the child caches of the two overriding steps.
		this.attemptUserExecution.clearGraphCache();
		this.defaultAccounts.clearGraphCache();
	}

	public class AttemptUserExecution extends Account.AttemptUserExecution {
		private Set<AttackStep> _cacheChildrenAttemptUserExecution;
		public AttemptUserExecution() {
			super();
		}
		
		public AttemptUserExecution(final Account.AttemptUserExecution other) {
			super(other);
		}

		@Override
    public void clearGraphCache() {
    	super.clearGraphCache();
    	_cacheChildrenAttemptUserExecution = null;
    }

	@Override
		public Set<AttackStep> getAttackStepChildren() {
			// Computed on the first call and reused until clearGraphCache resets it to null. For
			// example, with two linked OS elements the result is the parent's children plus their
			// two adminRights steps.
			if (_cacheChildrenAttemptUserExecution == null) {
				final Set<AttackStep> tmpCache = new HashSet<>(super.getAttackStepChildren());
				if (AdminAccount.this instanceof AdminAccount) {
					for (final OS operatingSystem : AdminAccount.this.os) {
						tmpCache.add(operatingSystem.adminRights);
					}
				}
				// Stores an unmodifiable copy, so callers cannot change the cached children.
				_cacheChildrenAttemptUserExecution = Set.copyOf(tmpCache);
			}
			
			return _cacheChildrenAttemptUserExecution;
		}

		@Override
		public boolean isTrace() {
			// This step and DefaultAccounts both report false for all three trace flags.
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
		
		public DefaultAccounts(final Account.DefaultAccounts other) {
			super(other);
		}

		@Override
    public void clearGraphCache() {
    	super.clearGraphCache();
    	_cacheChildrenDefaultAccounts = null;
    }

	@Override
		public Set<AttackStep> getAttackStepChildren() {
			// Same lazy caching as AttemptUserExecution, with its own cache field that is cleared
			// separately.
			if (_cacheChildrenDefaultAccounts == null) {
				final Set<AttackStep> tmpCache = new HashSet<>(super.getAttackStepChildren());
				if (AdminAccount.this instanceof AdminAccount) {
					for (final OS operatingSystem : AdminAccount.this.os) {
						tmpCache.add(operatingSystem.adminRights);
					}
				}
				_cacheChildrenDefaultAccounts = Set.copyOf(tmpCache);
			}
			
			return _cacheChildrenDefaultAccounts;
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
