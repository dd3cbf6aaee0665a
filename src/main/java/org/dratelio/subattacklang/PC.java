/*
 * Defines a PC hardware asset that inherits every attack step and defense from Computer and adds
 * none of its own. Construction follows the same order as the other assets: create steps, collect
 * and freeze the step and defense sets, then fill the element map.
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
@FAnnotations.TypeName(name = "PC")
public class PC extends Computer {

	public PC() {
		this(DefaultValue.False);
	}

	/**
	 * initAttackSteps must run before initLists, which collects the steps it created.
	 */
	public PC(DefaultValue value) {
		initAttackSteps(value);
		initLists();
	}

	public PC(PC other) {
		super(other);

		initLists();
	}

	@Override
	public void registerAssociations() {
		super.registerAssociations();
	}

	@Override
	protected void initLists() {
		// Copies the inherited sets into unmodifiable ones with Set.copyOf; nothing is added at
		// this level.
		super.initLists();
		Set<AttackStep> attackSteps = new HashSet<AttackStep>();
		attackSteps.addAll(this.attackSteps);
		this.attackSteps = Set.copyOf(attackSteps);

		Set<Defense> defenses = new HashSet<Defense>();
		defenses.addAll(this.defenses);
		this.defenses = Set.copyOf(defenses);

		fillElementMap();
	}

	@Override
	protected void initAttackSteps(DefaultValue value) {
		super.initAttackSteps(value);
	}

	/**
	 * @return The elements that are used to highlight attack steps in the
	 * Time-to-Compromise view.
	 */
	@Override
	public Set<ModelElement> getTTCColoringElements() {
		// A new empty set on each call, so nothing is highlighted.
		return new HashSet<ModelElement>();
	}



	// Attack Steps

	public class LocalAttackStepMin extends AttackStepMin {
		LocalAttackStepMin() { }
		LocalAttackStepMin(LocalAttackStepMin other) {
			super(other);
		}

		public FClass getContainerFClass() {
			return PC.this;
		}
	}

	public class LocalAttackStepMax extends AttackStepMax {
		LocalAttackStepMax() { }
		LocalAttackStepMax(LocalAttackStepMax other) {
			super(other);
		}

		public FClass getContainerFClass() {
			return PC.this;
		}
	}

	// Defenses

	public class LocalDefense extends Defense {
		LocalDefense() { }
		LocalDefense(LocalDefense other) {
			super(other);
		}
		LocalDefense(boolean enabled) {
			super(enabled);
		}

		public FClass getContainerFClass() {
			return PC.this;
		}
	}


}
