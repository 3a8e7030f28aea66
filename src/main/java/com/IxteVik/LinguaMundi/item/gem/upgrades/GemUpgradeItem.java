/*
 * An item that carries one upgrade id and adds that upgrade's short description to its tooltip by
 * looking the id up in the upgrade registry.
 */
package com.IxteVik.LinguaMundi.item.gem.upgrades;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class GemUpgradeItem extends Item {
    private final ResourceLocation upgradeId;
    public GemUpgradeItem(Properties properties, ResourceLocation id) { super(properties); this.upgradeId = id; }
    public ResourceLocation upgradeId() { return upgradeId; }
    @Override public void appendHoverText(ItemStack s, TooltipContext c, List<Component> tip, TooltipFlag fl) {
        IGemUpgrade u = GemUpgradeRegistry.ALL.get(upgradeId);
        // An id with no registered upgrade adds no tooltip line instead of failing.
        if (u != null) tip.add(Component.literal(u.describeShort()));
    }
}
