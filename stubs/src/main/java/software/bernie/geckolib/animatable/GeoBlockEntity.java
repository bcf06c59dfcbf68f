// Stand-in for GeckoLib's GeoBlockEntity: an animatable block entity; triggered animations are ignored.
package software.bernie.geckolib.animatable;

public interface GeoBlockEntity extends GeoAnimatable {
    default void triggerAnim(String controllerName, String animName) {
    }

    default void stopTriggeredAnim(String controllerName, String animName) {
    }
}
