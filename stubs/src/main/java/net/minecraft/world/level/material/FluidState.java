// Stand-in for net.minecraft.world.level.material.FluidState (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.material;

import it.unimi.dsi.fastutil.objects.Reference2ObjectArrayMap;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class FluidState extends StateHolder<Fluid, FluidState> {
    public FluidState(Fluid owner, Reference2ObjectArrayMap<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    public Fluid getType() {
        return owner;
    }

    public boolean isSource() {
        return getType().isSource(this);
    }

    public boolean isEmpty() {
        return getType().isEmpty();
    }

    public int getAmount() {
        return getType().getAmount(this);
    }

    public BlockState createLegacyBlock() {
        return getType().createLegacyBlock(this);
    }

    public boolean is(Fluid fluid) {
        return getType() == fluid;
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return getType().getShape(this, level, pos);
    }
}
