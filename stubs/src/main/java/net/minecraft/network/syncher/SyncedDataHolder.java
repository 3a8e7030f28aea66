// Stand-in for net.minecraft.network.syncher.SyncedDataHolder (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
    void onSyncedDataUpdated(EntityDataAccessor<?> accessor);
}
