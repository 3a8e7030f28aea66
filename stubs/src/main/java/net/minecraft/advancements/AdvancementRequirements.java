// Stand-in for net.minecraft.advancements.AdvancementRequirements (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/** Criteria names as an AND of ORs: done when every inner list has a done criterion. */
public record AdvancementRequirements(List<List<String>> requirements) {
    public static final AdvancementRequirements EMPTY = new AdvancementRequirements(List.of());

    public static AdvancementRequirements allOf(Collection<String> criteria) {
        return new AdvancementRequirements(criteria.stream().map(List::of).toList());
    }

    public static AdvancementRequirements anyOf(Collection<String> criteria) {
        return new AdvancementRequirements(List.of(List.copyOf(criteria)));
    }

    public boolean test(Predicate<String> isDone) {
        if (requirements.isEmpty()) {
            return false;
        }
        for (List<String> any : requirements) {
            if (any.stream().noneMatch(isDone)) {
                return false;
            }
        }
        return true;
    }

    public int size() {
        return requirements.size();
    }

    public boolean isEmpty() {
        return requirements.isEmpty();
    }

    public Set<String> names() {
        Set<String> names = new HashSet<>();
        requirements.forEach(names::addAll);
        return names;
    }
}
