/*
 * Pushes the world-space centre of the caster's own block, for casters that are block entities.
 * The step uses the block entity's level, not the level passed in. The Sable companion is asked
 * whether that centre lies inside a sub-level. If it does, the point is moved through the
 * sub-level's logical pose; if not, it is pushed unchanged.
 */
package com.IxteVik.LinguaMundi.spell.computation.blockworks;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevelAccess;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class getFramePos extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster spellCaster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // Casters with no block entity, or whose block entity has no level, report a logic error
        // and push nothing.
        BlockEntity blockEntity = spellCaster.asBlockEntity();
        if (blockEntity == null) {
            SpellErrorHandler.handle(spellCaster, SpellErrorType.LOGIC_ERROR, async);
            return;
        }
        Level frameLevel = blockEntity.getLevel();
        if (frameLevel == null) {
            SpellErrorHandler.handle(spellCaster, SpellErrorType.LOGIC_ERROR, async);
            return;
        }

        // getCenter adds 0.5 on each axis, so a frame at block (4, 70, -2) gives (4.5, 70.5, -1.5)
        // before projection.
        Vec3 localFrameCenter = blockEntity.getBlockPos().getCenter();
        Vec3 physicalFrameCenter = projectToWorld(frameLevel, localFrameCenter);
        variableStack.push(physicalFrameCenter);
    }

    private static Vec3 projectToWorld(Level level, Vec3 localPosition) {
        SubLevelAccess subLevel = SableCompanion.INSTANCE.getContaining(level, localPosition);
        if (subLevel == null) {
            return localPosition;
        }
        return subLevel.logicalPose().transformPosition(localPosition);
    }
}
