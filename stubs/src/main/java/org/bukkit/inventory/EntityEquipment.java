// Stand-in for the Paper API: what an entity wears, which nothing draws here.
package org.bukkit.inventory;

public class EntityEquipment {
    public void setHelmet(ItemStack item) {
    }
}
