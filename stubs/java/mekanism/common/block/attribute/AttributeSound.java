// Stand-in for Mekanism's AttributeSound: the sound a running machine makes.
package mekanism.common.block.attribute;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public record AttributeSound(Holder<SoundEvent> sound) implements Attribute {

}
