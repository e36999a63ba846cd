/*
 * Sack kinds that SackRegistry uses as keys for its capacity maps. MINING is the only one.
 */
package me.valravan.profile.data.sacks;

public enum SackType {
    MINING
}
