// Stand-in for com.mojang.serialization.RecordBuilder (Mojang DataFixerUpper), written for this project's build and runs.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects the fields of a record being encoded; {@link #build} merges them into a prefix map. */
public interface RecordBuilder<T> {
    DynamicOps<T> ops();

    RecordBuilder<T> add(T key, T value);

    RecordBuilder<T> add(T key, DataResult<T> value);

    RecordBuilder<T> withErrorsFrom(DataResult<?> result);

    DataResult<T> build(T prefix);

    default RecordBuilder<T> add(String key, T value) {
        return add(ops().createString(key), value);
    }

    default RecordBuilder<T> add(String key, DataResult<T> value) {
        return add(ops().createString(key), value);
    }

    final class MapBuilder<T> implements RecordBuilder<T> {
        private final DynamicOps<T> ops;
        private final Map<T, T> entries = new LinkedHashMap<>();
        private DataResult.Error<?> error;

        public MapBuilder(DynamicOps<T> ops) {
            this.ops = ops;
        }

        @Override
        public DynamicOps<T> ops() {
            return ops;
        }

        @Override
        public RecordBuilder<T> add(T key, T value) {
            entries.put(key, value);
            return this;
        }

        @Override
        public RecordBuilder<T> add(T key, DataResult<T> value) {
            value.resultOrPartial().ifPresent(v -> entries.put(key, v));
            return withErrorsFrom(value);
        }

        @Override
        public RecordBuilder<T> withErrorsFrom(DataResult<?> result) {
            // Keeps only the first error and drops the messages of later ones, whereas the DFU map
            // builder folds every error into its result, joining their messages with "; ".
            if (error == null && result.error().isPresent()) {
                error = result.error().get();
            }
            return this;
        }

        @Override
        public DataResult<T> build(T prefix) {
            DataResult<T> merged = ops.mergeToMap(prefix, entries);
            if (error != null) {
                DataResult.Error<?> e = error;
                return merged.flatMap(v -> DataResult.error(e::message, v));
            }
            return merged;
        }
    }
}
