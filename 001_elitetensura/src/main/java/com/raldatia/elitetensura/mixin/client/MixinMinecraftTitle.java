/*
 * Rewrites the window title by replacing every "NeoForge" with "Tensura"; a title without that
 * word comes back unchanged.
 */
package com.raldatia.elitetensura.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Minecraft.class)
public abstract class MixinMinecraftTitle {

    @ModifyReturnValue(method = "createTitle()Ljava/lang/String;", at = @At("RETURN"))
    private String elitetensura$brandTitle(String title) {
        return title.replace("NeoForge", "Tensura");
    }
}
