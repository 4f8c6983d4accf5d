// Stand-in for Minecraft's MinecraftServer: what the levels ask of their server.
package net.minecraft.server;

import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {

    private final RecipeManager recipeManager;

    public MinecraftServer(RecipeManager recipeManager) {
        this.recipeManager = recipeManager;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }
}
