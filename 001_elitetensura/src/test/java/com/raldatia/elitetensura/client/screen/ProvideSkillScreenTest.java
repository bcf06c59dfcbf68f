/*
 * Checks Beelzebuth's provide flow. On the server, a servant is given the logged-in player as its
 * summoner, and the player owns the skill at full mastery. A provide-menu packet is then handed to
 * the client handler, and a row click plus the Provide button must leave the skill on the servant.
 * The screen must also close after providing.
 */
package com.raldatia.elitetensura.client.screen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.raldatia.elitetensura.ClientSide;
import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.network.handler.OpenProvideMenuHandler;
import com.raldatia.elitetensura.network.packet.s2c.OpenProvideMenuPacket;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Beelzebuth's provide menu: a skill picked from the list is bestowed on the chosen subordinate. */
class ProvideSkillScreenTest {

    @AfterAll
    static void leave() {
        ClientSide.leave("NetServant", "NetBeelzebuth");
    }

    @Test
    void pickedSkillIsGivenToTheSubordinate() {
        ServerPlayer servant = TestServer.player("NetServant");
        ServerPlayer me = ClientSide.logIn("NetBeelzebuth");
        servant.setPos(me.getX() + 1, me.getY(), me.getZ());
        // Making this player the servant's summoner is what marks the servant as the player's
        // subordinate.
        TensuraStorages.getExistenceFrom(servant).setSummoner(me.getUUID());
        // Both skills are learned and Scavenger is raised to its maximum mastery before the menu
        // opens, matching the one entry the packet below lists.
        SkillAPI.getSkillsFrom(me).learnSkill(AllSkills.beelzebuthSkill.get());
        SkillAPI.getSkillsFrom(me).learnSkill(AllSkills.scavengerSkill.get());
        ManasSkillInstance scavenger = SkillAPI.getSkillsFrom(me).getSkill(AllSkills.scavengerSkill.get()).orElseThrow();
        scavenger.setMastery(scavenger.getMaxMastery());

        // The menu as the Beelzebuth skill sends it for its provide mode.
        OpenProvideMenuHandler.handleOpenProvideMenu(ClientSide.overWire(new OpenProvideMenuPacket(
                List.of(new OpenProvideMenuPacket.SkillEntry("elitetensura:scavenger", "Scavenger", "", "EXTRA")),
                servant.getId(), "elitetensura:beelzebuth", false)), ClientSide.CONTEXT);
        // assertInstanceOf returns the screen already cast, so its children can be read below.
        ProvideSkillScreen screen = assertInstanceOf(ProvideSkillScreen.class, Minecraft.getInstance().screen);
        screen.render(new GuiGraphics(), 0, 0, 0f);
        // With no row selected yet, Provide exists but is inactive.
        assertFalse(ClientSide.button("Provide").active);

        // The search box is the screen's first child, and the skill rows are laid out below it.
        EditBox search = (EditBox) screen.children().get(0);
        screen.mouseClicked(search.getX() + 3, search.getY() + 19, 0); // the first row under the search bar
        ClientSide.button("Provide").onPress();
        // A successful provide closes the screen, and the server now lists Scavenger among the
        // servant's skills.
        assertNull(Minecraft.getInstance().screen);
        assertTrue(SkillAPI.getSkillsFrom(servant).getSkill(AllSkills.scavengerSkill.get()).isPresent());
    }
}
