// Stand-in for Mekanism's AttachedEjector: an item's saved ejector settings.
package mekanism.common.attachments.component;

public record AttachedEjector(boolean strictInput) {

    public static final AttachedEjector DEFAULT = new AttachedEjector(false);
}
