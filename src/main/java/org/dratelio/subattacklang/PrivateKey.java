/*
 * Models a credential asset as a Credentials subtype that adds no attack steps or defenses of its
 * own. Each non-copy constructor runs initAttackSteps and then initLists, which turns the
 * inherited step and defense sets into unmodifiable sets before calling fillElementMap. The inner
 * step and defense classes report this instance as their container.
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
@FAnnotations.TypeName(name = "PrivateKey")
public class PrivateKey extends Credentials
{
	public PrivateKey()
	{
		// New instances start from DefaultValue.False, which is passed on to initAttackSteps.
		this(DefaultValue.False);
	}

	public PrivateKey(final DefaultValue defValue)
	{
		initAttackSteps(defValue);
		initLists();
	}

	public PrivateKey(final PrivateKey original)
	{
		// The copy constructor leaves step copying to the superclass and only rebuilds the sets
		// for the copy.
		super(original);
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
		// Set.copyOf gives an unmodifiable set and throws NullPointerException if any step in it
		// is null, so every step must already exist by this point.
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
	}

	@Override
	public Set<ModelElement> getTTCColoringElements() {
		// A new empty set on every call, so this asset adds no elements for coloring.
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
			// Returns the enclosing asset, so a step built through this class belongs to the
			// PrivateKey that created it.
			return PrivateKey.this;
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
			return PrivateKey.this;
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
			return PrivateKey.this;
		}
	}
}
