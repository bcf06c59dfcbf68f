// Stand-in for FTB Teams' BooleanProperty.
package dev.ftb.mods.ftbteams.api.property;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class BooleanProperty extends TeamProperty<Boolean> {
    public BooleanProperty(ResourceLocation id, Boolean defaultValue) {
        super(id, defaultValue);
    }

    @Override
    public Optional<Boolean> fromString(String string) {
        if (string.equals("true")) return Optional.of(true);
        if (string.equals("false")) return Optional.of(false);
        return Optional.empty();
    }
}
