// Stand-in for Mekanism's MekanismIMC: messages other mods send Mekanism while mods enqueue IMC.
package mekanism.api;

import mekanism.api.gear.IModuleDataProvider;

import net.neoforged.fml.InterModComms;

public class MekanismIMC {

    public static final String ADD_MEKA_SUIT_HELMET_MODULES = "add_meka_suit_helmet_modules";

    /** Makes the MekaSuit helmet support these modules; the message carries the array. */
    public static void addMekaSuitHelmetModules(IModuleDataProvider<?>... modules) {
        // The sender is the mod that registered the (first) module.
        String sender = modules.length == 0 ? MekanismAPI.MEKANISM_MODID : modules[0].getRegistryName().getNamespace();
        InterModComms.sendTo(sender, MekanismAPI.MEKANISM_MODID, ADD_MEKA_SUIT_HELMET_MODULES, () -> modules);
    }
}
