// Stand-in for com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry (Ars Nouveau API), written for this project's build and runs.
package com.hollingsworth.arsnouveau.setup.registry;

import com.hollingsworth.arsnouveau.api.mana.IManaCap;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.attachment.AttachmentType;

public class CapabilityRegistry {
    /** Ars Nouveau's starting maximum mana for a player. */
    private static final int BASE_MAX_MANA = 100;

    private static final AttachmentType<ManaCap> MANA = AttachmentType.builder(ManaCap::new).build();

    /** The entity's mana pool: players have one while Ars Nouveau is loaded; otherwise null. */
    @Nullable
    public static IManaCap getMana(LivingEntity entity) {
        if (!(entity instanceof Player) || !ModList.get().isLoaded("ars_nouveau")) {
            return null;
        }
        return entity.getData(MANA);
    }

    private static final class ManaCap implements IManaCap {
        private double mana;

        @Override
        public double getCurrentMana() {
            return mana;
        }

        @Override
        public int getMaxMana() {
            // Always 100 in this stub; Ars Nouveau raises the maximum with the player's gear and
            // progress.
            return BASE_MAX_MANA;
        }

        @Override
        public double setMana(double mana) {
            this.mana = Math.max(0, Math.min(getMaxMana(), mana));
            return this.mana;
        }
    }
}
