// Stand-in for Mekanism's IHasMode: a machine whose mode a GUI button steps through.
package mekanism.common.tile.interfaces;

public interface IHasMode {

    void nextMode();

    void previousMode();
}
