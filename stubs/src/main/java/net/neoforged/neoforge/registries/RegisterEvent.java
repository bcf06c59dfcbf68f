// Stand-in for NeoForge's RegisterEvent: posted on the mod bus once per registry; DeferredRegisters fill it.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Registry<?> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Registry<?> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    public Registry<?> getRegistry() {
        return registry;
    }

    /** Posts one RegisterEvent for every registry a DeferredRegister on this bus asked for: blocks, items, then the rest. */
    public static void postAll(IEventBus modBus) {
        // Events go out only for registries that some DeferredRegister on this bus uses, one per
        // key, whereas NeoForge posts a RegisterEvent for every registry.
        List<DeferredRegister<?>> registers = new ArrayList<>(DeferredRegister.onBus(modBus));
        List<ResourceKey<? extends Registry<?>>> keys = new ArrayList<>();
        keys.add(Registries.BLOCK);
        keys.add(Registries.ITEM);
        for (DeferredRegister<?> register : registers) {
            if (!keys.contains(register.getRegistryKey())) {
                keys.add(register.getRegistryKey());
            }
        }
        for (ResourceKey<? extends Registry<?>> key : keys) {
            for (DeferredRegister<?> register : registers) {
                if (register.getRegistryKey().equals(key)) {
                    modBus.post(new RegisterEvent(key, register.getRegistry()));
                    break;
                }
            }
        }
    }
}
