/*
 * Represents one concrete item: its id, a version that can be changed after creation, and a
 * mutable per-item data map. It is either resolved from an ItemDefinition, copying that
 * definition's id and version, or built unresolved from an id and version alone, which leaves
 * definition null.
 */
package me.valravan.custom.item.abstraction.instance;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import me.valravan.custom.item.abstraction.definition.ItemDefinition;
import me.valravan.custom.item.abstraction.visual.ItemRenderer;

import org.bukkit.inventory.ItemStack;

public final class ItemInstance implements Serializable {


    private final String itemId;
    private final ItemDefinition definition;

    private int version;

    private final Map<String, Object> data = new HashMap<>();


    /**
     * requireNonNull rejects a null definition before its id and version are read.
     */
    public ItemInstance(ItemDefinition definition) {
        this.definition = Objects.requireNonNull(definition);
        this.itemId = definition.id();
        this.version = definition.version();
    }

    public ItemInstance(String itemId, int version) {
        this.itemId = itemId;
        this.version = version;
        this.definition = null;
    }

    public static ItemInstance unresolved(String itemId, Integer version) {
        return new ItemInstance(itemId, version);
    }

    public String itemId() { return itemId; }

    public ItemDefinition definition() {
        return definition;
    }

    public int version() {
        return version;
    }

    public void setVersion(int v) {
        this.version = v;
    }
    /**
     * Returns the live map, so callers such as MigrationService write into it directly.
     */
    public Map<String, Object> data() { return data; }

    public ItemStack buildItemStack() {
        return ItemRenderer.render(this);
    }
}
