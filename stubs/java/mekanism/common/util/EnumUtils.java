// Stand-in for Mekanism's EnumUtils: cached enum value arrays.
package mekanism.common.util;

import mekanism.api.RelativeSide;

public final class EnumUtils {

    public static final RelativeSide[] SIDES = RelativeSide.values();
}
