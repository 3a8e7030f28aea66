/*
 * Keeps one server-side mana-network inspection session per player and pushes survey and flow
 * packets to those players. Binding surveys the links around an origin, stores the session and
 * sends the first survey. Each server tick then drops sessions whose player left, changed
 * dimension or stopped holding a loupe, and re-surveys the others every 10 ticks. Mana transfer
 * events are forwarded as flow visuals only to session holders for whom that link was active at
 * the last survey. All state lives in the static ACTIVE_SESSIONS map.
 */
package com.IxteVik.LinguaMundi.item.loupe;

import com.IxteVik.LinguaMundi.item.loupe.packet.ManaFlowVisualS2CPacket;
import com.IxteVik.LinguaMundi.item.loupe.packet.ManaNetworkSurveyS2CPacket;
import com.IxteVik.LinguaMundi.item.loupe.visual.LoupeSurveyMode;
import com.IxteVik.LinguaMundi.item.loupe.visual.ManaLinkVisual;
import com.IxteVik.LinguaMundi.item.loupe.visual.ManaLinkVisualState;
import com.IxteVik.LinguaMundi.item.loupe.visual.ManaLinkVisualType;
import com.IxteVik.LinguaMundi.item.loupe.visual.ManaNetworkSurveyor;
import com.IxteVik.LinguaMundi.setup.ItemInit;
import com.IxteVik.LinguaMundi.spellUtil.Network.NetworkHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "lingua_mundi")
public final class LoupeNetworkTracker {

    /**
     * A survey sent to the client lasts 20 ticks while re-surveys run every 10, so a fresh survey
     * arrives before the previous one's duration runs out.
     */
    private static final int REFRESH_INTERVAL_TICKS = 10;
    private static final int CLIENT_REFRESH_DURATION_TICKS = 20;

    /**
     * Keyed by player UUID, so a player has at most one session and binding again overwrites the
     * old one.
     */
    private static final Map<UUID, LoupeSession> ACTIVE_SESSIONS = new HashMap<>();

    private LoupeNetworkTracker() {
    }

    /**
     * Returns false and stores nothing when the survey finds no links. The caller relies on this
     * to report that no network was found.
     */
    public static boolean bindPlayerToNetwork(ServerPlayer player, ServerLevel level, BlockPos origin, LoupeSurveyMode mode) {
        List<ManaLinkVisual> links = ManaNetworkSurveyor.collectLinks(level, origin, mode);
        if (links.isEmpty()) {
            return false;
        }

        long now = level.getGameTime();
        // The origin is made immutable, so a mutable position passed in by the caller cannot later
        // change the session's origin or break the equality check in isInspecting.
        LoupeSession session = new LoupeSession(player.getUUID(), level.dimension(), origin.immutable(), mode, now, links);
        ACTIVE_SESSIONS.put(player.getUUID(), session);

        NetworkHandler.sendToPlayer(player, new ManaNetworkSurveyS2CPacket(
                links,
                CLIENT_REFRESH_DURATION_TICKS,
                origin,
                mode
        ));
        return true;
    }

    public static void clearSession(ServerPlayer player) {
        ACTIVE_SESSIONS.remove(player.getUUID());
        sendClearPacket(player);
    }

    /**
     * Clears the client view by sending an empty survey with a 1-tick duration at the player's
     * position in LOCAL mode.
     */
    private static void sendClearPacket(ServerPlayer player) {
        NetworkHandler.sendToPlayer(player, new ManaNetworkSurveyS2CPacket(
                List.of(),
                1,
                player.blockPosition(),
                LoupeSurveyMode.LOCAL
        ));
    }

    public static boolean hasActiveSession(ServerPlayer player) {
        return ACTIVE_SESSIONS.containsKey(player.getUUID());
    }

