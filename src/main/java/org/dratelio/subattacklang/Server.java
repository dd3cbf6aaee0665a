/*
 * Models a hardware asset as a Computer subtype with no attack steps or defenses of its own. Its
 * constructors run initAttackSteps and then initLists, which turns the inherited step and defense
 * sets into unmodifiable sets before fillElementMap. Steps and defenses made from the inner
 * classes report this Server as their container.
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

@FAnnotations.DisplayClass(category = "Hardware")
@FAnnotations.TypeName(name = "Server")
public class Server extends Computer
{
	public Server()
	{
		// DefaultValue.False is the default handed on to initAttackSteps.
		this(DefaultValue.False);
	}

	public Server(final DefaultValue defValue)
	{
		initAttackSteps(defValue);
		initLists();
	}

	public Server(final Server original)
	{
		super(original);
		// The step and defense sets are rebuilt after the superclass copy, so the copy holds its
		// own unmodifiable sets.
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
		// Set.copyOf makes the set unmodifiable and throws NullPointerException if any step is
		// null.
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
		// Returns a new empty set on each call; no elements are colored for this asset.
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
			// Links any step built from this class to the Server that encloses it.
			return Server.this;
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
			return Server.this;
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
			return Server.this;
		}
	}
}
