package me.valravan.custom.recipes;

import me.valravan.fluxapi.util.interfaces.FluxAPIModule;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Custom recipes have no parts yet; the module only takes its place in the start.
 */
public class CustomRecipeModule extends FluxAPIModule {
    public CustomRecipeModule(JavaPlugin plugin) {
        super(plugin);
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
        unregisterAllListeners();
    }
}
