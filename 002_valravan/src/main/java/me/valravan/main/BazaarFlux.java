/*
 * Plugin entry point that writes the default config, registers the plugin and the inventory
 * manager with shared services, then builds, registers and enables each feature module in a fixed
 * order. Each module is stored under its concrete class in the shared service and kept in a list.
 * On disable, that list is walked to disable and unregister every module.
 */
package me.valravan.main;

import java.util.ArrayList;
import java.util.List;

import me.valravan.clans.ClanModule;
import me.valravan.custom.item.CustomItemModule;
import me.valravan.custom.recipes.CustomRecipeModule;
import me.valravan.economy.EconomyModule;
import me.valravan.fluxapi.FluxService;
import me.valravan.fluxapi.util.gui.InventoryManager;
import me.valravan.fluxapi.util.interfaces.FluxAPIModule;
import me.valravan.profile.ProfileModule;
import me.valravan.tradeplugin.TradeModule;
import me.valravan.util.listeners.ChatListener;

import org.bukkit.plugin.java.JavaPlugin;

public class BazaarFlux extends JavaPlugin {

    private final List<FluxAPIModule> FluxAPIModules = new ArrayList<>();

    @Override
    public void onEnable() {
        // Writes the bundled config only if none exists yet.
        saveDefaultConfig();
        // Done before any module is constructed or enabled.
        FluxService.register(BazaarFlux.class, this);
        InventoryManager.register(this);

        registerAllModules(
                new CustomItemModule(this),
                new TradeModule(this),
                new ClanModule(this),
                new EconomyModule(this),
                new CustomRecipeModule(this),
                new ProfileModule(this)
        );

        getServer().getPluginManager().registerEvents(new ChatListener(), this);
    }

    /**
     * Modules are stored and enabled in argument order. An exception from one module's enable
     * stops the modules after it.
     */
    private void registerAllModules(FluxAPIModule... modules) {
        for (FluxAPIModule module : modules) {
            FluxAPIModules.add(module);
            registerModule(module);
        }
    }

    private void registerModule(FluxAPIModule module) {
        // Registration comes before enable, so a module is already findable by its class while it
        // enables.
        FluxService.registerModule(module.getClass(), module);
        module.onEnable();
    }


    @Override
    public void onDisable() {
        // Modules are disabled in the same order they were enabled, not reversed.
        for (FluxAPIModule module : FluxAPIModules) {
            module.onDisable();
            FluxService.unregisterModule(module.getClass());
        }
    }
}
