// Stand-in for JEI's RecipeTypes: the vanilla recipe categories the mod names.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.resources.ResourceLocation;

public class RecipeTypes {

    public static final RecipeType<Object> BREWING = new RecipeType<>(ResourceLocation.withDefaultNamespace("brewing"));

    private RecipeTypes() {
    }
}
