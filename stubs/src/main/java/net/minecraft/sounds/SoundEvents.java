// Stand-in for Minecraft's SoundEvents: the vanilla sounds the program names, registered in BuiltInRegistries.SOUND_EVENT.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Declares only some of Minecraft's sounds; any other vanilla sound is absent from this class and
 * its registry.
 */
public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = register("amethyst.block.chime");
    public static final SoundEvent BEACON_ACTIVATE = register("beacon.activate");
    public static final SoundEvent BEACON_DEACTIVATE = register("beacon.deactivate");
    public static final SoundEvent CHEST_OPEN = register("chest.open");
    public static final SoundEvent ENDERMAN_TELEPORT = register("enderman.teleport");
    public static final SoundEvent ENDER_EYE_DEATH = register("ender.eye.death");
    public static final SoundEvent EVOKER_CAST_SPELL = register("evoker.cast.spell");
    public static final SoundEvent EVOKER_PREPARE_SUMMON = register("evoker.prepare.summon");
    public static final SoundEvent FIREWORK_ROCKET_BLAST = register("firework.rocket.blast");
    public static final SoundEvent FIREWORK_ROCKET_LARGE_BLAST = register("firework.rocket.large.blast");
    public static final SoundEvent FIREWORK_ROCKET_SHOOT = register("firework.rocket.shoot");
    public static final SoundEvent FIREWORK_ROCKET_TWINKLE = register("firework.rocket.twinkle");
    public static final SoundEvent GENERIC_DRINK = register("generic.drink");
    public static final SoundEvent GENERIC_SPLASH = register("generic.splash");
    public static final SoundEvent GLASS_BREAK = register("glass.break");
    public static final SoundEvent ITEM_PICKUP = register("item.pickup");
    public static final SoundEvent LIGHTNING_BOLT_IMPACT = register("lightning.bolt.impact");
    public static final SoundEvent PLAYER_ATTACK_CRIT = register("player.attack.crit");
    public static final SoundEvent PLAYER_LEVELUP = register("player.levelup");
    public static final SoundEvent SCULK_CATALYST_BLOOM = register("sculk.catalyst.bloom");
    public static final SoundEvent SCULK_SHRIEKER_SHRIEK = register("sculk.shrieker.shriek");
    public static final SoundEvent SOUL_ESCAPE = register("soul.escape");
    public static final SoundEvent TURTLE_EGG_BREAK = register("turtle.egg.break");
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = register("ui.toast.challenge.complete");
    public static final SoundEvent UI_TOAST_IN = register("ui.toast.in");
    public static final SoundEvent WARDEN_SONIC_BOOM = register("warden.sonic.boom");
    public static final SoundEvent WARDEN_SONIC_CHARGE = register("warden.sonic.charge");
    public static final SoundEvent WITHER_BREAK_BLOCK = register("wither.break.block");
    public static final SoundEvent PLAYER_HURT = register("player.hurt");
    public static final SoundEvent ITEM_BREAK = register("item.break");
    public static final SoundEvent ANVIL_USE = register("anvil.use");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = register("experience.orb.pickup");
    public static final SoundEvent GENERIC_EAT = register("generic.eat");
    public static final Holder.Reference<SoundEvent> GENERIC_EXPLODE = registerForHolder("generic.explode");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_BELL = registerForHolder("note.block.bell");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_CHIME = registerForHolder("note.block.chime");
    public static final Holder.Reference<SoundEvent> TRIDENT_THROW = registerForHolder("trident.throw");
    public static final Holder.Reference<SoundEvent> UI_BUTTON_CLICK = registerForHolder("ui.button.click");
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_NETHERITE = registerForHolder("armor.equip.netherite");
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_GENERIC = registerForHolder("armor.equip.generic");
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_IRON = registerForHolder("armor.equip.iron");
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_DIAMOND = registerForHolder("armor.equip.diamond");
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_LEATHER = registerForHolder("armor.equip.leather");
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_GOLD = registerForHolder("armor.equip.gold");
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_CHAIN = registerForHolder("armor.equip.chain");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_PLING = registerForHolder("note.block.pling");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_HARP = registerForHolder("note.block.harp");

    private SoundEvents() {}

    private static SoundEvent register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

    private static Holder.Reference<SoundEvent> registerForHolder(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
