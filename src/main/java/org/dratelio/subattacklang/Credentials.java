/*
 * Models a credentials asset for attack simulation. It owns four attack steps and one defense,
 * whose nested disable step also counts as an attack step, and it links to OS, account and
 * application assets. The steps form a small graph: bruteForce leads to accessWithPassword, and
 * the defense's disable step leads to access. Both access and accessWithPassword lead to
 * compromise, which leads to the validAccounts step of every linked account. Each step builds its
 * child and parent sets lazily from the enclosing asset's fields and association sets, and keeps
 * them until clearGraphCache resets them. The steps must exist before initLists gathers them.
 */
package org.dratelio.subattacklang;

import com.foreseeti.corelib.AssociationManager;
import com.foreseeti.corelib.DefaultValue;
import com.foreseeti.corelib.FAnnotations;
import com.foreseeti.corelib.FClass;
import com.foreseeti.corelib.ModelElement;
import com.foreseeti.corelib.math.FMath;
import com.foreseeti.simulator.AttackStep;
import com.foreseeti.simulator.AttackStepMax;
import com.foreseeti.simulator.AttackStepMin;
import com.foreseeti.simulator.ConcreteSample;
import com.foreseeti.simulator.Defense;
import com.foreseeti.simulator.MultiParentAsset;

import java.util.HashSet;
import java.util.Set;

@FAnnotations.TypeName(name = "Credentials")
@FAnnotations.DisplayClass(category = "Software")
public class Credentials extends MultiParentAsset {
	/**
	 * Unmodifiable set filled by initLists; it holds the disable step of passwordProtected but not
	 * the defense itself, which goes into defenses.
	 */
	protected Set<AttackStep> attackSteps;
	protected Set<Defense> defenses;

	@FAnnotations.Association(name = "os", index = 1)
	public Set<OS> os = new HashSet<>();

	/**
	 * Read by Compromise.getAttackStepChildren, which makes one child per entry, while the
	 * application set is read by Compromise.setExpectedParents; changes made after those caches
	 * exist take effect only once clearGraphCache runs.
	 */
	@FAnnotations.Association(name = "account", index = 2)
	public Set<Account> account = new HashSet<>();

	@FAnnotations.Association(name = "application", index = 3)
	public Set<Application> application = new HashSet<>();

	@FAnnotations.Association(name = "access", index = 4)
	@FAnnotations.Display
	public Access access;

	@FAnnotations.Association(name = "compromise", index = 5)
	@FAnnotations.Display
	public Compromise compromise;

	@FAnnotations.Association(name = "accessWithPassword", index = 6)
	@FAnnotations.Display
	public AccessWithPassword accessWithPassword;

	@FAnnotations.Association(name = "bruteForce", index = 7)
	@FAnnotations.Display
	public BruteForce bruteForce;

	/**
	 * The only defense; its nested disable step is the sole expected parent of access.
	 */
	@FAnnotations.Association(name = "passwordProtected", index = 8)
	@FAnnotations.Display
	public PasswordProtected passwordProtected;

	/**
	 * Delegates with DefaultValue.False, whose get() result becomes the enabled flag of
	 * passwordProtected.
	 */
	public Credentials() {
		this(DefaultValue.False);
	}

	public Credentials(DefaultValue value) {
		// initAttackSteps must run first, because initLists dereferences passwordProtected.disable
		// and Set.copyOf throws NullPointerException on null elements.
		initAttackSteps(value);
		initLists();
	}

	/**
	 * Copies each step through its copy constructor; PasswordProtected's copy builds a new
	 * Disable, and initLists then rebuilds both sets from the new objects.
	 */
	public Credentials(Credentials other) {
		super(other);

		access = new Access(other.access);
		compromise = new Compromise(other.compromise);
		accessWithPassword = new AccessWithPassword(other.accessWithPassword);
		bruteForce = new BruteForce(other.bruteForce);
		passwordProtected = new PasswordProtected(other.passwordProtected);
		initLists();
	}

	@Override
	public void registerAssociations() {

		// Each association accepts zero to Integer.MAX_VALUE linked assets and is tagged with its
		// AutoLangLink constant.
		AssociationManager.addSupportedAssociationMultiple(getClass(), "os", OS.class, 0,
				Integer.MAX_VALUE, AutoLangLink.credentials_os);
		AssociationManager.addSupportedAssociationMultiple(getClass(), "account",
				Account.class, 0, Integer.MAX_VALUE, AutoLangLink.account_credentials);
		AssociationManager.addSupportedAssociationMultiple(getClass(), "application",
				Application.class, 0, Integer.MAX_VALUE, AutoLangLink.application_credentials);

	}

