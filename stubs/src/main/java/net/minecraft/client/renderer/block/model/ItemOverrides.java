// Stand-in for net.minecraft.client.renderer.block.model.ItemOverrides (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.renderer.block.model;

import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Picks the model an item stack shows. The stand-in reads no override lists, so the base keeps the model. */
public class ItemOverrides {
    public static final ItemOverrides EMPTY = new ItemOverrides();

    protected ItemOverrides() {
    }

    @Nullable
    public BakedModel resolve(BakedModel model, ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity entity, int seed) {
        return model;
    }
}
