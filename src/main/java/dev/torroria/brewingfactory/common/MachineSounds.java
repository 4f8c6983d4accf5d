package dev.torroria.brewingfactory.common;

import dev.torroria.brewingfactory.common.config.BrewingFactoryConfig;

import mekanism.api.Upgrade;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;

/**
 * Plays one-shot sound effects over a machine, scaled by the machine's volume and its
 * {@link mekanism.api.Upgrade#MUFFLING} upgrades.
 */
public final class MachineSounds {

    private MachineSounds() {
    }

    /**
     * Plays a one-shot sound at the machine on the server, if sound effects are enabled in the config.
     *
     * @param tile  The machine the sound is coming from.
     * @param sound The effect to play.
     */
    public static void play(TileEntityMekanism tile, SoundEvent sound) {
        Level level = tile.getLevel();
        // Sounds are started only on the server. A null level means the machine is not in a world
        // yet.
        if (level == null || level.isClientSide) {
            return;
        }
        if (!BrewingFactoryConfig.INSTANCE.machineSoundEffects.getOrDefault()) {
            return;
        }
        float volume = volumeFor(tile);
        // Skips sending a sound at all when the machine is fully muffled or its volume is zero.
        if (volume <= 0) {
            return;
        }
        // Slight random pitch variance so repeated plays don't sound identical.
        float pitch = 0.9F + level.getRandom().nextFloat() * 0.2F;
        // With a null player, every nearby client hears the sound, including whoever caused it.
        level.playSound(null, tile.getBlockPos(), sound, tile.getSoundCategory(), volume, pitch);
    }

    /**
     * The volume a sound made by this machine should be played at: the machine's volume, reduced
     * linearly by the installed Muffling upgrades.
     *
     * @param tile The machine making the sound.
     *
     * @return The volume to use, after Muffling.
     */
    public static float volumeFor(TileEntityMekanism tile) {
        float volume = tile.getVolume();
        if (tile.supportsUpgrade(Upgrade.MUFFLING)) {
            int muffling = Upgrade.MUFFLING.getMax();
            // Guards the division below against a zero maximum.
            if (muffling > 0) {
                // For example, a max of 4 with 2 upgrades installed scales the volume by 1 - 2/4 =
                // 0.5, and a full set gives 0. Without the float cast, integer division would
                // leave the volume unmuffled until the upgrades were maxed.
                volume *= 1 - tile.getComponent().getUpgrades(Upgrade.MUFFLING) / (float) muffling;
            }
        }
        return volume;
    }
}
