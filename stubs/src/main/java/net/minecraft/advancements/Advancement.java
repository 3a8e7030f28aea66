// Stand-in for net.minecraft.advancements.Advancement (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** One advancement: parent, display, rewards, named criteria and which of them are required. */
public record Advancement(Optional<ResourceLocation> parent, Optional<DisplayInfo> display, AdvancementRewards rewards,
                          Map<String, Criterion<?>> criteria, AdvancementRequirements requirements) {

    public static class Builder {
        private Optional<ResourceLocation> parent = Optional.empty();
        private Optional<DisplayInfo> display = Optional.empty();
        private AdvancementRewards rewards = AdvancementRewards.EMPTY;
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        @Nullable
        private AdvancementRequirements requirements;

        public static Builder advancement() {
            return new Builder();
        }

        public Builder parent(AdvancementHolder parent) {
            this.parent = Optional.of(parent.id());
            return this;
        }

        public Builder display(ItemLike icon, Component title, Component description, @Nullable ResourceLocation background,
                               AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
            return display(new DisplayInfo(new ItemStack(icon.asItem()), title, description, Optional.ofNullable(background),
                    type, showToast, announceChat, hidden));
        }

        public Builder display(DisplayInfo display) {
            this.display = Optional.of(display);
            return this;
        }

        public Builder rewards(AdvancementRewards.Builder rewards) {
            return rewards(rewards.build());
        }

        public Builder rewards(AdvancementRewards rewards) {
            this.rewards = rewards;
            return this;
        }

        public Builder addCriterion(String key, Criterion<?> criterion) {
            // This stub throws on a duplicate key as soon as it is added, while the game's builder
            // collects criteria in an immutable map builder and fails only when built.
            if (criteria.containsKey(key)) {
                throw new IllegalArgumentException("Duplicate criterion " + key);
            }
            criteria.put(key, criterion);
            return this;
        }

        /** Without explicit requirements every criterion is required. */
        public AdvancementHolder build(ResourceLocation id) {
            // The game's build does not check this; there, empty criteria are rejected when
            // advancement data is decoded.
            if (criteria.isEmpty()) {
                throw new IllegalStateException("Advancement criteria cannot be empty");
            }
            AdvancementRequirements req = requirements != null ? requirements : AdvancementRequirements.allOf(criteria.keySet());
            return new AdvancementHolder(id, new Advancement(parent, display, rewards, Map.copyOf(criteria), req));
        }

        public AdvancementHolder save(Consumer<AdvancementHolder> output, String id) {
            AdvancementHolder holder = build(ResourceLocation.parse(id));
            output.accept(holder);
            return holder;
        }
    }
}
