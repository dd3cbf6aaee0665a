/*
 * Models a firewall asset with no attack steps or defenses, linked only to any number of OS
 * assets. Construction calls the empty initAttackSteps and then initLists, which stores empty
 * unmodifiable sets and calls fillElementMap.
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

@FAnnotations.TypeName(name = "Firewall")
@FAnnotations.DisplayClass(category = "Network")
public class Firewall extends MultiParentAsset {
	protected Set<AttackStep> attackSteps;
	protected Set<Defense> defenses;

	@FAnnotations.Association(name = "os", index = 1)
	public Set<OS> os = new HashSet<>();

	public Firewall() {
		this(DefaultValue.False);
	}

	public Firewall(DefaultValue value) {
		initAttackSteps(value);
		initLists();
	}

	/**
	 * Only the base state is copied; the empty sets are rebuilt.
	 */
	public Firewall(Firewall other) {
		super(other);

		initLists();
	}

	@Override
	public void registerAssociations() {

		// Accepts zero to Integer.MAX_VALUE OS links, tagged with AutoLangLink.os_firewall.
		AssociationManager.addSupportedAssociationMultiple(getClass(), "os", OS.class, 0,
				Integer.MAX_VALUE, AutoLangLink.os_firewall);

	}

	/**
	 * Builds empty sets; Set.copyOf makes the stored sets unmodifiable, so callers of
	 * getAttackSteps and getDefenses cannot add to them.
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
	 * Nested base classes whose getContainerFClass returns the enclosing Firewall.
	 */
	public class LocalAttackStepMax extends AttackStepMax {
		LocalAttackStepMax() {
		}

		LocalAttackStepMax(LocalAttackStepMax other) {
			super(other);
		}

		@Override
		public FClass getContainerFClass() {
			return Firewall.this;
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
			return Firewall.this;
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
			return Firewall.this;
		}
	}

}
