package me.valravan.fluxapi.main;

import me.valravan.fluxapi.FluxService;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The library plugin. Plugins built on it find it through FluxService once it is enabled.
 */
public class FluxAPI extends JavaPlugin {

    @Override
    public void onEnable() {
        FluxService.register(FluxAPI.class, this);
    }
}
