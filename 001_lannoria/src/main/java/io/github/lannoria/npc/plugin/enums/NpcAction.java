/*
 * Click kinds reported to NPC listeners: left or right, sneaking or not.
 */
package io.github.lannoria.npc.plugin.enums;

public enum NpcAction {
    LEFT_CLICK,
    SHIFT_LEFT_CLICK,
    RIGHT_CLICK,
    SHIFT_RIGHT_CLICK
}
