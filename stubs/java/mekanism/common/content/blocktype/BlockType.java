// Stand-in for Mekanism's BlockType: a block's description and attributes.
package mekanism.common.content.blocktype;

import java.util.HashMap;
import java.util.Map;

import mekanism.api.text.ILangEntry;
import mekanism.common.block.attribute.Attribute;

public class BlockType {

    private final ILangEntry description;
    private final Map<Class<? extends Attribute>, Attribute> attributes = new HashMap<>();

    public BlockType(ILangEntry description) {
        this.description = description;
    }

    public ILangEntry getDescription() {
        return description;
    }

    /** The attribute of exactly that class, or null. */
    public <A extends Attribute> A get(Class<A> type) {
        return type.cast(attributes.get(type));
    }

    public boolean has(Class<? extends Attribute> type) {
        return attributes.containsKey(type);
    }

    protected void add(Attribute... added) {
        for (Attribute attribute : added) {
            attributes.put(attribute.getClass(), attribute);
        }
    }
}
