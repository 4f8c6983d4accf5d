// Stand-in for Mekanism's TileEntityMekanism: a machine's block entity; builds its tanks, energy and slots, ticks, upgrades and saves.
package mekanism.common.tile.base;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.IContentsListener;
import mekanism.api.Upgrade;
import mekanism.api.energy.IEnergyContainer;
import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeUpgradeSupport;
import mekanism.common.capabilities.TileCapabilities;
import mekanism.common.capabilities.energy.MachineEnergyContainer;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
import mekanism.common.capabilities.holder.fluid.IFluidTankHolder;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.inventory.container.MekanismContainer;
import mekanism.common.inventory.container.sync.SyncableBoolean;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.component.ITileComponent;
import mekanism.common.tile.component.TileComponentUpgrade;
import mekanism.common.tile.component.config.slot.BaseSlotInfo;
import mekanism.common.upgrade.IUpgradeData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;

public abstract class TileEntityMekanism extends BlockEntity {

    private final Holder<Block> blockProvider;
    private final List<ITileComponent> components = new ArrayList<>();
    private final TileComponentUpgrade upgradeComponent;
    private final List<IExtendedFluidTank> fluidTanks;
    private final List<IEnergyContainer> energyContainers;
    private final List<IInventorySlot> inventorySlots;
    /** Whether the block gets a redstone signal. */
    public boolean redstone;
    private RedstoneControl controlType = RedstoneControl.DISABLED;
    private boolean active;
    /** Server ticks run so far. */
    protected long ticker;

    public TileEntityMekanism(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(typeOf(blockProvider.value()), pos, state);
        this.blockProvider = blockProvider;
        TileCapabilities.register(getType());
        AttributeUpgradeSupport upgrades = Attribute.get(blockProvider, AttributeUpgradeSupport.class);
        upgradeComponent = upgrades == null ? null : new TileComponentUpgrade(this, upgrades.supportedUpgrades());
        // Mekanism's order: later parts may refer to the ones made before them.
        presetVariables();
        IContentsListener listener = this::markForSave;
        IFluidTankHolder tanks = getInitialFluidTanks(listener);
        fluidTanks = tanks == null ? List.of() : tanks.getTanks();
        IEnergyContainerHolder energy = getInitialEnergyContainers(listener);
        energyContainers = energy == null ? List.of() : energy.getEnergyContainers();
        IInventorySlotHolder slots = getInitialInventory(listener);
        inventorySlots = slots == null ? List.of() : slots.getInventorySlots();
    }

    /** The registered block entity type whose blocks include this one. */
    private static BlockEntityType<?> typeOf(Block block) {
        Registry<BlockEntityType<?>> types = BuiltInRegistries.registry(Registries.BLOCK_ENTITY_TYPE);
        for (ResourceLocation id : types.keySet()) {
            if (types.get(id).isValid(block.defaultBlockState())) {
                return types.get(id);
            }
        }
        throw new IllegalStateException("No block entity type is registered for " + block);
    }

    protected void presetVariables() {
    }

    protected IFluidTankHolder getInitialFluidTanks(IContentsListener listener) {
        return null;
    }

