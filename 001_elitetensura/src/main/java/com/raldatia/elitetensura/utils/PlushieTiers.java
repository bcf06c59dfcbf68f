/*
 * Sorts plushie blocks into five tiers keyed by QnA win counts and gives a player a random plushie
 * from the tier their wins reach. The win thresholds come from the misc config and are read when
 * the enum is first initialized. Each tier also fixes its own chat color, label and block pool.
 * randomPlushie and tierFor both read the player's win count from QnAPlayerData and map it through
 * forWinCount; below the first tier, randomPlushie returns an empty stack and tierFor returns
 * null.
 */
package com.raldatia.elitetensura.utils;

import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.registry.items.ETBlocks;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;

public class PlushieTiers {

    /**
     * Read by each enum constant's constructor, which copies its threshold into a final int at
     * that moment, so later changes to the config values do not move the tiers.
     */
    private static ETMiscConfig config = ConfigRegistry.getConfig(ETMiscConfig.class);

    public enum PlushieTier {
        /**
         * Declaration order matters: forWinCount keeps the last constant whose threshold is met,
         * so the thresholds are expected to rise from COMMON to LEGENDARY.
         */
        COMMON(
            ChatFormatting.WHITE, config.CHATEVENTS.PlayersWinCommon,   "Common Plushie",
            commonBlocks()
        ),
        UNCOMMON(
            ChatFormatting.WHITE, config.CHATEVENTS.PlayersWinUnCommon, "Uncommon Plushie",
            uncommonBlocks()
        ),
        RARE(
            ChatFormatting.BLUE, config.CHATEVENTS.PlayersWinRARE,  "Rare Plushie",
            rareBlocks()
        ),
        EPIC(
            ChatFormatting.DARK_PURPLE, config.CHATEVENTS.PlayersWinEPIC,  "Epic Plushie",
            epicBlocks()
        ),
        LEGENDARY(
            ChatFormatting.GOLD, config.CHATEVENTS.PlayersWinLEGENDARY, "Legendary Plushie",
            legendaryBlocks()
        );

        /**
         * Read only by toComponent; COMMON and UNCOMMON share white.
         */
        public final ChatFormatting color;
        public final int            winThreshold;
        /**
         * A readable label kept on the tier; toComponent prints the constant name, not this.
         */
        public final String         displayName;
        /**
         * These are holders that are resolved with get() only in randomPlushie. The lists
         * themselves are built while the enum initializes, so the ETBlocks fields must already be
         * assigned by then.
         */
        public final List<DeferredBlock<Block>> blocks;

        PlushieTier(ChatFormatting color, int winThreshold, String displayName,
                    List<DeferredBlock<Block>> blocks) {
            this.color        = color;
            this.winThreshold = winThreshold;
            this.displayName  = displayName;
            this.blocks       = blocks;
        }

        /** Returns the styled chat component for this tier, e.g. "[LEGENDARY]" in gold. */
        public Component toComponent() {
            return Component.literal("[" + name() + "]")
                    .withStyle(s -> s.withColor(color).withBold(true));
        }

        /** Returns the highest tier this win count qualifies for, or null if below COMMON. */
        public static PlushieTier forWinCount(int wins) {
            // Every constant is tested and the last match wins. Example with thresholds 1, 5, 10,
            // 20 and 50: wins 12 meets COMMON, UNCOMMON and RARE, so RARE is returned, while wins
            // 0 meets none and gives null.
            PlushieTier highest = null;
            for (PlushieTier tier : values()) {
                if (wins >= tier.winThreshold) highest = tier;
            }
            return highest;
        }

        /**
         * List.of builds an immutable list and rejects null elements, so an unassigned ETBlocks
         * field in any pool would throw during enum initialization.
         */
        @SuppressWarnings("unchecked")
        private static List<DeferredBlock<Block>> commonBlocks() {
            return List.of(
                    ETBlocks.cowPlushie,
                    ETBlocks.pigPlushie,
                    ETBlocks.sheepPlushie,
                    ETBlocks.chickenPlushie,
                    ETBlocks.batPlushie,
                    ETBlocks.rabbitPlushie,
                    ETBlocks.axolotlPlushie,
                    ETBlocks.beePlushie,
                    ETBlocks.foxPlushie,
                    ETBlocks.turtlePlushie,
                    ETBlocks.camelPlushie,
                    ETBlocks.catPlushie,
                    ETBlocks.armadilloPlushie
            );
        }

        @SuppressWarnings("unchecked")
        private static List<DeferredBlock<Block>> uncommonBlocks() {
            return List.of(
                    ETBlocks.dolphinPlushie,
                    ETBlocks.frogPlushie,
                    ETBlocks.goatPlushie,
                    ETBlocks.horsePlushie,
                    ETBlocks.mooshroomPlushie,
                    ETBlocks.pandaPlushie,
                    ETBlocks.polarBearPlushie,
                    ETBlocks.pufferfishPlushie,
                    ETBlocks.squidPlushie,
                    ETBlocks.wolfPlushie,
                    ETBlocks.donkeyPlushie,
                    ETBlocks.skeletonHorsePlushie,
                    ETBlocks.snifferPlushie,
                    ETBlocks.llamaPlushie,
                    ETBlocks.mulePlushie,
                    ETBlocks.glowSquidPlushie,
                    ETBlocks.striderPlushie,
                    ETBlocks.traderLlamaPlushie,
                    ETBlocks.villagerPlushie,
                    ETBlocks.wanderingTraderPlushie,
                    ETBlocks.ironGolemPlushie
            );
        }

