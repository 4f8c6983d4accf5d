package dev.torroria.brewingfactory.common.tile;

import dev.torroria.brewingfactory.common.MachineSounds;
import dev.torroria.brewingfactory.common.config.BrewingFactoryConfig;
import dev.torroria.brewingfactory.common.fluid.PotionFluids;
import dev.torroria.brewingfactory.common.inventory.QueuedInputInventorySlot;
import dev.torroria.brewingfactory.common.registries.BFFluids;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.RelativeSide;
import mekanism.api.Upgrade;
import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.capabilities.energy.MachineEnergyContainer;
import mekanism.common.capabilities.fluid.BasicFluidTank;
import mekanism.common.capabilities.holder.energy.EnergyContainerHelper;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
import mekanism.common.capabilities.holder.fluid.FluidTankHelper;
import mekanism.common.capabilities.holder.fluid.IFluidTankHolder;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.capabilities.holder.slot.InventorySlotHelper;
import mekanism.common.inventory.container.MekanismContainer;
import mekanism.common.inventory.container.slot.ContainerSlotType;
import mekanism.common.inventory.container.sync.SyncableBoolean;
import mekanism.common.inventory.container.sync.SyncableInt;
import mekanism.common.inventory.slot.EnergyInventorySlot;
import mekanism.common.inventory.slot.InputInventorySlot;
import mekanism.common.inventory.slot.OutputInventorySlot;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.component.TileComponentEjector;
import mekanism.common.tile.component.config.ConfigInfo;
import mekanism.common.tile.component.config.DataType;
import mekanism.common.tile.interfaces.IHasMode;
import mekanism.common.tile.prefab.TileEntityConfigurableMachine;
import mekanism.common.util.EnumUtils;
import mekanism.common.util.MekanismUtils;
import mekanism.common.util.NBTUtils;
import mekanism.common.util.UpgradeUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.NotNull;

/**
 * The potion decanter: an energy-powered machine that either empties decantable potions into its
 * internal fluid tank, returning empty glass bottles, or fills empty glass bottles from that tank.
 *
 * <p>One processing slot is fed by a small input queue; an output slot receives the results.
 */
public class TileEntityPotionDecanter extends TileEntityConfigurableMachine implements IHasMode
{
	/**
	 * Indices into warnings, each between 0 and WARNING_COUNT - 1.
	 */
	private static final int WARNING_NOT_ENOUGH_ENERGY = 0;
	private static final int WARNING_NO_MATCHING_RECIPE = 1;
	private static final int WARNING_NO_SPACE_IN_OUTPUT = 2;

	/** Number of warning indicators. */
	private static final int WARNING_COUNT = 3;

	/**
	 * {@code true} while filling empty bottles from the internal tank ({@link #bottlingOperation}),
	 * {@code false} while emptying potion bottles into it ({@link #unbottlingOperation}).
	 */
	private boolean fillingBottles;

	private MachineEnergyContainer<TileEntityPotionDecanter> energyContainer;
	public BasicFluidTank fluidTank;

	private InputInventorySlot inputSlot;
	private OutputInventorySlot outputSlot;
	private EnergyInventorySlot energySlot;
	private QueuedInputInventorySlot[] queueSlots;

	/**
	 * Minimum gap, in ticks, between transfer sounds.
	 */
	private static final int MIN_SOUND_GAP = 10;

	private boolean[] warnings;
	private int soundCooldown;
	private int operatingTicks;
	private int baseTicksRequired;
	public int ticksRequired;

