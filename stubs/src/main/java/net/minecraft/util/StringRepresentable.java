// Stand-in for Minecraft's StringRepresentable: a value with a serialised name.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        return Codec.STRING.xmap(s -> {
            for (E e : values.get()) if (e.getSerializedName().equals(s)) return e;
            // Unknown names decode to null here; Minecraft's enum codec fails instead.
            return null;
        }, StringRepresentable::getSerializedName);
    }
}
