/*
 * Models an external network asset that has no attack steps or defenses of its own and serves only
 * to link computers and applications through two associations. Constructors run initAttackSteps,
 * which does nothing, and then initLists, which stores empty unmodifiable step and defense sets
 * before calling fillElementMap.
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
import com.foreseeti.simulator.Defense;
import com.foreseeti.simulator.MultiParentAsset;

import java.util.HashSet;
import java.util.Set;

@FAnnotations.TypeName(name = "ExternalNetwork")
@FAnnotations.DisplayClass(category = "Network")
public class ExternalNetwork extends MultiParentAsset {
	protected Set<AttackStep> attackSteps;
	protected Set<Defense> defenses;

	/**
	 * Both association sets start empty and accept any number of links, as registered in
	 * registerAssociations.
	 */
	@FAnnotations.Association(name = "computer", index = 1)
	public Set<Computer> computer = new HashSet<>();

	@FAnnotations.Association(name = "application", index = 2)
	public Set<Application> application = new HashSet<>();

	public ExternalNetwork() {
		this(DefaultValue.False);
	}

	public ExternalNetwork(DefaultValue value) {
		initAttackSteps(value);
		initLists();
	}

	/**
	 * There are no step fields to copy, so the copy only rebuilds the empty sets.
	 */
	public ExternalNetwork(ExternalNetwork other) {
		super(other);

		initLists();
	}

	@Override
	public void registerAssociations() {

		AssociationManager.addSupportedAssociationMultiple(getClass(), "computer",
				Computer.class, 0, Integer.MAX_VALUE, AutoLangLink.externalNetwork_computer);
		AssociationManager.addSupportedAssociationMultiple(getClass(), "application",
				Application.class, 0, Integer.MAX_VALUE, AutoLangLink.externalNetwork_application);

	}

	/**
	 * Both sets stay empty; Set.copyOf makes each one unmodifiable, so getAttackSteps and
	 * getDefenses return empty sets that reject changes.
	 */
	protected void initLists() {
		Set<AttackStep> attackSteps = new HashSet<>();

		this.attackSteps = Set.copyOf(attackSteps);

		Set<Defense> defenses = new HashSet<>();

		this.defenses = Set.copyOf(defenses);
		fillElementMap();
	}

	protected void initAttackSteps(DefaultValue value) {
	}

	@Override
	public Set<ModelElement> getTTCColoringElements() {
		// Returns a new empty set on every call.
		return new HashSet<>();
	}

	public Set<AttackStep> getAttackSteps() {
		return this.attackSteps;
	}

	public Set<Defense> getDefenses() {
		return this.defenses;
	}

	/**
	 * Nested base classes whose getContainerFClass reports the enclosing ExternalNetwork as
	 * container.
	 */
	public class LocalAttackStepMax extends AttackStepMax {
		LocalAttackStepMax() {
		}

		LocalAttackStepMax(LocalAttackStepMax other) {
			super(other);
		}

		@Override
		public FClass getContainerFClass() {
			return ExternalNetwork.this;
		}
	}

	public class LocalAttackStepMin extends AttackStepMin {
		LocalAttackStepMin() {
		}

		LocalAttackStepMin(LocalAttackStepMin other) {
			super(other);
		}

		@Override
		public FClass getContainerFClass() {
			return ExternalNetwork.this;
		}
	}

	public class LocalDefense extends Defense {
		LocalDefense() {
		}

		LocalDefense(LocalDefense other) {
			super(other);
		}

		LocalDefense(boolean enabled) {
			super(enabled);
		}

		@Override
		public FClass getContainerFClass() {
			return ExternalNetwork.this;
		}
	}

}
