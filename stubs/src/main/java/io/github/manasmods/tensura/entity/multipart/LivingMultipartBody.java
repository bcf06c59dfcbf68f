// Stand-in for Tensura's LivingMultipartBody: a body segment of a multipart creature, following its master.
package io.github.manasmods.tensura.entity.multipart;

import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class LivingMultipartBody extends TensuraTamableEntity {
    @Nullable
    private LivingEntity master;
    private int bodyIndex;

    public LivingMultipartBody(EntityType<? extends LivingMultipartBody> type, Level level) {
        super(type, level);
    }

    public LivingMultipartBody(EntityType<? extends LivingMultipartBody> type, LivingEntity master) {
        this(type, master.level());
        this.master = master;
    }

    @Nullable
    public LivingEntity getMaster() {
        return master;
    }

    /** The head of the chain: the master of the first body, followed up through the bodies. */
    @Nullable
    public LivingEntity getHead() {
        LivingEntity head = master;
        while (head instanceof LivingMultipartBody body && body.getMaster() != null) head = body.getMaster();
        return head;
    }

    /** Position in the chain, 0 for the body right behind the head. */
    public int getBodyIndex() {
        return bodyIndex;
    }

    public void setBodyIndex(int bodyIndex) {
        this.bodyIndex = bodyIndex;
    }

    public float getBackOffset() {
        return 1.0F;
    }

    public boolean isSaddleable() {
        return false;
    }

    public boolean isTamingFood(ItemStack stack) {
        return false;
    }

    public InteractionResult handleCommanding(Player player, InteractionHand hand, ItemStack stack) {
        return InteractionResult.PASS;
    }
}
