// Stand-in for Mekanism's MekanismDeferredHolder: a DeferredHolder that also knows its short name.
package mekanism.common.registration;

import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.registries.DeferredHolder;

public class MekanismDeferredHolder<R, T extends R> extends DeferredHolder<R, T> {

    public MekanismDeferredHolder(ResourceKey<R> key) {
        super(key);
    }

    public String getName() {
        return getId().getPath();
    }
}
