// Stand-in for Mekanism's Attributes: the shared marker attributes of machines.
package mekanism.common.block.attribute;

public class Attributes {

    public static final AttributeLight ACTIVE_LIGHT = new AttributeLight(8);
    public static final AttributeInventory INVENTORY = new AttributeInventory();
    public static final AttributeSecurity SECURITY = new AttributeSecurity();
    public static final AttributeRedstone REDSTONE = new AttributeRedstone();
    public static final AttributeComparator COMPARATOR = new AttributeComparator();

    /** Light given off while the machine is active. */
    public record AttributeLight(int lightLevel) implements Attribute {
    }

    /** The block keeps its inventory when picked up. */
    public static class AttributeInventory implements Attribute {
    }

    public static class AttributeSecurity implements Attribute {
    }

    /** The machine obeys a redstone control mode. */
    public static class AttributeRedstone implements Attribute {
    }

    public static class AttributeComparator implements Attribute {
    }
}
