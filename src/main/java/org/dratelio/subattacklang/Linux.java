/*
 * Specializes the OS asset for Linux by swapping in Linux subclasses of the inherited user-rights,
 * system-rights and command-interpreter steps and adding two shell steps, _bash and Bash. User
 * rights add Bash to their inherited children; the command interpreter adds _bash, whose one child
 * is Bash, and Bash expects both user rights and _bash as parents. Each override builds its sets
 * lazily from the current fields and keeps them until clearGraphCache, which runs the inherited
 * clearing first. initLists merges the inherited step and defense sets with the Linux ones, so the
 * inherited version must run first.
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
@FAnnotations.TypeName(name = "Linux")
public class Linux extends OS {

	/**
	 * Field and type share the name _bash: in an expression inside this class it means this field,
	 * in a type position the inner class.
	 */
	@FAnnotations.Association(index = 1, name = "_bash")
	@FAnnotations.Display
	public _bash _bash;

	@FAnnotations.Association(index = 2, name = "bash")
	@FAnnotations.Display
	public Bash bash;

	public Linux() {
		this(DefaultValue.False);
	}

	/**
	 * The super call inside initAttackSteps runs before the Linux steps are assigned, and
	 * initLists freezes the result only afterwards.
	 */
	public Linux(DefaultValue value) {
		initAttackSteps(value);
		initLists();
	}

	/**
	 * The inherited step fields are reassigned with Linux subclasses so their overrides apply to
	 * the copy, and initLists runs again so all five steps reach the frozen set.
	 */
	public Linux(Linux other) {
		super(other);
		userRights = new UserRights(other.userRights);
		systemRights = new SystemRights(other.systemRights);
		commandAndScriptingInterpreter = new CommandAndScriptingInterpreter(other.commandAndScriptingInterpreter);
		_bash = new _bash(other._bash);
		bash = new Bash(other.bash);
		initLists();
	}

	@Override
	public void registerAssociations() {
		// Adds no associations of its own; only the inherited registrations apply.
		super.registerAssociations();
	}

	@Override
	protected void initLists() {
		// Must come first because the lines below read the this.attackSteps and this.defenses it
		// sets; steps present in both collapse in the HashSet.
		super.initLists();
		Set<AttackStep> attackSteps = new HashSet<AttackStep>();
		attackSteps.addAll(this.attackSteps);
		attackSteps.add(userRights);
		attackSteps.add(systemRights);
		attackSteps.add(commandAndScriptingInterpreter);
		attackSteps.add(_bash);
		attackSteps.add(bash);
		// The OS copy constructor runs this before the Linux steps are copied: those still
		// unassigned are left out until the Linux copy constructor runs it again.
		attackSteps.remove(null);
		this.attackSteps = Set.copyOf(attackSteps);
		// Linux adds no defenses, so the result holds just the inherited ones.
		Set<Defense> defenses = new HashSet<Defense>();
		defenses.addAll(this.defenses);
		this.defenses = Set.copyOf(defenses);
		fillElementMap();
	}

	@Override
	protected void initAttackSteps(DefaultValue value) {
		// Runs first so the assignments below replace the inherited step fields with the Linux
		// subclasses.
		super.initAttackSteps(value);
		userRights = new UserRights();
		systemRights = new SystemRights();
		commandAndScriptingInterpreter = new CommandAndScriptingInterpreter();
		_bash = new _bash();
		bash = new Bash();
	}

	@Override
	public Set<ModelElement> getTTCColoringElements() {
		return new HashSet<ModelElement>();
	}

	@Override
	public void clearGraphCache() {
		// Inherited clearing runs first, then each step held in a field here is cleared directly.
		super.clearGraphCache();
		userRights.clearGraphCache();
		systemRights.clearGraphCache();
		commandAndScriptingInterpreter.clearGraphCache();
		_bash.clearGraphCache();
		bash.clearGraphCache();
	}

	/**
	 * These local bases make getContainerFClass return the enclosing Linux instance for _bash and
	 * Bash, which extend them.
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
			return Linux.this;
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
			return Linux.this;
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
			return Linux.this;
		}
	}

	/**
	 * The copy constructor accepts any OS.UserRights, so it can copy from a plain OS user-rights
	 * step as well as a Linux one.
	 */
	public class UserRights extends OS.UserRights {

		public UserRights() {
			super();
		}

		public UserRights(OS.UserRights other) {
			super(other);
		}

		private Set<AttackStep> _cacheChildrenUserRights;

		/**
		 * Starts from the inherited children and adds bash: if the inherited set holds two steps,
		 * the cache holds three, unless bash was already among them.
		 */
		@Override
		public Set<AttackStep> getAttackStepChildren() {
			if (_cacheChildrenUserRights == null) {
				final Set<AttackStep> tmpCache = new HashSet<AttackStep>(super.getAttackStepChildren());
				tmpCache.add(bash);
				_cacheChildrenUserRights = Set.copyOf(tmpCache);
			}

			return _cacheChildrenUserRights;
		}

		/**
		 * Clears the inherited cache too, so both levels rebuild on the next query.
		 */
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

	public class SystemRights extends OS.SystemRights {

		public SystemRights() {
			super();
		}

		public SystemRights(OS.SystemRights other) {
			super(other);
		}

		/**
		 * Adds no children or parents; it overrides only the cache clearing, which defers to the
		 * inherited one, and the trace queries.
		 */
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

		private Set<AttackStep> _cacheChildrenCommandAndScriptingInterpreter;

		/**
		 * Inherited children plus _bash, which is the route from the interpreter to Bash.
		 */
		@Override
		public Set<AttackStep> getAttackStepChildren() {
			if (_cacheChildrenCommandAndScriptingInterpreter == null) {
				final Set<AttackStep> tmpCache = new HashSet<AttackStep>(super.getAttackStepChildren());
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

	public class _bash extends LocalAttackStepMin {

		public _bash() {
			super();
		}

		public _bash(_bash other) {
			super(other);
		}

		private Set<AttackStep> _cacheChildren_bash;

		/**
		 * Its only child is the bash step, captured when the cache is first built.
		 */
		@Override
		public Set<AttackStep> getAttackStepChildren() {
			if (_cacheChildren_bash == null) {
				final Set<AttackStep> tmpCache = new HashSet<AttackStep>();
				tmpCache.add(bash);
				_cacheChildren_bash = Set.copyOf(tmpCache);
			}

			return _cacheChildren_bash;
		}

		private Set<AttackStep> _cacheParent_bash;

		/**
		 * commandAndScriptingInterpreter is the only expected parent; the cache is built even for
		 * a null sample, but only a non-null sample receives the pair.
		 */
		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			if (_cacheParent_bash == null) {
				_cacheParent_bash = new HashSet<AttackStep>();
				_cacheParent_bash.add(commandAndScriptingInterpreter);
			}

			if (sample != null) {
				for (AttackStep attackStep : _cacheParent_bash) {
					sample.addExpectedParent(this, attackStep);
				}
			}
		}

		/**
		 * Dropping both caches makes the next queries read the current bash and
		 * commandAndScriptingInterpreter fields.
		 */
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

	public class Bash extends LocalAttackStepMax {

		public Bash() {
			super();
		}

		public Bash(Bash other) {
			super(other);
		}

		private Set<AttackStep> _cacheParentBash;

		/**
		 * Two expected parents, userRights and _bash, both read from the fields when the cache is
		 * first built, so replacing either needs clearGraphCache first.
		 */
		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			if (_cacheParentBash == null) {
				_cacheParentBash = new HashSet<AttackStep>();
				_cacheParentBash.add(userRights);
				_cacheParentBash.add(_bash);
			}

			if (sample != null) {
				for (AttackStep attackStep : _cacheParentBash) {
					sample.addExpectedParent(this, attackStep);
				}
			}
		}

		/**
		 * Only a parent cache exists here, since Bash has no child override.
		 */
		@Override
		public void clearGraphCache() {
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
