/*
 * Extends the fluid gauge's tooltip. After the normal lines, it converts a non-empty tank's fluid
 * back into a potion item and appends that potion's effect lines, with durations based on the
 * client level's tick rate.
 */
package dev.torroria.brewingfactory.client.gui;

import dev.torroria.brewingfactory.common.fluid.PotionFluids;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.gauge.GaugeType;
import mekanism.client.gui.element.gauge.GuiFluidGauge;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;

/**
 * A fluid gauge whose tooltip also lists the effects of the carried potion, with durations based
 * on the client level's tick rate.
 */
public class GuiPotionGauge extends GuiFluidGauge {

    public GuiPotionGauge(Supplier<IExtendedFluidTank> tankSupplier, Supplier<List<IExtendedFluidTank>> tanksSupplier, GaugeType type, IGuiWrapper gui, int x, int y) {
        super(tankSupplier, tanksSupplier, type, gui, x, y);
    }

    @Override
    public List<Component> getTooltipText() {
        List<Component> tooltip = new ArrayList<>(super.getTooltipText());
        IExtendedFluidTank tank = getTank();
        // A missing or empty tank gets only the base tooltip lines.
        if (tank != null && !tank.isEmpty()) {
            ItemStack bottled = PotionFluids.toItem(tank.getFluid());
            PotionContents contents = bottled.get(DataComponents.POTION_CONTENTS);
            if (contents != null) {
                // A duration factor of 1 lists each effect's duration unscaled.
                contents.addPotionTooltip(tooltip::add, 1, tickRate());
            }
        }
        return tooltip;
    }

    private static float tickRate() {
        Minecraft minecraft = Minecraft.getInstance();
        // Falls back to 20 ticks per second when no level is loaded. With a changed rate the shown
        // times shift, so 3600 ticks reads 3:00 at 20 but 6:00 at 10.
        return minecraft.level == null ? 20 : minecraft.level.tickRateManager().tickrate();
    }
}
