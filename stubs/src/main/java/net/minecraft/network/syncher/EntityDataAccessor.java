// Stand-in for Minecraft's EntityDataAccessor: a typed key into synched entity data.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
    public int getId() {
        return id;
    }
}
