// Stand-in for Minecraft's Player: a living entity with a game profile, inventory and abilities.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public int experienceLevel;
    public int totalExperience;
    public net.minecraft.world.inventory.AbstractContainerMenu containerMenu;
    public final net.minecraft.world.inventory.InventoryMenu inventoryMenu;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        this.inventoryMenu = new net.minecraft.world.inventory.InventoryMenu(inventory, true, this);
        this.containerMenu = inventoryMenu;
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_SPEED).add(Attributes.LUCK)
                .add(Attributes.BLOCK_INTERACTION_RANGE).add(Attributes.ENTITY_INTERACTION_RANGE)
                .add(Attributes.BLOCK_BREAK_SPEED).add(Attributes.SUBMERGED_MINING_SPEED)
                .add(Attributes.SNEAKING_SPEED).add(Attributes.MINING_EFFICIENCY).add(Attributes.SWEEPING_DAMAGE_RATIO);
    }

    /**
     * Only the inventory, selected slot, XP level and XP total are saved here. Minecraft's Player
     * also saves its abilities, food data, score and XP progress.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.put("Inventory", inventory.save(new ListTag()));
        tag.putInt("SelectedItemSlot", inventory.selected);
        tag.putInt("XpLevel", experienceLevel);
        tag.putInt("XpTotal", totalExperience);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inventory.load(tag.getList("Inventory", 10));
        inventory.selected = tag.getInt("SelectedItemSlot");
        experienceLevel = tag.getInt("XpLevel");
        totalExperience = tag.getInt("XpTotal");
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public abstract boolean isSpectator();

    public abstract boolean isCreative();

    @Override
    public boolean hasInfiniteMaterials() {
        return isCreative();
    }

    public void displayClientMessage(Component message, boolean actionBar) {
    }

    // equipment through the inventory
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case BODY -> ItemStack.EMPTY;
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case BODY -> { }
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    @Override
    public Iterable<ItemStack> getArmorSlots() {
        return inventory.armor;
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrower) {
        return drop(stack, false, includeThrower);
    }

    /**
     * Unlike Minecraft, the item entity gets no pickup delay and no throw velocity. It appears at
     * rest, 0.3 below eye height.
     */
    public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrower) {
        if (stack.isEmpty() || level() == null) {
            return null;
        }
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        if (includeThrower) {
            item.setThrower(this);
        }
        level().addFreshEntity(item);
        return item;
    }

    public boolean drop(boolean fullStack) {
        ItemStack sel = inventory.getSelected();
        if (sel.isEmpty()) {
            return false;
        }
        drop(inventory.removeItem(inventory.selected, fullStack ? sel.getCount() : 1), false, true);
        return true;
    }

    public void closeContainer() {
        containerMenu = inventoryMenu;
    }

    public boolean hasContainerOpen() {
        return containerMenu != inventoryMenu;
    }

    /** A melee hit: the held item may take it (onLeftClickEntity); else the target is hurt and the item hears of a hit that landed. */
    public void attack(Entity target) {
        // Minecraft also applies attack-strength cooldown, critical hits, sweeping and knockback.
        // None of these happen here, so the damage is the attack-damage attribute plus the item's
        // bonus.
        ItemStack weapon = getMainHandItem();
        if (!weapon.isEmpty() && weapon.getItem().onLeftClickEntity(weapon, this, target)) {
            return;
        }
        net.minecraft.world.damagesource.DamageSource source = damageSources().playerAttack(this);
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        damage += weapon.getItem().getAttackDamageBonus(target, damage, source);
        if (target.hurt(source, damage) && target instanceof LivingEntity living && !weapon.isEmpty()) {
            weapon.getItem().hurtEnemy(weapon, living, this);
        }
    }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void awardStat(net.minecraft.stats.Stat<?> stat) {
    }

    public void awardStat(net.minecraft.stats.Stat<?> stat, int amount) {
    }

    public void awardStat(net.minecraft.resources.ResourceLocation stat) {
    }

    private final net.minecraft.world.item.ItemCooldowns cooldowns = new net.minecraft.world.item.ItemCooldowns();

    public net.minecraft.world.scores.Scoreboard getScoreboard() {
        // A null level gives a new empty scoreboard on each call. Minecraft's Player has no such
        // fallback.
        return level() == null ? new net.minecraft.world.scores.Scoreboard() : level().getScoreboard();
    }

    /**
     * Empty here. Minecraft's version clears the fall-flying flag.
     */
    public void stopFallFlying() {
    }

    /**
     * Minecraft also awards the eat stat and plays a sound. Here only the food data changes and
     * one item is consumed.
     */
    @Override
    public ItemStack eat(Level level, ItemStack food, net.minecraft.world.food.FoodProperties props) {
        foodData.eat(props.nutrition(), props.saturation());
        food.consume(1, this);
        return food;
    }

    public boolean mayBuild() {
        return abilities.mayBuild;
    }

    public void respawn() {
    }

    public boolean isSecondaryUseActive() {
        return isShiftKeyDown();
    }
}
