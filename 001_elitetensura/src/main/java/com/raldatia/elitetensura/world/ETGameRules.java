/*
 * Declares Elite Tensura's boolean game rules, all in the TENSURA_MISC category, and gives each
 * one a reader. registerRules assigns every static key, and until it runs the keys are null, so
 * each reader depends on registration having happened first. Readers take any Level and look the
 * rule up in that level's GameRules. Forge and records default to true, and every other rule
 * defaults to false. The synergy rule also carries a change callback that updates online players.
 */
package com.raldatia.elitetensura.world;

import com.raldatia.elitetensura.title.synergy.manager.SynergyManager;

import io.github.manasmods.tensura.world.TensuraGameRules;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class ETGameRules {
    /**
     * Each key stays null until registerRules assigns it, so a reader called earlier passes a null
     * key to getBoolean.
     */
    public static GameRules.Key titleSystem;
    public static GameRules.Key walpurgisEnabled;
    public static GameRules.Key blockPlayerToPlayerPlunder;
    public static GameRules.Key ouroborosProvideLoseSkill;
    public static GameRules.Key skillProvideLoseSkill;
    public static GameRules.Key synergyRequireActiveTitle;
    public static GameRules.Key calamityEnabled;
    public static GameRules.Key forgeEnabled;
    public static GameRules.Key recordsEnabled;
    public static GameRules.Key nationSystem;
    public static GameRules.Key nationSpawnerSystem;
    public static GameRules.Key playerNamingEpLoss;
    public static GameRules.Key subordinateEpShare;
    public static GameRules.Key magiculeWorldSystem;
    public static GameRules.Key seasonSystem;
    public static GameRules.Key partySystem;

    /**
     * Should run once, since vanilla refuses a second registration of the same name. The string
     * IDs are what the /gamerule command and saved level data use, so renaming one detaches
     * existing worlds from their stored value.
     */
    public static void registerRules() {
        titleSystem = GameRules.register("ETTitleSystem", TensuraGameRules.TENSURA_MISC, GameRules.BooleanValue.create(false));
        walpurgisEnabled = GameRules.register("ETWalpurgisEnabled", TensuraGameRules.TENSURA_MISC, GameRules.BooleanValue.create(false));
        blockPlayerToPlayerPlunder = GameRules.register("ETBlockPlayerToPlayerPlunder", TensuraGameRules.TENSURA_MISC, GameRules.BooleanValue.create(false));
        ouroborosProvideLoseSkill = GameRules.register("ETOuroborosProvideLoseSkill", TensuraGameRules.TENSURA_MISC, GameRules.BooleanValue.create(false));
        skillProvideLoseSkill = GameRules.register("ETSkillProvideLoseSkill", TensuraGameRules.TENSURA_MISC, GameRules.BooleanValue.create(false));
        // Unlike the other rules, this one is created with a callback that receives the server
        // whenever the value changes.
        synergyRequireActiveTitle = GameRules.register(
            "ETSynergyRequireActiveTitle",
            TensuraGameRules.TENSURA_MISC,
            GameRules.BooleanValue.create(
                false,
                (server, value) -> server.getPlayerList().getPlayers().forEach(SynergyManager::refreshSynergies)
            )
        );
        // Starts disabled in new worlds, like every rule here except forge and records.
        calamityEnabled = GameRules.register("ETCalamityEnabled", TensuraGameRules.TENSURA_MISC, GameRules.BooleanValue.create(false));

        // These two rules default to true, so they are on until an operator turns them off.
        forgeEnabled = GameRules.register("ETForgeEnabled", TensuraGameRules.TENSURA_MISC, GameRules.BooleanValue.create(true));
        recordsEnabled= GameRules.register("ETRecordsEnabled",TensuraGameRules.TENSURA_MISC,GameRules.BooleanValue.create(true));

        // The nation and nation-spawner flags are separate keys, and enabling one does not set the
        // other in this code.
        nationSystem = GameRules.register("ETNationSystem", TensuraGameRules.TENSURA_MISC, GameRules.BooleanValue.create(false));
        nationSpawnerSystem = GameRules.register("ETNationSpawnerSystem", TensuraGameRules.TENSURA_MISC, GameRules.BooleanValue.create(false));
        playerNamingEpLoss = GameRules.register("ETPlayerNamingEpLoss", TensuraGameRules.TENSURA_MISC, GameRules.BooleanValue.create(false));
        subordinateEpShare = GameRules.register("ETSubordinateEpShare", TensuraGameRules.TENSURA_MISC, GameRules.BooleanValue.create(false));

        magiculeWorldSystem = GameRules.register("ETMagiculeWorldSystem", TensuraGameRules.TENSURA_MISC, GameRules.BooleanValue.create(false));
        seasonSystem = GameRules.register("ETSeasonSystem", TensuraGameRules.TENSURA_MISC, GameRules.BooleanValue.create(false));

        partySystem = GameRules.register("ETPartySystem", TensuraGameRules.TENSURA_MISC, GameRules.BooleanValue.create(false));
    }

    /**
     * Reads the value from the given level's GameRules. Every reader below follows this same
     * one-line pattern with its own key.
     */
    public static boolean isTitleSystem(Level level){
        return level.getGameRules().getBoolean(titleSystem);
    }

    public static boolean isWalpurgisEnabled(Level level){
        return level.getGameRules().getBoolean(walpurgisEnabled);
    }

    public static boolean isBlockPlayerToPlayerPlunder(Level level){
        return level.getGameRules().getBoolean(blockPlayerToPlayerPlunder);
    }

    public static boolean isOuroborosProvideLoseSkill(Level level){
        return level.getGameRules().getBoolean(ouroborosProvideLoseSkill);
    }

    public static boolean isSkillProvideLoseSkill (Level level){
        return level.getGameRules().getBoolean(skillProvideLoseSkill);
    }

    public static boolean isSynergyRequireActiveTitle (Level level){
        return level.getGameRules().getBoolean(synergyRequireActiveTitle);
    }

    public static boolean isCalamityEnabled (Level level){
        return level.getGameRules().getBoolean(calamityEnabled);
    }

    public static boolean isForgeEnabled (Level level){
        return level.getGameRules().getBoolean(forgeEnabled);
    }
    public static boolean isRecordsEnabled (Level level){
        return level.getGameRules().getBoolean(recordsEnabled);
    }

    /**
     * Reports only the nation rule. Code that also needs the spawner must check
     * isNationSpawnerSystem separately.
     */
    public static boolean isNationSystem (Level level){
        return level.getGameRules().getBoolean(nationSystem);
    }

    /**
     * Reads the season rule's key, which is registered alongside the magicule world rule.
     */
    public static boolean isSeasonSystem(Level level) {
        return level.getGameRules().getBoolean(seasonSystem);
    }

    public static boolean isNationSpawnerSystem (Level level){
        return level.getGameRules().getBoolean(nationSpawnerSystem);
    }

    public static boolean isPlayerNamingEpLoss (Level level){
        return level.getGameRules().getBoolean(playerNamingEpLoss);
    }

    public static boolean isSubordinateEpShare (Level level){
        return level.getGameRules().getBoolean(subordinateEpShare);
    }

    /**
     * Only reports the flag; any checks on chunk magicule data have to call this reader
     * themselves.
     */
    public static boolean isMagiculeWorldSystem (Level level){
        return level.getGameRules().getBoolean(magiculeWorldSystem);
    }

    /**
     * The last reader, matching the partySystem key registered at the end of registerRules.
     */
    public static boolean isPartySystem (Level level){
        return level.getGameRules().getBoolean(partySystem);
    }
}
