package io.github.lannoria.util;

public final class StringConstants {

    /**
     * Message for frames whose length differs from the number of colors.
     */
    public static final String INVALID_COLOR_FRAME = "Frames must have the same length as color.";

    /**
     * Message for frames whose length differs from the number of materials.
     */
    public static final String INVALID_MATERIAL_FRAME = "Frames must have the same length as materials.";

    /**
     * Message for a slot that is higher than 53.
     */
    public static final String INVALID_SLOT = "The slot must not be larger than 53.";

    /**
     * Message for an amount that is higher than 64.
     */
    public static final String INVALID_AMOUNT = "Amount must not be larger than 64.";

    /**
     * Message for name and value arrays of different lengths.
     */
    public static final String INVALID_OBJECT = "String[] and Object[] must have the same size";

    /**
     * Message for rows whose count differs from the number of columns.
     */
    public static final String INVALID_ROW_LENGTH = "Rows must have the same length as columns.";


    private StringConstants() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