    public static void onManaTransferred(ServerLevel level, BlockPos from, BlockPos to, ManaLinkVisualType type, int amount) {
        if (amount <= 0) return;
        // Built through of(), so the key matches session keys by value. Direction matters: a
        // transfer from B to A does not match a link stored as A to B.
        ManaLinkKey flowKey = ManaLinkKey.of(from, to, type);
        long now = level.getGameTime();

        // A session receives a packet only if it is in the same dimension, saw this link as ACTIVE
        // at its last survey, and its player is online, still in that dimension and holding a
        // loupe. A zero or negative amount sends nothing.
        for (LoupeSession session : ACTIVE_SESSIONS.values()) {
            if (!session.dimension.equals(level.dimension())) continue;
            if (!session.visibleLinkKeys.contains(flowKey)) continue;

            ServerPlayer player = level.getServer().getPlayerList().getPlayer(session.playerId);
            if (player == null || player.level().dimension() != level.dimension()) continue;
            if (!isHoldingInfusedLoupe(player)) continue;

            NetworkHandler.sendToPlayer(player, new ManaFlowVisualS2CPacket(from, to, type, amount));
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // An explicit iterator lets expired sessions be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<UUID, LoupeSession>> iterator = ACTIVE_SESSIONS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, LoupeSession> entry = iterator.next();
            LoupeSession session = entry.getValue();

            ServerPlayer player = getPlayer(event.getServer(), session.playerId);
            // A player who has left is dropped silently, since there is no one to send a clear
            // packet to.
            if (player == null) {
                iterator.remove();
                continue;
            }

            Level playerLevel = player.level();
            if (!(playerLevel instanceof ServerLevel level)) {
                iterator.remove();
                continue;
            }

            // Leaving the session's dimension ends the session, and the client view is cleared.
            if (level.dimension() != session.dimension) {
                iterator.remove();
                sendClearPacket(player);
                continue;
            }

            if (!isHoldingInfusedLoupe(player)) {
                iterator.remove();
                sendClearPacket(player);
                continue;
            }

            long now = level.getGameTime();
            // Example: a session refreshed at tick 100 is surveyed again at tick 110 or later. Its
            // replacement is put under the same key, which changes no map structure and so does
            // not disturb the running iterator.
            if (now - session.lastRefreshGameTime >= REFRESH_INTERVAL_TICKS) {
                refreshSession(player, level, session, now);
            }
        }
    }

    private static boolean isHoldingInfusedLoupe(ServerPlayer player) {
        return player.getMainHandItem().is(ItemInit.INFUSED_LOUPE.get()) || player.getOffhandItem().is(ItemInit.INFUSED_LOUPE.get());
    }

    /**
     * True only when the player's session has the same dimension and the same origin block as the
     * ones given.
     */
    public static boolean isInspecting(ServerPlayer player, ServerLevel level, BlockPos origin) {
        LoupeSession session = ACTIVE_SESSIONS.get(player.getUUID());
        if (session == null) return false;
        return session.dimension.equals(level.dimension()) && session.origin.equals(origin);
    }

    /**
     * Unlike bindPlayerToNetwork, an empty survey here still keeps the session, and an empty link
     * list is sent to the client.
     */
    private static void refreshSession(ServerPlayer player, ServerLevel level, LoupeSession oldSession, long now) {
        List<ManaLinkVisual> refreshedLinks = ManaNetworkSurveyor.collectLinks(level, oldSession.origin, oldSession.mode);
        LoupeSession refreshed = new LoupeSession(oldSession.playerId, oldSession.dimension, oldSession.origin, oldSession.mode, now, refreshedLinks);
        ACTIVE_SESSIONS.put(player.getUUID(), refreshed);

        NetworkHandler.sendToPlayer(player, new ManaNetworkSurveyS2CPacket(
                refreshedLinks,
                CLIENT_REFRESH_DURATION_TICKS,
                oldSession.origin,
                oldSession.mode
        ));
    }

    private static ServerPlayer getPlayer(MinecraftServer server, UUID id) {
        return server.getPlayerList().getPlayer(id);
    }

    /**
     * An immutable snapshot of one survey. Refreshing replaces the whole object instead of
     * mutating it.
     */
    private static final class LoupeSession {
        private final UUID playerId;
        private final ResourceKey<Level> dimension;
        private final BlockPos origin;
        private final LoupeSurveyMode mode;
        /**
         * The game time of the last survey. The tick handler compares it against
         * REFRESH_INTERVAL_TICKS.
         */
        private final long lastRefreshGameTime;
        private final List<ManaLinkVisual> links;
        /**
         * Only these keys let onManaTransferred forward flow packets.
         */
        private final Set<ManaLinkKey> visibleLinkKeys;

        private LoupeSession(UUID playerId, ResourceKey<Level> dimension, BlockPos origin, LoupeSurveyMode mode, long lastRefreshGameTime, List<ManaLinkVisual> links) {
            this.playerId = playerId;
            this.dimension = dimension;
            this.origin = origin;
            this.mode = mode;
            this.lastRefreshGameTime = lastRefreshGameTime;
            this.links = List.copyOf(links);

            // Only active links can carry flow visuals to the client
            Set<ManaLinkKey> keys = new HashSet<>();
            for (ManaLinkVisual link : links) {
                if (link.state() == ManaLinkVisualState.ACTIVE) {
                    keys.add(link.key());
                }
            }
            this.visibleLinkKeys = Set.copyOf(keys);
        }
    }
}
