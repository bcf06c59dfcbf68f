// Stand-in for NeoForge's ModelEvent: model baking hooks (client, plain).
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event {
    public static class ModifyBakingResult extends ModelEvent implements IModBusEvent {
        private final Map<ModelResourceLocation, BakedModel> models;

        public ModifyBakingResult(Map<ModelResourceLocation, BakedModel> models) {
            this.models = models;
        }

        /**
         * Starting from an empty map, handlers see no baked models, and no model bakery is offered
         * as in NeoForge.
         */
        public ModifyBakingResult() {
            this(new HashMap<>());
        }

        public Map<ModelResourceLocation, BakedModel> getModels() {
            return models;
        }
    }
}
