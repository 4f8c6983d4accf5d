// Stand-in for Mekanism's AttributeGui: the menu a machine opens.
package mekanism.common.block.attribute;

import java.util.function.Supplier;

import mekanism.common.registration.impl.ContainerTypeRegistryObject;

public class AttributeGui implements Attribute {

    private final Supplier<? extends ContainerTypeRegistryObject<?>> containerType;

    public AttributeGui(Supplier<? extends ContainerTypeRegistryObject<?>> containerType) {
        this.containerType = containerType;
    }

}
