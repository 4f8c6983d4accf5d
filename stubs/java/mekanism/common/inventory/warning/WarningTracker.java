// Stand-in for Mekanism's WarningTracker: here just the kinds of warning a GUI element can show.
package mekanism.common.inventory.warning;

public class WarningTracker {

    public enum WarningType {
        NOT_ENOUGH_ENERGY, NO_MATCHING_RECIPE, NO_SPACE_IN_OUTPUT
    }
}
