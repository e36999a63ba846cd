package me.valravan.custom.item.abstraction.instance;

import me.valravan.fluxapi.FluxService;
import me.valravan.main.BazaarFlux;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * The identity of a custom item, kept in its persistent data: the item id and the definition
 * version it was rendered from.
 */
public final class ItemPersistentData {

    private ItemPersistentData() {}

    public static void write(ItemMeta meta, ItemInstance instance) {
        meta.getPersistentDataContainer().set(key("item_id"), PersistentDataType.STRING, instance.itemId());
        meta.getPersistentDataContainer().set(key("item_version"), PersistentDataType.INTEGER, instance.version());
    }

    static NamespacedKey key(String name) {
        return new NamespacedKey(FluxService.get(BazaarFlux.class), name);
    }
}
