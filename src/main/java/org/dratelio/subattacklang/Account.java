/*
 * Models an account asset in an attack-graph simulation. It holds three association sets (OS,
 * User, Credentials) and ten attack-step objects, each an inner class bound to its owning Account.
 * Each step finds its graph neighbours through the enclosing account. Children come from
 * getAttackStepChildren, and parents are registered with a ConcreteSample in setExpectedParents.
 * Both kinds of neighbour set are built lazily on first use and kept until clearGraphCache resets
 * them. The edges run from a user's attemptUserExecution to this account's attemptUserExecution
 * and on to each OS's userExecution. A second chain runs from a credentials' compromise to
 * validAccounts, then to four intermediate steps, each feeding its paired final step.
 */
package org.dratelio.subattacklang;

import com.foreseeti.corelib.AssociationManager;
import com.foreseeti.corelib.DefaultValue;
import com.foreseeti.corelib.FAnnotations.Association;
import com.foreseeti.corelib.FAnnotations.Display;
import com.foreseeti.corelib.FAnnotations.DisplayClass;
import com.foreseeti.corelib.FAnnotations.TypeName;
import com.foreseeti.corelib.FClass;
import com.foreseeti.corelib.ModelElement;
import com.foreseeti.simulator.AttackStep;
import com.foreseeti.simulator.AttackStepMax;
import com.foreseeti.simulator.AttackStepMin;
import com.foreseeti.simulator.ConcreteSample;
import com.foreseeti.simulator.Defense;
import com.foreseeti.simulator.MultiParentAsset;

import java.util.HashSet;
import java.util.Set;

@DisplayClass(category = "Software")
@TypeName(name = "Account")
public class Account extends MultiParentAsset {

	/**
	 * Operating systems linked to this account, registered as 0..Integer.MAX_VALUE. Each entry
	 * contributes its userExecution step as a child of attemptUserExecution.
	 */
	@Association(index = 1, name = "os")
	public Set<OS> os = new HashSet<>();

	/**
	 * Users linked to this account. Each user's attemptUserExecution becomes an expected parent of
	 * this account's attemptUserExecution.
	 */
	@Association(index = 2, name = "user")
	public Set<User> user = new HashSet<>();

	/**
	 * Linked credentials. Each one's compromise step becomes an expected parent of validAccounts,
	 * so an empty set leaves validAccounts with no parents from this file.
	 */
	@Association(index = 3, name = "credentials")
	public Set<Credentials> credentials = new HashSet<>();

	@Association(index = 4, name = "attemptUserExecution")
	@Display
	public AttemptUserExecution attemptUserExecution;

	@Association(index = 5, name = "validAccounts")
	@Display
	public ValidAccounts validAccounts;

	/**
	 * The underscore-prefixed steps are intermediate nodes: validAccounts feeds each of them, and
	 * each feeds only the same-named final step below it.
	 */
	@Association(index = 6, name = "_defaultAccounts")
	@Display
	public _defaultAccounts _defaultAccounts;

	@Association(index = 7, name = "defaultAccounts")
	@Display
	public DefaultAccounts defaultAccounts;

	@Association(index = 8, name = "_domainAccounts")
	@Display
	public _domainAccounts _domainAccounts;

	@Association(index = 9, name = "domainAccounts")
	@Display
	public DomainAccounts domainAccounts;

	@Association(index = 10, name = "_localAccounts")
	@Display
	public _localAccounts _localAccounts;

	@Association(index = 11, name = "localAccounts")
	@Display
	public LocalAccounts localAccounts;

	@Association(index = 12, name = "_cloudAccounts")
	@Display
	public _cloudAccounts _cloudAccounts;

	@Association(index = 13, name = "cloudAccounts")
	@Display
	public CloudAccounts cloudAccounts;

	/**
	 * Immutable set of all ten steps, built by initLists and returned as-is by getAttackSteps.
	 */
	protected Set<AttackStep> attackSteps;
	/**
	 * Always an empty immutable set, because initLists adds nothing to it.
	 */
	protected Set<Defense> defenses;