	protected void initLists() {
		Set<AttackStep> attackSteps = new HashSet<>();
		attackSteps.add(this.access);
		attackSteps.add(this.compromise);
		attackSteps.add(this.accessWithPassword);
		attackSteps.add(this.bruteForce);
		// The defense's disable step is collected as an attack step, giving five steps in all.
		attackSteps.add(this.passwordProtected.disable);

		this.attackSteps = Set.copyOf(attackSteps);

		Set<Defense> defenses = new HashSet<>();
		defenses.add(this.passwordProtected);

		this.defenses = Set.copyOf(defenses);
		// Called only after both sets are assigned.
		fillElementMap();
	}

	protected void initAttackSteps(DefaultValue value) {
		this.access = new Access();
		this.compromise = new Compromise();
		this.accessWithPassword = new AccessWithPassword();
		this.bruteForce = new BruteForce();
		this.passwordProtected = new PasswordProtected(value.get());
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

	@Override
	public void clearGraphCache() {
		// Resets the cached child and parent sets of all five steps, so the next query rebuilds
		// them from the current associations.
		this.access.clearGraphCache();
		this.compromise.clearGraphCache();
		this.accessWithPassword.clearGraphCache();
		this.bruteForce.clearGraphCache();
		this.passwordProtected.disable.clearGraphCache();
	}

	/**
	 * Base classes whose getContainerFClass reports the enclosing Credentials instance as the
	 * owner of the step or defense.
	 */
	public class LocalAttackStepMax extends AttackStepMax {
		LocalAttackStepMax() {
		}

		LocalAttackStepMax(LocalAttackStepMax other) {
			super(other);
		}

		@Override
		public FClass getContainerFClass() {
			return Credentials.this;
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
			return Credentials.this;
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
			return Credentials.this;
		}
	}

	public class Access extends LocalAttackStepMin {

		private Set<AttackStep> _cacheChildrenAccess;
		private Set<AttackStep> _cacheParentAccess;

		public Access() {
			super();

		}

		public Access(Access other) {
			super(other);
		}

		@Override
		public Set<AttackStep> getAttackStepChildren() {
			// Built on the first call and kept until clearGraphCache; Set.copyOf makes the cached
			// set unmodifiable.
			if (_cacheChildrenAccess == null) {
				Set<AttackStep> tmpCache = new HashSet<>();
				tmpCache.add(Credentials.this.compromise);

				this._cacheChildrenAccess = Set.copyOf(tmpCache);
			}
			return this._cacheChildrenAccess;
		}

		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			// The parent cache is filled even when sample is null; only the registration of each
			// (this, parent) pair with the sample is skipped.
			if (_cacheParentAccess == null) {
				_cacheParentAccess = new HashSet<>();

				// Mirrors Disable.getAttackStepChildren, which lists access as its only child.
				_cacheParentAccess.add(Credentials.this.passwordProtected.disable);
			}
			if (sample != null) {
				for (AttackStep attackStep : _cacheParentAccess)
					sample.addExpectedParent(this, attackStep);
			}
		}

		@Override
		public void clearGraphCache() {
			_cacheChildrenAccess = null;
			_cacheParentAccess = null;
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

	public class Compromise extends LocalAttackStepMin {

		private Set<AttackStep> _cacheChildrenCompromise;
		private Set<AttackStep> _cacheParentCompromise;

		public Compromise() {
			super();

		}

		public Compromise(Compromise other) {
			super(other);
		}

		@Override
		public Set<AttackStep> getAttackStepChildren() {
			if (_cacheChildrenCompromise == null) {
				Set<AttackStep> tmpCache = new HashSet<>();
				// One child per linked account: with two accounts the set holds two validAccounts
				// steps, and with none it is empty.
				for (Account acc : Credentials.this.account)
					tmpCache.add(acc.validAccounts);

				this._cacheChildrenCompromise = Set.copyOf(tmpCache);
			}
			return this._cacheChildrenCompromise;
		}

		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			if (_cacheParentCompromise == null) {
				_cacheParentCompromise = new HashSet<>();
				// Only applications that are Browser instances add a parent; with one Browser and
				// one other application the set ends with three parents: browserExtensions, access
				// and accessWithPassword.
				for (Application app : Credentials.this.application) {
					if (app instanceof Browser) {
						_cacheParentCompromise.add(((Browser) app).browserExtensions);
					}
				}
				_cacheParentCompromise.add(Credentials.this.access);
				_cacheParentCompromise.add(Credentials.this.accessWithPassword);
			}
			if (sample != null) {
				for (AttackStep attackStep : _cacheParentCompromise)
					sample.addExpectedParent(this, attackStep);
			}
		}

		@Override
		public void clearGraphCache() {
			_cacheChildrenCompromise = null;
			_cacheParentCompromise = null;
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

	public class AccessWithPassword extends LocalAttackStepMin {

		private Set<AttackStep> _cacheChildrenAccessWithPassword;
		private Set<AttackStep> _cacheParentAccessWithPassword;

		public AccessWithPassword() {
			super();

		}

		public AccessWithPassword(AccessWithPassword other) {
			super(other);
		}

		@Override
		public Set<AttackStep> getAttackStepChildren() {
			if (_cacheChildrenAccessWithPassword == null) {
				Set<AttackStep> tmpCache = new HashSet<>();
				tmpCache.add(Credentials.this.compromise);

				this._cacheChildrenAccessWithPassword = Set.copyOf(tmpCache);
			}
			return this._cacheChildrenAccessWithPassword;
		}

		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			if (_cacheParentAccessWithPassword == null) {
				_cacheParentAccessWithPassword = new HashSet<>();

				// Matches BruteForce.getAttackStepChildren, which lists accessWithPassword.
				_cacheParentAccessWithPassword.add(Credentials.this.bruteForce);
			}
			if (sample != null) {
				for (AttackStep attackStep : _cacheParentAccessWithPassword)
					sample.addExpectedParent(this, attackStep);
			}
		}

		@Override
		public void clearGraphCache() {
			_cacheChildrenAccessWithPassword = null;
			_cacheParentAccessWithPassword = null;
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
	 * Has no setExpectedParents override, so it adds no expected parents beyond what the base
	 * class does.
	 */
	public class BruteForce extends LocalAttackStepMin {

		private Set<AttackStep> _cacheChildrenBruteForce;

		public BruteForce() {
			super();

		}

		public BruteForce(BruteForce other) {
			super(other);
		}

		@Override
		public Set<AttackStep> getAttackStepChildren() {
			if (_cacheChildrenBruteForce == null) {
				Set<AttackStep> tmpCache = new HashSet<>();
				tmpCache.add(Credentials.this.accessWithPassword);

				this._cacheChildrenBruteForce = Set.copyOf(tmpCache);
			}
			return this._cacheChildrenBruteForce;
		}

		@Override
		public void clearGraphCache() {
			_cacheChildrenBruteForce = null;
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

	@FAnnotations.TypeName(name = "PasswordProtected")
	@FAnnotations.TypeDescription(text = "PasswordProtected")
	public class PasswordProtected extends LocalDefense {

		/**
		 * enabled comes from the DefaultValue passed to the Credentials constructor; Disable is
		 * created here, so it exists before initLists reads it.
		 */
		public PasswordProtected(boolean enabled) {
			super(enabled);
			this.disable = new Disable();

			// Both constructors set the same Bernoulli evidence distribution with parameter 0.0.
			this.setEvidenceDistribution(FMath.getBernoulliDist(0.0));
		}

		public PasswordProtected(PasswordProtected other) {
			super(other);
			this.disable = new Disable();
			this.setEvidenceDistribution(FMath.getBernoulliDist(0.0));
		}

		public class Disable extends LocalAttackStepMin {

			private Set<AttackStep> _cacheChildrenPasswordProtected;

			public Disable() {
				super();
			}

			/**
			 * Ties this step to the PasswordProtected instance that encloses it.
			 */
			@Override
			public Defense getInfluencingDefense() {
				return PasswordProtected.this;
			}

			@Override
			public Set<AttackStep> getAttackStepChildren() {
				// Lazily cached like the other steps, with access as the single child.
				if (_cacheChildrenPasswordProtected == null) {
					Set<AttackStep> tmpCache = new HashSet<>();
					tmpCache.add(Credentials.this.access);

					this._cacheChildrenPasswordProtected = Set.copyOf(tmpCache);
				}
				return _cacheChildrenPasswordProtected;
			}

			@Override
			public void clearGraphCache() {
				_cacheChildrenPasswordProtected = null;
			}
		}

	}

}
