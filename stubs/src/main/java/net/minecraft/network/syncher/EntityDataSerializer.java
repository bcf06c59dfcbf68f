// Stand-in for Minecraft's EntityDataSerializer: a serializer tag for synched data.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default T copy(T value) {
        return value;
    }
}
