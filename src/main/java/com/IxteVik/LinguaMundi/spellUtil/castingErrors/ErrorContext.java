/*
 * Pairs a spell caster with the async spell context it was running in.
 */
package com.IxteVik.LinguaMundi.spellUtil.castingErrors;

import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

public record ErrorContext(SpellCaster caster, AsyncSpellContext async) {
}
