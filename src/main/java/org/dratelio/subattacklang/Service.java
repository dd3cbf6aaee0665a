/*
 * Models a software asset as an Application subtype that adds no attack steps or defenses. Both
 * non-copy constructors go through initAttackSteps and then initLists, which makes the inherited
 * step and defense sets unmodifiable before calling fillElementMap. The inner classes bind every
 * step or defense they create to this Service as its container.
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
@FAnnotations.TypeName(name = "Service")
public class Service extends Application
{
	public Service()
	{
		// Starts from DefaultValue.False, the value passed to initAttackSteps.
		this(DefaultValue.False);
	}

	public Service(final DefaultValue defValue)
	{
		initAttackSteps(defValue);
		initLists();
	}

	public Service(final Service original)
	{
		super(original);
		// After the superclass has copied the state, initLists gives the copy its own unmodifiable
		// step and defense sets.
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
		this.attackSteps = Set.copyOf(attackSteps);

		final Set<Defense> defenses = new HashSet<Defense>();
		defenses.addAll(this.defenses);
		// Set.copyOf leaves the defense set unmodifiable and rejects null elements with
		// NullPointerException.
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
		// Each call returns a fresh empty set, so no elements are colored for this asset.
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
			return Service.this;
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
			return Service.this;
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
			// Returns the enclosing Service as the owner of any defense created from this class.
			return Service.this;
		}
	}
}
