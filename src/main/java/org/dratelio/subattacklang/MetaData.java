/*
 * Holds static identity constants for this language package and the fixed list of asset
 * categories, each with an empty description.
 */
package org.dratelio.subattacklang;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MetaData {

	public static final String MAL_VERSION = "0.1.0-SNAPSHOT";

	public static final String ID = "org.dratelio.subattacklang";
	public static final String VERSION = "1.0.0";

	public static Map<String, String> DATA;

	/**
	 * List.of and Map.ofEntries give unmodifiable collections, so the getters hand them out
	 * directly.
	 */
	private static final List<String> categories = List.of(
		"Attacker",
		"Hardware",
		"Network",
		"Person",
		"Software"
	);

	private static final Map<String, String> categoryDescriptions = Map.ofEntries(
		Map.entry("Attacker", ""),
		Map.entry("Hardware", ""),
		Map.entry("Network", ""),
		Map.entry("Person", ""),
		Map.entry("Software", "")
	);

	static {
		DATA = new HashMap<>();
		DATA.put("id", ID);
		DATA.put("version", VERSION);
	}

	public static List<String> getCategories() {
		return categories;
	}

	public static Map<String, String> getCategoryDescriptions() {
		return categoryDescriptions;
	}

}
