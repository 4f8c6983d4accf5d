/*
 * Defines the mod's server config in three sections: brewing factory, potion decanter and the
 * MekaSuit potion injection unit. The private constructor builds them all into one ModConfigSpec,
 * and each setting is wrapped in a cached value bound to the single INSTANCE. register must run
 * during mod setup. It registers the spec and subscribes to config events, which clear the cached
 * values whenever the config loads, reloads or unloads. Other code reads the public fields through
 * getOrDefault. usageFor and storageFor turn the per-bottle energy settings into suppliers scaled
 * for each tier.
 */
package dev.torroria.brewingfactory.common.config;

import dev.torroria.brewingfactory.common.tier.BrewingFactoryTier;

import java.util.function.LongSupplier;

import mekanism.api.math.MathUtils;
import mekanism.common.config.BaseMekanismConfig;
import mekanism.common.config.value.CachedBooleanValue;
import mekanism.common.config.value.CachedIntValue;
import mekanism.common.config.value.CachedLongValue;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.Nullable;

public class BrewingFactoryConfig extends BaseMekanismConfig {

    /**
     * The only instance; the constructor is private, and register and onConfigEvent both work
     * through this object.
     */
    public static final BrewingFactoryConfig INSTANCE = new BrewingFactoryConfig();

    /**
     * Assigned once, at the end of the constructor, and compared by identity in onConfigEvent to
     * recognise this config's events.
     */
    private final ModConfigSpec configSpec;

    /**
     * Fields are assigned only in the constructor, each wrapping the builder value defined in its
     * section.
     */
    public final CachedLongValue energyPerTickPerBottle;
    public final CachedLongValue energyStoragePerBottle;
    public final CachedIntValue ticksRequired;
    public final CachedIntValue bottlesPerIngredient;
    public final CachedBooleanValue machineSoundEffects;
    public final CachedIntValue brewingSoundInterval;

    public final CachedLongValue decanterEnergyPerTick;
    public final CachedIntValue decanterTicksRequired;
    public final CachedIntValue bottleVolume;
    public final CachedIntValue decanterTankCapacity;
    public final CachedIntValue decanterBufferSize;

    public final CachedIntValue potionModuleCapacity;
    public final CachedIntValue potionModuleTransferRate;
    public final CachedLongValue potionModuleEnergyPerDose;
    public final CachedIntValue potionModuleDosage;
    public final CachedIntValue potionModuleRefreshThreshold;

