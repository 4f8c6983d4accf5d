// Stand-in for JEI's plugin loading: runs plugins' register hooks and records what they register.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.handlers.IGuiClickableArea;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class PluginRegistrations implements IRecipeCatalystRegistration, IGuiHandlerRegistration {

    /** What the plugins loaded by the host's client boot registered. */
    public static final PluginRegistrations INSTANCE = new PluginRegistrations();

    private final Map<RecipeType<?>, List<Item>> catalysts = new LinkedHashMap<>();
    private final Map<Class<?>, List<IGuiContainerHandler<?>>> guiHandlers = new LinkedHashMap<>();

    /** Runs the plugin's hooks in JEI's order: catalysts, then GUI handlers. */
    public void load(IModPlugin plugin) {
        plugin.registerRecipeCatalysts(this);
        plugin.registerGuiHandlers(this);
    }

    @Override
    public void addRecipeCatalysts(RecipeType<?> recipeType, ItemLike... ingredients) {
        List<Item> items = catalysts.computeIfAbsent(recipeType, type -> new ArrayList<>());
        for (ItemLike ingredient : ingredients) {
            items.add(ingredient.asItem());
        }
    }

    @Override
    public <T extends AbstractContainerScreen<?>> void addGuiContainerHandler(Class<? extends T> guiClass, IGuiContainerHandler<T> guiHandler) {
        guiHandlers.computeIfAbsent(guiClass, c -> new ArrayList<>()).add(guiHandler);
    }

    public List<Item> getCatalysts(RecipeType<?> recipeType) {
        return catalysts.getOrDefault(recipeType, List.of());
    }

    /** The clickable areas all handlers registered for the screen's class (or a superclass) give at that mouse position. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<IGuiClickableArea> getGuiClickableAreas(AbstractContainerScreen<?> screen, double mouseX, double mouseY) {
        List<IGuiClickableArea> areas = new ArrayList<>();
        guiHandlers.forEach((guiClass, handlers) -> {
            if (guiClass.isInstance(screen)) {
                for (IGuiContainerHandler handler : handlers) {
                    areas.addAll(handler.getGuiClickableAreas(screen, mouseX, mouseY));
                }
            }
        });
        return areas;
    }
}