        @SuppressWarnings("unchecked")
        private static List<DeferredBlock<Block>> rareBlocks() {
            return List.of(
                    ETBlocks.creeperPlushie,
                    ETBlocks.endermanPlushie,
                    ETBlocks.skeletonPlushie,
                    ETBlocks.spiderPlushie,
                    ETBlocks.zombiePlushie,
                    ETBlocks.phantomPlushie,
                    ETBlocks.witchPlushie,
                    ETBlocks.huskPlushie,
                    ETBlocks.strayPlushie,
                    ETBlocks.drownedPlushie,
                    ETBlocks.zombieVillagerPlushie,
                    ETBlocks.caveSpiderPlushie,
                    ETBlocks.slimePlushie,
                    ETBlocks.magmaCubePlushie,
                    ETBlocks.pillagerPlushie,
                    ETBlocks.vindicatorPlushie,
                    ETBlocks.breezePlushie
            );
        }

        @SuppressWarnings("unchecked")
        private static List<DeferredBlock<Block>> epicBlocks() {
            return List.of(
                    ETBlocks.blazePlushie,
                    ETBlocks.ghastPlushie,
                    ETBlocks.elderGuardianPlushie,
                    ETBlocks.ravagerPlushie,
                    ETBlocks.evokerPlushie,
                    ETBlocks.witherSkeletonPlushie,
                    ETBlocks.hoglinPlushie,
                    ETBlocks.zoglinPlushie,
                    ETBlocks.piglinPlushie,
                    ETBlocks.piglinBrutePlushie,
                    ETBlocks.zombifiedPiglinPlushie,
                    ETBlocks.vexPlushie,
                    ETBlocks.shulkerPlushie,
                    ETBlocks.guardianPlushie,
                    ETBlocks.witherPlushie
            );
        }

        /**
         * Every pool lists at least one block, which randomPlushie needs because nextInt rejects a
         * bound of zero.
         */
        @SuppressWarnings("unchecked")
        private static List<DeferredBlock<Block>> legendaryBlocks() {
            return List.of(
                    ETBlocks.enderDragonPlushie,
                    ETBlocks.wardenPlushie,
                    ETBlocks.peterPlushie,
                    ETBlocks.darkFatherPlushie,
                    ETBlocks.emperorPlushie,
                    ETBlocks.yogaPlushie,
                    ETBlocks.chewiePlushie,
                    ETBlocks.danRoloPlushie,
                    ETBlocks.stormSoldierPlushie,
                    ETBlocks.rimuruPlushie,
                    ETBlocks.rimuruSlimePlushie,
                    ETBlocks.veldoraPlushie,
                    ETBlocks.veldoraHumanPlushie,
                    ETBlocks.milimPlushie,
                    ETBlocks.benimaruPlushie,
                    ETBlocks.shionPlushie,
                    ETBlocks.diabloPlushie,
                    ETBlocks.rangaPlushie,
                    ETBlocks.gobtaPlushie,
                    ETBlocks.soueiPlushie,
                    ETBlocks.hakurouPlushie,
                    ETBlocks.gabiruPlushie,
                    ETBlocks.shunaPlushie,
                    ETBlocks.treynyPlushie,
                    ETBlocks.geldPlushie,
                    ETBlocks.kurobePlushie,
                    ETBlocks.hinataPlushie,
                    ETBlocks.guyCrimsonPlushie,
                    ETBlocks.leonPlushie,
                    ETBlocks.luminousPlushie,
                    ETBlocks.ramirisPlushie,
                    ETBlocks.velzardPlushie,
                    ETBlocks.carreraPlushie,
                    ETBlocks.ultimaPlushie,
                    ETBlocks.testarossaPlushie,
                    ETBlocks.zegionPlushie,
                    ETBlocks.apitoPlushie,
                    ETBlocks.kumaraPlushie,
                    ETBlocks.mossPlushie,
                    ETBlocks.berettaPlushie,
                    ETBlocks.alvisPlushie,
                    ETBlocks.albisPlushie,
                    ETBlocks.erenPlushie,
                    ETBlocks.suphiaPlushie,
                    ETBlocks.gruciusPlushie,
                    ETBlocks.gazelPlushie
            );
        }
    }

    /**
     * Returns a random plushie ItemStack for the player's current win tier,
     * or ItemStack.EMPTY if they have not reached COMMON yet.
     */
    public static ItemStack randomPlushie(ServerPlayer player) {
        // The win count is read from persistent data on every call, so a win recorded just before
        // this call is already counted.
        int wins = QnAPlayerData.getWins(player);
        PlushieTier tier = PlushieTier.forWinCount(wins);
        if (tier == null) return ItemStack.EMPTY;

        List<DeferredBlock<Block>> pool = tier.blocks;
        // nextInt(size) returns a value from 0 to size - 1, giving each block an equal chance; a
        // new Random is created on every call.
        DeferredBlock<Block> chosen = pool.get(new Random().nextInt(pool.size()));
        Block block = chosen.get();

        // Item.BY_BLOCK maps a block to its item. A block with no item falls back to AIR, and the
        // method then returns the empty stack rather than a stack of air.
        Item item = Item.BY_BLOCK.getOrDefault(block, Items.AIR);
        if (item == Items.AIR) return ItemStack.EMPTY;

        return new ItemStack(item, 1);
    }

    /**
     * Returns the player's current highest tier, or null if below COMMON.
     */
    public static PlushieTier tierFor(ServerPlayer player) {
        // Same lookup as randomPlushie, without the roll; returns null below COMMON.
        return PlushieTier.forWinCount(QnAPlayerData.getWins(player));
    }
}
