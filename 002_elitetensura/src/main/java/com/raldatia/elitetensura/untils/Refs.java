/*
 * Shared helpers: chat colour prefixes and lore text, fixed numeric constants, a bounded random
 * number, coloured player messages, and checks for mastered Gluttony or Merciless held by a true
 * demon lord or true hero.
 */
package com.raldatia.elitetensura.untils;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;

import java.text.MessageFormat;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class Refs {

    public static final String ItemLore = ChatFormatting.BLACK+"["+ ChatFormatting.YELLOW+"Made For Elite Tensura"+ChatFormatting.BLACK+"]"+ChatFormatting.WHITE;

    public static final String RaldaTiaColor = "" + ChatFormatting.AQUA;
    public static final String RED = "" + ChatFormatting.RED;
    public static final String God = "fafc8bf6-ffcf-4ebb-b3ad-e98b3f7e232d";
    public static final String BANNED = "5084e6f3-8f54-43f1-8df5-1dca109e430f";

    public static final int RegenManaLostAtWars = 500;
    public static final int RegenAuraLostAtWars = 1000;

    public static final  double ultimateEPMin = 350_000_000;


    public static double RandomNumberGen(double min,double max){

       // The cast truncates only the random product, so min is added afterward. For min 1 and max
       // 6, the product lies in [0,6), truncates to 0..5 and gives 1..6. With min 1.5 and max 3.5
       // the results are 1.5, 2.5 or 3.5.
       return (int)(Math.random() * ((max - min) + 1)) + min;

    }

    public static void broadcast(String message){

    }

    public static void MessagePlayer(Player player, String msg){
        // The aqua colour code is placed before msg as the {0} argument; msg is passed as an
        // argument rather than a pattern.
        player.m_213846_(Component.m_130674_(MessageFormat.format("{0}{1}",RaldaTiaColor,msg)));
    }
    public static boolean checkPlayerIsOp(ServerPlayer player){
       return (player.m_20310_(2));
    }

    public static boolean CheckSkillGLUTTONY(Player entity){
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        // Both parts must hold. A player without Gluttony yields an empty Optional, which ends in
        // false, and an unmastered instance also gives false.
        return ( TensuraPlayerCapability.isTrueDemonLord((entity)) || TensuraPlayerCapability.isTrueHero(entity) ) && storage.getSkill(UniqueSkills.GLUTTONY.get()).map(instance -> instance.isMastered(entity)).orElse(false);
    }

    public static boolean CheckSkillMERCILESS(Player entity){
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        return ( TensuraPlayerCapability.isTrueDemonLord((entity)) || TensuraPlayerCapability.isTrueHero(entity) ) && storage.getSkill(UniqueSkills.MERCILESS.get()).map(instance -> instance.isMastered(entity)).orElse(false);
    }

    /**
     * Returns true only when the Gluttony check passes.
     */
    public static boolean CheckIfGrantOurbo(Player e){
        if (CheckSkillGLUTTONY(e) ){
            CheckSkillMERCILESS(e);

            return true;
        }
        return false;
    }

}
