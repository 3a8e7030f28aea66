// Stand-in for net.neoforged.neoforge.client.model.data.ModelData (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.client.model.data;

/** Extra data a block entity hands its model; the stand-in only needs the empty instance. */
public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
