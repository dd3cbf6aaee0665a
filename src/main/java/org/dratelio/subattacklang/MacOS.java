/*
 * Extends the OS asset with four attack steps and rewires the inherited userRights, systemRights
 * and commandAndScriptingInterpreter steps into a small graph: commandAndScriptingInterpreter
 * leads to _appleScript and _bash, which lead to appleScript and bash, and userRights leads
 * straight to appleScript and bash. Each step builds its children lazily in getAttackStepChildren
 * and its parents in setExpectedParents, caching both until clearGraphCache resets them. Every
 * step is an inner-class instance, so its lookups read the fields of the MacOS object that created
 * it. Steps must exist before initLists collects them into the frozen attackSteps set.
 */
package org.dratelio.subattacklang;

import com.foreseeti.corelib.DefaultValue;
import com.foreseeti.corelib.FAnnotations;
import com.foreseeti.corelib.FClass;
import com.foreseeti.corelib.ModelElement;
import com.foreseeti.simulator.AttackStep;
import com.foreseeti.simulator.AttackStepMax;
import com.foreseeti.simulator.AttackStepMin;
import com.foreseeti.simulator.ConcreteSample;
import com.foreseeti.simulator.Defense;

import java.util.HashSet;
import java.util.Set;

@FAnnotations.DisplayClass(category = "Software")
@FAnnotations.TypeName(name = "MacOS")
public class MacOS extends OS {
	/**
	 * Step reached from commandAndScriptingInterpreter whose only child is appleScript; _bash
	 * plays the same part for bash.
	 */
	@FAnnotations.Association(index = 1, name = "_appleScript")
	@FAnnotations.Display
	public _appleScript _appleScript;
	@FAnnotations.Association(index = 2, name = "appleScript")
	@FAnnotations.Display
	public AppleScript appleScript;
	@FAnnotations.Association(index = 3, name = "_bash")
	@FAnnotations.Display
	public _bash _bash;
	@FAnnotations.Association(index = 4, name = "bash")
	@FAnnotations.Display
	public Bash bash;

	public MacOS() {
		this(DefaultValue.False);
	}

	/**
	 * initAttackSteps must come first: initLists collects the step fields, and any still null
	 * would be left out of attackSteps.
	 */
	public MacOS(DefaultValue value) {
		initAttackSteps(value);
		initLists();
	}

	public MacOS(MacOS other) {
		super(other);

		// Each step is recreated as an inner-class copy owned by this instance, so its child and
		// parent lookups read this object's fields rather than those of other; initLists then runs
		// again so attackSteps holds these new copies.
		userRights = new UserRights(other.userRights);
		systemRights = new SystemRights(other.systemRights);
		commandAndScriptingInterpreter = new CommandAndScriptingInterpreter(other.commandAndScriptingInterpreter);
		_appleScript = new _appleScript(other._appleScript);
		appleScript = new AppleScript(other.appleScript);
		_bash = new _bash(other._bash);
		bash = new Bash(other.bash);

		initLists();
	}

	@Override
	public void registerAssociations() {
		super.registerAssociations();
	}

	@Override
	protected void initLists() {
		super.initLists();
		// The parent's steps are merged with this class's steps, then frozen with Set.copyOf.
		// The OS copy constructor runs this before the MacOS steps are copied: those still
		// unassigned are left out until the MacOS copy constructor runs it again.
		Set<AttackStep> attackSteps = new HashSet<AttackStep>();
		attackSteps.addAll(this.attackSteps);
		attackSteps.add(userRights);
		attackSteps.add(systemRights);
		attackSteps.add(commandAndScriptingInterpreter);
		attackSteps.add(_appleScript);
		attackSteps.add(appleScript);
		attackSteps.add(_bash);
		attackSteps.add(bash);
		// Set.copyOf throws NullPointerException on null elements, so this removal is what lets
		// the freeze succeed while some steps are still unassigned.
		attackSteps.remove(null);
		this.attackSteps = Set.copyOf(attackSteps);

		// MacOS declares no defenses, so this only refreezes the inherited ones.
		Set<Defense> defenses = new HashSet<Defense>();
		defenses.addAll(this.defenses);
		this.defenses = Set.copyOf(defenses);

		// Runs after both sets are rebuilt.
		fillElementMap();
	}

