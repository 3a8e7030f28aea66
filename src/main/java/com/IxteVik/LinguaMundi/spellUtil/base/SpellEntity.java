/*
 * Contract for spell-made entities: mana cost, damage and dispelling.
 */
package com.IxteVik.LinguaMundi.spellUtil.base;

public interface SpellEntity {
    abstract int getManaCost();
    abstract int getDamage();
    abstract void dispel();
}
