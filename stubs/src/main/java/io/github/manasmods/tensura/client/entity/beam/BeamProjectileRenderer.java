// Stand-in for Tensura's BeamProjectileRenderer: renders beam projectiles (does nothing).
package io.github.manasmods.tensura.client.entity.beam;

public class BeamProjectileRenderer {
}
