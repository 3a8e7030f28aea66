package com.IxteVik.LinguaMundi;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.IxteVik.LinguaMundi.capability.gemCapability.GemAccess;
import com.IxteVik.LinguaMundi.capability.manaCapability.PlayerManaComponent;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.glyph.GlyphTemplate;
import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.glyph.instance.complex.ComplexGlyphInstance;
import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;
import com.IxteVik.LinguaMundi.item.gem.GemStats;
import com.IxteVik.LinguaMundi.item.slate.BaseSlateItem;
import com.IxteVik.LinguaMundi.setup.CapabilityInit;
import com.IxteVik.LinguaMundi.setup.ItemInit;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import standin.Host;
import standin.Launcher;

/** What the test classes share: the one host, its player, and the ways they build and cast spells. */
public abstract class Harness {
    protected static Host host;
    protected static ServerLevel level;
    protected static ServerPlayer player;

    @BeforeAll
    protected static void start() {
        // Every test class runs this before its tests. The level and player are kept in statics so
        // the helpers take no arguments. State a test leaves on the player carries into the next
        // test unless a reset method undoes it.
        host = Launcher.start();
        level = host.level;
        player = host.player;
    }

    /** An empty-handed survival player with no menu open, not sneaking. */
    protected static void resetPlayer() {
        // Closing first drops any menu an earlier test left open, so a later check on
        // player.containerMenu sees only a new menu.
        player.closeContainer();
        player.setGameMode(GameType.SURVIVAL);
        player.setShiftKeyDown(false);
        player.getInventory().clearContent();
    }

    /** An empty-handed survival player at full health, with no effects and no motion. */
    protected static void resetCaster() {
        // Unlike resetPlayer, this leaves an open menu and the sneak flag as they are.
        player.setGameMode(GameType.SURVIVAL);
        player.getInventory().clearContent();
        player.removeAllEffects();
        player.setHealth(player.getMaxHealth());
        player.setDeltaMovement(Vec3.ZERO);
    }

    protected static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("lingua_mundi", path);
    }

    protected static GlyphTemplate template(String id) {
        GlyphTemplate template = GlyphRegistry.get(id(id));
        // Fails the test here and names the id, so callers never get null.
        assertTrue(template != null, "glyph " + id + " is registered");
        return template;
    }

    /** New glyphs: an Integer is a push_int of that value, a String a glyph id. */
    protected static List<GlyphInstance> glyphs(Object... glyphs) {
        List<GlyphInstance> instances = new ArrayList<>();
        for (Object glyph : glyphs) {
            // Only boxed int literals match. A Long, or any other type that is not a String, fails
            // the String cast below.
            if (glyph instanceof Integer value) {
                ComplexGlyphInstance push = (ComplexGlyphInstance) template("push_int").createInstance();
                push.setValue(value);
                instances.add(push);
            } else {
                instances.add(template((String) glyph).createInstance());
            }
        }
        return instances;
    }

    /** A slate of the given item holding the glyphs (see {@link #glyphs}). */
    protected static ItemStack slate(Item item, Object... glyphs) {
        ItemStack stack = new ItemStack(item);
        BaseSlateItem.setGlyphs(stack, glyphs(glyphs));
        return stack;
    }

    /** Casts the glyphs from a creative slate in the main hand; returns the chat messages of the next 5 ticks. */
    protected static List<String> castFromSlate(Object... glyphs) {
        player.setGameMode(GameType.CREATIVE);
        // Counting first leaves chat sent before the cast out of the result.
        int from = messageCount();
        use(slate(ItemInit.CREATIVE_SLATE.get(), glyphs));
        host.tick(5);
        // Back to survival so later steps run as a survival player.
        player.setGameMode(GameType.SURVIVAL);
        return messagesSince(from);
    }

    protected static ItemStack revealedGem() {
        ItemStack gem = new ItemStack(ItemInit.MANA_GEM.get());
        GemAccess.setRevealed(gem, true);
        return gem;
    }

    protected static ItemStack gem(Set<GlyphSchool> schools, float power, float discount) {
        ItemStack gem = revealedGem();
        GemAccess.setStats(gem, new GemStats(power, discount, 1f, 100, 99, 99, schools, 6));
        return gem;
    }

    /** Uses the stack from the main hand. */
    protected static void use(ItemStack stack) {
        // The stack goes into the hand first so the item finds itself where the player holds it.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        stack.use(level, player, InteractionHand.MAIN_HAND);
    }

    protected static BlockHitResult hit(BlockPos pos, Direction face) {
        // Aims at the block's center. False marks the hit as not inside the block.
        return new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
    }

    protected static PlayerManaComponent mana() {
        return player.getData(CapabilityInit.PLAYER_MANA.get());
    }

    /** Mana regenerates on game ticks divisible by 20; the next 18 ticks from here are free of it. */
    protected static void tickToRegenFreeWindow() {
        // For example, from game time 21 the next regen falls on 40, so ticks 22 to 39 run without
        // it.
        while (level.getGameTime() % 20 != 1) {
            host.tick(1);
        }
    }

    protected static int messageCount() {
        return player.getReceivedMessages().size();
    }

    protected static List<String> messagesSince(int from) {
        List<Component> all = player.getReceivedMessages();
        // from must not exceed the current count. toList builds a fresh list, so chat arriving
        // later does not change it.
        return all.subList(from, all.size()).stream().map(Component::getString).toList();
    }
}