	public Account() {
		// Delegates with DefaultValue.False. The shown initAttackSteps creates every step with its
		// no-argument constructor whatever value it gets.
		this(DefaultValue.False);
	}

	public Account(DefaultValue value) {
		// Must run before initLists, which collects these fields. A null field would make
		// Set.copyOf throw NullPointerException there.
		initAttackSteps(value);
		initLists();
	}

	/**
	 * Copy constructor. The field initialisers run after super(other), so the copy starts with
	 * empty os, user and credentials sets; associations are not carried over here.
	 */
	public Account(Account other) {
		super(other);
		// Each step is copied through its own copy constructor but created inside this new
		// Account. Its Account.this, and so getContainerFClass and all neighbour lookups, refer to
		// the copy, not to other. Every step of other must be non-null.
		attemptUserExecution = new AttemptUserExecution(other.attemptUserExecution);
		validAccounts = new ValidAccounts(other.validAccounts);
		_defaultAccounts = new _defaultAccounts(other._defaultAccounts);
		defaultAccounts = new DefaultAccounts(other.defaultAccounts);
		_domainAccounts = new _domainAccounts(other._domainAccounts);
		domainAccounts = new DomainAccounts(other.domainAccounts);
		_localAccounts = new _localAccounts(other._localAccounts);
		localAccounts = new LocalAccounts(other.localAccounts);
		_cloudAccounts = new _cloudAccounts(other._cloudAccounts);
		cloudAccounts = new CloudAccounts(other.cloudAccounts);
		// Rebuilds attackSteps from the new step objects, so the copy never shares the original's
		// set.
		initLists();
	}

	/**
	 * Declares the three multi-valued associations with lower bound 0 and upper bound
	 * Integer.MAX_VALUE, each tied to its link constant.
	 */
	public void registerAssociations() {
		AssociationManager.addSupportedAssociationMultiple(getClass(), "os", OS.class, 0, Integer.MAX_VALUE,
				AutoLangLink.os_account);
		AssociationManager.addSupportedAssociationMultiple(getClass(), "user", User.class, 0, Integer.MAX_VALUE,
				AutoLangLink.account_user);
		AssociationManager.addSupportedAssociationMultiple(getClass(), "credentials", Credentials.class, 0, Integer.MAX_VALUE,
				AutoLangLink.account_credentials);
	}

	/**
	 * The local sets shadow the fields of the same name, so the fields are assigned only through
	 * the this-qualified Set.copyOf results. fillElementMap is called last, after both fields hold
	 * their final sets.
	 */
	protected void initLists() {
		Set<AttackStep> attackSteps;
		Set<Defense> defenses;

		attackSteps = new HashSet<>();
		attackSteps.add(attemptUserExecution);
		attackSteps.add(validAccounts);
		attackSteps.add(_defaultAccounts);
		attackSteps.add(defaultAccounts);
		attackSteps.add(_domainAccounts);
		attackSteps.add(domainAccounts);
		attackSteps.add(_localAccounts);
		attackSteps.add(localAccounts);
		attackSteps.add(_cloudAccounts);
		attackSteps.add(cloudAccounts);
		// Set.copyOf yields an unmodifiable set and rejects nulls, so every step field must
		// already be assigned. The ten steps are distinct objects, so the set has ten members.
		this.attackSteps = Set.copyOf(attackSteps);

		defenses = new HashSet<>();
		this.defenses = Set.copyOf(defenses);
		fillElementMap();
	}

	protected void initAttackSteps(DefaultValue value) {
		attemptUserExecution = new AttemptUserExecution();
		validAccounts = new ValidAccounts();
		_defaultAccounts = new _defaultAccounts();
		defaultAccounts = new DefaultAccounts();
		_domainAccounts = new _domainAccounts();
		domainAccounts = new DomainAccounts();
		_localAccounts = new _localAccounts();
		localAccounts = new LocalAccounts();
		_cloudAccounts = new _cloudAccounts();
		cloudAccounts = new CloudAccounts();
	}

	/**
	 * Returns a fresh empty mutable set on each call, so callers cannot affect later results by
	 * changing it.
	 */
	public Set<ModelElement> getTTCColoringElements() {
		return new HashSet<>();
	}

