// Stand-in for Mekanism's IModuleContainer: the modules installed on one item stack.
package mekanism.api.gear;

public interface IModuleContainer {

    boolean has(IModuleDataProvider<?> type);

    /** The installed module of that type, or null. */
    <MODULE extends ICustomModule<MODULE>> IModule<MODULE> getModule(IModuleDataProvider<MODULE> type);
}
