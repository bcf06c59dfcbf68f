/*
 * Adds the four Saiyan races to Tensura's race registry when the mod-bus RegisterEvent fires. The
 * ResourceLocation constants give other code, such as MediumSaiyan's evolution list, the ids to
 * look these races up.
 */
package com.raldatia.elitetensura.registry.races;

import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.raldatia.elitetensura.races.saiyans.Divine_Saiyan;
import com.raldatia.elitetensura.races.saiyans.HighSaiyan;
import com.raldatia.elitetensura.races.saiyans.LesserSaiyan;
import com.raldatia.elitetensura.races.saiyans.MediumSaiyan;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(
        bus = Mod.EventBusSubscriber.Bus.MOD,
        modid = "elitetensura"
)
public class ETRaces {
    /**
     * The paths here match the names passed to helper.register below; a lookup by one of these ids
     * finds a race only if both stay in step.
     */
    public static final ResourceLocation lesser_saiyan = new ResourceLocation("elitetensura", "lesser_saiyan");
    public static final ResourceLocation medium_saiyan = new ResourceLocation("elitetensura", "medium_saiyan");
    public static final ResourceLocation high_saiyan = new ResourceLocation("elitetensura", "high_saiyan");
    public static final ResourceLocation divine_saiyan = new ResourceLocation("elitetensura", "divine_saiyan");



    /** @noinspection unchecked*/
    @SubscribeEvent
    public static void register(RegisterEvent e) {

        // RegisterEvent fires once per registry, and this overload runs its lambda only for the
        // race registry's key. Each race instance is therefore created just then, not when the
        // class loads.
        e.register(((IForgeRegistry) TensuraRaces.RACE_REGISTRY.get()).getRegistryKey(), (helper) -> {
            helper.register("lesser_saiyan", new LesserSaiyan());
        });
        e.register(((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getRegistryKey(), (helper) -> {
            helper.register("medium_saiyan", new MediumSaiyan());
        });
        e.register(((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getRegistryKey(), (helper) -> {
            helper.register("high_saiyan", new HighSaiyan());
        });
        e.register(((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getRegistryKey(), (helper) -> {
            helper.register("divine_saiyan", new Divine_Saiyan());
        });

    }
}
