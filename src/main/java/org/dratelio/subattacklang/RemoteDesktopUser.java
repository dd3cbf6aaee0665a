/*
 * Models a person asset as a User subtype with no attack steps or defenses beyond those it
 * inherits, plus static icon accessors. Construction runs initAttackSteps and then initLists, and
 * initLists replaces the inherited step and defense sets with unmodifiable copies before calling
 * fillElementMap. The inner step and defense classes tie every element they create to the
 * enclosing RemoteDesktopUser, and the copy constructor rebuilds the sets after the superclass has
 * copied the state.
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

@FAnnotations.DisplayClass(category = "Person")
@FAnnotations.TypeName(name = "RemoteDesktopUser")
public class RemoteDesktopUser extends User
{
	public RemoteDesktopUser()
	{
		// Delegates with DefaultValue.False, so a user built without arguments uses the false
		// default for its steps.
		this(DefaultValue.False);
	}

	public RemoteDesktopUser(final DefaultValue defValue)
	{
		initAttackSteps(defValue);
		// initLists must follow initAttackSteps, because the sets it builds hold the step objects
		// that initAttackSteps creates.
		initLists();
	}

	public RemoteDesktopUser(final RemoteDesktopUser original)
	{
		super(original);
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
		// Copying through a HashSet and then Set.copyOf leaves an unmodifiable set; Set.copyOf
		// throws NullPointerException on any null step.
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
		// Always returns a new empty, modifiable set, so callers can add to it without touching
		// this asset.
		return new HashSet<ModelElement>();
	}

	/**
	 * Returns a fixed data URI whose MIME type is image/svg+xml, with the image encoded as base64
	 * in the string itself.
	 */
	public static String getIconSVG() { // NOSONAR
		return "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHhtbG5zOnhsaW5rPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5L3hsaW5rIiB2ZXJzaW9uPSIxLjEiIHg9IjBweCIgeT0iMHB4IiB2aWV3Qm94PSIwIDAgMzIgMzIiIHN0eWxlPSJlbmFibGUtYmFja2dyb3VuZDpuZXcgMCAwIDMyIDMyOyIgeG1sOnNwYWNlPSJwcmVzZXJ2ZSI+PGc+PHBhdGggZD0iTTMxLDMySDFjLTAuNTUyLDAtMS0wLjQ0Ny0xLTFjMC04LjA3LDcuMTc4LTE0LjYzNywxNi0xNC42MzdTMzIsMjIuOTMsMzIsMzFDMzIsMzEuNTUzLDMxLjU1MywzMiwzMSwzMnogTTIuMDQzLDMwaDI3LjkxNCAgIEMyOS4zOTEsMjMuNDk4LDIzLjM0NywxOC4zNjMsMTYsMTguMzYzQzguNjUzLDE4LjM2MywyLjYxLDIzLjQ5OCwyLjA0MywzMHoiLz48cGF0aCBkPSJNMTYsMTguMzYzYy01LjA2MywwLTkuMTgyLTQuMTE5LTkuMTgyLTkuMTgyUzEwLjkzNywwLDE2LDBjNS4wNjIsMCw5LjE4Miw0LjExOSw5LjE4Miw5LjE4MlMyMS4wNjIsMTguMzYzLDE2LDE4LjM2M3ogICAgTTE2LDJjLTMuOTYsMC03LjE4MiwzLjIyMi03LjE4Miw3LjE4MlMxMi4wNCwxNi4zNjMsMTYsMTYuMzYzczcuMTgyLTMuMjIyLDcuMTgyLTcuMTgyUzE5Ljk2LDIsMTYsMnoiLz48L2c+PC9zdmc+DQo=";
	}

	/**
	 * Returns a fixed data URI of type image/png, also base64 encoded, so no file needs to be
	 * loaded at runtime.
	 */
	public static String getIconPNG() { // NOSONAR
		return "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAADgElEQVR4XtWZy6tNYRjGX5eJuzIxcwaUSymKzEQpiZEol5j5B4xEZieFokhGOgplgCgDIScpl0wwQdGJTCSXJPfL+zt7v+f73rW3fdbe61t7r/PUU6v1vt/zPHvtvb71rW+LpMVi5X7ldeVz5ec6OeYcNXoqh3XKJ8q/Ofm4PqbnmK28IY0B85KxaPQES5SvxAf6pDyt3KScq5xaJ8eco0ZPPAYNtLqKReKD/FQeUc6Km/4Deuj9If6Do9kVEOCFBPN3ylWuIx8Yw1jTQTPPBSiMsxJMPyoX+nJbYCwapnfGl9NjqfK31Mz+SJqZBA200EQbj9JwWcLVOp+pFQFapotHKZim/Cbh6s/z5UJAy74FPPBKjs0SrtL9TC0F0DR9ptzkOCjBgCVBaqBp+nglBzOEGWzN1FIATdMvZTa6KcFgdaaWAmiaPl7JcUWCwfpMLQXQNH28kuOkBINdmVoKoGn6eCXHHgkGpzK1FEDT9PFKDp6QZvBWOcGXCwEtNE2/tKfxkASTHb5UCGiZ7pAvpcVe8UaTXLUzoDEkQXefqybGZOUbCWbnfLkjoGF6aE/x5fTYJsEQHlKOcx35wBjGxlrbXUeJOCre+JK09zJCL2NiDTS7BmaNC+IDfJDa9NfqJZ0aPfTGY9FKOavlwnhlv/ggkGXxU+Vt5dU6OeacLZljooFWT8BNfUD5XhqDjUbGMBaNrmOZ1N6Nv0hjsHaJBlpolo7lykFpDGH8rnypfKR8oHxYJ8eco0ZPdpxxUGoeyTFTOSDNf8NsKR5WrpV8czg99DKm2XYkHgNS80yClcrX0mjCNLgi6usUaKCVvTh44l0ILHHjHTR4UTk/bkoENNGOvfDueOkeL58h2387XUc5wCO7f9r28nq3eAFuwr64oWT0id+lgGTKhQ0Sdt/gXeV019Ed4Im35SAT2Vpijviv755yhuvoLvgQZLA8ZCNjU7A65G8ga2bfPtlUVgBkiP+HIGPT1W+888aUtsaXewqyxNMsWR0mKp9JaDjhy5UAmSwfWck8go1Rkd9ZL27a0UCm+P4k8wiuRYVjcaFiIJvlJPMweDv6VT/J76yMp2wqkM3uBTIPvwVuqZ+Ad0ZaqwsyWl6yy/HoBCvEqoOMlpfscis6wY5D1RHvipDdPSQWhL7KgoyWl+wNK7+xRLLL1yaFsUKyD29rtHpPrSrJ3P8PS1wbNIJgNjIAAAAASUVORK5CYII=";
	}

	@Deprecated
	public static String getIcon() { // NOSONAR
		// Kept for callers of the deprecated accessor, which get the PNG form.
		return getIconPNG();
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
			// Gives the enclosing user as the owner of any step made from this class.
			return RemoteDesktopUser.this;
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
			return RemoteDesktopUser.this;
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
			// The flag is passed straight to Defense, which sets whether the defense starts
			// enabled.
			super(enabled);
		}

		@Override
		public FClass getContainerFClass()
		{
			return RemoteDesktopUser.this;
		}
	}
}
