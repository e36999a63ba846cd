// Stand-in for the Paper API: what an entity wears.
package org.bukkit.inventory;

public class EntityEquipment {
    private ItemStack helmet;

    public void setHelmet(ItemStack item) {
        helmet = item;
    }
}
