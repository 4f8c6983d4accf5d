// Stand-in for Mekanism's AttributeUpgradeable: the block a tier installer turns this one into.
package mekanism.common.block.attribute;

import java.util.function.Supplier;

import mekanism.common.registration.impl.BlockRegistryObject;

public class AttributeUpgradeable implements Attribute {

    private final Supplier<BlockRegistryObject<?, ?>> upgradedBlock;

    public AttributeUpgradeable(Supplier<BlockRegistryObject<?, ?>> upgradedBlock) {
        this.upgradedBlock = upgradedBlock;
    }

    public BlockRegistryObject<?, ?> getUpgradedBlock() {
        return upgradedBlock.get();
    }
}
