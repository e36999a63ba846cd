/*
 * Wires the clan feature: enable builds fresh managers, loads clans.yml and publishes both
 * managers through FluxService, where Clan finds the ClanManager; disable saves.
 */
package me.valravan.clans;

import java.io.File;

import me.valravan.clans.claim.ClaimManager;
import me.valravan.clans.command.ClanCommand;
import me.valravan.fluxapi.FluxService;
import me.valravan.fluxapi.util.interfaces.FluxAPIModule;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Clans and their claims, loaded from clans.yml in the data folder on enable and saved back on
 * disable.
 */
public class ClanModule extends FluxAPIModule {
    private ClanManager clanManager;

    public ClanModule(JavaPlugin plugin) {
        super(plugin);
    }

    @Override
    public void onEnable() {
        ClaimManager claimManager = new ClaimManager();
        clanManager = new ClanManager(new File(plugin.getDataFolder(), "clans.yml"), claimManager);
        clanManager.loadClans();

        // Registering again on a later enable replaces the managers from before.
        FluxService.register(ClaimManager.class, claimManager);
        FluxService.register(ClanManager.class, clanManager);

        registerCommand("clan", new ClanCommand(clanManager));
    }

    @Override
    public void onDisable() {
        // Saves before listeners go, using the manager from the last enable.
        clanManager.saveClans();
        unregisterAllListeners();
    }
}
