package com.raldatia.elitetensura.untils;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class LocationLoc {

    public static boolean SpawnRegion(@NotNull Player player) {
        // These two corners bound a box on the X and Z axes only.
        Location loc1 = new Location(Level.f_46428_, 18, 0, 100);
        Location loc2 = new Location(Level.f_46428_, 147, 0, -22);

        double s1X = loc1.getX();
        double s1Z = loc1.getZ();
        double s2X = loc2.getX();
        double s2Z = loc2.getZ();

        // Anything outside the 95..300 range, inclusive, is rejected before any box test.
        if (player.m_20186_() < 95 || player.m_20186_() > 300) {
            return false;
        }

        // Together, the four branches accept either ordering of the corners on each axis. Swapping
        // corner values therefore does not change the result. Box edges count as inside.
        if ((player.m_20185_() >= s1X && player.m_20185_() <= s2X) && (player.m_20189_() >= s1Z && player.m_20189_() <= s2Z)) {
            return true;
        }
        if ((player.m_20185_() <= s1X && player.m_20185_() >= s2X) && (player.m_20189_() <= s1Z && player.m_20189_() >= s2Z)) {
            return true;
        }
        if ((player.m_20185_() >= s1X && player.m_20185_() <= s2X) && (player.m_20189_() <= s1Z && player.m_20189_() >= s2Z)) {
            return true;
        }
        if ((player.m_20185_() <= s1X && player.m_20185_() >= s2X) && (player.m_20189_() >= s1Z && player.m_20189_() <= s2Z)) {
            return true;
        }
        return false;
    }
}
