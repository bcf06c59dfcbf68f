// Stand-in for FTB Teams' TeamRank: a member's standing in a team, ordered by power.
package dev.ftb.mods.ftbteams.api;

public enum TeamRank {
    ENEMY("enemy", -100),
    NONE("none", 0),
    ALLY("ally", 50),
    INVITED("invited", 75),
    MEMBER("member", 100),
    OFFICER("officer", 500),
    OWNER("owner", 1000);

    private final String name;
    private final int power;

    TeamRank(String name, int power) {
        this.name = name;
        this.power = power;
    }

    public String getSerializedName() {
        return name;
    }

    public boolean isAtLeast(TeamRank rank) {
        return power >= rank.power;
    }

    public boolean isNone() { return this == NONE; }
    public boolean isAllyOrBetter() { return isAtLeast(ALLY); }
    public boolean isMemberOrBetter() { return isAtLeast(MEMBER); }
    public boolean isOfficerOrBetter() { return isAtLeast(OFFICER); }
    public boolean isOwner() { return this == OWNER; }
}
