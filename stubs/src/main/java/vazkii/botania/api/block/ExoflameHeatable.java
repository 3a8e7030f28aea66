// Stand-in for vazkii.botania.api.block.ExoflameHeatable (Botania API), written for this project's build and runs.
package vazkii.botania.api.block;

/** A block entity the Exoflame can heat. */
public interface ExoflameHeatable {
    boolean canSmelt();

    int getBurnTime();

    void boostBurnTime();

    void boostCookTime();
}
