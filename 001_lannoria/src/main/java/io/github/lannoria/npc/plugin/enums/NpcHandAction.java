/*
 * Hand an NPC click came from, carried by the interact event.
 */
package io.github.lannoria.npc.plugin.enums;

public enum NpcHandAction {
    MAIN_HAND,
    OFF_HAND
}
