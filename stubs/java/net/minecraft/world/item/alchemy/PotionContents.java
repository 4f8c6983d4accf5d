// Stand-in for Minecraft's PotionContents: the potion (and extra effects) a bottle carries.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor, List<MobEffectInstance> customEffects) {

    public static final PotionContents EMPTY = new PotionContents(Optional.empty(), Optional.empty(), List.of());
    private static final int BASE_COLOR = 0x385DC6;

    public PotionContents(Holder<Potion> potion) {
        this(Optional.of(potion), Optional.empty(), List.of());
    }

    public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    public boolean is(Holder<Potion> other) {
        return potion.isPresent() && potion.get() == other;
    }

    public Iterable<MobEffectInstance> getAllEffects() {
        List<MobEffectInstance> effects = new ArrayList<>();
        potion.ifPresent(p -> effects.addAll(p.value().getEffects()));
        effects.addAll(customEffects);
        return effects;
    }

    /** The custom colour, else the effects' colours mixed by strength, else the water colour. */
    public int getColor() {
        if (customColor.isPresent()) {
            return customColor.get();
        }
        float r = 0, g = 0, b = 0;
        int weight = 0;
        // Every effect counts here; Minecraft mixes only the colours of visible effects.
        for (MobEffectInstance effect : getAllEffects()) {
            int color = effect.getEffect().value().getColor();
            int w = effect.getAmplifier() + 1;
            r += w * ((color >> 16) & 0xFF);
            g += w * ((color >> 8) & 0xFF);
            b += w * (color & 0xFF);
            weight += w;
        }
        return weight == 0 ? BASE_COLOR : ((int) (r / weight) << 16) | ((int) (g / weight) << 8) | (int) (b / weight);
    }

    /**
     * Unlike Minecraft, lines are not coloured by effect category and no attribute-modifier
     * section follows.
     */
    public void addPotionTooltip(Consumer<Component> tooltip, float durationFactor, float ticksPerSecond) {
        boolean any = false;
        for (MobEffectInstance effect : getAllEffects()) {
            any = true;
            Component line = Component.translatable(effect.getDescriptionId());
            if (effect.getAmplifier() > 0) {
                line = Component.translatable("potion.withAmplifier", line, Component.translatable("potion.potency." + effect.getAmplifier()));
            }
            if (!effect.getEffect().value().isInstantenous()) {
                // Infinite durations get no special text here, unlike Minecraft.
                line = Component.translatable("potion.withDuration", line, formatDuration(effect.getDuration() * durationFactor, ticksPerSecond));
            }
            tooltip.accept(line);
        }
        if (!any) {
            tooltip.accept(Component.translatable("effect.none"));
        }
    }

    private static String formatDuration(float ticks, float ticksPerSecond) {
        int seconds = (int) Math.floor(ticks / ticksPerSecond);
        int hours = seconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60) : String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
