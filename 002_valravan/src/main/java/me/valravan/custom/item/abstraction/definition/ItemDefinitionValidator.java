package me.valravan.custom.item.abstraction.definition;

/**
 * Checks a loaded definition. Throws IllegalStateException when it cannot be used.
 */
public interface ItemDefinitionValidator {
    void validate(ItemDefinition definition);
}