	public TileEntityPotionDecanter(Holder<Block> blockProvider, BlockPos pos, BlockState state)
	{
		super(blockProvider, pos, state);

		// The slot fields are already set here, assigned by the getInitial* builders during super
		// construction; the processing slot comes first, matching getItemInputSlots.
		List<IInventorySlot> itemInputs = new ArrayList<>(1 + queueSlots.length);
		itemInputs.add(inputSlot);
		itemInputs.addAll(Arrays.asList(queueSlots));

		ConfigInfo itemConfig = configComponent.setupItemIOConfig(itemInputs, Collections.singletonList(outputSlot), energySlot, false);
		ConfigInfo fluidConfig = configComponent.setupIOConfig(TransmissionType.FLUID, fluidTank, RelativeSide.RIGHT, true);
		ConfigInfo energyConfig = configComponent.setupInputConfig(TransmissionType.ENERGY, energyContainer);

		if (itemConfig != null)
		{
			for (RelativeSide side : EnumUtils.SIDES)
			{
				itemConfig.setDataType(DataType.INPUT, side);
			}
			// The loop marks every side as input first; this then overrides the right side, so the
			// two steps must stay in this order.
			itemConfig.setDataType(DataType.OUTPUT, RelativeSide.RIGHT);
			itemConfig.setDataType(DataType.ENERGY, RelativeSide.BACK);
		}
		if (fluidConfig != null)
		{
			for (RelativeSide side : EnumUtils.SIDES)
			{
				fluidConfig.setDataType(DataType.INPUT, side);
			}
			// As for items, the right side is switched to output after the loop marks every side
			// as input.
			fluidConfig.setDataType(DataType.OUTPUT, RelativeSide.RIGHT);
			fluidConfig.setEjecting(true);
		}
		if (energyConfig != null)
		{
			for (RelativeSide side : EnumUtils.SIDES)
			{
				energyConfig.setDataType(DataType.INPUT, side);
			}
		}

		// Eject items and fluid through the configured output sides.
		ejectorComponent = new TileComponentEjector(this);
		ejectorComponent.setOutputData(configComponent, TransmissionType.ITEM, TransmissionType.FLUID)
				// Never auto-drain the tank in bottling mode: there it is the supply being bottled.
				// Items still eject normally.
				.setCanEject(type -> type != TransmissionType.FLUID || !fillingBottles);

		// Read from config once; speed upgrades later overwrite ticksRequired but leave this base
		// unchanged.
		this.baseTicksRequired = BrewingFactoryConfig.INSTANCE.decanterTicksRequired.getOrDefault();
		this.ticksRequired = this.baseTicksRequired;
	}

	@Override
	protected void presetVariables()
	{
		super.presetVariables();
		warnings = new boolean[WARNING_COUNT];
	}

