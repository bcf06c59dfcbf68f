// Stand-in for Minecraft's FloatTag: an NBT float value.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float data;

    FloatTag(float data) { this.data = data; }

    public static FloatTag valueOf(float data) { return new FloatTag(data); }

    @Override
    public byte getId() { return TAG_FLOAT; }

    @Override
    public Number getAsNumber() { return data; }
}
