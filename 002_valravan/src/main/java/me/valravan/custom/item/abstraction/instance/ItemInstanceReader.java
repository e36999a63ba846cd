package me.valravan.custom.item.abstraction.instance;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public final class ItemInstanceReader {

    private ItemInstanceReader() {}

    /**
     * The unresolved instance written by ItemPersistentData, or null for null, air and items that
     * are not custom items.
     */
    public static ItemInstance read(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return null;
        ItemMeta meta = stack.getItemMeta();
        if (meta == null) return null;
        PersistentDataContainer data = meta.getPersistentDataContainer();
        String id = data.get(ItemPersistentData.key("item_id"), PersistentDataType.STRING);
        if (id == null) return null;
        return ItemInstance.unresolved(id, data.get(ItemPersistentData.key("item_version"), PersistentDataType.INTEGER));
    }
}
