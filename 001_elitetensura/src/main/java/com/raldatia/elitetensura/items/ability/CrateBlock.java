/*
 * Implements a directional crate block: right-clicking it with the matching key rolls a reward and
 * sends the player a reveal screen, while an empty main hand or a left-click sends a preview of
 * the odds. useItemOn looks up the crate by crateId, checks the held item against the key id,
 * rolls through CratePityManager, takes one key and queues the reward with CratePendingRewards.
 * The pending id travels to the client inside OpenCrateScreenPacket. The reward is not granted
 * there: giveReward, which nothing in this class calls, applies it, posts a CrateOpenedEvent, may
 * announce it and plays rarity effects. describeReward and rewardIcon feed the preview packet, the
 * reveal packet and the announcement.
 */
package com.raldatia.elitetensura.items.ability;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.event.CrateOpenedEvent;
import com.raldatia.elitetensura.api.util.InventoryUtil;
import com.raldatia.elitetensura.configs.ETDiscordConfig;
import com.raldatia.elitetensura.crate.CratePendingRewards;
import com.raldatia.elitetensura.crate.CrateSettings;
import com.raldatia.elitetensura.crate.data.CrateData;
import com.raldatia.elitetensura.crate.data.CrateRarity;
import com.raldatia.elitetensura.crate.data.CrateReward;
import com.raldatia.elitetensura.crate.pity.CratePityManager;
import com.raldatia.elitetensura.crate.registry.CrateRegistry;
import com.raldatia.elitetensura.discord.DiscordManager;
import com.raldatia.elitetensura.network.packet.s2c.OpenCratePreviewScreenPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenCrateScreenPacket;
import com.raldatia.elitetensura.registry.skill.AllSkills;
import com.raldatia.elitetensura.utils.ClientAccess;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.List;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

public class CrateBlock extends HorizontalDirectionalBlock {

