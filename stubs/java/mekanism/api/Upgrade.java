// Stand-in for Mekanism's Upgrade: the machine upgrades the mod uses, with how many a machine takes.
package mekanism.api;

public enum Upgrade {
    SPEED(8), ENERGY(8), MUFFLING(4);

    private final int maxStack;

    Upgrade(int maxStack) {
        this.maxStack = maxStack;
    }

    public int getMax() {
        return maxStack;
    }
}
