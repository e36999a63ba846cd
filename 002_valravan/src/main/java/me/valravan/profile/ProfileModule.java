/*
 * Registers a new ProfileManager with FluxService on each enable, so that other code finds it by
 * class. Disabling only unregisters listeners.
 */
package me.valravan.profile;

import me.valravan.fluxapi.FluxService;
import me.valravan.fluxapi.profile.ProfileManager;
import me.valravan.fluxapi.util.interfaces.FluxAPIModule;

import org.bukkit.plugin.java.JavaPlugin;

public class ProfileModule extends FluxAPIModule {
    public ProfileModule(JavaPlugin plugin) {
        super(plugin);
    }

    @Override
    public void onEnable() {
        FluxService.register(ProfileManager.class, new ProfileManager());
    }

    @Override
    public void onDisable() {
        unregisterAllListeners();
    }
}
