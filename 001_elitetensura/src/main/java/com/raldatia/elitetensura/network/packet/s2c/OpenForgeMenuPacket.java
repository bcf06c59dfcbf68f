package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: opens the forge menu of the station at pos: its tier, the recipes with their inputs, and
 * the player's forge progression.
 */
public record OpenForgeMenuPacket(
        BlockPos pos, int tier, List<RecipeDto> recipes, double xp, int mastery,
        int specialization, int masteryRequired, int specializationCost, boolean salvageEnabled) implements CustomPacketPayload {
    public static final Type<OpenForgeMenuPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "open_forge_menu"));

    public static final StreamCodec<FriendlyByteBuf, OpenForgeMenuPacket> STREAM_CODEC = StreamCodec.of(
            OpenForgeMenuPacket::write, OpenForgeMenuPacket::read);

    /** One input: item or tag id, count, whether the id is a tag (or a catalyst) and whether the
     * player has enough. */
    public record InputDto(String id, int count, boolean tag, boolean available) {
        void write(FriendlyByteBuf buf) {
            buf.writeUtf(id);
            buf.writeVarInt(count);
            buf.writeBoolean(tag);
            buf.writeBoolean(available);
        }

        static InputDto read(FriendlyByteBuf buf) {
            return new InputDto(buf.readUtf(), buf.readVarInt(), buf.readBoolean(), buf.readBoolean());
        }

        public String getId() {
            return id;
        }

        public int getCount() {
            return count;
        }

        public boolean isTag() {
            return tag;
        }

        /** Whether the requirement is met: the player has enough of it. */
        public boolean isRequired() {
            return available;
        }
    }

    /** One recipe: id, result item and count, tier level, whether it can be crafted here now. */
    public record RecipeDto(
            String id, String itemId, int count, int tier, boolean unlocked, List<InputDto> inputs) {
        void write(FriendlyByteBuf buf) {
            buf.writeUtf(id);
            buf.writeUtf(itemId);
            buf.writeVarInt(count);
            buf.writeVarInt(tier);
            buf.writeBoolean(unlocked);
            buf.writeCollection(inputs, (b, v) -> v.write(b));
        }

        static RecipeDto read(FriendlyByteBuf buf) {
            return new RecipeDto(buf.readUtf(), buf.readUtf(), buf.readVarInt(), buf.readVarInt(), buf.readBoolean(), buf.readList(InputDto::read));
        }

        public String getId() {
            return id;
        }

        public String getItemId() {
            return itemId;
        }

        public int getCount() {
            return count;
        }

        /** The recipe's tier level, shown as "T<level>". */
        public int getTime() {
            return tier;
        }

        public boolean isUnlocked() {
            return unlocked;
        }

        public List<InputDto> getInputs() {
            return inputs;
        }
    }

    /** The station position; it identifies the menu in the requests the screen sends back. */
    public BlockPos getMenuId() {
        return pos;
    }

    public int getTier() {
        return tier;
    }

    public List<RecipeDto> getRecipes() {
        return recipes;
    }

    public double getXp() {
        return xp;
    }

    public int getMastery() {
        return mastery;
    }

    public int getMasteryRequired() {
        return masteryRequired;
    }

    public boolean canSalvage() {
        return salvageEnabled;
    }

    private static void write(FriendlyByteBuf buf, OpenForgeMenuPacket packet) {
        buf.writeBlockPos(packet.pos());
        buf.writeVarInt(packet.tier());
        buf.writeCollection(packet.recipes(), (b, v) -> v.write(b));
        buf.writeDouble(packet.xp());
        buf.writeVarInt(packet.mastery());
        buf.writeVarInt(packet.specialization());
        buf.writeVarInt(packet.masteryRequired());
        buf.writeVarInt(packet.specializationCost());
        buf.writeBoolean(packet.salvageEnabled());
    }

    private static OpenForgeMenuPacket read(FriendlyByteBuf buf) {
        return new OpenForgeMenuPacket(
                buf.readBlockPos(),
                buf.readVarInt(),
                buf.readList(RecipeDto::read),
                buf.readDouble(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readBoolean());
    }

    @Override
    public Type<OpenForgeMenuPacket> type() {
        return PACKET_TYPE;
    }
}
