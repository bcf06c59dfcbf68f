// Stand-in for GeckoLib's BakedGeoModel: a baked model's bones by name (empty here).
package software.bernie.geckolib.cache.object;

import java.util.Optional;

public class BakedGeoModel {
    public Optional<GeoBone> getBone(String name) {
        return Optional.empty();
    }
}
