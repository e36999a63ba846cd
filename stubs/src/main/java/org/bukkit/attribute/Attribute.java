// Stand-in for the Paper API: entity attributes.
package org.bukkit.attribute;

public enum Attribute {
    MAX_HEALTH
}
