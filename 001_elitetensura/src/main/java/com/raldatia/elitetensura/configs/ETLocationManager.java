/*
 * Defines two spawn regions, each a box given by two X/Z corners plus a Y floor and ceiling, and
 * marks them with @SyncToClient for clients. SpawnProtection is the wide outer box. SpawnInner is
 * a smaller box with three flags that switch off skills, PvP and hostile actions inside it.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

/**
 * Configuration for the location manager.
 * Each region is a box between the corners (x1, z1) and (x2, z2).
 * The yLevel represents the lowest Y point for this region.
 * The yLevelMax represents the highest Y point for this region.
 */
@SyncToClient
public class ETLocationManager extends ManasConfig {
    //----------SPAWN REGIONS-------------------------
    public ETLocationManager.SpawnProtection SpawnProtection = new ETLocationManager.SpawnProtection();
    /**
     * Both defaults sit near the origin: the outer box spans -250 to 250 on X and Z, and the inner
     * box spans -96 to 111, which is 207 blocks across.
     */
    public ETLocationManager.SpawnInner SpawnInner = new ETLocationManager.SpawnInner();
    
    @Override 
    public String getFileName() { 
        return "tensura/EliteTensura/LocationManager"; 
    }
    
    /**
     * The defaults put corner 1 at the positive end (x1 = 250, x2 = -250), so the corners are not
     * stored in min/max order. A containment test must take the smaller and larger value of each
     * pair.
     */
    public static class SpawnProtection extends ManasSubConfig {
        @Comment("Lowest Y point for this region.")
        public double yLevel = -100;
        @Comment("Highest Y point.")
        public double yLevelMax = 300;
        @Comment("Corner1 Pos X1")
        public double x1 = 250;
        @Comment("Corner2 Pos X2")
        public double x2 = -250;
        @Comment("Corner1 Pos Z1")
        public double z1 = 250;
        @Comment("Corner2 Pos Z2")
        public double z2 = -250;
    }
    
    public static class SpawnInner extends ManasSubConfig {
        @Comment("Lowest Y point for this region.")
        public double yLevel = 0;
        @Comment("Highest Y point.")
        public double yLevelMax = 300;
        @Comment("Corner1 Pos X1")
        public double x1 = 111;
        @Comment("Corner2 Pos X2")
        public double x2 = -96;
        @Comment("Corner1 Pos Z1")
        public double z1 = 111;
        @Comment("Corner2 Pos Z2")
        public double z2 = -96;
        
        /**
         * All three flags default to true and each is a separate switch, so PvP can be allowed
         * inside while skills stay blocked.
         */
        @Comment("Disable skill and spell use within this region. DEFAULT: true")
        public boolean disableSkills = true;
        @Comment("Disable player-vs-player damage within this region. DEFAULT: true")
        public boolean disablePvp = true;
        @Comment("Disable energy drain, force tame, spiritual hurt, and skill plunder within this region. DEFAULT: true")
        public boolean disableHostileActions = true;
    }
}
