// Stand-in for GeckoLib's GeoEntity: an animatable entity; triggered animations are ignored.
package software.bernie.geckolib.animatable;

public interface GeoEntity extends GeoAnimatable {
    default void triggerAnim(String controllerName, String animName) {
    }

    default void stopTriggeredAnim(String controllerName, String animName) {
    }
}
