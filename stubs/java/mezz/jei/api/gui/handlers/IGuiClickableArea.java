// Stand-in for JEI's IGuiClickableArea: a rectangle of a screen that opens recipes of some types when clicked.
package mezz.jei.api.gui.handlers;

import java.util.List;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.client.renderer.Rect2i;

public interface IGuiClickableArea {

    /** Relative to the screen's window. */
    Rect2i getArea();

    /** The recipe types a click shows. */
    List<RecipeType<?>> getRecipeTypes();

    static IGuiClickableArea createBasic(int xPos, int yPos, int width, int height, RecipeType<?>... recipeTypes) {
        Rect2i area = new Rect2i(xPos, yPos, width, height);
        List<RecipeType<?>> types = List.of(recipeTypes);
        return new IGuiClickableArea() {
            @Override
            public Rect2i getArea() {
                return area;
            }

            @Override
            public List<RecipeType<?>> getRecipeTypes() {
                return types;
            }
        };
    }
}
