// Stand-in for vazkii.patchouli.api.ICustomComponent (Patchouli API), written for this project's build and runs.
package vazkii.patchouli.api;

import java.util.function.UnaryOperator;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.HolderLookup;

/** A page element a mod draws itself. */
public interface ICustomComponent {
    void build(int componentX, int componentY, int pageNum);

    void render(GuiGraphics graphics, IComponentRenderContext context, float pticks, int mouseX, int mouseY);

    void onVariablesAvailable(UnaryOperator<IVariable> lookup, HolderLookup.Provider registries);
}
