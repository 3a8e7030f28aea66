/*
 * Buffers ray results arriving for one async spell. The first result goes straight onto the
 * variable stack; later ones wait in arrival order for poll or getList. Each accepted result also
 * resumes the spell if it is paused waiting for input.
 */
package com.IxteVik.LinguaMundi.spellUtil.base;

import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.RayResult;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class MagazineQueue {

    private final Deque<RayResult> rayResults = new ArrayDeque<>();
    private final SpellVariableStack stack;
    private final AsyncSpellContext async;
    private boolean active = false;

    public MagazineQueue(AsyncSpellContext async, SpellVariableStack stack) {
        this.async = async;
        this.stack = stack;
    }

    public void enqueue(RayResult result) {
        if(result == null){
            // A null result is reported as NULL_INPUT and neither stored nor allowed to resume the
            // spell.
            SpellErrorHandler.handle(async.caster, SpellErrorType.NULL_INPUT,  async);
            return;
        }
        // Only the first accepted result reaches the stack; every later one joins the deque.
        if (!active) {
            stack.push(result);
            active = true;
        } else {
            rayResults.addLast(result);
        }

        // If the spell is waiting for this, unpause
        if (async.waitingForInput) {
            async.clearWait();
        }
    }

    public RayResult poll() {
        // With nothing queued, NULL_INPUT is reported and null returned, so callers must handle
        // null.
        if(!rayResults.isEmpty()){
            return rayResults.poll();
        }
        SpellErrorHandler.handle(async.caster, SpellErrorType.NULL_INPUT,  async);
        return null;
    }

    /**
     * Counts only queued results, not the one already pushed onto the stack.
     */
    public int size() {
        return rayResults.size();
    }

    public List<RayResult> getList(){
        // Takes a snapshot and then empties the deque, so each queued result is handed out once.
        var out = List.copyOf(rayResults);
        rayResults.clear();
        return out;
    }
}