	@Override
	@NotNull
	protected IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener)
	{
		EnergyContainerHelper builder = EnergyContainerHelper.forSideWithConfig(this);
		// A pure consumer: only input energy; no extraction or external output.
		builder.addContainer(energyContainer = MachineEnergyContainer.input(this, listener));
		return builder.build();
	}

	@Override
	@NotNull
	protected IFluidTankHolder getInitialFluidTanks(IContentsListener listener)
	{
		FluidTankHelper builder = FluidTankHelper.forSideWithConfig(this);
		// The transfer tank accepts potion fluid and water. External pipes may drain it only while
		// unbottling and fill it only while bottling; internal transfers are always allowed.
		builder.addTank(fluidTank = BasicFluidTank.create(BrewingFactoryConfig.INSTANCE.decanterTankCapacity.getOrDefault(),
				(fluid, automationType) -> automationType != AutomationType.EXTERNAL || !fillingBottles,
				(fluid, automationType) -> automationType != AutomationType.EXTERNAL || fillingBottles,
				fluid -> fluid.is(BFFluids.POTION.get()) || fluid.is(Fluids.WATER), listener));
		return builder.build();
	}

	@Override
	@NotNull
	protected IInventorySlotHolder getInitialInventory(IContentsListener listener)
	{
		InventorySlotHelper builder = InventorySlotHelper.forSideWithConfig(this);
		// Processing input slot: decantable potions while unbottling, empty glass bottles while bottling.
		builder.addSlot(inputSlot = InputInventorySlot.at(this::isValidInput, listener, 26, 25));
		builder.addSlot(outputSlot = OutputInventorySlot.at(listener, 26, 56));
		builder.addSlot(energySlot = EnergyInventorySlot.fillOrConvert(energyContainer, this::getLevel, listener, 155, 5));

		// A small input queue behind the processing slot, so automation can keep it fed while the
		// current item is being processed.
		queueSlots = new QueuedInputInventorySlot[Math.max(1, BrewingFactoryConfig.INSTANCE.decanterBufferSize.getOrDefault())];
		for (int i = 0; i < queueSlots.length; i++)
		{
			builder.addSlot(queueSlots[i] = QueuedInputInventorySlot.create(this::isValidQueueInput, listener));
		}

		inputSlot.setSlotType(ContainerSlotType.INPUT);
		return builder.build();
	}

	/**
	 * Whether the given stack may enter the processing input slot.
	 */
	private boolean isValidInput(ItemStack stack)
	{
		// Depends on the current mode; an item already in the processing slot stays after a mode
		// switch and then shows as NO_INPUT.
		return fillingBottles ? stack.is(Items.GLASS_BOTTLE) : PotionFluids.isDecantable(stack);
	}

	@Override
	protected boolean onUpdateServer()
	{
		boolean sendUpdatePacket = super.onUpdateServer();
		energySlot.fillContainerOrConvert();

		if (soundCooldown > 0)
		{
			soundCooldown--;
		}

		// Return queued items that are not valid in the current mode to the output slot, so they
		// cannot block the queue.
		for (QueuedInputInventorySlot slot : queueSlots)
		{
			// After a mode switch, queued potions no longer fit the mode and are pushed to the
			// output. If the output is full, they stay queued until room appears.
			if (!slot.isEmpty() && !isValidInput(slot.getStack()))
			{
				returnQueued(slot);
			}
		}
		// Keep the processing slot fed from the queue.
		drawFromQueue();

		// Every warning is recomputed from the operation on each tick, so a warning clears once
		// its cause is gone.
		Operation operation = currentOperation();
		setWarning(WARNING_NO_MATCHING_RECIPE, operation == Operation.NO_INPUT);
		setWarning(WARNING_NO_SPACE_IN_OUTPUT, operation == Operation.BLOCKED);
		if (operation == Operation.READY && canFunction())
		{
			// Energy is paid once per tick of work.
			long energyPerTick = this.energyContainer.getEnergyPerTick();
			// Simulate first so that a shortfall drains nothing; energy is taken only when a full
			// tick's worth is there.
			if (this.energyContainer.extract(energyPerTick, Action.SIMULATE, AutomationType.INTERNAL) < energyPerTick)
			{
				setWarning(WARNING_NOT_ENOUGH_ENERGY, true);
				setActive(false);
				return sendUpdatePacket;
			}
			setWarning(WARNING_NOT_ENOUGH_ENERGY, false);
			// Takes exactly the amount just checked by the simulation.
			this.energyContainer.extract(energyPerTick, Action.EXECUTE, AutomationType.INTERNAL);
			setActive(true);
			// Complete the transfer once enough ticks of work have passed.
			if (++this.operatingTicks >= Math.max(1, this.ticksRequired))
			{
				this.operatingTicks = 0;
				transfer();
				markForSave();
			}
			return sendUpdatePacket;
		}
		// Not ready: go idle; progress is only reset once nothing is loaded.
		setWarning(WARNING_NOT_ENOUGH_ENERGY, false);
		setActive(false);
		// BLOCKED and NO_INPUT keep their progress, so work resumes where it stopped once output
		// space or valid input returns.
		if (operation == Operation.NOTHING_LOADED && this.operatingTicks != 0)
		{
			this.operatingTicks = 0;
			markForSave();
		}
		return sendUpdatePacket;
	}

	/**
	 * The possible states of the current operation: idle ({@link #NOTHING_LOADED}), input that cannot
	 * be processed ({@link #NO_INPUT}), no room for the result ({@link #BLOCKED}), or able to work
	 * ({@link #READY}).
	 */
	private enum Operation
	{
		NOTHING_LOADED,
		NO_INPUT,
		BLOCKED,
		READY
	}

	/** Determines the current operation from the processing slot alone, for both modes. */
	private Operation currentOperation()
	{
		ItemStack working = inputSlot.getStack();
		return fillingBottles ? bottlingOperation(working) : unbottlingOperation(working);
	}

	/** Unbottling: a bottled potion is unbottled and moved into the internal tank. */
	private Operation unbottlingOperation(ItemStack bottled)
	{
		if (bottled.isEmpty())
		{
			return Operation.NOTHING_LOADED;
		}
		FluidStack fluid = PotionFluids.toFluid(bottled, PotionFluids.bottleVolume());
		if (fluid.isEmpty())
		{
			return Operation.NO_INPUT;
		}
		// insert returns what did not fit, so any remainder means the tank cannot take a whole
		// bottle (full, or holding another fluid) and the machine reports blocked.
		if (fluidTank.insert(fluid, Action.SIMULATE, AutomationType.INTERNAL).getAmount() > 0)
		{
			return Operation.BLOCKED;
		}
		return outputSlot.insertItem(new ItemStack(Items.GLASS_BOTTLE), Action.SIMULATE, AutomationType.INTERNAL).isEmpty()
				? Operation.READY : Operation.BLOCKED;
	}

	/** Bottling: empty glass bottles are filled from the internal tank. */
	private Operation bottlingOperation(ItemStack glass)
	{
		if (glass.isEmpty())
		{
			return Operation.NOTHING_LOADED;
		}
		if (!glass.is(Items.GLASS_BOTTLE))
		{
			return Operation.NO_INPUT;
		}
		// A whole bottle's volume must be present; smaller amounts are never bottled.
		if (fluidTank.getFluidAmount() < PotionFluids.bottleVolume())
		{
			// Not enough fluid for a bottle: an empty tank counts as idle, a partly filled one as blocked.
			return fluidTank.isEmpty() ? Operation.NOTHING_LOADED : Operation.BLOCKED;
		}
		ItemStack bottled = PotionFluids.toBottle(fluidTank.getFluid());
		if (bottled.isEmpty())
		{
			// The tank's fluid maps to no potion.
			return Operation.NO_INPUT;
		}
		return outputSlot.insertItem(bottled, Action.SIMULATE, AutomationType.INTERNAL).isEmpty()
				? Operation.READY : Operation.BLOCKED;
	}

	/**
	 * Executes one bottle transfer once the work time is complete. Does nothing if the input or tank
	 * no longer converts.
	 */
	private void transfer()
	{
		if (fillingBottles)
		{
			// Read the bottle before extracting: taking the last bottle's worth would empty the
			// tank, and toBottle would then give nothing.
			ItemStack bottled = PotionFluids.toBottle(fluidTank.getFluid());
			if (bottled.isEmpty())
			{
				return;
			}
			fluidTank.extract(PotionFluids.bottleVolume(), Action.EXECUTE, AutomationType.INTERNAL);
			inputSlot.shrinkStack(1, Action.EXECUTE);
			outputSlot.insertItem(bottled, Action.EXECUTE, AutomationType.INTERNAL);
		}
		else
		{
			FluidStack fluid = PotionFluids.toFluid(inputSlot.getStack(), PotionFluids.bottleVolume());
			if (fluid.isEmpty())
			{
				return;
			}
			fluidTank.insert(fluid, Action.EXECUTE, AutomationType.INTERNAL);
			inputSlot.shrinkStack(1, Action.EXECUTE);
			outputSlot.insertItem(new ItemStack(Items.GLASS_BOTTLE), Action.EXECUTE, AutomationType.INTERNAL);
		}
		// Sounds are spaced at least MIN_SOUND_GAP ticks apart. With a transfer every 5 ticks,
		// only every other transfer plays one.
		if (this.soundCooldown <= 0)
		{
			MachineSounds.play(this, fillingBottles ? SoundEvents.BOTTLE_FILL : SoundEvents.BOTTLE_EMPTY);
			this.soundCooldown = MIN_SOUND_GAP;
		}
		// Pull the next queued item into the now-empty processing slot.
		drawFromQueue();
	}

	/**
	 * Moves the head of the queue into the processing slot when that slot is empty and the head is
	 * valid in the current mode, then shifts the remaining queue forward by one.
	 */
	private void drawFromQueue()
	{
		if (!inputSlot.isEmpty() || queueSlots[0].isEmpty())
		{
			return;
		}
		if (!isValidInput(queueSlots[0].getStack()))
		{
			return;
		}
		inputSlot.setStack(queueSlots[0].getStack().copy());
		for (int i = 0; i < queueSlots.length - 1; i++)
		{
			ItemStack next = queueSlots[i + 1].getStack();
			// Each slot gets its own copy, so after shifting no two slots hold the same ItemStack
			// instance.
			queueSlots[i].setStack(next.isEmpty() ? ItemStack.EMPTY : next.copy());
		}
		// Every slot has moved forward one place, so the last one is now vacant.
		queueSlots[queueSlots.length - 1].setEmpty();
		markForSave();
	}

	/**
	 * Accepts a queue candidate only if it is valid in the current mode, does not stack, converts to
	 * fluid matching the tank's contents, and matches (item and components) the stack in the
	 * processing slot and every occupied queue slot. This keeps the queue to a single potion.
	 */
	private boolean isValidQueueInput(ItemStack candidate)
	{
		if (!isValidInput(candidate))
		{
			return false;
		}
		// Stackable items are refused, and glass bottles stack, so in bottling mode nothing is
		// queued and bottles go only to the processing slot.
		if (candidate.getMaxStackSize() > 1)
		{
			return false;
		}
		FluidStack fluid = PotionFluids.toFluid(candidate, PotionFluids.bottleVolume());
		if (fluid.isEmpty())
		{
			return false;
		}
		// An empty tank accepts any potion; otherwise the fluid and its components must match what
		// is already stored.
		if (!fluidTank.isEmpty() && !FluidStack.isSameFluidSameComponents(fluidTank.getFluid(), fluid))
		{
			return false;
		}
		if (!inputSlot.isEmpty() && !ItemStack.isSameItemSameComponents(inputSlot.getStack(), candidate))
		{
			return false;
		}
		for (QueuedInputInventorySlot slot : queueSlots)
		{
			if (!slot.isEmpty() && !ItemStack.isSameItemSameComponents(slot.getStack(), candidate))
			{
				return false;
			}
		}
		return true;
	}

	/** Returns an unprocessable queued stack to the output, freeing its queue slot for a valid one. */
	private void returnQueued(QueuedInputInventorySlot slot)
	{
		ItemStack remainder = outputSlot.insertItem(slot.getStack().copy(), Action.EXECUTE, AutomationType.INTERNAL);
		// The output may take only part of the stack; only what it accepted leaves the queue slot.
		int moved = slot.getCount() - remainder.getCount();
		if (moved <= 0)
		{
			return;
		}
		slot.shrinkStack(moved, Action.EXECUTE);
		markForSave();
	}

	/**
	 * Toggles the operating mode between unbottling and bottling.
	 */
	public void nextMode()
	{
		fillingBottles = !fillingBottles;
		// Progress restarts so work done in one mode is not credited to the other.
		this.operatingTicks = 0;
		markForSave();
		setChanged();
	}

	/**
	 * With only two modes, stepping back is the same as stepping forward.
	 */
	public void previousMode()
	{
		nextMode();
	}

	public boolean isFillingBottles()
	{
		return fillingBottles;
	}

	public MachineEnergyContainer<TileEntityPotionDecanter> getEnergyContainer()
	{
		return energyContainer;
	}

	public IExtendedFluidTank getFluidTank()
	{
		return fluidTank;
	}

	public IInventorySlot getInputSlot()
	{
		return inputSlot;
	}

	public IInventorySlot getOutputSlot()
	{
		return outputSlot;
	}

	/** @return how many of the small input queue slots currently hold an item. */
	public int getQueuedCount()
	{
		int count = 0;
		for (QueuedInputInventorySlot slot : queueSlots)
		{
			if (!slot.isEmpty())
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * Every slot that may receive item input: the processing slot followed by the queue slots.
	 */
	public List<IInventorySlot> getItemInputSlots()
	{
		List<IInventorySlot> slots = new ArrayList<>(1 + queueSlots.length);
		slots.add(inputSlot);
		slots.addAll(Arrays.asList(queueSlots));
		return slots;
	}

	public BooleanSupplier getWarningCheck(int index)
	{
		// index must be one of the WARNING_ constants, 0 to WARNING_COUNT - 1.
		return () -> warnings[index];
	}

	public static int warningNotEnoughEnergy()
	{
		return WARNING_NOT_ENOUGH_ENERGY;
	}

	public static int warningNoMatchingRecipe()
	{
		return WARNING_NO_MATCHING_RECIPE;
	}

	public static int warningNoSpaceInOutput()
	{
		return WARNING_NO_SPACE_IN_OUTPUT;
	}

	/**
	 * Updates the warning state.
	 *
	 * @param index Index of warning.
	 * @param warn  {@code true} if the warning is active.
	 */
	private void setWarning(int index, boolean warn)
	{
		warnings[index] = warn;
	}

	public double getScaledProgress()
	{
		// Fraction of the work done, for example 50 of 200 ticks gives 0.25.
		return (double) this.operatingTicks / Math.max(1, this.ticksRequired);
	}

	public int getOperatingTicks()
	{
		return this.operatingTicks;
	}

	private void setOperatingTicks(int ticks)
	{
		this.operatingTicks = ticks;
	}

	public int getTicksRequired()
	{
		return this.ticksRequired;
	}

	@Override
	public void addContainerTrackers(MekanismContainer container)
	{
		super.addContainerTrackers(container);
		container.track(SyncableInt.create(this::getOperatingTicks, this::setOperatingTicks));
		// Synced because speed upgrades change this on the server, and the progress ratio shown
		// depends on it.
		container.track(SyncableInt.create(this::getTicksRequired, value -> this.ticksRequired = value));
		container.track(SyncableBoolean.create(this::isFillingBottles, value -> this.fillingBottles = value));
		container.trackArray(warnings);
	}

	@Override
	public void recalculateUpgrades(Upgrade upgrade)
	{
		super.recalculateUpgrades(upgrade);
		if (upgrade == Upgrade.SPEED)
		{
			// Always scaled from the base value, never from the current one, so repeated upgrade
			// changes do not compound.
			this.ticksRequired = MekanismUtils.getTicks(this, this.baseTicksRequired);
		}
	}

	@NotNull
	@Override
	public List<Component> getInfo(@NotNull Upgrade upgrade)
	{
		return UpgradeUtils.getMultScaledInfo(this, upgrade);
	}

	@Override
	public void loadAdditional(@NotNull CompoundTag nbt, @NotNull HolderLookup.Provider provider)
	{
		super.loadAdditional(nbt, provider);
		// A missing "progress" key reads as 0, so the machine starts with no progress.
		this.operatingTicks = nbt.getInt("progress");
		// The "unbottling" key is also read; "fillingBottles" is read last and wins if both are present.
		NBTUtils.setBooleanIfPresent(nbt, "unbottling", value -> fillingBottles = !value);
		NBTUtils.setBooleanIfPresent(nbt, "fillingBottles", value -> fillingBottles = value);
	}

	@Override
	public void saveAdditional(@NotNull CompoundTag nbt, @NotNull HolderLookup.Provider provider)
	{
		super.saveAdditional(nbt, provider);
		nbt.putInt("progress", this.operatingTicks);
		nbt.putBoolean("fillingBottles", fillingBottles);
	}
}
