// Stand-in for net.minecraft.server.level.ServerPlayer (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import io.netty.buffer.Unpooled;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

/** The server's player: its server, game mode, advancements, connection, and the menus it opens. */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    public ServerGamePacketListenerImpl connection;
    private final PlayerAdvancements advancements;
    private int containerCounter;
    private final NonNullList<ItemStack> lastSeenSlots;

    /** The host's way to make a player in {@code level} at the level's spawn point. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, level.getSharedSpawnPos(), 0.0F, name);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
        this.advancements = new PlayerAdvancements(server.getAdvancements(), this);
        this.connection = new ServerGamePacketListenerImpl(this);
        this.lastSeenSlots = NonNullList.withSize(getInventory().getContainerSize(), ItemStack.EMPTY);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    /**
     * The player's tick, then the tick trigger, then the inventory trigger for each slot whose stack
     * changed since the last tick (the game finds those when the inventory menu broadcasts its changes).
     */
    @Override
    public void tick() {
        super.tick();
        CriteriaTriggers.TICK.trigger(this);
        Inventory inventory = getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!ItemStack.matches(lastSeenSlots.get(i), stack)) {
                lastSeenSlots.set(i, stack.copy());
                CriteriaTriggers.INVENTORY_CHANGED.trigger(this, inventory, stack);
            }
        }
    }

    @Override
    public boolean isCreative() {
        return gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    public boolean setGameMode(GameType gameType) {
        return gameMode.changeGameModeForPlayer(gameType);
    }

    private int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        int id = nextContainerCounter();
        AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        // Only sets the menu; Minecraft also sends the open-screen packet and starts syncing the
        // menu.
        containerMenu = menu;
        return OptionalInt.of(id);
    }

    /** Opens the menu and runs the writer into a real buffer, as if the extra data went to the client. */
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        OptionalInt id = openMenu(provider);
        if (id.isPresent()) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
            extraDataWriter.accept(buf);
            buf.release();
        }
        return id;
    }
}
