/*
 * Lists the inputs that can fire an ability, each with a display name and an optional parent
 * trigger. isSubTypeOf walks the parent links, so an ability configured for a general click also
 * fires on the specific block or air variant. Triggers with no parent, such as SNEAK_RIGHT_CLICK,
 * match only themselves.
 */
package me.valravan.custom.item.abstraction.ability;

public enum AbilityTrigger {

    /* =========================
       CLICK INPUTS (hierarchical)
       ========================= */

    LEFT_CLICK("LEFT CLICK", null),
    /**
     * Each child shows its parent's display name, so LEFT_CLICK_BLOCK renders as "LEFT CLICK". A
     * parent constant must be declared above its children, because an enum constructor cannot
     * refer to a constant declared later.
     */
    LEFT_CLICK_BLOCK("LEFT CLICK", LEFT_CLICK),
    LEFT_CLICK_AIR("LEFT CLICK", LEFT_CLICK),
    RIGHT_CLICK("RIGHT CLICK", null),
    RIGHT_CLICK_BLOCK("RIGHT CLICK", RIGHT_CLICK),
    RIGHT_CLICK_AIR("RIGHT CLICK", RIGHT_CLICK),

    SNEAK_LEFT_CLICK("SNEAK LEFT CLICK",null),
    SNEAK_RIGHT_CLICK("SNEAK RIGHT CLICK",null),

    /* =========================
       COMBAT
       ========================= */

    ON_HIT("ON HIT",null),

    /* =========================
       WORLD INTERACTIONS
       ========================= */

    ON_INTERACT("ON INTERACT",null),   // generic interact

    /* =========================
       SNEAKING
       ========================= */

    ON_SNEAK("ON SNEAK",null),          // generic sneak action

    ON_PICKUP("ON ITEM PICKUP",null),

    ;

    private final String displayName;

    private final AbilityTrigger parent;

    AbilityTrigger(String displayName, AbilityTrigger parent)
    {
        this.displayName = displayName;
        this.parent = parent;
    }

    public String getDisplayName() {
        return displayName;
    }

    public AbilityTrigger getParent() {
        return parent;
    }

    /** Whether this trigger is the other trigger or one of its children.
     * A trigger counts as a subtype of itself. */
    public boolean isSubTypeOf(AbilityTrigger other)
    {
        AbilityTrigger current = this;
        // The walk follows parent links up to a root whose parent is null. RIGHT_CLICK_BLOCK
        // reaches RIGHT_CLICK after one step, and ON_HIT compared with RIGHT_CLICK ends on null
        // and returns false.
        while (current != null)
        {
            if (current == other)
                return true;
            current = current.getParent();
        }
        return false;
    }
}
