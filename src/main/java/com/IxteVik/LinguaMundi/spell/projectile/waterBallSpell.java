/*
 * Primes and casts the water ball projectile, which can carry an optional Quotation. prime
 * consumes a Quotation only when one sits on top of the stack, then reads power, direction and
 * origin. cast spawns a WaterBallEntity that receives the async context and the quote. It then
 * pushes that entity onto the variable stack so that later components can work on it.
 */
package com.IxteVik.LinguaMundi.spell.projectile;

import com.IxteVik.LinguaMundi.entity.projectileEntity.WaterBallEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Quotation;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class waterBallSpell extends AbstractEffectComponent {

    Vec3 direction;
    Vec3 origin;
    Quotation quote;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        // Peeking first makes the Quotation optional. If the top item is anything else, nothing is
        // popped and the power pop below reads it.
        if (variableStack.peek(Object.class) != null) {
            if (variableStack.peek(Object.class) instanceof Quotation) {
                this.quote = variableStack.pop(Quotation.class);
            }
        }
        this.power = variableStack.pop(Number.class).doubleValue();
        this.direction = variableStack.pop(Vec3.class);
        this.origin = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.WATER;
    }

    @Override
    public int getManaCost() {
        // The base cost is higher than the spark's. At power 4, 4^1.5 = 8, times 1.5 is 12, and
        // adding 20 gives a cost of 32.
        manaCost = (int) (20 + 1.5 * Math.pow(Math.abs(power), 1.5));
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext asyncCtx) {

        WaterBallEntity ray = new WaterBallEntity(level, caster, origin, direction, (int) this.power, getManaCost(), asyncCtx, quote);
        // Values the entity reports flow into asyncCtx.provideInput, the same context that was
        // handed to the constructor.
        ray.setReturnValueConsumer(asyncCtx::provideInput);
        level.addFreshEntity(ray);
        // The entity is pushed only after it has been added to the level, so anything that pops it
        // gets a live entity.
        variableStack.push(ray);
    }
}
