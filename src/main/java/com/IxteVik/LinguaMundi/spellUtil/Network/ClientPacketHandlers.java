/*
 * Applies server-to-client packets to client state on the client main thread. Each handler wraps
 * its work in Minecraft.execute and re-checks that a player or level exists inside the task, since
 * none may be loaded yet. The handlers overwrite the local player's mana and glyph attachments,
 * set true-invisibility on any living entity by id, and trigger a screen shake scaled by explosion
 * power and distance. They also forward mana-network survey and flow packets to the loupe overlay
 * renderer.
 */
package com.IxteVik.LinguaMundi.spellUtil.Network;

import com.IxteVik.LinguaMundi.capability.glyphCapability.GlyphSyncPacket;
import com.IxteVik.LinguaMundi.capability.glyphCapability.GlyphUnlockComponent;
import com.IxteVik.LinguaMundi.capability.manaCapability.ManaSyncPacket;
import com.IxteVik.LinguaMundi.capability.manaCapability.PlayerManaComponent;
import com.IxteVik.LinguaMundi.capability.trueInvisCapability.TrueInvisibilityData;
import com.IxteVik.LinguaMundi.capability.trueInvisCapability.TrueInvisibilitySyncS2CPacket;
import com.IxteVik.LinguaMundi.item.loupe.packet.ManaFlowVisualS2CPacket;
import com.IxteVik.LinguaMundi.item.loupe.packet.ManaNetworkSurveyS2CPacket;
import com.IxteVik.LinguaMundi.render.loupe.InfusedLoupeOverlayRenderer;
import com.IxteVik.LinguaMundi.setup.CapabilityInit;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.screenShake.S2CExplosionFX;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.screenShake.ScreenShakeEffect;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.screenShake.ScreenShakeHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

/**
 * Client-side packet handlers.
 *
 * Each handler enqueues its work onto the client main thread via
 * {@link Minecraft#execute}.  Keeping them in a dedicated class prevents
 * any dependency on server-only classes (e.g. ServerPlayer).
 */
public final class ClientPacketHandlers {

    /**
     * Only static handlers live here, so the class is never instantiated.
     */
    private ClientPacketHandlers() {}



    public static void handleManaSync(ManaSyncPacket packet) {
        Minecraft.getInstance().execute(() -> {
            Minecraft mc = Minecraft.getInstance();
            Player player = mc.player;
            // If no player or level exists yet, the sync is dropped rather than stored for later.
            if (player == null || player.level() == null) return;

            // The client's own game time is sampled when the task runs and passed alongside the
            // server's last-modified tick.
            long clientNow = player.level().getGameTime();
            PlayerManaComponent mana = player.getData(CapabilityInit.PLAYER_MANA.get());
            // Every field in the packet replaces the component's state through a single call.
            mana.applyClientSync(
                    packet.getCurrentMana(),
                    packet.getMaxMana(),
                    packet.getManaRegen(),
                    packet.getLastModifiedTick(),
                    packet.getBoostCountTier1(),
                    packet.getBoostCountTier2(),
                    packet.getBoostCountTier3(),
                    packet.isFirstThreshold(),
                    packet.isSecondThreshold(),
                    clientNow
            );
        });
    }



    //------------- Glyph sync handler --------------//
    public static void handleGlyphSync(GlyphSyncPacket packet) {
        Minecraft.getInstance().execute(() -> {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null) return;
            GlyphUnlockComponent glyphs = mc.player.getData(CapabilityInit.GLYPH_CAP.get());
            // Clearing before adding makes the client set an exact copy of the server's list, so
            // glyphs missing from the packet are removed locally.
            glyphs.getUnlockedGlyphs().clear();
            glyphs.getUnlockedGlyphs().addAll(packet.getUnlockedGlyphs());
        });
    }

    public static void onExplosionFx(S2CExplosionFX pkt) {

        // enqueue onto main (render) thread
        Minecraft.getInstance().execute(() -> {

            Minecraft mc = Minecraft.getInstance();
            LocalPlayer player = mc.player;
            if (player == null) return;

            Vec3 center = new Vec3(pkt.x(), pkt.y(), pkt.z());

            float power = pkt.power();

            // hard gate — no ultra-subtle hits
            if (power <= 3.0f) return;

            // The distance is measured from the local player to the explosion center, so the same
            // packet shakes nearby players harder.
            double dist = player.position().distanceTo(center);

            /*
             * power:
             *   3 → 0
             *   15 → 1
             */
            float baseT = Math.min((power - 3.0f) / 12.0f, 1.0f);
            // Taking the square root lifts small values: a base of 0.25 becomes 0.5. Powers at or
            // above 15 are clamped to 1.
            float shapedT = (float) Math.sqrt(baseT);

            /*
             * distance:
             *   linear falloff, floored at 0.05
             */
            float distanceFactor = (float) Math.max(
                    0.05,
                    1.0 - (dist / 48.0) // full falloff at 48 blocks
            );

            /*
             * ---- STRENGTH ----
             *
             * yaw, pitch and roll scale with power and distance.
             */
            float yaw   = 4.0f * shapedT * distanceFactor;
            // Worked example: power 6 at 24 blocks gives a base of 0.25, a shaped value of 0.5 and
            // a distance factor of 0.5. That yields yaw 1.0, pitch 1.125 and roll 0.75.
            float pitch = 4.5f * shapedT * distanceFactor;
            float roll  = 3.0f * shapedT * distanceFactor;

            /*
             * ---- DURATION ----
             *
             *   small  → ~7 ticks
             *   big    → ~12 ticks
             */
            int duration = (int) (7 + 5 * shapedT);

            // The explosion center goes along with the strengths to the shake handler.
            ScreenShakeHandler.get().trigger(
                    new ScreenShakeEffect(
                            duration,
                            yaw,
                            pitch,
                            roll,
                            center
                    )
            );
        });
    }

    public static void handleInvisibilitySync(TrueInvisibilitySyncS2CPacket packet) {
        Minecraft.getInstance().execute(() -> {
            Minecraft mc = Minecraft.getInstance();
            Level level = mc.level;
            if (level == null) return;

            // The entity is looked up by network id in the client level. An id that is not loaded,
            // or that names a non-living entity, leaves no change.
            Entity entity = level.getEntity(packet.getEntityId());
            if (entity instanceof LivingEntity living) {
                TrueInvisibilityData data =
                        living.getData(CapabilityInit.TRUE_INVISIBILITY.get());

                data.setTrueInvisible(packet.isTrueInvisible());
            }
        });
    }

    //------------------------- Infused loupe handlers -----------------------//

    public static void handleLoupeSurvey(ManaNetworkSurveyS2CPacket packet) {
        Minecraft.getInstance().execute(() -> {
            Minecraft mc = Minecraft.getInstance();
            // The survey is shown only while both a level and a player exist.
            if (mc.level == null || mc.player == null) {
                return;
            }
            InfusedLoupeOverlayRenderer.showSurvey(packet.links(), packet.durationTicks(), packet.origin(), packet.mode());
        });
    }

    public static void handleLoupeFlow(ManaFlowVisualS2CPacket packet) {
        // The whole packet goes to the renderer, which reads its own fields, and the call runs on
        // the main thread like the others.
        Minecraft.getInstance().execute(() -> InfusedLoupeOverlayRenderer.spawnManaFlowParticles(packet));
    }
}
