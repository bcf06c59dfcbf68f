// Stand-in for Tensura's data generation: the few Tensura data-pack entries and tags that the addon's data refers to.
package io.github.manasmods.tensura.data;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.tensura.enchantment.TensuraEnchantments;
import io.github.manasmods.tensura.registry.item.TensuraToolItems;
import java.lang.reflect.Field;
import java.util.Set;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.data.event.GatherDataEvent;

@EventBusSubscriber(modid = "tensura")
public final class TensuraDataGenerators {
    private TensuraDataGenerators() {
    }

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        PackOutput output = event.getGenerator().getPackOutput();
        event.getGenerator().addProvider(event.includeServer(), new DatapackBuiltinEntriesProvider(output, event.getLookupProvider(),
                new RegistrySetBuilder().add(Registries.ENCHANTMENT, TensuraEnchantments::bootstrap), Set.of("tensura")));
        event.getGenerator().addProvider(event.includeServer(), new TagsProvider<Item>(output, Registries.ITEM, event.getLookupProvider(), "tensura", null) {
            @Override
            protected void addTags(HolderLookup.Provider provider) {
                // Every Tensura tool is a hand-held weapon.
                TagAppender<Item> handheld = tag(TensuraItemTags.HANDHELD_ENCHANTABLE);
                for (Field f : TensuraToolItems.class.getFields()) {
                    try {
                        if (f.get(null) instanceof RegistrySupplier<?> tool) {
                            tool.get(); // built and registered on first use
                            handheld.add(ResourceKey.create(Registries.ITEM, tool.getId()));
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        });
    }
}
