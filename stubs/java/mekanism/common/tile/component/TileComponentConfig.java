// Stand-in for Mekanism's TileComponentConfig: a machine's side configuration per transmission type.
package mekanism.common.tile.component;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import mekanism.api.RelativeSide;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.config.ConfigInfo;
import mekanism.common.tile.component.config.DataType;
import mekanism.common.tile.component.config.slot.BaseSlotInfo;
import mekanism.common.tile.component.config.slot.InventorySlotInfo;
import mekanism.common.util.EnumUtils;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

/**
 * Keeps one ConfigInfo per transmission type passed in and registers itself with the tile. The
 * setup methods fill a type's slot infos only when that type exists. getSlotInfo turns a world
 * side into a side relative to the tile's facing, then into that side's data type. read and write
 * store each type's data type per side and its ejecting flag, by enum name, under a "config" tag.
 */
public class TileComponentConfig implements ITileComponent {

    private final TileEntityMekanism tile;
    private final Map<TransmissionType, ConfigInfo> configInfo = new EnumMap<>(TransmissionType.class);

    public TileComponentConfig(TileEntityMekanism tile, List<TransmissionType> types) {
        this.tile = tile;
        for (TransmissionType type : types) {
            configInfo.put(type, new ConfigInfo());
        }
        tile.addComponent(this);
    }

    /** The config of that type, or null when the machine does not configure it. */
    public ConfigInfo getConfig(TransmissionType type) {
        return configInfo.get(type);
    }

    public ConfigInfo setupItemIOConfig(List<IInventorySlot> inputs, List<IInventorySlot> outputs, IInventorySlot energySlot, boolean alwaysAllow) {
        ConfigInfo info = getConfig(TransmissionType.ITEM);
        if (info != null) {
            info.addSlotInfo(DataType.INPUT, new InventorySlotInfo(true, alwaysAllow, inputs));
            info.addSlotInfo(DataType.OUTPUT, new InventorySlotInfo(alwaysAllow, true, outputs));
            List<IInventorySlot> both = new ArrayList<>(inputs);
            both.addAll(outputs);
            info.addSlotInfo(DataType.INPUT_OUTPUT, new InventorySlotInfo(true, true, both));
            info.addSlotInfo(DataType.ENERGY, new InventorySlotInfo(true, true, energySlot));
        }
        return info;
    }

    /** One tank or energy container that only takes input. */
    public <T> ConfigInfo setupInputConfig(TransmissionType type, T container) {
        ConfigInfo info = getConfig(type);
        if (info != null) {
            info.addSlotInfo(DataType.INPUT, new BaseSlotInfo<>(true, false, List.of(container)));
        }
        return info;
    }

    /** One tank or energy container used both ways; {@code outputSide} is set to output. */
    public <T> ConfigInfo setupIOConfig(TransmissionType type, T container, RelativeSide outputSide, boolean alwaysAllow) {
        ConfigInfo info = getConfig(type);
        if (info != null) {
            List<T> contents = List.of(container);
            info.addSlotInfo(DataType.INPUT, new BaseSlotInfo<>(true, alwaysAllow, contents));
            info.addSlotInfo(DataType.OUTPUT, new BaseSlotInfo<>(alwaysAllow, true, contents));
            info.addSlotInfo(DataType.INPUT_OUTPUT, new BaseSlotInfo<>(true, true, contents));
            info.setDataType(DataType.OUTPUT, outputSide);
        }
        return info;
    }

    /** What the world side {@code side} exposes of that type, or null. */
    public BaseSlotInfo<?> getSlotInfo(TransmissionType type, Direction side) {
        ConfigInfo info = configInfo.get(type);
        return info == null ? null : info.getSlotInfo(info.getDataType(RelativeSide.fromDirections(tile.getDirection(), side)));
    }

    @Override
    public void read(CompoundTag nbt, HolderLookup.Provider provider) {
        CompoundTag saved = nbt.getCompound("config");
        configInfo.forEach((type, info) -> {
            if (saved.contains(type.name())) {
                CompoundTag sides = saved.getCompound(type.name());
                for (RelativeSide side : EnumUtils.SIDES) {
                    info.setDataType(DataType.valueOf(sides.getString(side.name())), side);
                }
                info.setEjecting(sides.getBoolean("ejecting"));
            }
        });
    }

    @Override
    public void write(CompoundTag nbt, HolderLookup.Provider provider) {
        CompoundTag saved = new CompoundTag();
        configInfo.forEach((type, info) -> {
            CompoundTag sides = new CompoundTag();
            for (RelativeSide side : EnumUtils.SIDES) {
                sides.putString(side.name(), info.getDataType(side).name());
            }
            sides.putBoolean("ejecting", info.isEjecting());
            saved.put(type.name(), sides);
        });
        nbt.put("config", saved);
    }
}
