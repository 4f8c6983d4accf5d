// Stand-in for Minecraft's SoundEvents: just the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {

    public static final SoundEvent BREWING_STAND_BREW = of("block.brewing_stand.brew");
    public static final SoundEvent BOTTLE_FILL = of("item.bottle.fill");
    public static final SoundEvent BOTTLE_EMPTY = of("item.bottle.empty");

    private static SoundEvent of(String name) {
        // Unlike Minecraft, no event is put in a sound event registry here.
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
