/*
 * Registers the customItems command with three subcommands. getAll gives the player one fresh
 * instance of every registered item definition. reload forwards to the module. migrateMe runs the
 * migration service on the sender's own inventory. The getAll and migrateMe handlers return
 * silently when the sender is not a player or lacks the permission.
 */
package me.valravan.custom.item.command;

import me.valravan.custom.item.CustomItemModule;
import me.valravan.custom.item.abstraction.definition.ItemDefinition;
import me.valravan.custom.item.abstraction.instance.ItemInstance;
import me.valravan.custom.item.abstraction.migration.MigrationService;
import me.valravan.custom.item.abstraction.registry.CustomItemRegistry;
import me.valravan.fluxapi.FluxService;
import me.valravan.fluxapi.util.command.CommandNode;
import me.valravan.fluxapi.util.command.CustomCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CustomItemCommand extends CustomCommand {

    public CustomItemCommand(CustomItemModule customItemModule) {
        super(customItemModule);
    }

    /**
     * Has the sender-and-arguments shape used by the subcommand handlers. It checks that the
     * sender is a player and has the permission, then hands off to the Player overload further
     * down.
     */
    private void getAllItems(CommandSender sender, String[] args) {
        if(!(sender instanceof Player p)) return;
        if(!p.hasPermission("custom.items")) return;
        getAllItems(p);
    }

    @Override
    public CommandNode getRootCommand() {
        return new CommandNode("customItems", "Main Custom Item Command", null);
    }

    @Override
    public void createCommands() {
        rootCommand.registerSubCommand("getAll", "Get all custom items", this::getAllItems);
        rootCommand.registerSubCommand("reload", "Reload", this::reload);
        rootCommand.registerSubCommand("migrateMe", "Migrate your inventory to the newest version", this::migrateInventory);
    }

    /**
     * Passes the sender and arguments on to the module unchanged.
     */
    private void reload(CommandSender sender, String[] args) {
        ((CustomItemModule) module).reload(sender, args);
    }

    private void migrateInventory(CommandSender sender, String[] args) {
        if(!(sender instanceof Player player)) return;
        if(!sender.hasPermission("custom.items.migrate")) return;
        // A new MigrationService is created for each use of the command.
        MigrationService service = new MigrationService();
        service.migratePlayer(player);
        // This message is sent whatever migratePlayer did, which is why it says the migration was
        // only attempted.
        player.sendMessage("Attempted to migrate your inventory to the newest version");
    }

    private void getAllItems(Player player) {
        for (ItemDefinition definition : FluxService.get(CustomItemRegistry.class).getAll()) {
            ItemInstance instance = new ItemInstance(definition);
            // Items that do not fit in a full inventory are returned by addItem and are not
            // dropped here.
            player.getInventory().addItem(instance.buildItemStack());
        }
    }
}
