/*
 * Runs before vanilla draws each player nametag and returns early unless the game rule, HUD config
 * and nameplate config all allow titles and a title is cached for the player's UUID. It then draws
 * that line in its own camera-facing pose above the nametag.
 */
package com.raldatia.elitetensura.mixin.client;

import com.raldatia.elitetensura.client.ETGameRulesClient;
import com.raldatia.elitetensura.client.nameplate.ClientTitleShowcase;
import com.raldatia.elitetensura.configs.ETClientHudConfig;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.title.nameplate.TitleShowcaseResolver;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityAttachment;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.DisplaySlot;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders the player's showcased title as a line directly above their nametag in the
 * world, when enabled by the game rule, the client HUD config and the nameplate config.
 */
@Mixin(PlayerRenderer.class)
public abstract class MixinPlayerRendererNameplate {

    @Inject(
            method = "renderNameTag(Lnet/minecraft/client/player/AbstractClientPlayer;Lnet/minecraft/network/chat/Component;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;IF)V",
            at = @At("HEAD")
    )
    private void elitetensura$renderTitleLine(
            AbstractClientPlayer player,
            Component displayName,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            float partialTicks,
            CallbackInfo ci
    ) {
        if (!ETGameRulesClient.titleNameplates) return;
        ETClientHudConfig cfg = ETClientHudConfig.get();
        if (cfg == null || !cfg.showPlayerTitles) return;
        ETMiscConfig.Nameplate nameplate = TitleShowcaseResolver.getNameplate();
        if (!nameplate.enabled || !nameplate.nameplate) return;
        final Component line = ClientTitleShowcase.getTitle(player.getUUID());
        if (line == null) return;

        Minecraft mc = Minecraft.getInstance();
        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        // Squared distance avoids a square root; the cutoff below compares against 4096.
        double distSq = dispatcher.distanceToSqr(player);
        // 64 blocks, matching the vanilla nametag cutoff.
        if (distSq > 64.0D * 64.0D) return;

        Vec3 nameTagOffset = player.getAttachments()
                .getNullable(EntityAttachment.NAME_TAG, 0, player.getViewYRot(partialTicks));
        // No name-tag attachment at index 0 means there is no anchor point, so nothing is drawn.
        if (nameTagOffset == null) return;

        // Clamp the configured scale to a sane range.
        float scale = Mth.clamp((float) nameplate.nameplateScale, 0.25F, 2.0F);
        // Sneaking players get only the depth-tested pass, so their title is hidden behind blocks
        // like the vanilla tag.
        boolean seeThrough = !player.isDiscrete();

        poseStack.pushPose();
        // Slightly lift above a scoreboard-below-name line if present, mirroring vanilla's nametag.
        if (distSq < 100.0D && player.getScoreboard().getDisplayObjective(DisplaySlot.BELOW_NAME) != null) {
            // Applied only within 10 blocks (distSq under 100), the same range where the
            // below-name score line shows.
            poseStack.translate(0.0F, 0.25875F, 0.0F);
        }
        poseStack.translate(nameTagOffset.x, nameTagOffset.y + 0.5D, nameTagOffset.z);
        poseStack.mulPose(dispatcher.cameraOrientation());
        // Lift above the vanilla nametag, scaled with the title size.
        poseStack.translate(0.0F, 0.025F * (2.0F + 9.0F * scale), 0.0F);
        // Negative Y flips the text upright, because font coordinates grow downward.
        poseStack.scale(0.025F * scale, -0.025F * scale, 0.025F * scale);
        Matrix4f matrix = poseStack.last().pose();

        int halfWidth;
        Font font = ((PlayerRenderer) (Object) this).getFont();
        // Starting at minus half the width centres the line; for example, a 40 px title starts at
        // x = -20.
        halfWidth = -font.width(line) / 2;

        // At the default 0.25 opacity this gives 63 shifted into the alpha byte, a translucent
        // black backdrop.
        int bg = (int) (mc.options.getBackgroundOpacity(0.25F) * 255.0F) << 24;
        // The first pass is faint white with the backdrop; in see-through mode it stays visible
        // through walls.
        font.drawInBatch(line, halfWidth, 0, 0x20FFFFFF, false, matrix, buffer,
                seeThrough ? Font.DisplayMode.SEE_THROUGH : Font.DisplayMode.NORMAL, bg, packedLight);
        if (seeThrough) {
            // The second pass redraws the text opaque and depth-tested so it reads clearly when
            // not occluded.
            font.drawInBatch(line, halfWidth, 0, 0xFFFFFFFF, false, matrix, buffer,
                    Font.DisplayMode.NORMAL, 0, packedLight);
        }

        // Popping restores the stack so the vanilla nametag drawn after this hook returns is not
        // shifted.
        poseStack.popPose();
    }
}
