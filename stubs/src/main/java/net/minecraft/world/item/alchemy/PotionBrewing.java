// Stand-in for net.minecraft.world.item.alchemy.PotionBrewing (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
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

    /** What brewing the ingredient into the bottle gives: the first matching recipe's output, else the bottle as it is. */
    public ItemStack mix(ItemStack ingredient, ItemStack potion) {
        for (Recipe recipe : recipes) {
            if (recipe.input().test(potion) && recipe.ingredient().test(ingredient)) {
                return recipe.output().copy();
            }
        }
        return potion;
    }

    /** One brewing step: a bottle matching input plus the ingredient gives output. */
    public record Recipe(Ingredient input, Ingredient ingredient, ItemStack output) {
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
