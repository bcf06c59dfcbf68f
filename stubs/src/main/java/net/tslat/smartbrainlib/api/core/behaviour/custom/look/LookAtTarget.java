// Stand-in for SmartBrainLib's LookAtTarget.
package net.tslat.smartbrainlib.api.core.behaviour.custom.look;

import net.minecraft.world.entity.Mob;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;

/**
 * Does nothing here, unlike the library's, which turns the mob toward its look target.
 */
public class LookAtTarget<E extends Mob> extends ExtendedBehaviour<E> {
}
