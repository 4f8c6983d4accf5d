/*
 * Runs a tiered machine that brews vanilla potions in parallel lanes. Each lane has a bottle slot
 * and an output slot, and all lanes share one ingredient slot and one energy buffer. Each server
 * tick calls currentBatch, which reuses a cached BatchState until a slot listener marks it dirty
 * or the periodic recheck comes due. prepareBatch fills pendingOutputs and slotBrewing per lane.
 * While a recipe exists and the machine may run, each tick draws energy and advances
 * operatingTicks; at ticksRequired, brew consumes bottles and ingredient and inserts the
 * precomputed outputs. Progress, lane flags and warnings are synced to open containers, and
 * progress is saved and carried across upgrades.
 */
package dev.torroria.brewingfactory.common.tile;

import dev.torroria.brewingfactory.common.MachineSounds;
import dev.torroria.brewingfactory.common.config.BrewingFactoryConfig;
import dev.torroria.brewingfactory.common.inventory.BottleInventorySlot;
import dev.torroria.brewingfactory.common.tier.BrewingFactoryTier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.RelativeSide;
import mekanism.api.Upgrade;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.capabilities.energy.MachineEnergyContainer;
import mekanism.common.capabilities.holder.energy.EnergyContainerHelper;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.capabilities.holder.slot.InventorySlotHelper;
import mekanism.common.inventory.container.MekanismContainer;
import mekanism.common.inventory.container.sync.SyncableInt;
import mekanism.common.inventory.slot.EnergyInventorySlot;
import mekanism.common.inventory.slot.InputInventorySlot;
import mekanism.common.inventory.slot.OutputInventorySlot;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.component.ITileComponent;
import mekanism.common.tile.component.TileComponentEjector;
import mekanism.common.tile.component.config.ConfigInfo;
import mekanism.common.tile.component.config.DataType;
import mekanism.common.tile.component.config.slot.InventorySlotInfo;
import mekanism.common.tile.prefab.TileEntityConfigurableMachine;
import mekanism.common.upgrade.IUpgradeData;
import mekanism.common.upgrade.MachineUpgradeData;
import mekanism.common.util.EnumUtils;
import mekanism.common.util.MekanismUtils;
import mekanism.common.util.UpgradeUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Server-side brewing machine whose lane count comes from its block's tier, falling back to a
 * single lane when the block has no tier.
 */
public class TileEntityBrewingFactory extends TileEntityConfigurableMachine {

    /**
     * Public accessors for the private warning indices, meant to be passed to getWarningCheck.
     */
    public static int warningNotEnoughEnergy() { return WARNING_NOT_ENOUGH_ENERGY; }

    public static int warningNoMatchingRecipe() { return WARNING_NO_MATCHING_RECIPE; }

    public static int warningNoSpaceInOutput() { return WARNING_NO_SPACE_IN_OUTPUT; }

    /**
     * Indices into the warnings array; WARNING_COUNT sizes that array in presetVariables.
     */
    private static final int WARNING_NOT_ENOUGH_ENERGY = 0;
    private static final int WARNING_NO_MATCHING_RECIPE = 1;
    private static final int WARNING_NO_SPACE_IN_OUTPUT = 2;
    private static final int WARNING_COUNT = 3;

    /**
     * currentBatch forces prepareBatch whenever ticker is a multiple of this value, even if no
     * slot changed.
     */
    private static final int RECIPE_RECHECK_FREQUENCY = 100;

    /**
     * A null tier selects the single-lane slot layout; processes is the lane count and sizes every
     * per-lane array.
     */
    @Nullable
    public BrewingFactoryTier tier;
    public int processes;


    private MachineEnergyContainer<TileEntityBrewingFactory> energyContainer;
    private InputInventorySlot[] bottleSlots;
    private OutputInventorySlot[] outputSlots;
    private InputInventorySlot ingredientSlot;
    private EnergyInventorySlot energySlot;


