// Stand-in for Minecraft's Advancement: only whether it is shown (has a display); a recipe unlock has none.
package net.minecraft.advancements;

import java.util.Optional;

public record Advancement(Optional<DisplayInfo> display) {
}