    /**
     * Encodes the block as its crate_id string plus the standard block properties, and decodes it
     * through the two-argument constructor; getCrateId supplies the field on encode.
     */
    public static final MapCodec<CrateBlock> codec = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    Codec.STRING.fieldOf("crate_id").forGetter(CrateBlock::getCrateId),
                    propertiesCodec()
            ).apply(instance, CrateBlock::new)
    );

    /**
     * Every facing uses the same box: 3 to 13 on x and z and 0 to 10 high, in sixteenths of a
     * block, so a 10/16 cube centred on the floor. The reduce ORs together all boxes in the
     * stream, so listing more boxes builds a compound shape; with one box, get() returns it
     * unchanged.
     */
    public static final VoxelShape northShape = Stream.of(
            Block.box(3, 0, 3, 13, 10, 13)
    ).reduce((v1, v2) -> Shapes.join(v1, v2, BooleanOp.OR)).get();
    public static final VoxelShape westShape = Stream.of(
            Block.box(3, 0, 3, 13, 10, 13)
    ).reduce((v1, v2) -> Shapes.join(v1, v2, BooleanOp.OR)).get();
    public static final VoxelShape southShape = Stream.of(
            Block.box(3, 0, 3, 13, 10, 13)
    ).reduce((v1, v2) -> Shapes.join(v1, v2, BooleanOp.OR)).get();
    public static final VoxelShape eastShape = Stream.of(
            Block.box(3, 0, 3, 13, 10, 13)
    ).reduce((v1, v2) -> Shapes.join(v1, v2, BooleanOp.OR)).get();

    /**
     * Key into CrateRegistry and CratePityManager for every lookup, and the value appendHoverText
     * switches on to pick tooltip lines.
     */
    private final String crateId;

    public CrateBlock(String crateId, Properties properties) {
        super(properties);
        this.crateId = crateId;
    }

    public String getCrateId() {
        return crateId;
    }

    /**
     * Returns SUCCESS on the client and does all rolling on the server. An unknown crate id or a
     * held item that is not the key returns PASS_TO_DEFAULT_BLOCK_INTERACTION rather than failing,
     * so the use falls through to the block's default interaction.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
                       BlockPos pos, Player player, InteractionHand hand,
                       BlockHitResult hit) {
        if (level.isClientSide()) return ItemInteractionResult.SUCCESS;

        if (!(player instanceof ServerPlayer sp)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;

        CrateData data = CrateRegistry.get(crateId);
        if (data == null) {
            EliteTensuraAddon.LOGGER.warn("[CrateBlock] No crate data found for id '{}'", crateId);
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        // Only registry ids are compared, so any stack of the key item opens the crate whatever
        // its count or components.
        if (!data.keyItemId().equals(
                BuiltInRegistries.ITEM.getKey(stack.getItem())))
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;

        // The reward is chosen before the key is taken, so a crate with no configured rewards
        // returns FAIL and leaves the key in hand.
        CratePityManager.PityResult roll = CratePityManager.rollPity(sp, crateId, level.getRandom());
        CrateReward reward = roll.getReward();
        if (reward == null) {
            sp.displayClientMessage(Component.literal("§cThis crate has no rewards configured."), true);
            return ItemInteractionResult.FAIL;
        }

        // Players in creative mode (instabuild) keep their key.
        if (!sp.getAbilities().instabuild) stack.shrink(1);

        ServerLevel sl = (ServerLevel) level;
        sl.playSound(null, pos, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.8f, 1.0f);

        // The reward is only queued here; the returned id is sent in the screen packet, tying the
        // client's reveal to this queued entry.
        int pendingId = CratePendingRewards.enqueue(sp, sl, pos, data, reward);

        String rewardDesc = describeReward(reward);

        // Besides the winner's text, icon, type and rarity, the packet carries the pity count
        // before this roll, whether pity forced the result, the current pity target and the
        // 40-slot strip from buildStrip.
        PacketDistributor.sendToPlayer(sp, new OpenCrateScreenPacket(
                data.displayName(),
                rewardDesc,
                rewardIcon(reward),
                reward.type().name(),
                reward.rarity().name(),
                roll.getCountBefore(),
                roll.isPityTriggered(),
                CratePityManager.getPityTarget(sp, crateId),
                pendingId,
                buildStrip(data, reward, level.getRandom())
        ));

        return ItemInteractionResult.SUCCESS;
    }

    /**
     * Runs only when the main hand is empty; the client gets SUCCESS and the server sends the
     * preview and returns CONSUME.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level,
                                             BlockPos pos, Player player,
                                             BlockHitResult hit) {
        if (!player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty()) return InteractionResult.PASS;
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        if (!(player instanceof ServerPlayer sp)) return InteractionResult.PASS;
        sendPreview(sp);
        return InteractionResult.CONSUME;
    }

    /**
     * A left-click on the crate also sends the preview, on the server only.
     */
    @Override
    protected void attack(BlockState state, Level level, BlockPos pos, Player player) {
        if (level.isClientSide()) return;
        if (!(player instanceof ServerPlayer sp)) return;
        sendPreview(sp);
    }

    /**
     * Each entry's chance is its weight over the sum of all weights, as a percentage: weights 3
     * and 1 give 75 and 25. An unknown crate or a total of zero or less sends nothing, which also
     * avoids dividing by zero.
     */
    private void sendPreview(ServerPlayer sp) {
        CrateData data = CrateRegistry.get(crateId);
        if (data == null) return;

        int totalWeight = data.rewards().stream().mapToInt(CrateReward::weight).sum();
        if (totalWeight <= 0) return;

        java.util.List<OpenCratePreviewScreenPacket.Entry> entries = new java.util.ArrayList<>();
        for (CrateReward r : data.rewards()) {
            float pct = (float) r.weight() / totalWeight * 100f;
            entries.add(new OpenCratePreviewScreenPacket.Entry(
                    r.type().name(), rewardIcon(r), describeReward(r), pct, r.rarity().name()));
        }
        int pityCurrent = CratePityManager.getPityCount(sp, crateId);
        // The target is only looked up once the player has a positive pity count; otherwise 0 is
        // sent for both values.
        int pityTarget  = pityCurrent > 0 ? CratePityManager.getPityTarget(sp, crateId) : 0;
        PacketDistributor.sendToPlayer(sp, new OpenCratePreviewScreenPacket(
                data.displayName(), entries, pityTarget, pityCurrent,
                com.raldatia.elitetensura.crate.CrateSettings.getPityFloorRarity().name()));
    }

    /**
     * Applies a reward by its type. An ITEM or SKILL reward with a null id is skipped silently,
     * and an id missing from its registry is logged and skipped, so in those cases nothing is
     * granted.
     */
    private static void grantReward(ServerPlayer sp, CrateReward reward) {

        switch (reward.type()) {

            case ITEM -> {
                if (reward.itemId() == null) return;
                Item item = BuiltInRegistries.ITEM.getOptional(reward.itemId()).orElse(null);
                if (item == null) {
                    EliteTensuraAddon.LOGGER.warn("[CrateBlock] Item '{}' not found in registry.", reward.itemId());
                    return;
                }
                InventoryUtil.giveOrDrop(sp, new ItemStack(item, reward.count()));
            }

            case SKILL -> {
                if (reward.skillId() == null) return;

                // The skill is found through AllSkills by the full id string, so only skills that
                // lookup knows can be granted.
                ManasSkill skill = AllSkills.getSkill(reward.skillId().toString());
                if (skill == null) {
                    EliteTensuraAddon.LOGGER.warn("[CrateBlock] Skill '{}' not found. Only elitetensura skills are supported.",
                            reward.skillId());
                    return;
                }

                SkillHelper.learnSkill(sp, skill, -1);
            }

            case SOUL_POINTS -> {
                IExistence ep = TensuraStorages.getExistenceFrom(sp);
                if (ep == null) return;
                ep.setSoulPoints((int) Math.min(Integer.MAX_VALUE, ep.getSoulPoints() + reward.soulPoints()));
                ep.markDirty();
            }
        }
    }

    /**
     * milestoneCrateIds is a comma-separated list; the open is announced when any trimmed entry
     * matches the crate id ignoring case, so " Rare, elite" matches "rare". A null or blank
     * setting turns announcements off, and returning after the first match keeps duplicate entries
     * from posting twice.
     */
    private static void announceMilestone(ServerPlayer sp, CrateData crate,
                                           CrateReward reward) {
        String announceRaw = ETDiscordConfig.settings().milestoneCrateIds;
        if (announceRaw == null || announceRaw.isBlank()) return;
        for (String id : announceRaw.split(",")) {
            if (id.trim().equalsIgnoreCase(crate.id())) {
                DiscordManager.milestone(
                        "Crate — " + sp.getName().getString(),
                        "Opened **" + crate.displayName() + "** and received "
                                + describeReward(reward) + "."
                );
                return;
            }
        }
    }

    /**
     * Gives the readable text shared by both packets and the announcement. An item gives the
     * count, "x " and its translated name, falling back to the raw id when the item is not
     * registered, e.g. "3x " plus the name. A skill shows only the path of its id, and soul points
     * give the amount plus " Soul Points".
     */
    private static String describeReward(CrateReward r) {
        return switch (r.type()) {
            case ITEM -> {
                if (r.itemId() == null) yield "Unknown Item";
                Item item = BuiltInRegistries.ITEM.getOptional(r.itemId()).orElse(null);
                String name = item != null ? Component.translatable(item.getDescriptionId()).getString()
                        : r.itemId().toString();
                yield r.count() + "x " + name;
            }
            case SKILL       -> r.skillId() != null ? r.skillId().getPath() : "Unknown Skill";
            case SOUL_POINTS -> r.soulPoints() + " Soul Points";
        };
    }

    /**
     * Returns an item id string for the client to render. Skill and soul point rewards get fixed
     * vanilla items, and an item reward without an id shows a barrier.
     */
    private static String rewardIcon(CrateReward r) {
        return switch (r.type()) {
            case ITEM -> r.itemId() != null ? r.itemId().toString() : "minecraft:barrier";
            case SKILL -> "minecraft:book";
            case SOUL_POINTS -> "minecraft:nether_star";
        };
    }

    /**
     * Builds the 40 entries of the reveal animation. Slot 34 always holds the real winner, and
     * every other slot is an independent weighted pick from the crate's rewards, so the filler
     * follows the same odds as the roll. When pickWeighted returns null, the winner fills that
     * slot too.
     */
    private static java.util.List<OpenCrateScreenPacket.StripEntry> buildStrip(
            CrateData crate, CrateReward winner, RandomSource rng) {
        final int STRIP_SIZE = 40;
        final int WIN_IDX    = 34;
        java.util.List<OpenCrateScreenPacket.StripEntry> strip = new java.util.ArrayList<>(STRIP_SIZE);
        for (int i = 0; i < STRIP_SIZE; i++) {
            CrateReward pick = (i == WIN_IDX) ? winner
                    : com.raldatia.elitetensura.crate.registry.CrateRegistry.pickWeighted(crate.rewards(), rng);
            if (pick == null) pick = winner;
            strip.add(new OpenCrateScreenPacket.StripEntry(rewardIcon(pick), pick.rarity().name()));
        }
        return strip;
    }

    /**
     * Grants first, then posts the event, then announces and plays effects, so event listeners run
     * after the reward has already been applied.
     */
    public static void giveReward(ServerPlayer sp, ServerLevel sl, BlockPos pos,
                                  CrateData crate, CrateReward reward) {
        grantReward(sp, reward);
        // The reward's id is its item or skill id, or its type for soul points.
        Object rewardId = reward.itemId() != null ? reward.itemId() : reward.skillId() != null ? reward.skillId() : reward.type().name();
        NeoForge.EVENT_BUS.post(new CrateOpenedEvent(sp, crate.id(), rewardId.toString(), reward.rarity().name()));
        announceMilestone(sp, crate, reward);
        spawnRarityEffects(sl, pos, reward.rarity());
    }

    /**
     * Effects centre on the middle of the block, one block above its base. The two floors are
     * tested separately: a rarity at or above both plays the totem particles, the level-up sound
     * and the fireworks, and one below both plays nothing.
     */
    private static void spawnRarityEffects(ServerLevel sl, BlockPos pos, CrateRarity rarity) {
        double cx = pos.getX() + 0.5;
        double cy = pos.getY() + 1.0;
        double cz = pos.getZ() + 0.5;
        if (rarity.isAtLeast(CrateSettings.getFxFloorRarity())) {
            sl.sendParticles(
                    net.minecraft.core.particles.ParticleTypes.TOTEM_OF_UNDYING,
                    cx, cy, cz, 30, 0.3, 0.3, 0.3, 0.15);
            sl.playSound(null, pos, SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0f, 1.2f);
        }
        if (rarity.isAtLeast(CrateSettings.getFireworkFloorRarity())) {
            sl.sendParticles(
                    net.minecraft.core.particles.ParticleTypes.FIREWORK,
                    cx, cy + 0.5, cz, 60, 0.4, 0.4, 0.4, 0.25);
            sl.playSound(null, pos, SoundEvents.FIREWORK_ROCKET_LARGE_BLAST,
                    SoundSource.PLAYERS, 1.0f, 1.0f);
            sl.playSound(null, pos, SoundEvents.FIREWORK_ROCKET_TWINKLE,
                    SoundSource.PLAYERS, 0.8f, 1.0f);
        }
    }

    /**
     * Tooltip lines depend on the crate id: "common", "rare" and "elite" each get their own set,
     * any other id gets the base lines, and the default text follows.
     */
    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        switch (crateId) {
            case "common" -> ClientAccess.addGrayLines(tooltip);
            case "rare" -> ClientAccess.addBlueLines(tooltip);
            case "elite" -> ClientAccess.addTierLines(tooltip);
            default -> ClientAccess.addBaseLines(tooltip);
        }
        super.appendHoverText(stack, context, tooltip, flag);
    }

    /**
     * Shape depends on FACING through selectShape; with four equal shapes the rotation has no
     * visible effect until they differ.
     */
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return selectShape(state, FACING, northShape, southShape, westShape, eastShape);
    }

    /**
     * Any direction other than the four horizontal ones falls back to the north shape.
     */
    static VoxelShape selectShape(BlockState state, DirectionProperty facingProperty, VoxelShape northShape, VoxelShape southShape, VoxelShape westShape, VoxelShape eastShape)
    {
        Direction direction = state.getValue(facingProperty);
        return switch (direction) {
            case NORTH -> northShape;
            case SOUTH -> southShape;
            case WEST -> westShape;
            case EAST -> eastShape;
            default -> northShape;
        };
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() { return codec; }

    /**
     * Faces the block back toward the placer, the opposite of the horizontal direction they look
     * in.
     */
    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext blockPlaceContext) {
        return this.defaultBlockState().setValue(FACING, blockPlaceContext.getHorizontalDirection().getOpposite());
    }

    /**
     * FACING has to be added here; setValue with a property missing from the state definition
     * throws, which would break getStateForPlacement.
     */
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }
}
