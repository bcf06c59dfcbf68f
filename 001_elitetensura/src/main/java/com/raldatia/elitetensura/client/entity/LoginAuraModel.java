/*
 * GeckoLib model for LoginAuraEntity that gives every entity the same geometry, texture and
 * animation file in the elitetensura namespace. The three GeoModel overrides delegate to the
 * public modelFor, textureFor and animationFor methods, which return locations cached in static
 * fields.
 */
package com.raldatia.elitetensura.client.entity;

import com.raldatia.elitetensura.entity.LoginAuraEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class LoginAuraModel extends GeoModel<LoginAuraEntity> {
    /**
     * Built once at class load and shared by every entity, so no location is created per frame.
     */
    private static final ResourceLocation modelLocation = createLocation("geo/entity/login_aura.geo.json");
    private static final ResourceLocation textureLocation = createLocation("textures/entity/login_aura.png");
    private static final ResourceLocation animationLocation = createLocation("animations/entity/login_aura.animation.json");

    @Override
    public ResourceLocation getModelResource(LoginAuraEntity loginAuraEntity) {
        return modelFor(loginAuraEntity);
    }

    @Override
    public ResourceLocation getTextureResource(LoginAuraEntity loginAuraEntity) {
        return textureFor(loginAuraEntity);
    }

    @Override
    public ResourceLocation getAnimationResource(LoginAuraEntity loginAuraEntity) {
        return animationFor(loginAuraEntity);
    }

    /**
     * Returns the same location whatever entity is passed.
     */
    public ResourceLocation modelFor(LoginAuraEntity animatable) {
        return modelLocation;
    }

    public ResourceLocation textureFor(LoginAuraEntity animatable) {
        return textureLocation;
    }

    public ResourceLocation animationFor(LoginAuraEntity animatable) {
        return animationLocation;
    }

    /**
     * Every path given here is placed in the elitetensura namespace.
     */
    private static ResourceLocation createLocation(String path) {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", path);
    }
}
