// Stand-in for Tensura's OpenSpatialStorageMenuPayload: opens a storage menu on the client.
package io.github.manasmods.tensura.network.s2c;

public class OpenSpatialStorageMenuPayload {
}
