// Stand-in for Minecraft's RecipeManager: the crafting recipes read from the data files.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class RecipeManager {

    private final Map<ResourceLocation, RecipeHolder<?>> recipes = new HashMap<>();

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }

    /** Reads a shaped crafting recipe; its result item must be registered. */
    public void load(ResourceLocation id, JsonObject json) {
        // Only shaped crafting recipes load; any other type or an unknown result item throws here,
        // where Minecraft logs the error and skips that recipe.
        if (!json.get("type").getAsString().equals("minecraft:crafting_shaped")) {
            throw new IllegalArgumentException("Unsupported recipe type in " + id + ": " + json.get("type"));
        }
        JsonObject result = json.getAsJsonObject("result");
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(result.get("id").getAsString()));
        if (item == null) {
            throw new IllegalArgumentException("Unknown result item in " + id + ": " + result.get("id"));
        }
        Map<Character, String> key = new LinkedHashMap<>();
        json.getAsJsonObject("key").entrySet().forEach(e -> {
            JsonObject ingredient = e.getValue().getAsJsonObject();
            key.put(e.getKey().charAt(0), ingredient.has("tag") ? "#" + ingredient.get("tag").getAsString() : ingredient.get("item").getAsString());
        });
        List<String> pattern = json.getAsJsonArray("pattern").asList().stream().map(p -> p.getAsString()).toList();
        int count = result.has("count") ? result.get("count").getAsInt() : 1;
        recipes.put(id, new RecipeHolder<>(id, new ShapedRecipe(pattern, key, new ItemStack(item, count))));
    }
}
