// Stand-in for net.minecraft.advancements.DisplayInfo (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.advancements;

import java.util.Optional;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** How an advancement shows in the advancement screen and toasts. */
public class DisplayInfo {
    /**
     * Unlike vanilla, there are no getters or x/y position: these fields are never read.
     */
    private final ItemStack icon;
    private final Component title;
    private final Component description;
    private final Optional<ResourceLocation> background;
    private final AdvancementType type;
    private final boolean showToast;
    private final boolean announceChat;
    private final boolean hidden;

    public DisplayInfo(ItemStack icon, Component title, Component description, Optional<ResourceLocation> background,
                       AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.background = background;
        this.type = type;
        this.showToast = showToast;
        this.announceChat = announceChat;
        this.hidden = hidden;
    }
}