    /**
     * Filled by prepareBatch with each ready lane's output and emptied again by brew; the entry is
     * EMPTY for lanes that are idle or blocked.
     */
    private ItemStack[] pendingOutputs;
    /**
     * Per-lane brewing flags, synced to the client for drawing per-lane progress.
     */
    private boolean[] slotBrewing;
    private boolean[] warnings;



    /**
     * batchDirty starts true so the first server tick always computes a real batch.
     */
    private BatchState cachedBatch = BatchState.NOTHING;
    private boolean batchDirty = true;
    private int operatingTicks;
    /**
     * Counts down once per active tick; bubble plays a sound when it reaches zero.
     */
    private int brewSoundCooldown;

    /**
     * baseTicksRequired is the configured duration; ticksRequired is that value after speed
     * upgrades and is synced to clients.
     */
    private int baseTicksRequired;
    public int ticksRequired;

    /**
     * This relies on the superclass constructor having already built the slots and energy
     * container, because bottleSlots, outputSlots and energySlot are read immediately below.
     */
    public TileEntityBrewingFactory(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);

        List<IInventorySlot> inputs = new ArrayList<>(bottleSlots.length);
        List<IInventorySlot> outputs = new ArrayList<>(outputSlots.length);

        for (InputInventorySlot slot : bottleSlots) {
            inputs.add(slot);
        }

        for (OutputInventorySlot slot : outputSlots) {
            outputs.add(slot);
        }

        configComponent.setupItemIOConfig(inputs, outputs, energySlot, false);

        ConfigInfo itemConfig = configComponent.getConfig(TransmissionType.ITEM);
        if (itemConfig != null) {
            // EXTRA exposes only the ingredient slot, both ways; INPUT is widened to bottles plus
            // ingredient, and INPUT_OUTPUT covers every item slot.
            itemConfig.addSlotInfo(DataType.EXTRA, new InventorySlotInfo(true, true, ingredientSlot));
            List<IInventorySlot> inputsAndReagent = new ArrayList<>(inputs);
            inputsAndReagent.add(ingredientSlot);
            itemConfig.addSlotInfo(DataType.INPUT, new InventorySlotInfo(true, false, inputsAndReagent));
            List<IInventorySlot> ioAndReagent = new ArrayList<>(inputsAndReagent);
            ioAndReagent.addAll(outputs);
            itemConfig.addSlotInfo(DataType.INPUT_OUTPUT, new InventorySlotInfo(true, true, ioAndReagent));
            // Every side defaults to INPUT first, then right, back and bottom are overridden;
            // reversing this order would wipe the overrides.
            for (RelativeSide side : EnumUtils.SIDES) {
                itemConfig.setDataType(DataType.INPUT, side);
            }
            itemConfig.setDataType(DataType.OUTPUT, RelativeSide.RIGHT);
            itemConfig.setDataType(DataType.ENERGY, RelativeSide.BACK);
            itemConfig.setDataType(DataType.EXTRA, RelativeSide.BOTTOM);
        }

        // Energy is accepted on all six sides by default.
        ConfigInfo energyConfig = configComponent.setupInputConfig(TransmissionType.ENERGY, energyContainer);
        if (energyConfig != null) {
            for (RelativeSide side : EnumUtils.SIDES) {
                energyConfig.setDataType(DataType.INPUT, side);
            }
        }

        // The ejector pushes items out through whichever sides the item config marks for output.
        ejectorComponent = new TileComponentEjector(this);
        ejectorComponent.setOutputData(configComponent, TransmissionType.ITEM);

