/*
 * Defines a password credential asset in the Software category that inherits every attack step and
 * defense from Credentials and adds none. Construction runs initAttackSteps to create steps, then
 * initLists to freeze the step and defense sets before fillElementMap. It also supplies its own
 * icon as data URIs in two image formats. The inner step and defense bases report the enclosing
 * Password as their container, so any step built from them belongs to that asset.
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

@FAnnotations.DisplayClass(category = "Software")
@FAnnotations.TypeName(name = "Password")
public class Password extends Credentials {

	public Password() {
		this(DefaultValue.False);
	}

	/**
	 * Steps are created before initLists collects them; value only reaches Credentials, since no
	 * steps are declared here.
	 */
	public Password(DefaultValue value) {
		initAttackSteps(value);
		initLists();
	}

	/**
	 * super(other) copies the inherited state; initLists then rebuilds the frozen sets for this
	 * copy.
	 */
	public Password(Password other) {
		super(other);

		initLists();
	}

	@Override
	public void registerAssociations() {
		super.registerAssociations();
	}

	@Override
	protected void initLists() {
		// Set.copyOf yields unmodifiable sets, so a subclass adds steps or defenses by overriding
		// initLists, not by changing these sets.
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
		// Each call returns a fresh empty set, so this asset highlights nothing.
		return new HashSet<ModelElement>();
	}


	public static String getIconSVG() {
		// A complete data URI whose prefix marks a base64-encoded SVG payload, so it can be used
		// directly as an image source.
		return "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHhtbG5zOnhsaW5rPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5L3hsaW5rIiB2ZXJzaW9uPSIxLjEiIHg9IjBweCIgeT0iMHB4IiB2aWV3Qm94PSIwIDAgMzIgMzIiIHN0eWxlPSJlbmFibGUtYmFja2dyb3VuZDpuZXcgMCAwIDMyIDMyOyIgeG1sOnNwYWNlPSJwcmVzZXJ2ZSI+PGc+PHBhdGggZD0iTTI0LjQ5OSwzMkg3LjVDNi4xMjIsMzIsNSwzMC44NzgsNSwyOS40OTlWMTUuNDk1QzUsMTQuMTE5LDYuMTE5LDEzLDcuNDk1LDEzaDE3LjAxQzI1Ljg4MSwxMywyNywxNC4xMTksMjcsMTUuNDk1djE0LjAwNCAgIEMyNywzMC44NzgsMjUuODc4LDMyLDI0LjQ5OSwzMnogTTcuNDk1LDE1QzcuMjIyLDE1LDcsMTUuMjIyLDcsMTUuNDk1djE0LjAwNEM3LDI5Ljc3NSw3LjIyNSwzMCw3LjUsMzBoMTYuOTk5ICAgQzI0Ljc3NSwzMCwyNSwyOS43NzUsMjUsMjkuNDk5VjE1LjQ5NUMyNSwxNS4yMjIsMjQuNzc4LDE1LDI0LjUwNSwxNUg3LjQ5NXoiLz48cGF0aCBkPSJNMjIsMTQuMjczYy0wLjU1MywwLTEtMC40NDgtMS0xVjdjMC0yLjc1Ny0yLjI0My01LTUtNXMtNSwyLjI0My01LDV2Ni4yNzNjMCwwLjU1Mi0wLjQ0OCwxLTEsMXMtMS0wLjQ0OC0xLTFWNyAgIGMwLTMuODYsMy4xNC03LDctN2MzLjg1OSwwLDcsMy4xNCw3LDd2Ni4yNzNDMjMsMTMuODI1LDIyLjU1MywxNC4yNzMsMjIsMTQuMjczeiIvPjxwYXRoIGQ9Ik0xNiwyNmMtMC41NTIsMC0xLTAuNDQ3LTEtMXYtNWMwLTAuNTUzLDAuNDQ4LTEsMS0xczEsMC40NDcsMSwxdjVDMTcsMjUuNTUzLDE2LjU1MiwyNiwxNiwyNnoiLz48L2c+PC9zdmc+DQo=";
	}

	public static String getIconPNG() {
		// Same form as getIconSVG, but the prefix marks a PNG payload.
		return "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAACJUlEQVR4Xs2asUqcURCFJ4oIahnfwMJCfAB7wTcQSW16iwQEccXSMqnyAhFFIW+wT5DWImnEIhYpBTtd57D/5e78C+7OP2fv3Q8OXP6555xhYeFnWREuK6pPqkvVH9VTI5zxDDPcmTs+qD6rHlWDCfrX3IVnLlhV3cj4opMED7xVWVL1xS52r/qq2lKtNcIZzzAbvQsvMqrxXexCF6plc8OCGe6Mer6ZGwXZVr1IXuSLHb8L7iYfMpBVnFvJS/xqzaYBnuRHVlHw5XuWYfmratOOpwIeeJGBrKJf6D3Jn97v1swDvCkHmcU4lFz8ozXzAG/KQWYxTiQXn7dmHuBNOcgsRk9yMc5dYeW4YRWzctywilk5bljFrBw3rGJWjhtWMSvHDauYleOGVczKmci6al+GJVBfcjHO6blX8A4a4ZyeowudFHZV/yUXlRI60R3io9RZPgnd2KEzB5LDHmT47tKbsdCBrkEj7NCZU8lBkZc2L6MvedihM/hEUhDOpaD10oKc0HppQU5ovbQgJ7TeSNCCDH8LhXD2EOk1RIKwePLi7CHSa4gE1fIaIkG1vIZIUC2vIRJUy2uIBNXyGiJBtbyGSFAtryESdCzZi7OHSK8hErSh+tsIZw+RXgMtyAmtlxbkhNZLC3JC66UFOaH10oKc0HqPJAf9VC3a8UxAB7pSL3bozI7koFrCDiGuZTy0lK6EAP7LcKa6k/GCWQldZzLF/yjeADf05dvvR4+VAAAAAElFTkSuQmCC";
	}

	@Deprecated
	public static String getIcon() {
        // Returns exactly what getIconPNG returns, so callers can move to getIconPNG without
        // changing the result.
        return getIconPNG();
    }



	// Attack Steps

	public class LocalAttackStepMin extends AttackStepMin {
		LocalAttackStepMin() { }
		LocalAttackStepMin(LocalAttackStepMin other) {
			super(other);
		}

		public FClass getContainerFClass() {
			return Password.this;
		}
	}

	public class LocalAttackStepMax extends AttackStepMax {
		LocalAttackStepMax() { }
		LocalAttackStepMax(LocalAttackStepMax other) {
			super(other);
		}

		public FClass getContainerFClass() {
			return Password.this;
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
			return Password.this;
		}
	}


}
