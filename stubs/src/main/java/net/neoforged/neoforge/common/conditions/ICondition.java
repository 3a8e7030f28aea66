// Stand-in for net.neoforged.neoforge.common.conditions.ICondition (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.common.conditions;

/** A load condition; the mod only passes empty arrays of them to data providers. */
public interface ICondition {
}
