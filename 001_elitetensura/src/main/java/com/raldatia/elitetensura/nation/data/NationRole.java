/*
 * Lists the roles a player can hold relative to a nation, each paired with a lowercase string key.
 */
package com.raldatia.elitetensura.nation.data;

public enum NationRole {
    SOVEREIGN("sovereign"),
    OFFICER("officer"),
    CITIZEN("citizen"),
    ALLY("ally"),
    OUTSIDER("outsider");

    private final String key;

    NationRole(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
