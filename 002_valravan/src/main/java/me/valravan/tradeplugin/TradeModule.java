package me.valravan.tradeplugin;

import me.valravan.fluxapi.util.interfaces.FluxAPIModule;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Trading has no parts yet; the module only takes its place in the start.
 */
public class TradeModule extends FluxAPIModule {
    public TradeModule(JavaPlugin plugin) {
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
