// Stand-in for net.minecraft.network.syncher.EntityDataSerializers (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network.syncher;

import org.joml.Vector3f;

/**
 * These have no stream codec, unlike the real serializers, which also encode values.
 */
public class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Vector3f> VECTOR3 = new EntityDataSerializer<>() {
        @Override
        public Vector3f copy(Vector3f value) {
            return new Vector3f(value);
        }
    };

    private EntityDataSerializers() {
    }
}
