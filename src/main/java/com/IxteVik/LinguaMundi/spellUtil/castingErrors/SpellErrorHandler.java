/*
 * Turns a failed spell into in-world consequences and then aborts the cast. handle dispatches on
 * the kind of caster. A player caster gets status effects, damage, chat messages and advancement
 * criteria. A block-entity caster gets particles, block destruction, item expulsion or a knockback
 * blast. A caster that is neither is simply stopped. Every one of these paths calls end on the
 * AsyncSpellContext and then throws SpellAbortException, so handle never returns normally.
 */
package com.IxteVik.LinguaMundi.spellUtil.castingErrors;

import com.IxteVik.LinguaMundi.block.ManaBlocks.CastingFrame.CastingFrameBlockEntity;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.spellUtil.advancements.AdvancementsUtil;
import com.IxteVik.LinguaMundi.spellUtil.castingSource.CastingSource;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.ParticleEffects;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import java.util.List;

public class SpellErrorHandler {

    /**
     * The player check comes first, and handleForPlayer always throws. So a caster that reports
     * both a player and a block entity is handled only as a player, and the else branch is reached
     * only when the caster is neither.
     */
    public static void handle(SpellCaster caster, SpellErrorType errorType, AsyncSpellContext async) {
        if (caster.asPlayer() != null) {
            handleForPlayer(caster, errorType, async);
        }
        if (caster.asBlockEntity() != null) {
            handleForBlockEntity(caster, errorType, async);
        }
        else
        {
            // The context is ended before the throw, matching the other two paths, because the
            // exception leaves this method at once.
            async.end();
            throw new SpellAbortException("Spell execution aborted: " + errorType.name());
        }

    }

