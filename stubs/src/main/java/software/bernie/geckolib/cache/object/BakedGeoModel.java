// Stand-in for GeckoLib's BakedGeoModel: a baked model's bones by name (empty here).
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class BakedGeoModel {
    private final List<GeoBone> topLevelBones = new ArrayList<>();

    public List<GeoBone> topLevelBones() {
        return topLevelBones;
    }

    public Optional<GeoBone> getBone(String name) {
        return topLevelBones.stream().filter(b -> b.getName().equals(name)).findFirst();
    }
}
