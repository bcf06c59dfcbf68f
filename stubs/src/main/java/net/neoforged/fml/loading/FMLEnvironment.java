// Stand-in for FML's FMLEnvironment: the physical side (a dedicated server by default).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;
}
