// Stand-in for Mekanism's IUpgradeData: what a tier installer carries from the old tile to the new one.
package mekanism.common.upgrade;

public interface IUpgradeData {
}
