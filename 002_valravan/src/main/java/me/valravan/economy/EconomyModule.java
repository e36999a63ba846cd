/*
 * Registers a new in-memory EconomyAPI with FluxService on each enable, so that other code finds
 * it by class. Disabling only unregisters listeners.
 */
package me.valravan.economy;

import me.valravan.economy.api.EconomyAPI;
import me.valravan.fluxapi.FluxService;
import me.valravan.fluxapi.util.interfaces.FluxAPIModule;

import org.bukkit.plugin.java.JavaPlugin;

public class EconomyModule extends FluxAPIModule {
    public EconomyModule(JavaPlugin plugin) {
        super(plugin);
    }

    @Override
    public void onEnable() {
        FluxService.register(EconomyAPI.class, new EconomyAPI());
    }

    @Override
    public void onDisable() {
        unregisterAllListeners();
    }
}