    protected IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        return null;
    }

    protected IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        return null;
    }

    public Holder<Block> getBlockHolder() {
        return blockProvider;
    }

    /** The way the block faces (north for a block that does not turn). */
    public Direction getDirection() {
        Direction facing = getBlockState().facing();
        return facing == null ? Direction.NORTH : facing;
    }

    public static void tickServer(Level level, BlockPos pos, BlockState state, TileEntityMekanism tile) {
        // The result of onUpdateServer is dropped here, unlike Mekanism, whose tickServer uses it
        // to decide whether to send an update packet to clients.
        tile.onUpdateServer();
        tile.components.forEach(ITileComponent::tick);
        tile.ticker++;
    }

    public static void tickClient(Level level, BlockPos pos, BlockState state, TileEntityMekanism tile) {
        tile.ticker++;
    }

    /** The machine's work for one server tick; returns whether clients need an update. */
    protected boolean onUpdateServer() {
        return false;
    }

    /** Whether the redstone control lets the machine run. */
    public boolean canFunction() {
        return switch (controlType) {
            case DISABLED -> true;
            case HIGH -> redstone;
            case LOW -> !redstone;
        };
    }

    public RedstoneControl getControlType() {
        return controlType;
    }

    public void setControlType(RedstoneControl controlType) {
        this.controlType = controlType;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void markForSave() {
        setChanged();
    }

    /**
     * This stub always gives full volume, unlike Mekanism, which lowers the volume by the number
     * of muffling upgrades installed.
     */
    public float getVolume() {
        return 1.0F;
    }

    public SoundSource getSoundCategory() {
        return SoundSource.BLOCKS;
    }

    public void addComponent(ITileComponent component) {
        components.add(component);
    }

    public List<ITileComponent> getComponents() {
        return components;
    }

    /** The upgrade component, or null when the block takes no upgrades. */
    public TileComponentUpgrade getComponent() {
        return upgradeComponent;
    }

    public boolean supportsUpgrade(Upgrade upgrade) {
        return upgradeComponent != null && upgradeComponent.supports(upgrade);
    }

    public void recalculateUpgrades(Upgrade upgrade) {
        for (IEnergyContainer container : energyContainers) {
            if (container instanceof MachineEnergyContainer<?> machine) {
                if (upgrade == Upgrade.SPEED || upgrade == Upgrade.ENERGY) {
                    machine.updateEnergyPerTick();
                }
                if (upgrade == Upgrade.ENERGY) {
                    machine.updateMaxEnergy();
                }
            }
        }
    }

    /** Lines describing what the installed upgrades of that type do. */
    public List<Component> getInfo(Upgrade upgrade) {
        return List.of();
    }

    /** What a tier installer carries over to the upgraded block; null when this tile cannot be upgraded. */
    public IUpgradeData getUpgradeData(HolderLookup.Provider provider) {
        return null;
    }

    public void parseUpgradeData(HolderLookup.Provider provider, IUpgradeData data) {
    }

    public void addContainerTrackers(MekanismContainer container) {
        container.track(SyncableBoolean.create(this::getActive, this::setActive));
    }

    /** What of that type a side exposes; a null side (no particular side) exposes everything both ways. */
    public BaseSlotInfo<?> getSlotInfo(TransmissionType type, Direction side) {
        if (side != null) {
            return null;
        }
        return switch (type) {
            case ITEM -> new BaseSlotInfo<>(true, true, inventorySlots);
            case FLUID -> new BaseSlotInfo<>(true, true, fluidTanks);
            case ENERGY -> new BaseSlotInfo<>(true, true, energyContainers);
        };
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> exposed(TransmissionType type, Direction side) {
        BaseSlotInfo<?> info = getSlotInfo(type, side);
        return info == null ? List.of() : (List<T>) info.getContents();
    }

    public List<IExtendedFluidTank> getFluidTanks(Direction side) {
        return exposed(TransmissionType.FLUID, side);
    }

    public List<IInventorySlot> getInventorySlots(Direction side) {
        return exposed(TransmissionType.ITEM, side);
    }

    @Override
    public void loadAdditional(CompoundTag nbt, HolderLookup.Provider provider) {
        super.loadAdditional(nbt, provider);
        // Components first: the upgrades set the capacity the stored energy must fit in.
        components.forEach(component -> component.read(nbt, provider));
        for (int i = 0; i < inventorySlots.size(); i++) {
            inventorySlots.get(i).deserializeNBT(provider, nbt.getCompound("item" + i));
        }
        for (int i = 0; i < fluidTanks.size(); i++) {
            fluidTanks.get(i).setStack(nbt.get("fluid" + i) instanceof FluidStack stack ? stack : FluidStack.EMPTY);
        }
        for (int i = 0; i < energyContainers.size(); i++) {
            energyContainers.get(i).setEnergy(nbt.getLong("energy" + i));
        }
        redstone = nbt.getBoolean("redstone");
        controlType = nbt.contains("controlType") ? RedstoneControl.valueOf(nbt.getString("controlType")) : RedstoneControl.DISABLED;
    }

    @Override
    public void saveAdditional(CompoundTag nbt, HolderLookup.Provider provider) {
        super.saveAdditional(nbt, provider);
        components.forEach(component -> component.write(nbt, provider));
        for (int i = 0; i < inventorySlots.size(); i++) {
            nbt.put("item" + i, inventorySlots.get(i).serializeNBT(provider));
        }
        // Tags live in memory only, so a tank's fluid is kept as a copy of the stack.
        for (int i = 0; i < fluidTanks.size(); i++) {
            nbt.put("fluid" + i, fluidTanks.get(i).getFluid().copy());
        }
        for (int i = 0; i < energyContainers.size(); i++) {
            nbt.putLong("energy" + i, energyContainers.get(i).getEnergy());
        }
        nbt.putBoolean("redstone", redstone);
        nbt.putString("controlType", controlType.name());
    }

    /** When redstone lets a machine run: always, with a signal, or without one. */
    public enum RedstoneControl {
        /**
         * Mekanism's redstone control also has a PULSE mode, which this stub enum lacks, so
         * canFunction has no case for it.
         */
        DISABLED, HIGH, LOW
    }
}
