/*
 * Holds a spell's ordered components and starts each cast by building a new AsyncSpellContext and
 * registering it with SpellChainManager, which then drives execution. Every cast copies the
 * component list into a fresh queue, so repeated or overlapping casts do not consume each other's
 * components. The variable stack is supplied by the caller rather than created here, so the caller
 * decides whether casts share one.
 */
package com.IxteVik.LinguaMundi.spellUtil.base;

import com.IxteVik.LinguaMundi.LinguaMundiMod;
import com.IxteVik.LinguaMundi.spellUtil.castingSource.CastingSource;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.SpellChainManager;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.world.level.Level;

public class SpellChain {

    /**
     * Stored as given, so later changes the caller makes to this list show up in later casts.
     */
    private final List<AbstractSpellComponent> components;

    public SpellChain(List<AbstractSpellComponent> components){
        this.components = components;
    }

    public void cast(
            Level level,
            SpellCaster caster,
            CastingSource source,
            SpellVariableStack variableStack
    ) {
        LinguaMundiMod.LOGGER.info("[LinguaMundi] Casting spell!");

        // Create a NEW execution queue for THIS cast
        Deque<AbstractSpellComponent> queue =
                new LinkedList<>(components);

        // Create a NEW continuation context for THIS cast
        AsyncSpellContext async =
                new AsyncSpellContext(
                        level,
                        caster,
                        source,
                        variableStack,
                        queue
                );

        // Hand it off to the global async engine
        SpellChainManager.register(async);
    }
    /**
     * Same setup as cast, but the new context is paused for castTime ticks after registration; it
     * also writes no log line.
     */
    public void castWithTiming(
            Level level,
            SpellCaster caster,
            CastingSource source,
            SpellVariableStack variableStack,
            int castTime
    ){
        Deque<AbstractSpellComponent> queue = new LinkedList<>(components);
        AsyncSpellContext async = new AsyncSpellContext(level, caster, source, variableStack, queue);
        SpellChainManager.register(async);
        async.pauseForTicks(castTime);
    }
}
