// Stand-in for net.minecraft.network.syncher.SynchedEntityData (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** The synced values of one holder (an entity), keyed by accessor id; get/set are real, nothing is sent. */
public class SynchedEntityData {
    /** Highest id handed out per class, so a subclass continues after its superclass's ids. */
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final SyncedDataHolder holder;
    private final Map<Integer, DataItem<?>> items;

    private SynchedEntityData(SyncedDataHolder holder, Map<Integer, DataItem<?>> items) {
        this.holder = holder;
        this.items = items;
    }

    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (LAST_ID.containsKey(clazz)) {
            id = LAST_ID.get(clazz) + 1;
        } else {
            id = 0;
            for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
                Integer last = LAST_ID.get(c);
                if (last != null) {
                    id = last + 1;
                    break;
                }
            }
        }
        // No upper bound is checked here, while the real method throws once an id would pass 254.
        LAST_ID.put(clazz, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> accessor) {
        DataItem<?> item = items.get(accessor.id());
        if (item == null) {
            throw new IllegalArgumentException("Data value id not defined: " + accessor.id() + " in " + holder.getClass().getName());
        }
        return (DataItem<T>) item;
    }

    public <T> T get(EntityDataAccessor<T> accessor) {
        return item(accessor).value;
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        set(accessor, value, false);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
        DataItem<T> item = item(accessor);
        // Only the holder is notified here, while the real class also marks the item and the whole
        // data dirty so the change gets sent.
        if (force || !Objects.equals(value, item.value)) {
            item.value = accessor.serializer().copy(value);
            holder.onSyncedDataUpdated(accessor);
        }
    }

    private static final class DataItem<T> {
        private T value;

        private DataItem(T value) {
            this.value = value;
        }
    }

    public static class Builder {
        private final SyncedDataHolder holder;
        private final Map<Integer, DataItem<?>> items = new HashMap<>();

        public Builder(SyncedDataHolder holder) {
            this.holder = holder;
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (items.containsKey(accessor.id())) {
                throw new IllegalArgumentException("Duplicate id value for " + accessor.id());
            }
            items.put(accessor.id(), new DataItem<>(accessor.serializer().copy(value)));
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(holder, items);
        }
    }
}