    private BrewingFactoryConfig() {
        // Each push opens a named section, and every value defined before the matching pop lands
        // inside it; pushes and pops must balance before build is called.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.comment("Brewing Factory config. This config is synced from server to client.")
              .push("brewing_factory");
        // The lower bound of 1 keeps the per-bottle cost positive. The upper bound of
        // Long.MAX_VALUE is why usageFor multiplies with clamping rather than plain arithmetic.
        energyPerTickPerBottle = CachedLongValue.wrap(this, builder
              .comment("Energy per operation tick (Joules), per bottle slot. A tier's total draw is this multiplied by its slot count (3/5/7/9), so the cost per potion stays flat across tiers.")
              .defineInRange("energyPerTickPerBottle", 100L, 1, Long.MAX_VALUE));
        energyStoragePerBottle = CachedLongValue.wrap(this, builder
              .comment("Energy buffer (Joules), per bottle slot. Multiplied by slot count the same way; the default holds one full unupgraded cycle.")
              .defineInRange("energyStoragePerBottle", 32_000L, 1, Long.MAX_VALUE));
        // The default comes from the vanilla 400 ticks: 400 × 0.75 = 300 would be 25% quicker, but
        // 320 is 400 × 0.8.
        ticksRequired = CachedIntValue.wrap(this, builder
              .comment("Ticks per brew cycle before speed upgrades. The vanilla brewing stand takes 400; the default here is 25% quicker.")
              .defineInRange("ticksRequired", 320, 1, 100_000));
        bottlesPerIngredient = CachedIntValue.wrap(this, builder
              .comment("How many bottles a single ingredient can brew in one cycle. The vanilla brewing stand's three-for-one is the default, so an Ultimate factory running all nine lanes consumes three ingredients per cycle. Lanes the ingredient stack cannot cover simply sit the cycle out.")
              .defineInRange("bottlesPerIngredient", 3, 1, 64));
        machineSoundEffects = CachedBooleanValue.wrap(this, builder
              .comment("Layer brewing and bottling sound effects over the machine's running loop: the vanilla brewing stand's bubbling while a batch brews, and a bottle filling or emptying as the Decanter works.",
                     "This does not affect the machine's own running hum, which is Mekanism's and is silenced with Muffling upgrades. These follow the Muffling upgrades too.")
              .define("soundEffects", true));
        // Clamped to 10–1200 ticks; at the default of 60, a machine brewing without pause bubbles
        // once every three seconds.
        brewingSoundInterval = CachedIntValue.wrap(this, builder
              .comment("Ticks between bubbles while a batch is brewing. A fixed interval rather than one tied to the cycle, so speed upgrades make the machine faster, not noisier.")
              .defineInRange("soundInterval", 60, 10, 1_200));
        builder.pop();

        builder.comment("Potion Decanter: moves potions between bottles and the potion fluid, both ways.")
              .push("potion_decanter");
        decanterEnergyPerTick = CachedLongValue.wrap(this, builder
              .comment("Energy per operation tick (Joules).")
              .defineInRange("energyPerTick", 100L, 1, Long.MAX_VALUE));
        decanterTicksRequired = CachedIntValue.wrap(this, builder
              .comment("Ticks to move a single bottle in or out of the tank, before speed upgrades.")
              .defineInRange("ticksRequired", 60, 1, 100_000));
        // Bounded to 1–1000 mB, so one bottle is never worth more than a bucket.
        bottleVolume = CachedIntValue.wrap(this, builder
              .comment("How much fluid one bottle is worth, in mB. 250 (a quarter bucket) is the convention most fluid-potion mods use; set 333 if you would rather match a vanilla cauldron's three-bottles-per-bucket.",
                     "Changing this on an existing world does not rescale potion already sitting in tanks.")
              .defineInRange("bottleVolume", 250, 1, 1_000));
        decanterTankCapacity = CachedIntValue.wrap(this, builder
              .comment("Size of the Decanter's internal tank, in mB.")
              .defineInRange("tankCapacity", 10_000, 1_000, 1_000_000));
        decanterBufferSize = CachedIntValue.wrap(this, builder
              .comment("How many bottles the Decanter queues up internally. Potions do not stack, so its input slot only ever holds one, and a pipe that cannot deliver sends the item wandering off on an idle path instead of waiting at the machine. This queue is what a stackable-input Mekanism machine gets for free from a 64-deep slot: it keeps working through the gaps. Raise it if your feed is bursty, lower it to hoard fewer bottles.",
                     "Empty the machine before changing this: queued bottles above the new size are dropped when the world reloads.")
              .defineInRange("bufferSize", 8, 1, 64));
        builder.pop();

        builder.comment("MekaSuit Potion Injection Unit: keeps a stored potion topped up on the wearer.")
              .push("potion_injection_unit");
        // The minimum of 250 guarantees room for at least one default-sized bottle.
        potionModuleCapacity = CachedIntValue.wrap(this, builder
              .comment("Tank size on the MekaSuit helmet, in mB. 250 mB is one bottle, so the default holds 32.")
              .defineInRange("capacity", 8_000, 250, 1_000_000));
        potionModuleTransferRate = CachedIntValue.wrap(this, builder
              .comment("How fast the helmet's potion tank can be filled, in mB per tick.")
              .defineInRange("transferRate", 250, 1, 1_000_000));
        potionModuleEnergyPerDose = CachedLongValue.wrap(this, builder
              .comment("Energy spent each time the unit drinks a dose (Joules).")
              .defineInRange("energyPerDose", 10_000L, 1, Long.MAX_VALUE));
        potionModuleDosage = CachedIntValue.wrap(this, builder
              .comment("How much fluid the unit drinks each time it tops the effect up, in mB. Defaults to one bottle's worth.")
              .defineInRange("dosage", 250, 1, 1_000_000));
        // A value of 0 is allowed, which gives no lead time before the effect lapses.
        potionModuleRefreshThreshold = CachedIntValue.wrap(this, builder
              .comment("How close to lapsing an effect must be, in ticks, before the unit drinks again. A small lead time stops the buff visibly flickering off.")
              .defineInRange("refreshThreshold", 20, 0, 1_200));
        builder.pop();
        // Built only after the last section is popped, so that all three sections are in the
        // finished spec.
        configSpec = builder.build();
    }

