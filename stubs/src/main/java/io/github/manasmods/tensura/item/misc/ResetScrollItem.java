// Stand-in for Tensura's ResetScrollItem: the reset scroll and its reset helpers.
package io.github.manasmods.tensura.item.misc;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class ResetScrollItem extends Item {
    public ResetScrollItem(Item.Properties properties) {
        super(properties);
    }

    /** Whether the player's next reset clears everything (the persistent flag "tensura.full_reset"). */
    public static boolean isFullReset(Player player) {
        return player.getPersistentData().getBoolean("tensura.full_reset");
    }

    /** Forgets every skill and clears the player's EP. */
    public static void resetEverything(ServerPlayer player) {
        for (ManasSkillInstance instance : SkillAPI.getSkillsFrom(player).getLearnedSkills()) SkillAPI.getSkillsFrom(player).forgetSkill(instance);
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        existence.setMagicule(0);
        existence.setAura(0);
        existence.setBaseMagicule(0);
        existence.setBaseAura(0);
        existence.setSoulPoints(0);
    }
}
