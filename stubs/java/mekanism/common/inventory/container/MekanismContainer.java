// Stand-in for Mekanism's MekanismContainer: a menu and the values it keeps in step with its screen.
package mekanism.common.inventory.container;

import java.util.ArrayList;
import java.util.List;

import mekanism.common.inventory.container.sync.ISyncableData;
import mekanism.common.inventory.container.sync.SyncableBoolean;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;

import net.minecraft.world.entity.player.Inventory;

public abstract class MekanismContainer {

    private final List<ISyncableData> trackedData = new ArrayList<>();

    /** The menu's type and the opening player's inventory (null when opened without a player); no player slots are built. */
    protected MekanismContainer(ContainerTypeRegistryObject<?> type, Inventory inv) {
    }

    public void track(ISyncableData data) {
        trackedData.add(data);
    }

    public void trackArray(boolean[] array) {
        for (int i = 0; i < array.length; i++) {
            int index = i;
            track(SyncableBoolean.create(() -> array[index], value -> array[index] = value));
        }
    }

}