	@Override
	protected void initAttackSteps(DefaultValue value) {
		super.initAttackSteps(value);

		// These assignments overwrite whatever super set for the inherited steps with MacOS
		// subclasses that add the extra edges; value reaches only super, and the MacOS steps
		// always use their no-arg constructors.
		userRights = new UserRights();
		systemRights = new SystemRights();
		commandAndScriptingInterpreter = new CommandAndScriptingInterpreter();
		_appleScript = new _appleScript();
		appleScript = new AppleScript();
		_bash = new _bash();
		bash = new Bash();
	}

	/**
	 * @return The elements that are used to highlight attack steps in the
	 * Time-to-Compromise view.
	 */
	@Override
	public Set<ModelElement> getTTCColoringElements() {
		// A fresh empty set on each call, so nothing is highlighted and a caller may change the
		// result without touching this object.
		return new HashSet<ModelElement>();
	}

	@Override
	public void clearGraphCache() {
		// Resets the cached child and parent sets of every step so they are rebuilt from the
		// current fields; call it after replacing any step field.
		super.clearGraphCache();
		userRights.clearGraphCache();
		systemRights.clearGraphCache();
		commandAndScriptingInterpreter.clearGraphCache();
		_appleScript.clearGraphCache();
		appleScript.clearGraphCache();
		_bash.clearGraphCache();
		bash.clearGraphCache();
	}

	// Attack Steps

	public class LocalAttackStepMin extends AttackStepMin {
		LocalAttackStepMin() { }
		LocalAttackStepMin(LocalAttackStepMin other) {
			super(other);
		}

		public FClass getContainerFClass() {
			return MacOS.this;
		}
	}

	public class LocalAttackStepMax extends AttackStepMax {
		LocalAttackStepMax() { }
		LocalAttackStepMax(LocalAttackStepMax other) {
			super(other);
		}

		public FClass getContainerFClass() {
			return MacOS.this;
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
			return MacOS.this;
		}
	}


	public class UserRights extends OS.UserRights {
		public UserRights() {
			super();
		}
		public UserRights(OS.UserRights other) {
			super(other);
		}

		private Set<AttackStep> _cacheChildrenUserRights = null;
		@Override
		public Set<AttackStep> getAttackStepChildren() {
			// Built once from the parent's children plus appleScript and bash; Set.copyOf makes it
			// immutable and rejects nulls, so both fields must be assigned before the first call.
			// The set is kept until clearGraphCache.
			if (_cacheChildrenUserRights == null) {
				Set<AttackStep> tmpCache = new HashSet<>(super.getAttackStepChildren());
				tmpCache.add(appleScript);
				tmpCache.add(bash);
				_cacheChildrenUserRights = Set.copyOf(tmpCache);
			}
			return _cacheChildrenUserRights;
		}

