// Stand-in for Mekanism's MekanismSounds: the machine sounds the mod's block types name.
package mekanism.common.registries;

import mekanism.common.Mekanism;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MekanismSounds {

    private static final ResourceKey<Registry<SoundEvent>> SOUND_EVENT = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("sound_event"));
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(SOUND_EVENT, Mekanism.MODID);

    public static final DeferredHolder<SoundEvent, SoundEvent> CHEMICAL_INFUSER = SOUND_EVENTS.register("tile.machine.chemical_infuser", SoundEvent::createVariableRangeEvent);
}
