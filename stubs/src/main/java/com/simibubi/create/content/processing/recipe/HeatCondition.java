// Stand-in for Create's HeatCondition: the heat a processing recipe needs.
package com.simibubi.create.content.processing.recipe;

public enum HeatCondition {
    HEATED,
    SUPERHEATED
}
