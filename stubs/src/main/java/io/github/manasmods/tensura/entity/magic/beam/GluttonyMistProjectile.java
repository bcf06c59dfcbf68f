// Stand-in for Tensura's GluttonyMistProjectile: a mist that devours what it touches.
package io.github.manasmods.tensura.entity.magic.beam;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.entity.TensuraProjectile;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GluttonyMistProjectile extends TensuraProjectile {
    private float range = 5.0F;
    private int blockMode;

    public GluttonyMistProjectile(EntityType<? extends GluttonyMistProjectile> type, Level level) {
        super(type, level);
    }

    public float getRange() { return range; }
    public void setRange(float range) { this.range = range; }
    public int getBlockMode() { return blockMode; }
    public void setBlockMode(int blockMode) { this.blockMode = blockMode; }

    protected boolean canDevour(ManasSkillInstance instance, float copyChance) {
        return false;
    }

    protected void devourTarget(LivingEntity target, LivingEntity user) {
    }

    /** Moves a percentage of the dead target's EP to the user's base magicule. */
    protected void devourEP(LivingEntity target, LivingEntity user, float percent) {
        IExistence from = TensuraStorages.getExistenceFrom(target);
        IExistence to = TensuraStorages.getExistenceFrom(user);
        to.setBaseMagicule(to.getBaseMagicule() + from.getEP() * percent / 100.0);
    }

    /** Spatial storage is not kept by the stand-in mist; the caller falls back to the inventory. */
    protected boolean addItemToSpatialStorage(Player player, ItemStack stack) {
        return false;
    }

    public ResourceKey<DamageType> getDamageType() {
        return DamageTypes.MAGIC;
    }
}
