// Stand-in for vazkii.patchouli.api.IComponentRenderContext (Patchouli API), written for this project's build and runs.
package vazkii.patchouli.api;

import java.util.List;
import net.minecraft.network.chat.Component;

/** What a book page offers the components it draws. */
public interface IComponentRenderContext {
    boolean isAreaHovered(int mouseX, int mouseY, int x, int y, int w, int h);

    void setHoverTooltipComponents(List<Component> tooltip);
}
