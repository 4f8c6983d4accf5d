// Stand-in for Mekanism's AttributeStateFacing: the block turns to face a direction.
package mekanism.common.block.attribute;

public class AttributeStateFacing implements Attribute {
}
