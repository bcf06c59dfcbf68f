/*
 * Makes an entity glow on the client when vanilla already wants it to, or when the soul-sight
 * highlight lookup gives the local player a colour for it.
 */
package com.raldatia.elitetensura.mixin.client;

import com.raldatia.elitetensura.client.AncientSoulClientUtils;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Minecraft.class)
public abstract class MixinMinecraftSoulSight {

    @ModifyReturnValue(
            method = "shouldEntityAppearGlowing(Lnet/minecraft/world/entity/Entity;)Z",
            at = @At("RETURN")
    )
    private boolean elitetensura$soulSightGlow(boolean original, Entity entity) {
        if (original) return true;
        LocalPlayer player = ((Minecraft) (Object) this).player;
        // A return value of -1 means no highlight; with no local player the result is false and
        // the lookup is skipped.
        return player != null && AncientSoulClientUtils.getHighlightColor(player, entity) != -1;
    }
}
