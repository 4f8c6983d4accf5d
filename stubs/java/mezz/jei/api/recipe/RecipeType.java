// Stand-in for JEI's RecipeType: names a category of recipes (the recipe class is not modelled).
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

public record RecipeType<T>(ResourceLocation getUid) {
}
