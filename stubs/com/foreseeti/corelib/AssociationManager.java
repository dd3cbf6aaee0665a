// Stand-in for the attack-simulation host's API (not the host's code): keeps the associations that
// assets declare and checks a model against them.
package com.foreseeti.corelib;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AssociationManager {
    private record Declaration(String role, Class<?> target, int min, int max, Link link) {
    }

    private static final Map<Class<?>, Map<String, Declaration>> declarations = new LinkedHashMap<>();

    private AssociationManager() {
    }

    public static void addSupportedAssociationMultiple(Class<?> assetClass, String role, Class<?> target, int min, int max, Link link) {
        declarations.computeIfAbsent(assetClass, c -> new LinkedHashMap<>()).put(role, new Declaration(role, target, min, max, link));
    }

    /**
     * Counts, for each asset, the assets in the field named by each role declared for its class.
     * Returns one line per count outside [min, max]; an empty list means the model is valid.
     */
    public static List<String> check(Collection<? extends FClass> model) {
        List<String> breaches = new ArrayList<>();
        for (FClass asset : model) {
            for (Declaration d : declarations.getOrDefault(asset.getClass(), Map.of()).values()) {
                int count;
                try {
                    count = ((Collection<?>) asset.getClass().getField(d.role()).get(asset)).size();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("no association field " + d.role(), e);
                }
                if (count < d.min() || count > d.max()) {
                    breaches.add(String.format("%s.%s (%s): %d %s linked, needs %d to %d",
                            asset.getClass().getAnnotation(FAnnotations.TypeName.class).name(), d.role(),
                            d.link().getName(), count, d.target().getSimpleName(), d.min(), d.max()));
                }
            }
        }
        return breaches;
    }
}
