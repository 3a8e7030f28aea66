// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParamSet (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.HashSet;
import java.util.Set;

/** Which parameters a kind of loot context must and may have. */
public class LootContextParamSet {
    private final Set<LootContextParam<?>> required;
    private final Set<LootContextParam<?>> all;

    private LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> optional) {
        this.required = Set.copyOf(required);
        Set<LootContextParam<?>> all = new HashSet<>(required);
        all.addAll(optional);
        this.all = Set.copyOf(all);
    }

    public Set<LootContextParam<?>> getRequired() {
        return required;
    }

    public boolean isAllowed(LootContextParam<?> param) {
        return all.contains(param);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Set<LootContextParam<?>> required = new HashSet<>();
        private final Set<LootContextParam<?>> optional = new HashSet<>();

        /**
         * Here a parameter already marked optional quietly becomes required, where the game's
         * Builder throws IllegalArgumentException.
         */
        public Builder required(LootContextParam<?> param) {
            optional.remove(param);
            required.add(param);
            return this;
        }

        /**
         * Here a parameter already required is quietly skipped, where the game's Builder throws
         * IllegalArgumentException.
         */
        public Builder optional(LootContextParam<?> param) {
            if (!required.contains(param)) {
                optional.add(param);
            }
            return this;
        }

        public LootContextParamSet build() {
            return new LootContextParamSet(required, optional);
        }
    }
}