    /**
     * Registers the config with the mod container and listens for config events on the mod event bus.
     */
    public static void register(ModContainer container, IEventBus modBus) {
        // The file is named from getFileName, giving brewingfactory.toml, and registered under the
        // type from getConfigType.
        container.registerConfig(INSTANCE.getConfigType(), INSTANCE.getConfigSpec(), INSTANCE.getFileName() + ".toml");
        // The listener receives every ModConfigEvent subtype for every mod's configs, which is why
        // onConfigEvent filters them.
        modBus.addListener(BrewingFactoryConfig::onConfigEvent);
    }

    private static void onConfigEvent(ModConfigEvent event) {
        // Identity comparison against this spec; events for any other config are ignored.
        if (event.getConfig().getSpec() == INSTANCE.configSpec) {
            // Passes whether this is an unload, so the base class can handle that case separately
            // from loading and reloading.
            INSTANCE.clearCache(event instanceof ModConfigEvent.Unloading);
        }
    }

    /**
     * The brewing cost for a given tier, as a per-tick draw.
     *
     * <p>Scaled by the tier's bottle count (one when no tier is given), so the energy per potion is
     * unchanged across tiers. Reads the config on every call, so changed values take effect
     * immediately.
     */
    public LongSupplier usageFor(@Nullable BrewingFactoryTier tier) {
        // The bottle count is fixed when the supplier is created, but the energy setting is read
        // on each call. For example, a tier whose processes is 9 at the default 100 J gives 900 J
        // per tick.
        int bottles = bottles(tier);
        // multiplyClamped saturates at Long.MAX_VALUE instead of wrapping to a negative number
        // when a large setting is multiplied.
        return () -> MathUtils.multiplyClamped(energyPerTickPerBottle.getOrDefault(), bottles);
    }

    /**
     * The energy buffer for a given tier, scaled the same way as {@link #usageFor}.
     */
    public LongSupplier storageFor(@Nullable BrewingFactoryTier tier) {
        int bottles = bottles(tier);
        // At the default 32,000 J, a tier with 9 processes gets a 288,000 J buffer; a null tier
        // gets exactly 32,000 J.
        return () -> MathUtils.multiplyClamped(energyStoragePerBottle.getOrDefault(), bottles);
    }

    private static int bottles(@Nullable BrewingFactoryTier tier) {
        // A null tier counts as one bottle, so the per-bottle setting is used unscaled.
        return tier == null ? 1 : tier.processes;
    }

    @Override
    public String getFileName() {
        // Used by register as the base of the config file name.
        return "brewingfactory";
    }

    @Override
    public String getTranslation() {
        return "Brewing Factory Config";
    }

    @Override
    public ModConfigSpec getConfigSpec() {
        return configSpec;
    }

    @Override
    public ModConfig.Type getConfigType() {
        // NeoForge keeps SERVER configs per world and sends them from the server to connected
        // clients.
        return ModConfig.Type.SERVER;
    }
}
