// Stand-in for SmartBrainLib's SetRandomLookTarget.
package net.tslat.smartbrainlib.api.core.behaviour.custom.target;

import net.minecraft.world.entity.Mob;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;

/**
 * Sets no look target here, unlike the library's.
 */
public class SetRandomLookTarget<E extends Mob> extends ExtendedBehaviour<E> {
}
