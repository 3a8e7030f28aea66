/*
 * Unchecked exception thrown to stop a spell's execution, carrying a message that gives the
 * reason.
 */
package com.IxteVik.LinguaMundi.spellUtil.castingErrors;

public class SpellAbortException extends RuntimeException {
    public SpellAbortException(String message) {
        super(message);
    }
}
