// Stand-in for net.minecraft.world.level.entity.EntityTypeTest (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.entity;

import javax.annotation.Nullable;

/** A type check that narrows a base type B to T (EntityType is one, matching entities of exactly that type). */
public interface EntityTypeTest<B, T extends B> {
    static <B, T extends B> EntityTypeTest<B, T> forClass(Class<T> cls) {
        return new EntityTypeTest<>() {
            @Nullable
            @Override
            public T tryCast(B entity) {
                return cls.isInstance(entity) ? cls.cast(entity) : null;
            }

            @Override
            public Class<? extends B> getBaseClass() {
                return cls;
            }
        };
    }

    @Nullable
    T tryCast(B entity);

    Class<? extends B> getBaseClass();
}
