// Stand-in for Minecraft's Item: default components and the behaviour hooks the stand-in calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {

    /** The item of each block that has one, filled by BlockItem. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final Map<DataComponentType<?>, Object> components;
    /**
     * Rarity is a plain field here, not a data component as in Minecraft, so stacks never carry
     * it.
     */
    private final Rarity rarity;

    public Item(Properties properties) {
        this.components = Map.copyOf(properties.components);
        this.rarity = properties.rarity;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public Map<DataComponentType<?>, Object> components() {
        return components;
    }

    public int getDefaultMaxStackSize() {
        return (Integer) components.getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath();
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId());
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        // Always false here; in Minecraft the answer comes from the stack's tool component, which
        // an item built with one would pass there but not here.
        return false;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    /** Called every server tick for an item a player wears or carries. */
    public void inventoryTick(ItemStack stack, Level level, Player player, int slot, boolean selected) {
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public interface TooltipContext {

        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {

        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        private Rarity rarity = Rarity.COMMON;

        public Properties() {
            // Only the stack size of 64 starts here, while Minecraft's common item components also
            // hold lore, enchantments, rarity and more.
            components.put(DataComponents.MAX_STACK_SIZE, 64);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties stacksTo(int size) {
            return component(DataComponents.MAX_STACK_SIZE, size);
        }

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }
    }
}
