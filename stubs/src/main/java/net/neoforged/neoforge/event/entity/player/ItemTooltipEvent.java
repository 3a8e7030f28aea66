// Stand-in for net.neoforged.neoforge.event.entity.player.ItemTooltipEvent (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.event.entity.player;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** Posted on the game bus after an item's tooltip lines are built; listeners may edit the list. */
public class ItemTooltipEvent extends PlayerEvent {
    private final TooltipFlag flags;
    private final ItemStack itemStack;
    private final List<Component> toolTip;
    private final Item.TooltipContext context;

    public ItemTooltipEvent(ItemStack itemStack, @Nullable Player player, List<Component> list, TooltipFlag flags, Item.TooltipContext tooltipContext) {
        super(player);
        this.itemStack = itemStack;
        this.toolTip = list;
        this.flags = flags;
        this.context = tooltipContext;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public List<Component> getToolTip() {
        return toolTip;
    }

    /** The player looking at the tooltip; null when there is none (e.g. at start-up). */
    @Nullable
    @Override
    public Player getEntity() {
        return super.getEntity();
    }
}
