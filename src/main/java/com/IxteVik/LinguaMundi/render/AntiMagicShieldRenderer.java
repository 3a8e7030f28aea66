/*
 * Draws the anti-magic shield entity as a model with a scrolling swirl texture, then lets each
 * registered layer draw on top in the same transformed pose. The constructor bakes the ShieldModel
 * and adds a ShieldTrimLayer, which gets this renderer as its RenderLayerParent and can reach the
 * model through getModel. render rotates to the entity's yaw and pitch, lifts the model slightly,
 * and draws the swirl pass at full brightness. It then runs the layers and restores the pose
 * stack. swirlOffset derives the texture scroll from the entity's age.
 */
package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.model.antimagic_shield.ShieldModel;
import com.IxteVik.LinguaMundi.entity.model.antimagic_shield.ShieldTrimLayer;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.AntiMagicShieldEntity;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.CustomRenderTypes;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.world.phys.Vec2;

public class AntiMagicShieldRenderer extends EntityRenderer<AntiMagicShieldEntity>
        implements RenderLayerParent<AntiMagicShieldEntity, ShieldModel> {

    private final ShieldModel model;
    /**
     * Layers draw in insertion order, after the base model and under the same pose.
     */
    private final List<RenderLayer<AntiMagicShieldEntity, ShieldModel>> layers = new ArrayList<>();

    public AntiMagicShieldRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new ShieldModel(context.bakeLayer(ShieldModel.LAYER_LOCATION));
        this.layers.add(new ShieldTrimLayer(this, context));
    }

    @Override
    public void render(AntiMagicShieldEntity entity, float entityYaw, float pt,
                       PoseStack ps, MultiBufferSource buffers, int packedLight) {

        // Packs full block light and full sky light, so the shield ignores world lighting and the
        // packedLight argument goes unused.
        int FULLBRIGHT = LightTexture.pack(15, 15);

        ps.pushPose();
        // Yaw is negated and applied before pitch, so the model turns about the vertical axis
        // first and then tilts about its own X axis.
        ps.mulPose(Axis.YP.rotationDegrees(-entity.getYRot()));
        ps.mulPose(Axis.XP.rotationDegrees(entity.getXRot()));
        ps.translate(0.0, 0.2, 0.0);

        // Swirl FX via UV scroll
        Vec2 uv = swirlOffset(entity, pt);
        VertexConsumer magic = buffers.getBuffer(
                CustomRenderTypes.magicSwirl(
                        ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/shield_swirl.png"),
                        uv.x, uv.y
                )
        );
        // Slightly dimmed tint
        model.renderToBuffer(ps, magic, FULLBRIGHT, OverlayTexture.NO_OVERLAY,
                FastColor.ARGB32.color(255, 204, 204, 204));

        // Trim layers
        for (RenderLayer<AntiMagicShieldEntity, ShieldModel> layer : layers) {
            // Limb swing, age and head angles are all passed as zero; only the partial tick
            // carries real timing to the layers.
            layer.render(
                    ps, buffers, FULLBRIGHT, entity,
                    0.0F, 0.0F, pt, 0.0F, 0.0F, 0.0F
            );
        }

        // Pops the pose pushed at the start so that later renderers receive the stack unchanged.
        ps.popPose();
    }

    @Override
    public ShieldModel getModel() {
        return this.model;
    }

    /**
     * render binds the swirl texture directly instead of this base texture.
     */
    @Override
    public ResourceLocation getTextureLocation(AntiMagicShieldEntity antiMagicShieldEntity) {
        return ResourceLocation.fromNamespaceAndPath(
                "lingua_mundi",
                "textures/entity/shield_base.png"
        );
    }

    /**
     * Offsets scale the tick count by 0.02 and add the partial tick so the scroll moves smoothly
     * between ticks. Two sines per axis with unrelated frequencies keep the path from repeating
     * quickly; u stays within ±0.6 and v within ±0.57. For example, tick 0 with pt 0 gives u = 0
     * and v = 0.45.
     */
    private static Vec2 swirlOffset(AntiMagicShieldEntity e, float pt) {
        float t = (e.tickCount + pt) * 0.02f;
        float u = (float)Math.sin(t * 1.31) * 0.45f + (float)Math.sin(t * 0.77) * 0.15f;
        float v = (float)Math.cos(t * 0.93) * 0.45f + (float)Math.sin(t * 1.11) * 0.12f;
        return new Vec2(u, v);
    }
}
