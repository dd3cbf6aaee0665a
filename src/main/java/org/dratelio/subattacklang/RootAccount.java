/*
 * Models an account asset whose AttemptUserExecution step also leads to the systemRights step of
 * each linked OS. Its initAttackSteps puts a subclass of the inherited step in the field, and
 * initLists adds that step to the unmodifiable step set. The step builds its children once and
 * caches them, and RootAccount.clearGraphCache clears that cache so that a later query picks up
 * changed associations.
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
@FAnnotations.TypeName(name = "RootAccount")
public class RootAccount extends Account
{
	public RootAccount()
	{
		this(DefaultValue.False);
	}

	public RootAccount(final DefaultValue defValue)
	{
		initAttackSteps(defValue);
		initLists();
	}

	public RootAccount(final RootAccount original)
	{
		super(original);
		
		// The copy gets a new step whose outer instance is the copy, so its children come from the
		// copy's own os links and not from the original's.
		attemptUserExecution = new AttemptUserExecution(original.attemptUserExecution);

		initLists();
	}

	@Override
	public void registerAssociations()
	{
		super.registerAssociations();
	}

	@Override
	protected void initLists()
	{
		super.initLists();

		final Set<AttackStep> attackSteps = new HashSet<AttackStep>();
		attackSteps.addAll(this.attackSteps);
		// Added explicitly, because the field now holds this class's step; if the inherited set
		// already holds the same object, the HashSet keeps a single entry.
		attackSteps.add(attemptUserExecution);
		this.attackSteps = Set.copyOf(attackSteps);

		final Set<Defense> defenses = new HashSet<Defense>();
		defenses.addAll(this.defenses);
		this.defenses = Set.copyOf(defenses);

		fillElementMap();
	}

	@Override
	protected void initAttackSteps(final DefaultValue defValue)
	{
		super.initAttackSteps(defValue);

		// Replaces the step that the superclass set up with the RootAccount variant, so the
		// systemRights children are used.
		attemptUserExecution = new AttemptUserExecution();
	}

	@Override
	public Set<ModelElement> getTTCColoringElements() {
		return new HashSet<ModelElement>();
	}

	public class LocalAttackStepMin extends AttackStepMin
	{
		LocalAttackStepMin() {
		}

		LocalAttackStepMin(LocalAttackStepMin copy) {
			super(copy);
		}

		@Override
		public FClass getContainerFClass()
		{
			return RootAccount.this;
		}
	}

	public class LocalAttackStepMax extends AttackStepMax
	{
		LocalAttackStepMax() {
		}

		LocalAttackStepMax(LocalAttackStepMax copy) {
			super(copy);
		}

		@Override
		public FClass getContainerFClass()
		{
			return RootAccount.this;
		}
	}

	public class LocalDefense extends Defense
	{
		LocalDefense() {
		}

		LocalDefense(LocalDefense copy) {
			super(copy);
		}

		LocalDefense(boolean enabled) {
			super(enabled);
		}

		@Override
		public FClass getContainerFClass()
		{
			return RootAccount.this;
		}
	}

	@Override
	public void clearGraphCache() {
		super.clearGraphCache();
		// The step's child cache must be cleared together with the account's, or it would keep
		// children from old os links.
		attemptUserExecution.clearGraphCache();
	}

	public class AttemptUserExecution extends Account.AttemptUserExecution
	{
		private Set<AttackStep> _cacheChildrenAttemptUserExecution;

		public AttemptUserExecution() { }

		public AttemptUserExecution(final Account.AttemptUserExecution original) {
			super(original);
		}

		// Inherited children plus systemRights of every associated OS, cached until clearGraphCache
		@Override
		public Set<AttackStep> getAttackStepChildren()
		{
			// A null cache means the children have not been built yet. For example, 2 inherited
			// children and 3 linked OS give up to 5 entries, fewer if any repeat.
			if (_cacheChildrenAttemptUserExecution == null) {
				final Set<AttackStep> tmpCache = new HashSet<AttackStep>(super.getAttackStepChildren());

				if (RootAccount.this instanceof RootAccount) {
					for (final OS operatingSystem : RootAccount.this.os) {
						tmpCache.add(operatingSystem.systemRights);
					}
				}
				// Stored as an unmodifiable set; Set.copyOf throws NullPointerException if any OS
				// has a null systemRights.
				_cacheChildrenAttemptUserExecution = Set.copyOf(tmpCache);
			}
			return _cacheChildrenAttemptUserExecution;
		}

		@Override
		public void clearGraphCache() {
			super.clearGraphCache();
			_cacheChildrenAttemptUserExecution = null;
		}

		@Override
		public boolean isTrace() {
			// All three trace checks return false for this step.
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
