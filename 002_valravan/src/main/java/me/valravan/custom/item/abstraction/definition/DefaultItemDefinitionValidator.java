package me.valravan.custom.item.abstraction.definition;

public class DefaultItemDefinitionValidator implements ItemDefinitionValidator {

    /**
     * The loader keeps an unknown material as null. Heads take their look from the texture, so
     * only other items need a known material.
     */
    @Override
    public void validate(ItemDefinition definition) {
        if (!definition.visual().isHead() && definition.visual().material() == null) {
            throw new IllegalStateException("Unknown material in item " + definition.id());
        }
    }
}