        // Speed upgrades later rescale ticksRequired from this base in recalculateUpgrades.
        baseTicksRequired = BrewingFactoryConfig.INSTANCE.ticksRequired.getOrDefault();
        ticksRequired = baseTicksRequired;
    }


    @Override
    protected void presetVariables() {
        // Runs before getInitialInventory, which depends on tier and processes to size and place
        // the lane slots.
        super.presetVariables();
        tier = Attribute.getTier(getBlockHolder(), BrewingFactoryTier.class);
        processes = tier == null ? 1 : tier.processes;
        pendingOutputs = new ItemStack[processes];
        Arrays.fill(pendingOutputs, ItemStack.EMPTY);
        slotBrewing = new boolean[processes];
        warnings = new boolean[WARNING_COUNT];
    }


    @NotNull
    @Override
    protected IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        EnergyContainerHelper builder = EnergyContainerHelper.forSideWithConfig(this);
        builder.addContainer(energyContainer = MachineEnergyContainer.input(this, listener));
        return builder.build();
    }

    @NotNull
    @Override
    protected IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        InventorySlotHelper builder = InventorySlotHelper.forSideWithConfig(this);
        // Changes to bottle, output or ingredient slots mark the batch dirty, so the next tick
        // recomputes it; the energy slot keeps the plain listener because charging does not affect
        // recipes.
        IContentsListener brewListener = () -> {
            listener.onContentsChanged();
            batchDirty = true;
        };

        bottleSlots = new InputInventorySlot[processes];
        outputSlots = new OutputInventorySlot[processes];

        if (tier == null) {


            bottleSlots[0] = BottleInventorySlot.at(this::isValidBottle, brewListener, 64, 17);
            outputSlots[0] = OutputInventorySlot.at(brewListener, 116, 35);
            builder.addSlot(bottleSlots[0]);
            builder.addSlot(outputSlots[0]);
            builder.addSlot(ingredientSlot = InputInventorySlot.at(this::isValidIngredient, brewListener, 64, 53));
            builder.addSlot(energySlot = EnergyInventorySlot.fillOrConvert(energyContainer, this::getLevel, listener, 39, 35));
        } else {
            // Lane i sits at baseX + i * spacing; for ADVANCED that puts lane 0 at x 35 and lane 2
            // at 35 + 2 * 26 = 87.
            int baseX = slotBaseX(tier);
            int baseXMult = slotSpacing(tier);

            for (int i = 0; i < processes; i++) {
                int xPos = baseX + i * baseXMult;
                bottleSlots[i] = BottleInventorySlot.at(this::isValidBottle, brewListener, xPos, 13);
                outputSlots[i] = OutputInventorySlot.at(brewListener, xPos, 57);
                builder.addSlot(bottleSlots[i]);
                builder.addSlot(outputSlots[i]);
            }

            builder.addSlot(ingredientSlot = InputInventorySlot.at(this::isValidIngredient, brewListener, 7, 57));
            builder.addSlot(energySlot = EnergyInventorySlot.fillOrConvert(energyContainer, this::getLevel, listener, 7, 13));
        }
        return builder.build();
    }


    /**
     * GUI x of the first lane per tier; the switch has no default, so any added tier constant must
     * be given a case here and in slotSpacing.
     */
    public static int slotBaseX(BrewingFactoryTier tier) {
        return switch (tier) {
            case BASIC -> 55;
            case ADVANCED -> 35;
            case ELITE -> 29;
            case ULTIMATE -> 27;
        };
    }

    public static int slotSpacing(BrewingFactoryTier tier) {
        return switch (tier) {
            case BASIC -> 38;
            case ADVANCED -> 26;
            case ELITE, ULTIMATE -> 19;
        };
    }

    /**
     * Falls back to an empty brewing registry when there is no level yet, so the slot validators
     * still answer before the tile is placed.
     */
    private PotionBrewing potionBrewing() {
        Level level = getLevel();
        return level == null ? PotionBrewing.EMPTY : level.potionBrewing();
    }


    private boolean isValidBottle(ItemStack stack) {
        // Accepts only items whose default max stack size is 1 and that the level's brewing
        // registry treats as a potion input.
        return stack.getItem().getDefaultMaxStackSize() == 1 && potionBrewing().isInput(stack);
    }

    private boolean isValidIngredient(ItemStack stack) {
        return potionBrewing().isIngredient(stack);
    }

    /**
     * Pre-decrement means a sound plays on the first active tick and then once every interval;
     * with an interval of 20 it plays on tick 1, 21, 41 and so on.
     */
    private void bubble() {
        if (--brewSoundCooldown > 0) {
            return;
        }
        brewSoundCooldown = Math.max(1, BrewingFactoryConfig.INSTANCE.brewingSoundInterval.getOrDefault());
        MachineSounds.play(this, SoundEvents.BREWING_STAND_BREW);
    }

    @Override
    protected boolean onUpdateServer() {
        boolean sendUpdatePacket = super.onUpdateServer();
        // Charging from the energy slot comes first so this tick's energy check already sees the
        // new energy.
        energySlot.fillContainerOrConvert();
        BatchState batch = currentBatch();

        // The no-recipe warning needs at least one bottle loaded, so an empty machine shows no
        // warning.
        setWarning(WARNING_NO_MATCHING_RECIPE, batch.loaded && !batch.anyRecipe);
        setWarning(WARNING_NO_SPACE_IN_OUTPUT, batch.blockedByOutput);

        if (batch.anyRecipe && canFunction()) {
            // A recipe exists but every matching lane is blocked by its output; the machine idles
            // yet keeps operatingTicks, so progress resumes when space frees.
            if (batch.count == 0) {

                setWarning(WARNING_NOT_ENOUGH_ENERGY, false);
                setActive(false);
                return sendUpdatePacket;
            }
            long energyPerTick = energyContainer.getEnergyPerTick();
            // Simulating first means energy is only taken when the full per-tick amount is there,
            // never partially.
            if (energyContainer.extract(energyPerTick, Action.SIMULATE, AutomationType.INTERNAL) < energyPerTick) {
                setWarning(WARNING_NOT_ENOUGH_ENERGY, true);
                setActive(false);
                return sendUpdatePacket;
            }
            setWarning(WARNING_NOT_ENOUGH_ENERGY, false);
            energyContainer.extract(energyPerTick, Action.EXECUTE, AutomationType.INTERNAL);
            setActive(true);
            bubble();
            // Math.max makes a zero or negative ticksRequired finish a brew every tick instead of
            // never.
            if (++operatingTicks >= Math.max(1, ticksRequired)) {
                operatingTicks = 0;
                brew(batch);
                markForSave();
            }
        } else {
            // With no recipe, or with control settings stopping the machine, progress is discarded
            // and saved as zero.
            setWarning(WARNING_NOT_ENOUGH_ENERGY, false);
            setActive(false);

            if (operatingTicks != 0) {
                operatingTicks = 0;
                markForSave();
            }
        }
        return sendUpdatePacket;
    }


    /**
     * count is the number of lanes ready to brew; loaded says any bottle is present; anyRecipe
     * says some lane mixes to a non-empty result; blockedByOutput says such a lane could not fit
     * its result.
     */
    private record BatchState(int count, boolean loaded, boolean anyRecipe, boolean blockedByOutput) {
        private static final BatchState NOTHING = new BatchState(0, false, false, false);
    }


    private BatchState currentBatch() {
        // ticker comes from the superclass and drives the periodic recheck.
        if (batchDirty || ticker % RECIPE_RECHECK_FREQUENCY == 0) {
            batchDirty = false;
            cachedBatch = prepareBatch();
        }
        return cachedBatch;
    }


    private BatchState prepareBatch() {
        // Lane state is cleared first so a lane that stopped matching cannot keep a stale output
        // or brewing flag.
        Arrays.fill(pendingOutputs, ItemStack.EMPTY);
        Arrays.fill(slotBrewing, false);

        ItemStack ingredient = ingredientSlot.getStack();
        // With no ingredient, loaded stays false, so the no-recipe warning is suppressed even when
        // bottles are present.
        if (ingredient.isEmpty()) {
            return BatchState.NOTHING;
        }

        boolean loaded = false;
        boolean anyRecipe = false;
        boolean blockedByOutput = false;
        int count = 0;
        PotionBrewing brewing = potionBrewing();

        for (int i = 0; i < processes; i++) {
            ItemStack input = bottleSlots[i].getStack();
            if (input.isEmpty()) {
                continue;
            }
            loaded = true;

            if (!brewing.hasMix(input, ingredient)) {
                continue;
            }

            // hasMix and mix take input and ingredient in opposite orders, matching each method's
            // own parameters.
            ItemStack output = brewing.mix(ingredient, input);

            if (output.isEmpty()) {
                continue;
            }
            anyRecipe = true;

            // Any remainder from the simulated insert means the output slot cannot take the full
            // result, so the lane is skipped this cycle.
            if (!outputSlots[i].insertItem(output, Action.SIMULATE, AutomationType.INTERNAL).isEmpty()) {
                blockedByOutput = true;
                continue;
            }
            pendingOutputs[i] = output;
            slotBrewing[i] = true;
            count++;
        }
        return new BatchState(count, loaded, anyRecipe, blockedByOutput);
    }


    /**
     * Brews from the pendingOutputs cached by prepareBatch, in lane order, until the ingredient
     * budget runs out. With 3 bottles per ingredient and 1 ingredient, the budget is 3, so with
     * four ready lanes only lanes 0 to 2 brew. The slot changes trigger brewListener, so the next
     * tick recomputes the batch.
     */
    private void brew(BatchState batch) {
        int perIngredient = bottlesPerIngredient();
        int affordable = ingredientSlot.getCount() * perIngredient;
        int brewed = 0;

        for (int i = 0; i < processes; i++) {
            ItemStack output = pendingOutputs[i];
            pendingOutputs[i] = ItemStack.EMPTY;
            slotBrewing[i] = false;

            if (output.isEmpty() || brewed >= affordable) {
                continue;
            }
            bottleSlots[i].shrinkStack(1, Action.EXECUTE);
            outputSlots[i].insertItem(output, Action.EXECUTE, AutomationType.INTERNAL);
            brewed++;
        }

        // For example, brewed 4 with 3 bottles per ingredient consumes (4 + 2) / 3 = 2
        // ingredients.
        if (brewed > 0) {
            // one ingredient per started group of bottles, rounded up
            ingredientSlot.shrinkStack((brewed + perIngredient - 1) / perIngredient, Action.EXECUTE);
        }
    }


    private static int bottlesPerIngredient() {
        // Clamped to at least 1 so brew never divides by zero or gets a zero budget.
        return Math.max(1, BrewingFactoryConfig.INSTANCE.bottlesPerIngredient.getOrDefault());
    }

    private void setWarning(int index, boolean warn) {
        warnings[index] = warn;
    }


    public BooleanSupplier getWarningCheck(int index) {
        // The supplier reads the array on each call, so it always reflects the latest warning
        // state; index is only checked when it is called.
        return () -> warnings[index];
    }


    public MachineEnergyContainer<TileEntityBrewingFactory> getEnergyContainer() {
        return energyContainer;
    }

    public IInventorySlot getBottleSlot(int index) {
        return bottleSlots[index];
    }

    public IInventorySlot getOutputSlot(int index) {
        return outputSlots[index];
    }

    public IInventorySlot getIngredientSlot() {
        return ingredientSlot;
    }

    public double getScaledProgress() {
        // Progress as a fraction of ticksRequired; the divisor is clamped as in onUpdateServer.
        return operatingTicks / (double) Math.max(1, ticksRequired);
    }


    public double getScaledProgress(int index) {
        // Lanes that are not brewing report zero progress, so idle lanes show an empty bar.
        return slotBrewing[index] ? getScaledProgress() : 0;
    }


    public boolean isSlotBrewing(int index) {
        return slotBrewing[index];
    }


    public int getOperatingTicks() {
        return operatingTicks;
    }

    private void setOperatingTicks(int ticks) {
        operatingTicks = ticks;
    }

    public int getTicksRequired() {
        return ticksRequired;
    }


    @Override
    public void addContainerTrackers(MekanismContainer container) {
        super.addContainerTrackers(container);
        // Progress, duration, lane flags and warnings are synced so the client GUI can draw bars
        // and warning icons.
        container.track(SyncableInt.create(this::getOperatingTicks, this::setOperatingTicks));
        container.track(SyncableInt.create(this::getTicksRequired, value -> ticksRequired = value));
        container.trackArray(slotBrewing);
        container.trackArray(warnings);
    }


    @Override
    public void recalculateUpgrades(Upgrade upgrade) {
        super.recalculateUpgrades(upgrade);
        if (upgrade == Upgrade.SPEED) {
            // Rescaling always starts from baseTicksRequired, so repeated recalculation does not
            // compound.
            ticksRequired = MekanismUtils.getTicks(this, baseTicksRequired);
        }
    }


    @NotNull
    @Override
    public List<Component> getInfo(@NotNull Upgrade upgrade) {
        return UpgradeUtils.getMultScaledInfo(this, upgrade);
    }


    @Override
    public void loadAdditional(@NotNull CompoundTag nbt, @NotNull HolderLookup.Provider provider) {
        super.loadAdditional(nbt, provider);
        // The "progress" key must match saveAdditional; a missing key reads as 0.
        operatingTicks = nbt.getInt("progress");
    }


    @Override
    public void saveAdditional(@NotNull CompoundTag nbt, @NotNull HolderLookup.Provider provider) {
        super.saveAdditional(nbt, provider);
        nbt.putInt("progress", operatingTicks);
    }


    @Override
    @NotNull
    public MachineUpgradeData getUpgradeData(@NotNull HolderLookup.Provider provider) {
        // The ingredient goes first and the bottles follow; parseUpgradeData reads inputSlots in
        // exactly this order.
        List<IInventorySlot> inputs = new ArrayList<>(1 + bottleSlots.length);
        inputs.add(ingredientSlot);
        inputs.addAll(Arrays.asList(bottleSlots));
        List<IInventorySlot> outputs = new ArrayList<>(Arrays.asList(outputSlots));
        return new MachineUpgradeData(provider, redstone, getControlType(), energyContainer,
                new int[]{operatingTicks}, energySlot, inputs, outputs, false, getComponents());
    }


    @Override
    public void parseUpgradeData(@NotNull HolderLookup.Provider provider, @NotNull IUpgradeData upgradeData) {
        if (upgradeData instanceof MachineUpgradeData data) {
            redstone = data.redstone;
            setControlType(data.controlType);
            energyContainer.setEnergy(data.energyContainer.getEnergy());
            energySlot.deserializeNBT(provider, data.energySlot.serializeNBT(provider));
            // An empty progress array restores as zero progress.
            operatingTicks = data.progress.length > 0 ? data.progress[0] : 0;
            ingredientSlot.deserializeNBT(provider, data.inputSlots.get(0).serializeNBT(provider));
            // Index 0 of inputSlots is the ingredient, so bottle lanes start at index 1; both
            // loops stop at the shorter side, so extra entries are ignored and extra lanes keep
            // their contents.
            for (int i = 1; i < data.inputSlots.size() && i - 1 < bottleSlots.length; i++) {
                bottleSlots[i - 1].deserializeNBT(provider, data.inputSlots.get(i).serializeNBT(provider));
            }
            for (int i = 0; i < data.outputSlots.size() && i < outputSlots.length; i++) {
                outputSlots[i].setStack(data.outputSlots.get(i).getStack());
            }
            for (ITileComponent component : getComponents()) {
                component.read(data.components, provider);
            }
        } else {
            // Upgrade data of any other type is left to the superclass.
            super.parseUpgradeData(provider, upgradeData);
        }
    }
}
