/*
 * Defines the mana orb block: a small, full-light, non-occluding orb whose block model is skipped
 * so its block entity renderer draws it, while client animation ticks scatter rising mana motes
 * around it. Using an item on it lets the server ask ManaCapabilityEvents.passFirstManaThreshold
 * whether the player passed, then play a chime on success or a break sound on failure. The client
 * only reports success for the hand swing.
 */
package com.IxteVik.LinguaMundi.block.ManaOrb;

import com.IxteVik.LinguaMundi.capability.manaCapability.ManaCapabilityEvents;
import com.IxteVik.LinguaMundi.setup.ParticleInit;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class ManaOrbBlock extends Block implements EntityBlock {
    /**
     * A 6×6×6 pixel box from 5 to 11 on each axis, centred in the cell.
     */
    private static final VoxelShape ORB_SHAPE = Block.box(5, 5, 5, 11, 11, 11);

    public ManaOrbBlock(BlockBehaviour.Properties properties) {
        super(properties
                .noOcclusion()
                .lightLevel((state) -> 15)
                );
    }

    /**
     * Light occlusion uses the small orb shape instead of a full cube.
     */
    @Override public boolean useShapeForLightOcclusion(BlockState state) { return true; }

    @Override
    public void animateTick(BlockState blockstate, Level level, BlockPos pos, RandomSource rand) {
        // Six tries, each kept with chance 1 in 4, so about 1.5 motes per call; each spawns within
        // ±2.5 blocks of the centre on every axis and drifts upward at 0.01 to 0.02 per tick.
        for (int i = 0; i < 6; i++) {
            if (rand.nextInt(4) != 0) {
                continue;
            }

            double x = pos.getX() + 0.5D + (rand.nextDouble() - 0.5D) * 5.0D;
            double y = pos.getY() + 0.5D + (rand.nextDouble() - 0.5D) * 5.0D;
            double z = pos.getZ() + 0.5D + (rand.nextDouble() - 0.5D) * 5.0D;

            double vx = (rand.nextDouble() - 0.5D) * 1.0E-2D;
            double vy = 1.0E-2D + rand.nextDouble() * 1.0E-2D; // float upward
            double vz = (rand.nextDouble() - 0.5D) * 1.0E-2D;

            level.addParticle(ParticleInit.MANA_MOTE.get(), x, y, z, vx, vy, vz);
        }
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
                                              BlockPos blockPos, Player player, InteractionHand hand, BlockHitResult hit) {

        // Only the server runs the threshold check; every path inside this branch returns.
        if (level instanceof ServerLevel serverLevel) {
            boolean success = ManaCapabilityEvents.passFirstManaThreshold(player);

            // Success plays a loud chime (volume 7 widens how far it is heard) with pitch
            // randomised between 0.9 and 1.1; failure plays a normal-volume break sound and
            // returns CONSUME rather than SUCCESS.
            if (success) {
                // play chime sound
                serverLevel.playSound(null, blockPos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS,
                        7.0F, 0.9F + serverLevel.random.nextFloat() * 0.2F);
                return ItemInteractionResult.SUCCESS;

            } else {
                // play break sound
                serverLevel.playSound(null, blockPos, SoundEvents.ITEM_BREAK, SoundSource.BLOCKS,
                        1.0F, 0.9F + serverLevel.random.nextFloat() * 0.2F);
                return ItemInteractionResult.CONSUME;
            }
        }

        // Reached only on the client, where sidedSuccess(true) yields SUCCESS.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return ORB_SHAPE;
    }
    /**
     * INVISIBLE keeps the block out of chunk meshes, leaving the body entirely to ManaOrbRenderer.
     */
    @Override public RenderShape getRenderShape(BlockState blockState) { return RenderShape.INVISIBLE; }

    @Nullable @Override
    public BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        // This entity is what ManaOrbRenderer is attached to.
        return new ManaOrbBlockEntity(blockPos, blockState);
    }
}
