// Stand-in for vazkii.botania.api.block_entity.GeneratingFlowerBlockEntity (Botania API), written for this project's build and runs.
package vazkii.botania.api.block_entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A mana-generating flower: it holds mana up to its maximum. */
public abstract class GeneratingFlowerBlockEntity extends BlockEntity {
    private int mana;

    public GeneratingFlowerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public abstract int getMaxMana();

    public int getMana() {
        return mana;
    }

    /** Adds mana, capped at {@link #getMaxMana()}. */
    public void addMana(int mana) {
        this.mana = Math.min(getMaxMana(), this.mana + mana);
        setChanged();
    }

    /** Sends the flower's state to clients; nothing to send in the stand-in. */
    public void sync() {
    }
}