    /**
     * Applies one penalty per error type, then ends the context, grants the general an_error
     * advancement and throws. Each named case also grants a criterion of the all_errors
     * advancement named after the lowercase constant; for example, TYPE_MISMATCH gives
     * type_mismatch. GENERIC falls to the default case and gets no criterion.
     */
    private static void handleForPlayer(SpellCaster caster, SpellErrorType errorType, AsyncSpellContext async) {
        Player player = caster.asPlayer();
        // Fetched up front for the three cases that call damageOnError; the other cases leave it
        // unused.
        CastingSource castingSource = async.getCastingSource();
        Level level = player.level();
        Vec3 pos = caster.getPosition();
        switch (errorType) {
            case TYPE_MISMATCH -> {
                // Effect durations are in ticks, so 200 is ten seconds at the usual 20 ticks per
                // second.
                player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 200));
                player.sendSystemMessage(Component.literal("Your mind twists — the spell logic was wrong."));
                // Advancements are granted only on the server, so this grant is skipped when the
                // Player is not a ServerPlayer.
                if (player instanceof ServerPlayer serverPlayer) {
                    AdvancementsUtil.grantCriterion(
                            serverPlayer,
                            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "all_errors"),
                            "type_mismatch"
                    );
                }
            }
            case NULL_INPUT -> {
                // 300 ticks gives fifteen seconds of blindness.
                player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 300));
                player.sendSystemMessage(Component.literal("Your eyes burn. The magic saw nothing."));
                if (player instanceof ServerPlayer serverPlayer) {
                    AdvancementsUtil.grantCriterion(
                            serverPlayer,
                            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "all_errors"),
                            "null_input"
                    );
                }
            }
            case EMPTY_STACK -> {
                // Drops the player's whole inventory; it does nothing when run on the client.
                dropInventory(player);
                player.sendSystemMessage(Component.literal("The spell collapsed to nothing."));
                if (player instanceof ServerPlayer serverPlayer) {
                    AdvancementsUtil.grantCriterion(
                            serverPlayer,
                            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "all_errors"),
                            "empty_stack"
                    );
                }
            }
            case OUT_OF_YOUR_LEAGUE -> {
                // 10 damage points, which is five hearts, from the magic damage source.
                player.hurt(player.level().damageSources().magic(), 10f);
                player.sendSystemMessage(Component.literal("You could have never hoped to cast this..."));
                if (player instanceof ServerPlayer serverPlayer) {
                    AdvancementsUtil.grantCriterion(
                            serverPlayer,
                            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "all_errors"),
                            "out_of_your_league"
                    );
                }
            }
            // The only named case with no physical penalty: it sends just the message and the
            // criterion.
            case INSUFFICIENT_MANA -> {
                player.sendSystemMessage(Component.literal("Your power runs dry."));
                if (player instanceof ServerPlayer serverPlayer) {
                    AdvancementsUtil.grantCriterion(
                            serverPlayer,
                            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "all_errors"),
                            "insufficient_mana"
                    );
                }
            }
            case COMPUTATION_OVERFLOW -> {
                player.hurt(player.level().damageSources().magic(), 8f);
                // The casting source is also penalised, with an amount of 20, on top of the 8
                // damage to the player.
                castingSource.damageOnError(caster, async, 20);
                if (level instanceof ServerLevel server) {
                    // Sends 16 particles with spreads of 0.5, 1.0 and 0.5 and a speed of 0.03, so
                    // the cloud is taller than it is wide. The call is made only from a
                    // ServerLevel.
                    server.sendParticles(
                            ParticleInit.ERROR_SMOKE_PURPLE.get(),
                            pos.x, pos.y, pos.z,
                            16,
                            0.5, 1.0, 0.5,
                            0.03
                    );
                }
                player.sendSystemMessage(Component.literal("Your mind cannot keep up."));
                if (player instanceof ServerPlayer serverPlayer) {
                    AdvancementsUtil.grantCriterion(
                            serverPlayer,
                            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "all_errors"),
                            "computation_overflow"
                    );
                }
            }
            case CAPACITY_OVERFLOW -> {
                // Same shape as COMPUTATION_OVERFLOW; only the blue smoke and the message differ.
                player.hurt(player.level().damageSources().magic(), 8f);
                castingSource.damageOnError(caster, async, 20);
                if (level instanceof ServerLevel server) {
                    server.sendParticles(
                            ParticleInit.ERROR_SMOKE_BLUE.get(),
                            pos.x, pos.y, pos.z,
                            16,
                            0.5, 1.0, 0.5,
                            0.03
                    );
                }
                player.sendSystemMessage(Component.literal("The spell spirals out of control."));
                if (player instanceof ServerPlayer serverPlayer) {
                    AdvancementsUtil.grantCriterion(
                            serverPlayer,
                            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "all_errors"),
                            "capacity_overflow"
                    );
                }
            }
            case LOGIC_ERROR -> {
                // A lighter hit of 6 instead of 8; otherwise it follows the same pattern as the
                // two overflow cases.
                player.hurt(player.level().damageSources().magic(), 6f);
                castingSource.damageOnError(caster, async, 20);
                if (level instanceof ServerLevel server) {
                    server.sendParticles(
                            ParticleInit.ERROR_SMOKE_GREEN.get(),
                            pos.x, pos.y, pos.z,
                            16,
                            0.5, 1.0, 0.5,
                            0.03
                    );
                }
                player.sendSystemMessage(Component.literal("Your mind cracks..."));
                if (player instanceof ServerPlayer serverPlayer) {
                    AdvancementsUtil.grantCriterion(
                            serverPlayer,
                            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "all_errors"),
                            "logic_error"
                    );
                }
            }
            default -> {
                // Reached only by GENERIC, the one constant without its own case: it deals 4
                // damage and sends a message, with no criterion.
                player.hurt(player.level().damageSources().magic(), 4f);
                player.sendSystemMessage(Component.literal("The spell misfired violently."));
            }
        };
        // The context is ended only after the penalties, because three of the cases pass it to
        // damageOnError first.
        async.end();
        // Granted for every error type, GENERIC included.
        if (player instanceof ServerPlayer serverPlayer) {
            AdvancementsUtil.grant(serverPlayer, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "an_error"));
        }
        // Thrown unconditionally, so handle never goes on to its block-entity branch after a
        // player path.
        throw new SpellAbortException("Spell execution aborted: " + errorType.name());
    }

    /**
     * Shows each error with particles or acts it out on the block. Several cases act only when the
     * block entity is a CastingFrameBlockEntity. GENERIC has no case here and goes straight to
     * ending the context and throwing.
     */
    private static void handleForBlockEntity(SpellCaster caster, SpellErrorType errorType, AsyncSpellContext async) {
        Vec3 pos = caster.getPosition();
        Level level = caster.getLevel();
        BlockEntity be = caster.asBlockEntity();
        switch (errorType) {
            case TYPE_MISMATCH -> {
                if (level instanceof ServerLevel server) {
                    // 14 particles in an even 0.4 spread, a tighter cloud than the player
                    // version's 16 with spreads of 0.5, 1.0 and 0.5.
                    server.sendParticles(
                            ParticleInit.ERROR_SMOKE_BLACK.get(),
                            pos.x, pos.y, pos.z,
                            14,
                            0.4, 0.4, 0.4,
                            0.03
                    );
                }
            }
            case NULL_INPUT -> {
                // Destroys the frame's own block with drops enabled. Any other block-entity
                // caster, or a level that is not a ServerLevel, is left untouched.
                if (level instanceof ServerLevel serverLevel && be instanceof CastingFrameBlockEntity frame) {
                    BlockPos framePos = frame.getBlockPos();
                    serverLevel.destroyBlock(framePos, true);
                }
            }
            case EMPTY_STACK -> {
                if (be instanceof CastingFrameBlockEntity frame) {
                    // Only frames expel stored items; other block entities get no effect for this
                    // error.
                    frame.expelStoredItems();
                }
            }
            case OUT_OF_YOUR_LEAGUE -> {
                // The whole blast runs only on a ServerLevel. It sends a shockwave particle and
                // outward residue, clears the frame's mana, then pushes nearby entities.
                if (level instanceof ServerLevel serverLevel) {

                    // A single particle with zero spread and zero speed, placed exactly at the
                    // caster.
                    serverLevel.sendParticles(
                            ParticleInit.MANA_SHOCKWAVE.get(),
                            pos.x, pos.y, pos.z,
                            1,
                            0, 0, 0,
                            0
                    );
                    ParticleEffects.spawnOutwardManaResidue(serverLevel, pos, 48, 3.5, 0.18);

                    if (be instanceof CastingFrameBlockEntity frame) {
                        frame.clearInternalMana();
                    }

                    double radius = 5.0;
                    double baseStrength = 0.8;

                    // A cube of side 10 around the caster. Its corners lie about 8.66 from the
                    // centre, but the falloff reaches zero at 5, so entities in the corners get a
                    // zero push.
                    AABB area = new AABB(
                            pos.x - radius, pos.y - radius, pos.z - radius,
                            pos.x + radius, pos.y + radius, pos.z + radius
                    );

                    // A null excluded entity means none is excluded, so players, items and every
                    // other entity in the box are pushed.
                    List<Entity> entities = serverLevel.getEntities(null, area);

                    for (Entity entity : entities) {
                        if (!entity.isAlive()) continue;

                        // The vector runs from the blast centre to the entity, so the push points
                        // outward.
                        Vec3 away = entity.position().subtract(pos);

                        // Entity sits at the centre: pick a random horizontal direction
                        if (away.lengthSqr() < 0.0001) {
                            // The horizontal parts lie in [-0.5, 0.5) and y is 0.1, so after
                            // normalising the push is usually mostly sideways with a slight lift.
                            away = new Vec3(
                                    serverLevel.random.nextDouble() - 0.5,
                                    0.1,
                                    serverLevel.random.nextDouble() - 0.5
                            );
                        }

                        // Floored at 0.1, which caps the falloff at 0.98 for entities almost at
                        // the centre.
                        double distance = Math.max(away.length(), 0.1);
                        // The falloff is linear, from 1 at the centre down to 0 at the radius and
                        // beyond; at 2.5 blocks it is 1 - 2.5/5 = 0.5.
                        double falloff = 1.0 - Math.min(distance / radius, 1.0);
                        // At 2.5 blocks the unit direction is scaled by 0.8 × 0.5 = 0.4, plus 0.08
                        // × 0.5 = 0.04 upward.
                        Vec3 knockback = away
                                .normalize()
                                .scale(baseStrength * falloff)
                                .add(0.0, 0.08 * falloff, 0.0);

                        entity.push(knockback.x, knockback.y, knockback.z);
                        // Setting hurtMarked makes the server send the new velocity to clients, so
                        // the push shows at once.
                        entity.hurtMarked = true;
                    }
                }
            }
            case INSUFFICIENT_MANA -> {
                // This case and the three after it differ only in smoke colour; each uses 14
                // particles with a 0.4 spread.
                if (level instanceof ServerLevel server) {
                    server.sendParticles(
                            ParticleInit.ERROR_SMOKE_WHITE.get(),
                            pos.x, pos.y, pos.z,
                            14,
                            0.4, 0.4, 0.4,
                            0.03
                    );
                }
            }
            case COMPUTATION_OVERFLOW -> {
                if (level instanceof ServerLevel server) {
                    server.sendParticles(
                            ParticleInit.ERROR_SMOKE_PURPLE.get(),
                            pos.x, pos.y, pos.z,
                            14,
                            0.4, 0.4, 0.4,
                            0.03
                    );
                }
            }
            case CAPACITY_OVERFLOW -> {
                if (level instanceof ServerLevel server) {
                    server.sendParticles(
                            ParticleInit.ERROR_SMOKE_BLUE.get(),
                            pos.x, pos.y, pos.z,
                            14,
                            0.4, 0.4, 0.4,
                            0.03
                    );
                }
            }
            case LOGIC_ERROR -> {
                if (level instanceof ServerLevel server) {
                    server.sendParticles(
                            ParticleInit.ERROR_SMOKE_GREEN.get(),
                            pos.x, pos.y, pos.z,
                            14,
                            0.4, 0.4, 0.4,
                            0.03
                    );
                }
            }
        };
        // Reached for every error type, including GENERIC, which has no case here.
        async.end();
        throw new SpellAbortException("Spell execution aborted: " + errorType.name());
    }

    /**
     * Public helper. It returns early on the client so that only the server drops items; dropAll
     * then empties every inventory slot into the world.
     */
    public static void dropInventory(Player player) {
        if (player.level().isClientSide) return;

        player.getInventory().dropAll();
    }
}
