// Stand-in for Mekanism's ISyncableData: a value a menu keeps in step between server and screen.
package mekanism.common.inventory.container.sync;

public interface ISyncableData {
}
