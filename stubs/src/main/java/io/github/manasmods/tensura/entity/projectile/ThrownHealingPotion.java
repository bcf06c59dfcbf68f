// Stand-in for Tensura's ThrownHealingPotion: a thrown healing potion carrying its item.
package io.github.manasmods.tensura.entity.projectile;

import io.github.manasmods.tensura.registry.entity.MagicEntityTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownHealingPotion extends Projectile {
    private ItemStack item = ItemStack.EMPTY;

    public ThrownHealingPotion(EntityType<? extends ThrownHealingPotion> type, Level level) {
        super(type, level);
    }

    public ThrownHealingPotion(Level level, LivingEntity owner) {
        this(MagicEntityTypes.HEALING_POTION.get(), level);
        setOwner(owner);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item.copy();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /**
     * Saving and loading do nothing in this stub, so the carried item is lost on reload; Tensura's
     * potion keeps it.
     */
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
