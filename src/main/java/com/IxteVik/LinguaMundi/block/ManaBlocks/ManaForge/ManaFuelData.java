/*
 * Holds one fuel's mana output per second and its burn time in ticks.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.ManaForge;

public record ManaFuelData(int manaPerSecond, int burnTicks) {
}