	public Set<AttackStep> getAttackSteps() {
		return attackSteps;
	}

	public Set<Defense> getDefenses() {
		return defenses;
	}

	/**
	 * Every cached neighbour set is built from the association sets on first use and never
	 * refreshed otherwise. This must be called after os, user or credentials change, or the steps
	 * keep their old edges.
	 */
	public void clearGraphCache() {
		attemptUserExecution.clearGraphCache();
		validAccounts.clearGraphCache();
		_defaultAccounts.clearGraphCache();
		defaultAccounts.clearGraphCache();
		_domainAccounts.clearGraphCache();
		domainAccounts.clearGraphCache();
		_localAccounts.clearGraphCache();
		localAccounts.clearGraphCache();
		_cloudAccounts.clearGraphCache();
		cloudAccounts.clearGraphCache();
	}

	/**
	 * Inner (non-static) base for this account's min-type steps, so each instance is tied to one
	 * Account.
	 */
	public class LocalAttackStepMin extends AttackStepMin {
		LocalAttackStepMin() {
			super();
		}

		LocalAttackStepMin(LocalAttackStepMin other) {
			super(other);
		}

		/**
		 * Reports the enclosing Account as the owner, letting the simulator map a step back to its
		 * asset.
		 */
		public FClass getContainerFClass() {
			return Account.this;
		}
	}

	/**
	 * Max-type counterpart of LocalAttackStepMin, used by the four final steps.
	 */
	public class LocalAttackStepMax extends AttackStepMax {
		LocalAttackStepMax() {
			super();
		}

		LocalAttackStepMax(LocalAttackStepMax other) {
			super(other);
		}

		public FClass getContainerFClass() {
			return Account.this;
		}
	}

	/**
	 * Defense base bound to this account. The boolean constructor passes the enabled flag straight
	 * to Defense.
	 */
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

