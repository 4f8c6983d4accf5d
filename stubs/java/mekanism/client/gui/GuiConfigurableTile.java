// Stand-in for Mekanism's GuiConfigurableTile: a machine screen (its side-config tabs are not modelled).
package mekanism.client.gui;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class GuiConfigurableTile<TILE extends TileEntityMekanism, CONTAINER extends MekanismTileContainer<TILE>> extends GuiMekanismTile<TILE, CONTAINER> {

    protected GuiConfigurableTile(CONTAINER container, Inventory inv, Component title) {
        super(container, inv, title);
    }
}
