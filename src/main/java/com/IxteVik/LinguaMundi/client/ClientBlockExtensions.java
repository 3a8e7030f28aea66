/*
 * Registers client-only rendering hooks for the conjured block during mod-bus setup, replacing its
 * break and hit particle behaviour with handlers that spawn nothing.
 */
package com.IxteVik.LinguaMundi.client;

import com.IxteVik.LinguaMundi.setup.BlockInit;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientBlockExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = "lingua_mundi", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientBlockExtensions {
    private ClientBlockExtensions() {
    }

    /**
     * The extension applies only to the blocks in the array passed last, so every other block
     * keeps its normal particles.
     */
    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        // Suppress destroy and hit particles for the conjured block.
        event.registerBlock(new IClientBlockExtensions() {
            @Override
            public boolean addDestroyEffects(BlockState state, Level level, BlockPos pos, ParticleEngine particleEngine) {
                // Returning true reports the destroy effects as already handled, so the particle
                // engine skips its default break particles for this block.
                return true;
            }

            @Override
            public boolean addHitEffects(BlockState state, Level level, HitResult target, ParticleEngine particleEngine) {
                // The same applies while the block is being struck: true stops the default hit
                // particles each time.
                return true;
            }
        }, new Block[]{BlockInit.CONJURED_BLOCK.get()});
    }
}
