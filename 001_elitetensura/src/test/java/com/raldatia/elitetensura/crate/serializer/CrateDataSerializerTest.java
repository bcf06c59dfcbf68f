/*
 * Checks that crate data written to JSON parses back equal, for every built-in crate plus one
 * mixing skill and soul point rewards. Also checks that parsing drops an unknown reward type and
 * fills in defaults for missing fields.
 */
package com.raldatia.elitetensura.crate.serializer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;
import com.raldatia.elitetensura.crate.builtin.BuiltinCrates;
import com.raldatia.elitetensura.crate.data.CrateData;
import com.raldatia.elitetensura.crate.data.CrateRarity;
import com.raldatia.elitetensura.crate.data.CrateReward;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class CrateDataSerializerTest {

    @Test
    void writtenCratesReadBackUnchanged() {
        // Copied into a new list so the extra mixed crate can be added.
        List<CrateData> crates = new ArrayList<>(BuiltinCrates.getBuiltinCrates());
        crates.add(CrateData.of("mixed", "Mixed", ResourceLocation.parse("elitetensura:rare_key"), List.of(
                CrateReward.skill(ResourceLocation.parse("elitetensura:hephaestus"), 1, CrateRarity.LEGENDARY),
                CrateReward.soulPoints(5000, 5, CrateRarity.RARE))));
        for (CrateData crate : crates) {
            // parse takes a name first, and the second test shows that name becoming the id and
            // display name when the JSON lacks them.
            assertEquals(crate, CrateDataSerializer.parse("file", CrateDataSerializer.toJson(crate)).data());
        }
    }

    @Test
    void unknownRewardTypeIsSkippedAndMissingFieldsTakeDefaults() {
        // The JSON has no id or display_name, so both become the name passed in, 'vault'. The
        // diamond reward gets 1, 1 and COMMON for its missing numbers and rarity. The BOGUS entry
        // is dropped and does not fail the crate.
        CrateDataSerializer.ParseResult result = CrateDataSerializer.parse("vault", JsonParser.parseString("""
                {"key": "elitetensura:common_key", "append": true,
                 "rewards": [{"item": "minecraft:diamond"}, {"type": "BOGUS", "weight": 9}]}""").getAsJsonObject());
        assertEquals(true, result.append());
        assertEquals(CrateData.of("vault", "vault", ResourceLocation.parse("elitetensura:common_key"),
                List.of(CrateReward.of(ResourceLocation.parse("minecraft:diamond"), 1, 1, CrateRarity.COMMON))), result.data());
    }
}
