// Stand-in for NeoForge's ArmorHurtEvent: durability damage about to be dealt to worn armor (cancellable).
package net.neoforged.neoforge.event.entity.living;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public class ArmorHurtEvent extends LivingEvent implements ICancellableEvent {
    public static class ArmorEntry {
        public final float originalDamage;
        public float newDamage;

        /**
         * armorStack is not kept here; NeoForge's entry stores it in a public field.
         */
        public ArmorEntry(ItemStack armorStack, float damageIn) {
            this.originalDamage = damageIn;
            this.newDamage = damageIn;
        }
    }

    private final EnumMap<EquipmentSlot, ArmorEntry> armorEntries;
    private final DamageSource source;

    public ArmorHurtEvent(EnumMap<EquipmentSlot, ArmorEntry> armorMap, Player player, DamageSource source) {
        super(player);
        this.armorEntries = armorMap;
        this.source = source;
    }

    public Map<EquipmentSlot, ArmorEntry> getArmorMap() {
        return armorEntries;
    }

    public float getOriginalDamage(EquipmentSlot slot) {
        ArmorEntry entry = armorEntries.get(slot);
        return entry == null ? 0f : entry.originalDamage;
    }

    public float getNewDamage(EquipmentSlot slot) {
        ArmorEntry entry = armorEntries.get(slot);
        return entry == null ? 0f : entry.newDamage;
    }

    public void setNewDamage(EquipmentSlot slot, float damage) {
        ArmorEntry entry = armorEntries.get(slot);
        if (entry != null) {
            entry.newDamage = damage;
        }
    }

    public DamageSource getDamageSource() {
        return source;
    }
}
