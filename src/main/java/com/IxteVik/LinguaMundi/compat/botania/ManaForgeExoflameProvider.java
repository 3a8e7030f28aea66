/*
 * Exposes the exoflame adapter for one mana forge as a Forge capability. It answers only Botania's
 * exoflame heatable capability, on every side, and returns empty for any other capability.
 */
package com.IxteVik.LinguaMundi.compat.botania;

import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaForge.ManaForgeBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;

import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.api.block.ExoflameHeatable;

public final class ManaForgeExoflameProvider implements ICapabilityProvider {
    private final LazyOptional<ExoflameHeatable> heatable;

    public ManaForgeExoflameProvider(ManaForgeBlockEntity forge) {
        // The adapter is built on first resolution and then reused for that forge.
        this.heatable = LazyOptional.of(() -> new ManaForgeExoflameAdapter(forge));
    }

    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == BotaniaForgeCapabilities.EXOFLAME_HEATABLE) {
            return heatable.cast();
        }

        return LazyOptional.empty();
    }

    public void invalidate() {
        // After this call, anyone holding the cast optional sees it as absent. BotaniaCompat
        // triggers it through the attach event's listener.
        heatable.invalidate();
    }
}
