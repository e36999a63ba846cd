package me.valravan.custom.item.abstraction.migration;

import me.valravan.custom.item.abstraction.definition.ItemDefinition;
import me.valravan.custom.item.abstraction.instance.ItemInstance;
import me.valravan.custom.item.abstraction.instance.ItemInstanceReader;
import me.valravan.custom.item.abstraction.registry.CustomItemRegistry;
import me.valravan.custom.item.abstraction.visual.ItemRenderer;
import me.valravan.fluxapi.FluxService;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class MigrationService {

    /**
     * Migrates a single ItemStack.
     *
     * @return the migrated ItemStack, or the original one if nothing had to change.
     */
    public ItemStack migrate(ItemStack source) {

        // Returns source unchanged when it is not a custom item, its id is unknown, or the
        // versions already match.
        if (source == null) return null;

        ItemInstance instance = ItemInstanceReader.read(source);

        if (instance == null) return source;

        ItemDefinition def = FluxService.get(CustomItemRegistry.class).get(instance.itemId());

        if (def == null) return source; // unknown item

        int oldVersion = instance.version();
        int newVersion = def.version();

        // Any difference triggers migration, including a stored version higher than the
        // definition's.
        if (oldVersion == newVersion) {
            return source; // nothing to do
        }

        ItemStack migrated = source;

        // Step 1: replace base material first if needed
        if (!def.visual().isHead() && migrated.getType() != def.visual().material()) {
            // withType returns a stack, and only that stack is rendered and returned. Heads keep
            // their type.
            migrated =  migrated.withType(def.visual().material());
        }

        // Step 2: create the new instance
        ItemInstance newInstance = new ItemInstance(def);

        // Step 3: copy old data
        newInstance.data().putAll(instance.data());

        // Step 4: set correct version
        newInstance.setVersion(def.version());

        // Step 5: render visual changes

        ItemRenderer.renderInto(migrated, newInstance);

        return migrated;
    }

    /**
     * Migrates all items in a player's inventory safely.
     * Works for both normal and head items.
     */
    public void migratePlayer(Player player) {

        // Edits to this array reach the inventory only through setContents below.
        ItemStack[] contents = player.getInventory().getContents();
        boolean changed = false;

        for (int i = 0; i < contents.length; i++) {

            ItemStack item = contents[i];

            if (item == null || item.isEmpty()) continue;

            ItemInstance instance = ItemInstanceReader.read(item);

            if (instance == null) continue; // vanilla item

            // Captured before migrating so the message can report the old version.
            int oldVersion = instance.version();

            ItemStack migrated = migrate(item);

            contents[i] = migrated;

            // log using new clean object
            ItemInstance migratedInstance = ItemInstanceReader.read(migrated);

            // Only a real version change counts. Unknown ids come back unchanged and are not
            // reported.
            if (migratedInstance != null && migratedInstance.version() != oldVersion) {
                player.sendMessage(
                        "Migrated " + migratedInstance.itemId() + " from v" + oldVersion + " to v" + migratedInstance.version()
                );
                changed = true;
            }
        }

        // The inventory is written back only if at least one item changed.
        if (changed) {
            player.getInventory().setContents(contents);
            player.updateInventory();
        }
    }
}
