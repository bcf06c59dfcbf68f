// Stand-in for Tensura's OpenDegenerateMenuPayload: opens the degenerate menu on the client.
package io.github.manasmods.tensura.network.s2c;

public class OpenDegenerateMenuPayload {
}
