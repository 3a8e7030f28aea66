// Stand-in for net.minecraft.world.entity.ai.attributes.Attribute (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.ai.attributes;

/** A named number an entity has (health, speed, ...) with its default value. */
public class Attribute {
    private final double defaultValue;
    private final String descriptionId;

    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
        this.descriptionId = descriptionId;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    public double sanitizeValue(double value) {
        return value;
    }
}
