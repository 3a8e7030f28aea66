// Stand-in for net.minecraft.advancements.AdvancementProgress (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;

/** A player's progress on one advancement: one {@link CriterionProgress} per criterion name. */
public class AdvancementProgress {
    private final Map<String, CriterionProgress> criteria = new HashMap<>();
    private AdvancementRequirements requirements = AdvancementRequirements.EMPTY;

    public void update(AdvancementRequirements requirements) {
        this.requirements = requirements;
        java.util.Set<String> names = requirements.names();
        criteria.keySet().removeIf(name -> !names.contains(name));
        for (String name : names) {
            criteria.putIfAbsent(name, new CriterionProgress());
        }
    }

    public boolean isDone() {
        return requirements.test(this::isCriterionDone);
    }

    public boolean grantProgress(String criterion) {
        CriterionProgress progress = criteria.get(criterion);
        if (progress != null && !progress.isDone()) {
            progress.grant();
            return true;
        }
        return false;
    }

    public boolean revokeProgress(String criterion) {
        CriterionProgress progress = criteria.get(criterion);
        if (progress != null && progress.isDone()) {
            progress.revoke();
            return true;
        }
        return false;
    }

    @Nullable
    public CriterionProgress getCriterion(String criterion) {
        return criteria.get(criterion);
    }

    private boolean isCriterionDone(String criterion) {
        CriterionProgress progress = criteria.get(criterion);
        return progress != null && progress.isDone();
    }

    public Iterable<String> getRemainingCriteria() {
        List<String> names = new ArrayList<>();
        criteria.forEach((name, progress) -> {
            if (!progress.isDone()) {
                names.add(name);
            }
        });
        return names;
    }

    public Iterable<String> getCompletedCriteria() {
        List<String> names = new ArrayList<>();
        criteria.forEach((name, progress) -> {
            if (progress.isDone()) {
                names.add(name);
            }
        });
        return names;
    }

    @Override
    public String toString() {
        return "AdvancementProgress{criteria=" + criteria + ", requirements=" + requirements + "}";
    }
}
