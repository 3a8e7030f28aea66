package com.IxteVik.LinguaMundi.spellUtil.spellHandling;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.MagazineQueue;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.ErrorContext;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellAbortException;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.castingSource.CastingSource;
import com.IxteVik.LinguaMundi.spellUtil.manaUtils.ManaService;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.RayResult;

import java.util.Deque;
import java.util.List;

import net.minecraft.world.level.Level;

/**
 * State of one running cast: its instruction queue, variable stack and magazine. SpellChainManager
 * runs it each server tick until it pauses, waits for input or ends.
 */
public class AsyncSpellContext {

    private final Level level;
    public final SpellCaster caster;
    private final CastingSource castingSource;
    private final SpellVariableStack variableStack;
    private final Deque<AbstractSpellComponent> instructions;
    private final MagazineQueue magazine;

    /**
     * One unit of computation is spent per component run, loop steps included, so an endless
     * loop stops at the source's cap.
     */
    private final int maxComputation;
    private int computationUsed = 0;

    /**
     * Public and read by isFinished; a waiting context stays registered while its queue is empty.
     */
    public boolean waitingForInput = false;
    private boolean ended = false;
    private boolean paused = false;
    private int pauseTicks = 0;
    private Object tag;

    public AsyncSpellContext(
            Level level,
            SpellCaster caster,
            CastingSource castingSource,
            SpellVariableStack variableStack,
            Deque<AbstractSpellComponent> instructions
    ) {
        this.level = level;
        this.caster = caster;
        this.castingSource = castingSource;
        this.variableStack = variableStack;
        this.instructions = instructions;
        this.magazine = new MagazineQueue(this, variableStack);
        // Read once, so a later change to the source's cap does not affect this cast.
        this.maxComputation = castingSource.getMaxComputation(caster);
        // The stack reports its errors through this context from now on.
        variableStack.setErrorContext(new ErrorContext(caster, this));
    }

    /* ===================== Control ===================== */

    public void end() {
        ended = true;
    }

    public void waitForInput() {
        waitingForInput = true;
    }

    public void clearWait() {
        waitingForInput = false;
    }

    /**
     * The run stops at once and resumes once the given number of ticks has passed; 0 resumes on
     * the next tick.
     */
    public void pauseForTicks(int ticks) {
        paused = true;
        // The count drops before it is checked, so 1 resumes on the next tick like 0, and 3
        // resumes on the third.
        pauseTicks = ticks;
    }

    /**
     * Element 0 of ops runs next, ahead of anything already queued.
     */
    public void pushOpsFront(List<AbstractSpellComponent> ops) {
        // Added back to front so that the order holds: ops (a, b) ahead of queue (c) gives a, b,
        // c.
        for (int i = ops.size() - 1; i >= 0; i--) {
            instructions.addFirst(ops.get(i));
        }
    }

    /**
     * Returns the live queue; components taken from it are not run.
     */
    public Deque<AbstractSpellComponent> getInstructionQueue() {
        return instructions;
    }

    public CastingSource getCastingSource() {
        return castingSource;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public MagazineQueue getMagazine() {
        return magazine;
    }

    public int remainingComputation() {
        return maxComputation - computationUsed;
    }

    /**
     * Return-value consumer for probes, projectiles and tethers: each hit goes into the magazine.
     */
    public void provideInput(Object value) {
        try {
            // A value that is not a RayResult throws ClassCastException to the caller; only the
            // abort is caught.
            magazine.enqueue((RayResult) value);
        } catch (SpellAbortException e) {
            // The handler has already ended this cast; the entity that reported the hit goes on.
        }
    }

    /* ===================== Running ===================== */

    /**
     * Called once per server tick: counts down a pause, then runs the queue.
     */
    void tick() {
        if (ended) return;
        if (paused) {
            if (--pauseTicks > 0) return;
            paused = false;
        }
        run();
    }

    /**
     * Finished once ended, or once the queue is empty with nothing left to wait for.
     */
    boolean isFinished() {
        // A paused context with an empty queue is not finished, so its pause still runs out.
        return ended || (instructions.isEmpty() && !waitingForInput && !paused);
    }

    private void run() {
        // Components run back to back within one tick until a stop condition is met; the
        // computation cap bounds the loop.
        while (!ended && !waitingForInput && !paused && !instructions.isEmpty()) {
            try {
                // With a cap of 100, components 1 to 100 run and the check fires before the 101st.
                if (computationUsed >= maxComputation) {
                    SpellErrorHandler.handle(caster, SpellErrorType.COMPUTATION_OVERFLOW, this);
                }
                // Counted before the run, so a component that aborts still uses its unit.
                computationUsed++;
                AbstractSpellComponent next = instructions.pollFirst();
                if (next instanceof AbstractEffectComponent effect) {
                    castEffect(effect);
                } else {
                    next.cast(level, caster, variableStack, this);
                }
            } catch (SpellAbortException e) {
                // The handler ends the context before throwing; only this cast stops.
                end();
            }
        }
    }

    /**
     * Inputs are primed first, so the mana cost is worked out from the power on the stack, before
     * the source's power buff.
     */
    private void castEffect(AbstractEffectComponent effect) {
        effect.prime(variableStack);
        GlyphSchool school = effect.school();
        // The school is checked before any mana is spent.
        if (!castingSource.canCastSchool(caster, school)) {
            SpellErrorHandler.handle(caster, SpellErrorType.OUT_OF_YOUR_LEAGUE, this);
        }
        if (!castingSource.bypassesManaCosts(caster)) {
            int cost = castingSource.modifyManaCost(caster, school, effect.getManaCost());
            ManaService.checkAndSpend(caster, cost, this);
        }
        // The buff is applied after the cost is fixed, so it never raises the cost.
        effect.setPower(castingSource.modifyPower(caster, school, effect.getPower()));
        effect.cast(level, caster, variableStack, this);
    }
}
