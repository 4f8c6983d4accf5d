// Stand-in for Mekanism's PacketGuiInteract: a button press in a machine's screen, acted on by the tile.
package mekanism.common.network.to_server;

import java.util.function.Consumer;

import mekanism.common.tile.interfaces.IHasMode;

import net.minecraft.world.level.block.entity.BlockEntity;

public class PacketGuiInteract {

    private final GuiInteraction interaction;
    private final BlockEntity tile;

    public PacketGuiInteract(GuiInteraction interaction, BlockEntity tile) {
        this.interaction = interaction;
        this.tile = tile;
    }

    /** The server's side of the packet. */
    public void handle() {
        interaction.action.accept(tile);
    }

    public enum GuiInteraction {
        NEXT_MODE(tile -> {
            if (tile instanceof IHasMode hasMode) {
                hasMode.nextMode();
            }
        });

        private final Consumer<BlockEntity> action;

        GuiInteraction(Consumer<BlockEntity> action) {
            this.action = action;
        }
    }
}
