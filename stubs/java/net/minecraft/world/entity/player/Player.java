// Stand-in for Minecraft's Player: held and worn items, game mode and status effects.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class Player {

    private final Level level;
    private final Inventory inventory = new Inventory(this);
    /**
     * Held and worn items live here apart from the inventory, whereas in Minecraft the main hand
     * is the inventory's selected hotbar slot.
     */
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final GameType gameType;

    public Player(Level level, GameType gameType) {
        this.level = level;
        this.gameType = gameType;
    }

    public Level level() {
        return level;
    }

    public boolean isCreative() {
        return gameType == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameType == GameType.SPECTATOR;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** Adds the effect unless a stronger or longer one of the same kind is already active. */
    public boolean addEffect(MobEffectInstance effect) {
        // Unlike Minecraft, a weaker but longer effect is dropped here rather than kept hidden to
        // resume when the stronger one ends.
        MobEffectInstance active = effects.get(effect.getEffect());
        if (active == null || effect.getAmplifier() > active.getAmplifier()
              || effect.getAmplifier() == active.getAmplifier() && effect.getDuration() > active.getDuration()) {
            effects.put(effect.getEffect(), new MobEffectInstance(effect));
            return true;
        }
        return false;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    /** One server tick: effects count down, then worn and carried items tick. */
    public void tick() {
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tick()) {
                it.remove();
            }
        }
        // Only the six equipment slots tick, with the enum ordinal as slot number; Minecraft ticks
        // every inventory slot by its index, so stacks in Inventory.items never tick here.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (!stack.isEmpty()) {
                stack.getItem().inventoryTick(stack, level, this, slot.ordinal(), slot == EquipmentSlot.MAINHAND);
            }
        }
    }
}
