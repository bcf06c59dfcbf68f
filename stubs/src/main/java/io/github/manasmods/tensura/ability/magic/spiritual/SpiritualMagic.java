// Stand-in for Tensura's SpiritualMagic: spirit-bound magic and the spirit levels.
package io.github.manasmods.tensura.ability.magic.spiritual;

import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.Magic;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class SpiritualMagic extends Magic {
    private final Element element;
    private final SpiritLevel level;

    public SpiritualMagic(Element element, SpiritLevel level) {
        super(MagicType.SPIRITUAL);
        this.element = element;
        this.level = level;
    }

    public Element getElement() {
        return element;
    }

    public SpiritLevel getLevel() {
        return level;
    }

    public enum SpiritLevel {
        LESSER(1, "Lesser"), MEDIUM(2, "Medium"), GREATER(3, "Greater"), LORD(4, "Lord");

        private final int id;
        private final String title;

        SpiritLevel(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public static SpiritLevel byId(int id) {
            for (SpiritLevel level : values()) if (level.id == id) return level;
            return null;
        }

        public MutableComponent getSpiritName(Element element) {
            return Component.literal(this == LORD ? element.getDisplayName() + " Spirit Lord" : title + " " + element.getDisplayName() + " Spirit");
        }
    }
}
