// Stand-in for Tensura's ResearcherStorageMenu: the menu showing a page of a skill's storage.
package io.github.manasmods.tensura.menu;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.menu.container.SpatialStorageContainer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class ResearcherStorageMenu extends AbstractContainerMenu {
    private final LivingEntity owner;
    private final SpatialStorageContainer container;
    private final ManasSkill skill;

    public ResearcherStorageMenu(int containerId, Inventory inventory, LivingEntity owner, SpatialStorageContainer container, ManasSkill skill, int page) {
        // Null menu type here, so getType() throws, and the inventory and page are ignored;
        // Tensura's menu is registered.
        super(null, containerId);
        this.owner = owner;
        this.container = container;
        this.skill = skill;
    }

    public SpatialStorageContainer getContainer() {
        return container;
    }

    public ManasSkill getSkill() {
        return skill;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return owner.isAlive();
    }
}
