/*
 * Loads custom item definitions from YAML files and wires them to ability handlers when the module
 * is enabled. onEnable registers each handler under a string id, copies the default item files
 * into the data folder when they are missing, loads and validates every file there, and builds a
 * CustomItemRegistry from the result. A CustomItemListener is then given an AbilityDispatchService
 * over both registries, and the registries, loader and validator are published through
 * FluxService. onDisable only unregisters listeners, and reload runs both in turn to rebuild
 * everything from disk.
 */
package me.valravan.custom.item;

import java.io.File;
import java.util.List;
import java.util.Map;

import me.valravan.custom.block.registry.BlockRegistry;
import me.valravan.custom.item.abstraction.definition.DefaultItemDefinitionValidator;
import me.valravan.custom.item.abstraction.definition.ItemDefinition;
import me.valravan.custom.item.abstraction.definition.ItemDefinitionLoader;
import me.valravan.custom.item.abstraction.definition.ItemDefinitionValidator;
import me.valravan.custom.item.abstraction.registry.AbilityRegistry;
import me.valravan.custom.item.abstraction.registry.CustomItemRegistry;
import me.valravan.custom.item.abstraction.runtime.AbilityDispatchService;
import me.valravan.custom.item.command.CustomItemCommand;
import me.valravan.custom.item.concrete.ability.ClaimToolAbility;
import me.valravan.custom.item.concrete.ability.HyperionAbility;
import me.valravan.custom.item.concrete.ability.RegeneratingBlockAbility;
import me.valravan.custom.item.concrete.ability.RollingDiceAbility;
import me.valravan.custom.item.concrete.ability.SackAbility;
import me.valravan.custom.item.concrete.ability.SnowBallShooterAbility;
import me.valravan.custom.item.concrete.ability.TestAbilityHandler;
import me.valravan.custom.item.listener.CustomItemListener;
import me.valravan.fluxapi.FluxService;
import me.valravan.fluxapi.main.FluxAPI;
import me.valravan.fluxapi.util.interfaces.FluxAPIModule;
import me.valravan.fluxapi.util.itemdesign.ItemData;
import me.valravan.main.BazaarFlux;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomItemModule extends FluxAPIModule {
    public CustomItemModule(JavaPlugin plugin) {
        super(plugin);
    }

    /**
     * Each key is the string an item file names in an ability's handler_id, so renaming a key
     * breaks every item file that uses it.
     */
    private static void registerAbilities(AbilityRegistry abilityRegistry) {
        abilityRegistry.register("test_handler", new TestAbilityHandler());
        abilityRegistry.register("rolling_dice", new RollingDiceAbility());
        abilityRegistry.register("claim_tool", new ClaimToolAbility());
        abilityRegistry.register("hyperion",new HyperionAbility());
        abilityRegistry.register("regenerating_block", new RegeneratingBlockAbility());
        abilityRegistry.register("sack", new SackAbility());
        abilityRegistry.register("snowball", new SnowBallShooterAbility());
    }

    public String getPrefix() {
        return "[CustomItem]";
    }

    @Override
    public void onEnable() {
        // The handlers must be registered before the dispatch service below receives this
        // registry.
        AbilityRegistry abilityRegistry = new AbilityRegistry();
        registerAbilities(abilityRegistry);

        ItemData.init(FluxService.get(FluxAPI.class));

        ItemDefinitionValidator validator = new DefaultItemDefinitionValidator();
        ItemDefinitionLoader loader = new ItemDefinitionLoader(validator);

        BazaarFlux bazaarFlux = FluxService.get(BazaarFlux.class);
        // Item files live under "custom/items" in the plugin data folder. The shipped ones, one per
        // handler above, are written there when absent.
        File itemsDir = new File(bazaarFlux.getDataFolder(), "custom/items");
        // Each name must match a .yml resource bundled under custom/items. Bukkit's saveResource
        // with replace set to false keeps files the server owner has already edited.
        for (String item : List.of("test_handler", "rolling_dice", "claim_tool", "hyperion", "regenerating_block", "sack", "snowball")) {
            if (!new File(itemsDir, item + ".yml").exists()) {
                bazaarFlux.saveResource("custom/items/" + item + ".yml", false);
            }
        }
        // Loading runs after the copy so that first-time defaults are read too. A bad or duplicate
        // file throws here, and the listener, services, block registry and command below are then
        // never set up.
        Map<String, ItemDefinition> definitions = loader.loadAll(itemsDir);

        CustomItemRegistry itemRegistry = new CustomItemRegistry()
                .fromRegistry(definitions);

        // The dispatch service resolves items through itemRegistry and their abilities through
        // abilityRegistry.
        registerListener(new CustomItemListener(new AbilityDispatchService(itemRegistry, abilityRegistry)));

        FluxService.register(CustomItemRegistry.class, itemRegistry);
        FluxService.register(ItemDefinitionLoader.class, loader);
        FluxService.register(ItemDefinitionValidator.class, validator);
        FluxService.register(AbilityRegistry.class, abilityRegistry);

        BlockRegistry blockRegistry = new BlockRegistry();
        registerListener(blockRegistry);
        FluxService.register(BlockRegistry.class, blockRegistry);

        registerCommand("customItems",new CustomItemCommand(this));
    }

    @Override
    public void onDisable() {
        // Only listeners are removed here, which lets reload call onEnable again without leaving
        // two listeners for each event.
        unregisterAllListeners();
    }

    /**
     * Without the customItem.reload permission the call does nothing and sends the sender no
     * message.
     */
    public void reload(CommandSender sender, String[] strings) {
        if (sender.hasPermission("customItem.reload")) {
            // The old listeners are dropped first, then new registries are built from the files
            // currently on disk.
            this.onDisable();
            this.onEnable();
        }
    }
}
