// Stand-in for net.minecraft.world.level.block.state.BlockState (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.block.state;

import it.unimi.dsi.fastutil.objects.Reference2ObjectArrayMap;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.common.extensions.IBlockStateExtension;

/**
 * Unlike the game's BlockState, this constructor takes no codec.
 */
public class BlockState extends BlockBehaviour.BlockStateBase implements IBlockStateExtension {
    public BlockState(Block owner, Reference2ObjectArrayMap<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    @Override
    protected BlockState asState() {
        return this;
    }
}
