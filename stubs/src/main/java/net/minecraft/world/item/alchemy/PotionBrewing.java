// Stand-in for net.minecraft.world.item.alchemy.PotionBrewing (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** The brewing recipes registered through RegisterBrewingRecipesEvent (NeoForge's input/ingredient/output form). */
public class PotionBrewing {
    private final List<Recipe> recipes;

    PotionBrewing(List<Recipe> recipes) {
        this.recipes = List.copyOf(recipes);
    }

    /** One brewing step: a bottle matching input plus the ingredient gives output. */
    public record Recipe(Ingredient input, Ingredient ingredient, ItemStack output) {
    }

    public List<Recipe> getRecipes() {
        return Collections.unmodifiableList(recipes);
    }

    public boolean hasMix(ItemStack input, ItemStack ingredient) {
        for (Recipe r : recipes) {
            if (r.input().test(input) && r.ingredient().test(ingredient)) {
                return true;
            }
        }
        return false;
    }

    /** The brewed result, or the input unchanged when no recipe matches. */
    public ItemStack mix(ItemStack ingredient, ItemStack input) {
        for (Recipe r : recipes) {
            if (r.input().test(input) && r.ingredient().test(ingredient)) {
                return r.output().copy();
            }
        }
        return input;
    }

    public static class Builder {
        private final List<Recipe> recipes = new ArrayList<>();
        private final FeatureFlagSet enabledFeatures;

        public Builder(FeatureFlagSet enabledFeatures) {
            this.enabledFeatures = enabledFeatures;
        }

        public void addRecipe(Ingredient input, Ingredient ingredient, ItemStack output) {
            recipes.add(new Recipe(input, ingredient, output.copy()));
        }

        public PotionBrewing build() {
            return new PotionBrewing(recipes);
        }
    }
}
