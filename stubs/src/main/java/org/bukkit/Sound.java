// Stand-in for the Paper API: sounds.
package org.bukkit;

public enum Sound {
    ENTITY_ENDERMAN_TELEPORT, ITEM_BUNDLE_DROP_CONTENTS, ITEM_BUNDLE_INSERT
}
