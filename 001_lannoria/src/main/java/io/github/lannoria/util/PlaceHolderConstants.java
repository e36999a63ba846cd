package io.github.lannoria.util;

public final class PlaceHolderConstants {

    /**
     * Message for a slot that is larger than the inventory size.
     */
    public static final String INVALID_SLOT = "The slot must not be larger than %temp%. Check the inventory size.";

    /**
     * Message for a page beyond the last page of an inventory with a fixed page size.
     */
    public static final String INVALID_PAGE = "Since the inventory has a fixed page size, the last page is %temp%";

    private PlaceHolderConstants() {
        // Throwing here blocks creating an instance even through reflection.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
