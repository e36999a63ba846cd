/*
 * Seven constants, ONE through SEVEN, in rising order.
 */
package me.valravan.custom.item.concrete.dice;

public enum DiceReward {
    ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN
}
