// Stand-in for Mekanism's IProgressInfoHandler: what a progress element shows.
package mekanism.client.gui.element.progress;

@FunctionalInterface
public interface IProgressInfoHandler {

    /** Progress from 0 to 1. */
    double getProgress();

    default boolean isActive() {
        return true;
    }
}
