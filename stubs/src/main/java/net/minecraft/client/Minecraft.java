// Stand-in for net.minecraft.client.Minecraft (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.function.Function;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;

/**
 * The client: its level and player (made by the host for the CLIENT dist), the open screen,
 * options, font, particles and models. Runs on the one thread of the stand-in.
 */
public class Minecraft {
    private static final Minecraft instance = new Minecraft();

    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public final ParticleEngine particleEngine = new ParticleEngine();
    @Nullable
    public ClientLevel level;
    @Nullable
    public LocalPlayer player;
    @Nullable
    public Screen screen;
    private final Window window = new Window();
    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer(modelManager);
    private final SoundManager soundManager = new SoundManager();

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Runs the task now: the stand-in's caller is always on the client thread. */
    public void execute(Runnable task) {
        task.run();
    }

    /** Closes the open screen (calling its {@code removed()}) and opens the new one at the window's GUI size. */
    public void setScreen(@Nullable Screen guiScreen) {
        Screen old = this.screen;
        // Unlike vanilla, a null screen never becomes the title or death screen here; it just
        // leaves no screen open.
        this.screen = guiScreen;
        if (old != null && old != guiScreen) {
            old.removed();
        }
        if (guiScreen != null) {
            guiScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public Window getWindow() {
        return window;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /** The stand-in renders no frames between ticks, so the partial tick is always 0. */
    public DeltaTracker getTimer() {
        return DeltaTracker.ZERO;
    }

    /** Sprites of an atlas by texture id; the stand-in has no atlas images, so each id gets a sprite of its own. */
    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation atlasLocation) {
        return id -> new TextureAtlasSprite(atlasLocation, id);
    }
}
