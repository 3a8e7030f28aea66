/*
 * A last-in-first-out stack through which spell components pass values, with typed pop and peek
 * that report problems through SpellErrorHandler. Reports need an ErrorContext giving the caster
 * and async context. The context can be set only once per stack, and every error path reads it, so
 * it must be set before values are pushed or popped. A report does not end the operation; after
 * the handler returns, the method carries on.
 */
package com.IxteVik.LinguaMundi.spellUtil.base;

import com.IxteVik.LinguaMundi.LinguaMundiMod;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.ErrorContext;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;

import java.util.ArrayDeque;
import java.util.Deque;

public class SpellVariableStack {

    private final Deque<Object> stack = new ArrayDeque<>();
    private ErrorContext errorContext;

    /* ===================== Core stack ops ===================== */

    public void push(Object value) {
        if(value == null){
            SpellErrorHandler.handle(errorContext.caster(), SpellErrorType.NULL_INPUT,  errorContext.async());
        }
        stack.push(value);
    }

    /**
     * Checks in turn for an empty stack, a null top and a wrong type, reporting each. For example,
     * pop(Integer.class) over a String reports TYPE_MISMATCH.
     */
    public <T> T pop(Class<T> clazz) {
        if(isEmpty()){
            SpellErrorHandler.handle(errorContext.caster(), SpellErrorType.EMPTY_STACK,  errorContext.async());
        }
        Object value = stack.pop();
        if(value == null){
            SpellErrorHandler.handle(errorContext.caster(), SpellErrorType.NULL_INPUT,  errorContext.async());
        }
        if(!clazz.isInstance(value)){
            SpellErrorHandler.handle(errorContext.caster(), SpellErrorType.TYPE_MISMATCH,  errorContext.async());
        }
        return clazz.cast(value);
    }

    public <T> T peek(Class<T> clazz) {
        // Unlike pop, an empty stack or a null top yields null without a report. Only a wrong type
        // is reported, and nothing is removed.
        if (isEmpty()) return null;
        Object obj = stack.peek();
        if (obj == null) return null;
        if (!clazz.isInstance(obj)) {
            SpellErrorHandler.handle(errorContext.caster(), SpellErrorType.TYPE_MISMATCH,  errorContext.async());
        }
        return clazz.cast(obj);
    }


    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public void clear() {
        stack.clear();
    }

    public int size() {
        return stack.size();
    }

    public Deque<Object> getStack(){
        // Returns the live deque, so changes made through it bypass the null and type checks.
        return stack;
    }

    public void setErrorContext(ErrorContext errorContext) {
        // The first context wins; later calls are only logged and change nothing.
        if(this.errorContext == null){
            this.errorContext = errorContext;
        }else{
            LinguaMundiMod.LOGGER.info("[LinguaMundi] Only one error context can be set per variable stack!");
        }
    }
}