		@Override
		public void clearGraphCache() {
			super.clearGraphCache();
			_cacheChildrenUserRights = null;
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

	/**
	 * Adds no edges of its own; only the trace flags are overridden.
	 */
	public class SystemRights extends OS.SystemRights {
		public SystemRights() {
			super();
		}
		public SystemRights(OS.SystemRights other) {
			super(other);
		}

		@Override
		public void clearGraphCache() {
			super.clearGraphCache();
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

	public class CommandAndScriptingInterpreter extends OS.CommandAndScriptingInterpreter {
		public CommandAndScriptingInterpreter() {
			super();
		}
		public CommandAndScriptingInterpreter(OS.CommandAndScriptingInterpreter other) {
			super(other);
		}

		private Set<AttackStep> _cacheChildrenCommandAndScriptingInterpreter = null;
		@Override
		public Set<AttackStep> getAttackStepChildren() {
			// Example: if the parent contributes children {A}, the cached set becomes {A,
			// _appleScript, _bash}, built on the first call and reused until clearGraphCache.
			if (_cacheChildrenCommandAndScriptingInterpreter == null) {
				Set<AttackStep> tmpCache = new HashSet<>(super.getAttackStepChildren());
				tmpCache.add(_appleScript);
				tmpCache.add(_bash);
				_cacheChildrenCommandAndScriptingInterpreter = Set.copyOf(tmpCache);
			}
			return _cacheChildrenCommandAndScriptingInterpreter;
		}

		@Override
		public void clearGraphCache() {
			super.clearGraphCache();
			_cacheChildrenCommandAndScriptingInterpreter = null;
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

	/**
	 * Min-type step between commandAndScriptingInterpreter and appleScript: its only child is
	 * appleScript and its only expected parent is commandAndScriptingInterpreter.
	 */
	public class _appleScript extends LocalAttackStepMin {
		public _appleScript() {
			super();
		}
		public _appleScript(_appleScript other) {
			super(other);
		}

		private Set<AttackStep> _cacheChildren_appleScript = null;
		public Set<AttackStep> getAttackStepChildren() {
			if (_cacheChildren_appleScript == null) {
				Set<AttackStep> tmpCache = new HashSet<>();
				tmpCache.add(appleScript);
				_cacheChildren_appleScript = Set.copyOf(tmpCache);
			}
			return _cacheChildren_appleScript;
		}

		private Set<AttackStep> _cacheParent_appleScript = null;
		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			// The parent set is built on the first call even when sample is null and reused until
			// clearGraphCache; each call with a sample registers every cached parent with it
			// again.
			if (_cacheParent_appleScript == null) {
				_cacheParent_appleScript = new HashSet<>();
				_cacheParent_appleScript.add(commandAndScriptingInterpreter);
			}
			if (sample != null)
				for (AttackStep attackStep : _cacheParent_appleScript)
					sample.addExpectedParent(this, attackStep);
		}

		@Override
		public void clearGraphCache() {
			// Clears both caches so the next lookups re-read appleScript and
			// commandAndScriptingInterpreter.
			_cacheChildren_appleScript = null;
			_cacheParent_appleScript = null;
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

	/**
	 * Max-type step with two expected parents, userRights and _appleScript; it does not override
	 * getAttackStepChildren.
	 */
	public class AppleScript extends LocalAttackStepMax {
		public AppleScript() {
			super();
		}
		public AppleScript(AppleScript other) {
			super(other);
		}

		private Set<AttackStep> _cacheParentAppleScript = null;
		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			// Example: a call with sample s adds two entries to s, (this, userRights) and (this,
			// _appleScript).
			if (_cacheParentAppleScript == null) {
				_cacheParentAppleScript = new HashSet<>();
				_cacheParentAppleScript.add(userRights);
				_cacheParentAppleScript.add(_appleScript);
			}
			if (sample != null)
				for (AttackStep attackStep : _cacheParentAppleScript)
					sample.addExpectedParent(this, attackStep);
		}

		@Override
		public void clearGraphCache() {
			_cacheParentAppleScript = null;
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

	/**
	 * Mirrors _appleScript for the bash path: child bash, expected parent
	 * commandAndScriptingInterpreter.
	 */
	public class _bash extends LocalAttackStepMin {
		public _bash() {
			super();
		}
		public _bash(_bash other) {
			super(other);
		}

		private Set<AttackStep> _cacheChildren_bash = null;
		public Set<AttackStep> getAttackStepChildren() {
			if (_cacheChildren_bash == null) {
				Set<AttackStep> tmpCache = new HashSet<>();
				tmpCache.add(bash);
				_cacheChildren_bash = Set.copyOf(tmpCache);
			}
			return _cacheChildren_bash;
		}

		private Set<AttackStep> _cacheParent_bash = null;
		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			if (_cacheParent_bash == null) {
				_cacheParent_bash = new HashSet<>();
				_cacheParent_bash.add(commandAndScriptingInterpreter);
			}
			if (sample != null)
				for (AttackStep attackStep : _cacheParent_bash)
					sample.addExpectedParent(this, attackStep);
		}

		@Override
		public void clearGraphCache() {
			_cacheChildren_bash = null;
			_cacheParent_bash = null;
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

	/**
	 * Mirrors AppleScript: its expected parents are userRights and _bash.
	 */
	public class Bash extends LocalAttackStepMax {
		public Bash() {
			super();
		}
		public Bash(Bash other) {
			super(other);
		}

		private Set<AttackStep> _cacheParentBash = null;
		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			if (_cacheParentBash == null) {
				_cacheParentBash = new HashSet<>();
				_cacheParentBash.add(userRights);
				_cacheParentBash.add(_bash);
			}
			if (sample != null)
				for (AttackStep attackStep : _cacheParentBash)
					sample.addExpectedParent(this, attackStep);
		}

		@Override
		public void clearGraphCache() {
			// Only a parent cache exists here, so only it is reset.
			_cacheParentBash = null;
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