		public FClass getContainerFClass() {
			return Account.this;
		}
	}

	/**
	 * Step reached from users' attemptUserExecution that leads to the userExecution step of each
	 * linked OS.
	 */
	public class AttemptUserExecution extends LocalAttackStepMin {
		private Set<AttackStep> _cacheChildrenAttemptUserExecution;
		private Set<AttackStep> _cacheParentAttemptUserExecution;

		public AttemptUserExecution() {
			super();
		}

		public AttemptUserExecution(AttemptUserExecution other) {
			super(other);
		}

		/**
		 * All three trace queries return false for every step in this file.
		 */
		public boolean isTrace() {
			return false;
		}

		public boolean isTraceLeft() {
			return false;
		}

		public boolean isTraceRight() {
			return false;
		}

		/**
		 * Built once and stored as an immutable copy. For example, with two linked OS objects the
		 * result holds their two userExecution steps; with none it is empty. The set can hold
		 * fewer entries than OS objects only if two of them share the same userExecution object.
		 */
		public Set<AttackStep> getAttackStepChildren() {
			if (_cacheChildrenAttemptUserExecution == null) {
				Set<AttackStep> tmpCache = new HashSet<>();
				for (OS os : Account.this.os) {
					tmpCache.add(os.userExecution);
				}
				_cacheChildrenAttemptUserExecution = Set.copyOf(tmpCache);
			}
			return _cacheChildrenAttemptUserExecution;
		}

		@Override
		public void setExpectedParents(ConcreteSample sample) {
			// The base class is called first, then this step adds its own parents.
			super.setExpectedParents(sample);
			// The parent cache is filled even when sample is null, and unlike the child cache it
			// stays a mutable HashSet.
			if (_cacheParentAttemptUserExecution == null) {
				_cacheParentAttemptUserExecution = new HashSet<>();
				for (User user : Account.this.user) {
					_cacheParentAttemptUserExecution.add(user.attemptUserExecution);
				}
			}
			// A null sample only primes the cache; nothing is registered.
			if (sample != null) {
				for (AttackStep attackStep : _cacheParentAttemptUserExecution) {
					// Registers the pair (this step, parent) once per cached parent. For example,
					// three linked users give three addExpectedParent calls.
					sample.addExpectedParent(this, attackStep);
				}
			}
		}

		@Override
		public void clearGraphCache() {
			_cacheChildrenAttemptUserExecution = null;
			_cacheParentAttemptUserExecution = null;
		}
	}

	/**
	 * Step entered from compromised credentials that fans out to the four intermediate
	 * account-type steps.
	 */
	public class ValidAccounts extends LocalAttackStepMin {
		private Set<AttackStep> _cacheChildrenValidAccounts;
		private Set<AttackStep> _cacheParentValidAccounts;

		public ValidAccounts() {
			super();
		}

		public ValidAccounts(ValidAccounts other) {
			super(other);
		}

		public boolean isTrace() {
			return false;
		}

		public boolean isTraceLeft() {
			return false;
		}

		public boolean isTraceRight() {
			return false;
		}

		/**
		 * Always the same four intermediate steps of this account, independent of any association,
		 * so the cached set has four members.
		 */
		public Set<AttackStep> getAttackStepChildren() {
			if (_cacheChildrenValidAccounts == null) {
				Set<AttackStep> tmpCache = new HashSet<>();
				tmpCache.add(Account.this._defaultAccounts);
				tmpCache.add(Account.this._domainAccounts);
				tmpCache.add(Account.this._localAccounts);
				tmpCache.add(Account.this._cloudAccounts);
				_cacheChildrenValidAccounts = Set.copyOf(tmpCache);
			}
			return _cacheChildrenValidAccounts;
		}

		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			if (_cacheParentValidAccounts == null) {
				_cacheParentValidAccounts = new HashSet<>();
				for (Credentials credentials : Account.this.credentials) {
					// Two linked credentials yield two expected parents, one compromise step from
					// each.
					_cacheParentValidAccounts.add(credentials.compromise);
				}
			}
			if (sample != null) {
				for (AttackStep attackStep : _cacheParentValidAccounts) {
					sample.addExpectedParent(this, attackStep);
				}
			}
		}

		@Override
		public void clearGraphCache() {
			_cacheChildrenValidAccounts = null;
			_cacheParentValidAccounts = null;
		}
	}

	/**
	 * Intermediate step with exactly one parent, validAccounts, and one child, defaultAccounts.
	 */
	public class _defaultAccounts extends LocalAttackStepMin {
		private Set<AttackStep> _cacheChildren_defaultAccounts;
		private Set<AttackStep> _cacheParent_defaultAccounts;

		public _defaultAccounts() {
			super();
		}

		public _defaultAccounts(_defaultAccounts other) {
			super(other);
		}

		public boolean isTrace() {
			return false;
		}

		public boolean isTraceLeft() {
			return false;
		}

		public boolean isTraceRight() {
			return false;
		}

		public Set<AttackStep> getAttackStepChildren() {
			if (_cacheChildren_defaultAccounts == null) {
				Set<AttackStep> tmpCache = new HashSet<>();
				tmpCache.add(Account.this.defaultAccounts);
				// The cached set is immutable and holds one element.
				_cacheChildren_defaultAccounts = Set.copyOf(tmpCache);
			}
			return _cacheChildren_defaultAccounts;
		}

		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			if (_cacheParent_defaultAccounts == null) {
				_cacheParent_defaultAccounts = new HashSet<>();
				// The parent is fixed to this account's validAccounts, so the parent set does not
				// depend on any association set.
				_cacheParent_defaultAccounts.add(Account.this.validAccounts);
			}
			if (sample != null) {
				for (AttackStep attackStep : _cacheParent_defaultAccounts) {
					sample.addExpectedParent(this, attackStep);
				}
			}
		}

		@Override
		public void clearGraphCache() {
			_cacheChildren_defaultAccounts = null;
			_cacheParent_defaultAccounts = null;
		}
	}

	/**
	 * Final max-type step whose single expected parent is _defaultAccounts. It defines no
	 * getAttackStepChildren of its own, so its only cache is the parent set.
	 */
	public class DefaultAccounts extends LocalAttackStepMax {
		private Set<AttackStep> _cacheParentDefaultAccounts;

		public DefaultAccounts() {
			super();
		}

		public DefaultAccounts(DefaultAccounts other) {
			super(other);
		}

		public boolean isTrace() {
			return false;
		}

		public boolean isTraceLeft() {
			return false;
		}

		public boolean isTraceRight() {
			return false;
		}

		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			if (_cacheParentDefaultAccounts == null) {
				_cacheParentDefaultAccounts = new HashSet<>();
				_cacheParentDefaultAccounts.add(Account.this._defaultAccounts);
			}
			if (sample != null) {
				for (AttackStep attackStep : _cacheParentDefaultAccounts) {
					sample.addExpectedParent(this, attackStep);
				}
			}
		}

		@Override
		public void clearGraphCache() {
			// Only the parent cache exists here, so only it is reset.
			_cacheParentDefaultAccounts = null;
		}
	}

	/**
	 * Same shape as _defaultAccounts: parent validAccounts, child domainAccounts.
	 */
	public class _domainAccounts extends LocalAttackStepMin {
		private Set<AttackStep> _cacheChildren_domainAccounts;
		private Set<AttackStep> _cacheParent_domainAccounts;

		public _domainAccounts() {
			super();
		}

		public _domainAccounts(_domainAccounts other) {
			super(other);
		}

		public boolean isTrace() {
			return false;
		}

		public boolean isTraceLeft() {
			return false;
		}

		public boolean isTraceRight() {
			return false;
		}

		public Set<AttackStep> getAttackStepChildren() {
			if (_cacheChildren_domainAccounts == null) {
				Set<AttackStep> tmpCache = new HashSet<>();
				tmpCache.add(Account.this.domainAccounts);
				_cacheChildren_domainAccounts = Set.copyOf(tmpCache);
			}
			return _cacheChildren_domainAccounts;
		}

		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			if (_cacheParent_domainAccounts == null) {
				_cacheParent_domainAccounts = new HashSet<>();
				_cacheParent_domainAccounts.add(Account.this.validAccounts);
			}
			if (sample != null) {
				for (AttackStep attackStep : _cacheParent_domainAccounts) {
					sample.addExpectedParent(this, attackStep);
				}
			}
		}

		@Override
		public void clearGraphCache() {
			_cacheChildren_domainAccounts = null;
			_cacheParent_domainAccounts = null;
		}
	}

	/**
	 * Final step fed only by _domainAccounts; it keeps no child cache.
	 */
	public class DomainAccounts extends LocalAttackStepMax {
		private Set<AttackStep> _cacheParentDomainAccounts;

		public DomainAccounts() {
			super();
		}

		public DomainAccounts(DomainAccounts other) {
			super(other);
		}

		public boolean isTrace() {
			return false;
		}

		public boolean isTraceLeft() {
			return false;
		}

		public boolean isTraceRight() {
			return false;
		}

		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			if (_cacheParentDomainAccounts == null) {
				_cacheParentDomainAccounts = new HashSet<>();
				_cacheParentDomainAccounts.add(Account.this._domainAccounts);
			}
			if (sample != null) {
				for (AttackStep attackStep : _cacheParentDomainAccounts) {
					sample.addExpectedParent(this, attackStep);
				}
			}
		}

		@Override
		public void clearGraphCache() {
			_cacheParentDomainAccounts = null;
		}
	}

	/**
	 * Same shape as _defaultAccounts: parent validAccounts, child localAccounts.
	 */
	public class _localAccounts extends LocalAttackStepMin {
		private Set<AttackStep> _cacheChildren_localAccounts;
		private Set<AttackStep> _cacheParent_localAccounts;

		public _localAccounts() {
			super();
		}

		public _localAccounts(_localAccounts other) {
			super(other);
		}

		public boolean isTrace() {
			return false;
		}

		public boolean isTraceLeft() {
			return false;
		}

		public boolean isTraceRight() {
			return false;
		}

		public Set<AttackStep> getAttackStepChildren() {
			if (_cacheChildren_localAccounts == null) {
				Set<AttackStep> tmpCache = new HashSet<>();
				tmpCache.add(Account.this.localAccounts);
				_cacheChildren_localAccounts = Set.copyOf(tmpCache);
			}
			return _cacheChildren_localAccounts;
		}

		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			if (_cacheParent_localAccounts == null) {
				_cacheParent_localAccounts = new HashSet<>();
				_cacheParent_localAccounts.add(Account.this.validAccounts);
			}
			if (sample != null) {
				for (AttackStep attackStep : _cacheParent_localAccounts) {
					sample.addExpectedParent(this, attackStep);
				}
			}
		}

		@Override
		public void clearGraphCache() {
			_cacheChildren_localAccounts = null;
			_cacheParent_localAccounts = null;
		}
	}

	/**
	 * Final step fed only by _localAccounts; it keeps no child cache.
	 */
	public class LocalAccounts extends LocalAttackStepMax {
		private Set<AttackStep> _cacheParentLocalAccounts;

		public LocalAccounts() {
			super();
		}

		public LocalAccounts(LocalAccounts other) {
			super(other);
		}

		public boolean isTrace() {
			return false;
		}

		public boolean isTraceLeft() {
			return false;
		}

		public boolean isTraceRight() {
			return false;
		}

		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			if (_cacheParentLocalAccounts == null) {
				_cacheParentLocalAccounts = new HashSet<>();
				_cacheParentLocalAccounts.add(Account.this._localAccounts);
			}
			if (sample != null) {
				for (AttackStep attackStep : _cacheParentLocalAccounts) {
					sample.addExpectedParent(this, attackStep);
				}
			}
		}

		@Override
		public void clearGraphCache() {
			_cacheParentLocalAccounts = null;
		}
	}

	/**
	 * Same shape as _defaultAccounts: parent validAccounts, child cloudAccounts.
	 */
	public class _cloudAccounts extends LocalAttackStepMin {
		private Set<AttackStep> _cacheChildren_cloudAccounts;
		private Set<AttackStep> _cacheParent_cloudAccounts;

		public _cloudAccounts() {
			super();
		}

		public _cloudAccounts(_cloudAccounts other) {
			super(other);
		}

		public boolean isTrace() {
			return false;
		}

		public boolean isTraceLeft() {
			return false;
		}

		public boolean isTraceRight() {
			return false;
		}

		public Set<AttackStep> getAttackStepChildren() {
			if (_cacheChildren_cloudAccounts == null) {
				Set<AttackStep> tmpCache = new HashSet<>();
				tmpCache.add(Account.this.cloudAccounts);
				_cacheChildren_cloudAccounts = Set.copyOf(tmpCache);
			}
			return _cacheChildren_cloudAccounts;
		}

		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			if (_cacheParent_cloudAccounts == null) {
				_cacheParent_cloudAccounts = new HashSet<>();
				_cacheParent_cloudAccounts.add(Account.this.validAccounts);
			}
			if (sample != null) {
				for (AttackStep attackStep : _cacheParent_cloudAccounts) {
					sample.addExpectedParent(this, attackStep);
				}
			}
		}

		@Override
		public void clearGraphCache() {
			_cacheChildren_cloudAccounts = null;
			_cacheParent_cloudAccounts = null;
		}
	}

	/**
	 * Final step fed only by _cloudAccounts; it keeps no child cache.
	 */
	public class CloudAccounts extends LocalAttackStepMax {
		private Set<AttackStep> _cacheParentCloudAccounts;

		public CloudAccounts() {
			super();
		}

		public CloudAccounts(CloudAccounts other) {
			super(other);
		}

		public boolean isTrace() {
			return false;
		}

		public boolean isTraceLeft() {
			return false;
		}

		public boolean isTraceRight() {
			return false;
		}

		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			if (_cacheParentCloudAccounts == null) {
				_cacheParentCloudAccounts = new HashSet<>();
				_cacheParentCloudAccounts.add(Account.this._cloudAccounts);
			}
			if (sample != null) {
				for (AttackStep attackStep : _cacheParentCloudAccounts) {
					sample.addExpectedParent(this, attackStep);
				}
			}
		}

		@Override
		public void clearGraphCache() {
			// Clearing this single cache lets the next setExpectedParents call rebuild it from the
			// current _cloudAccounts field.
			_cacheParentCloudAccounts = null;
		}
	}
}
