/*
 * Models a network asset in the attack simulation that groups any number of computers and owns
 * three attack steps, each an inner class bound to this instance. Reaching a remote systems
 * connection leads to data from a network shared drive, which in turn leads to the data-collected
 * step of every OS on every associated computer. Each step builds its child and expected-parent
 * sets lazily and keeps them until clearGraphCache drops them, so callers must clear the caches
 * after changing the computer set or replacing a step. Constructors must assign all three steps
 * before initLists freezes them into the step set.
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
import com.foreseeti.simulator.ConcreteSample;
import com.foreseeti.simulator.Defense;
import com.foreseeti.simulator.MultiParentAsset;

import java.util.HashSet;
import java.util.Set;

@FAnnotations.DisplayClass(category = "Network")
@FAnnotations.TypeName(name = "InternalNetwork")
public class InternalNetwork extends MultiParentAsset {

	/**
	 * Registered with bounds 0 to Integer.MAX_VALUE, so an empty set is valid and simply gives
	 * DataFromNetworkSharedDrive no children.
	 */
	@FAnnotations.Association(index = 1, name = "computer")
	public Set<Computer> computer = new HashSet<Computer>();

	@FAnnotations.Association(index = 2, name = "remoteAccessSoftware")
	@FAnnotations.Display
	public RemoteAccessSoftware remoteAccessSoftware;

	@FAnnotations.Association(index = 3, name = "remoteSystemsConnection")
	@FAnnotations.Display
	public RemoteSystemsConnection remoteSystemsConnection;

	@FAnnotations.Association(index = 4, name = "dataFromNetworkSharedDrive")
	@FAnnotations.Display
	public DataFromNetworkSharedDrive dataFromNetworkSharedDrive;

	/**
	 * Immutable snapshots built by initLists; getAttackSteps and getDefenses hand out these same
	 * instances rather than live views of the fields.
	 */
	protected Set<AttackStep> attackSteps;
	protected Set<Defense> defenses;

	public InternalNetwork() {
		this(DefaultValue.False);
	}

	/**
	 * Steps are created before initLists runs; in the other order Set.copyOf would receive null
	 * steps and throw NullPointerException.
	 */
	public InternalNetwork(DefaultValue value) {
		initAttackSteps(value);
		initLists();
	}

	/**
	 * Each step is rebuilt through its own copy constructor; because these are inner classes
	 * created here, the copies belong to this new network and their getContainerFClass reports it,
	 * not other.
	 */
	public InternalNetwork(InternalNetwork other) {
		super(other);
		remoteAccessSoftware = new RemoteAccessSoftware(other.remoteAccessSoftware);
		remoteSystemsConnection = new RemoteSystemsConnection(other.remoteSystemsConnection);
		dataFromNetworkSharedDrive = new DataFromNetworkSharedDrive(other.dataFromNetworkSharedDrive);
		initLists();
	}

	@Override
	public void registerAssociations() {
		// The bounds 0 and Integer.MAX_VALUE allow any number of computers, including none.
		AssociationManager.addSupportedAssociationMultiple(getClass(), "computer", Computer.class, 0,
				Integer.MAX_VALUE, AutoLangLink.internalNetwork_computer);
	}

	/**
	 * Set.copyOf rejects null elements and nothing removes them here, so all three step fields
	 * must be assigned before this runs; the defense set is always empty because nothing is added
	 * to it.
	 */
	protected void initLists() {
		Set<AttackStep> attackSteps = new HashSet<AttackStep>();
		attackSteps.add(remoteAccessSoftware);
		attackSteps.add(remoteSystemsConnection);
		attackSteps.add(dataFromNetworkSharedDrive);
		this.attackSteps = Set.copyOf(attackSteps);
		Set<Defense> defenses = new HashSet<Defense>();
		this.defenses = Set.copyOf(defenses);
		fillElementMap();
	}

	protected void initAttackSteps(DefaultValue value) {
		remoteAccessSoftware = new RemoteAccessSoftware();
		remoteSystemsConnection = new RemoteSystemsConnection();
		dataFromNetworkSharedDrive = new DataFromNetworkSharedDrive();
	}

	public Set<ModelElement> getTTCColoringElements() {
		return new HashSet<ModelElement>();
	}

	@Override
	public Set<AttackStep> getAttackSteps() {
		return attackSteps;
	}

	@Override
	public Set<Defense> getDefenses() {
		return defenses;
	}

	/**
	 * Drops the cached child and parent sets of this network's three steps so the next query
	 * rebuilds them from the current fields and computers.
	 */
	@Override
	public void clearGraphCache() {
		remoteAccessSoftware.clearGraphCache();
		remoteSystemsConnection.clearGraphCache();
		dataFromNetworkSharedDrive.clearGraphCache();
	}

	/**
	 * These local bases make getContainerFClass return the enclosing network; the Min and Max
	 * forms differ only in the simulator base class they extend.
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
			return InternalNetwork.this;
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
			return InternalNetwork.this;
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
			return InternalNetwork.this;
		}
	}

	/**
	 * No child override here, so its children come from the inherited getAttackStepChildren and
	 * there is no local cache to clear.
	 */
	public class RemoteAccessSoftware extends LocalAttackStepMax {

		public RemoteAccessSoftware() {
			super();
		}

		public RemoteAccessSoftware(RemoteAccessSoftware other) {
			super(other);
		}

		@Override
		public void clearGraphCache() {
		}

		/**
		 * Every step in this network answers false to all three trace queries.
		 */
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

	public class RemoteSystemsConnection extends LocalAttackStepMin {

		public RemoteSystemsConnection() {
			super();
		}

		public RemoteSystemsConnection(RemoteSystemsConnection other) {
			super(other);
		}

		private Set<AttackStep> _cacheChildrenRemoteSystemsConnection;

		/**
		 * Built once and reused; the set captures the dataFromNetworkSharedDrive field as it is at
		 * that moment, so replacing that field needs clearGraphCache first or the old step stays
		 * listed.
		 */
		@Override
		public Set<AttackStep> getAttackStepChildren() {
			if (_cacheChildrenRemoteSystemsConnection == null) {
				final Set<AttackStep> tmpCache = new HashSet<AttackStep>();
				tmpCache.add(dataFromNetworkSharedDrive);
				_cacheChildrenRemoteSystemsConnection = Set.copyOf(tmpCache);
			}

			return _cacheChildrenRemoteSystemsConnection;
		}

		@Override
		public void clearGraphCache() {
			_cacheChildrenRemoteSystemsConnection = null;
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

	public class DataFromNetworkSharedDrive extends LocalAttackStepMax {

		public DataFromNetworkSharedDrive() {
			super();
		}

		public DataFromNetworkSharedDrive(DataFromNetworkSharedDrive other) {
			super(other);
		}

		private Set<AttackStep> _cacheChildrenDataFromNetworkSharedDrive;

		/**
		 * Walks every OS of every associated computer and collects its dataCollected step, with
		 * duplicates collapsing in the set: two computers with one OS each give two children, or
		 * one if both point to the same OS. A null dataCollected would make Set.copyOf throw.
		 */
		@Override
		public Set<AttackStep> getAttackStepChildren() {
			if (_cacheChildrenDataFromNetworkSharedDrive == null) {
				final Set<AttackStep> tmpCache = new HashSet<AttackStep>();
				for (Computer computer : computer) {
					for (OS os : computer.os) {
						tmpCache.add(os.dataCollected);
					}
				}
				_cacheChildrenDataFromNetworkSharedDrive = Set.copyOf(tmpCache);
			}

			return _cacheChildrenDataFromNetworkSharedDrive;
		}

		private Set<AttackStep> _cacheParentDataFromNetworkSharedDrive;

		/**
		 * Runs the inherited version first, then adds remoteSystemsConnection as the only expected
		 * parent; the parent cache is built even when sample is null, but only a non-null sample
		 * receives the pairs.
		 */
		@Override
		public void setExpectedParents(ConcreteSample sample) {
			super.setExpectedParents(sample);
			if (_cacheParentDataFromNetworkSharedDrive == null) {
				_cacheParentDataFromNetworkSharedDrive = new HashSet<AttackStep>();
				_cacheParentDataFromNetworkSharedDrive.add(remoteSystemsConnection);
			}

			if (sample != null) {
				for (AttackStep attackStep : _cacheParentDataFromNetworkSharedDrive) {
					sample.addExpectedParent(this, attackStep);
				}
			}
		}

		/**
		 * Clears both caches so the next queries see changed computers or steps.
		 */
		@Override
		public void clearGraphCache() {
			_cacheChildrenDataFromNetworkSharedDrive = null;
			_cacheParentDataFromNetworkSharedDrive = null;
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
