// Stand-in for net.minecraft.nbt.NumericTag (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.nbt;

/** The conversions default to Java's narrowing of the number; FloatTag and DoubleTag floor to whole numbers. */
public abstract class NumericTag implements Tag {
    protected NumericTag() {
    }

    public long getAsLong() {
        return getAsNumber().longValue();
    }

    public int getAsInt() {
        return getAsNumber().intValue();
    }

    public short getAsShort() {
        return getAsNumber().shortValue();
    }

    public byte getAsByte() {
        return getAsNumber().byteValue();
    }

    public double getAsDouble() {
        return getAsNumber().doubleValue();
    }

    public float getAsFloat() {
        return getAsNumber().floatValue();
    }

    public abstract Number getAsNumber();
}
