/*
 * Checks how RecordConditionRegistry reads JSON. Every condition of every builtin record is
 * written with toJson and must read back equal. Hand-written objects then show the defaults for
 * missing fields, and null for an unknown or missing type.
 */
package com.raldatia.elitetensura.record.condition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.record.builtin.BuiltinRecords;
import com.raldatia.elitetensura.record.data.RecordData;

import org.junit.jupiter.api.Test;

class RecordConditionRegistryTest {

    private static RecordCondition parse(String json) {
        // Parses the text into a JsonObject and hands it to the registry.
        return RecordConditionRegistry.deserialize(JsonParser.parseString(json).getAsJsonObject());
    }

    @Test
    void everyBuiltinConditionReadsBackFromTheJsonItWrites() {
        TestServer.server();   // the registry is filled at mod construction
        int checked = 0;
        for (RecordData record : BuiltinRecords.allRecords()) {
            for (RecordCondition condition : record.conditions()) {
                JsonObject json = condition.toJson();
                // The record id and the JSON go into the failure message so a mismatch points at
                // its source.
                assertEquals(condition, RecordConditionRegistry.deserialize(json), record.id() + ": " + json);
                checked++;
            }
        }
        // The lower bound keeps the test from passing when few or no conditions are found.
        assertEquals(true, checked > 90, "conditions checked: " + checked);
    }

    @Test
    void missingFieldsTakeTheirDefaultsAndUnknownTypesAreSkipped() {
        TestServer.server();
        // An absent count defaults to 1.
        assertEquals(new KillCountCondition(1), parse("{\"type\":\"kill_count\"}"));
        assertEquals(new DeathCountCondition(25), parse("{\"type\":\"death_count\",\"count\":25}"));
        // kill_entity likewise defaults its count to 1 when only the entity is given.
        assertEquals(new KillEntityCondition("minecraft:zombie", 1), parse("{\"type\":\"kill_entity\",\"entity\":\"minecraft:zombie\"}"));
        assertNull(parse("{\"type\":\"not_a_condition\"}"));
        // An object with no type field is skipped as well.
        assertNull(parse("{\"count\":3}"));
    }
}
