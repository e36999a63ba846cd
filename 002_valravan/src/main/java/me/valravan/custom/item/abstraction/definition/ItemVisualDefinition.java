/*
 * Holds how a custom item looks: its material, its display name as raw text, its lore lines and an
 * optional head texture. The display name is turned into a Component each time it is read.
 */
package me.valravan.custom.item.abstraction.definition;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;

import me.valravan.fluxapi.util.itemdesign.LoreDesigner;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.jetbrains.annotations.NotNull;

public final class ItemVisualDefinition implements Serializable {

    private final Material material;
    private final Optional<String> headTexture;
    private final String displayName;
    private final List<Component> loreTemplate;

    public ItemVisualDefinition(
            Material material,
            String displayName,
            List<Component> loreTemplate,
            String headTexture
    ) {
        this.material = material;
        this.displayName = displayName;
        // The lore list is copied into an immutable list and must not contain null elements.
        this.loreTemplate = List.copyOf(loreTemplate);
        this.headTexture = Optional.ofNullable(headTexture);
    }

    public Material material() {
        return material;
    }

    public Optional<String> headTexture() {
        return headTexture;
    }

    /**
     * Each call builds a new Component from the stored text through LoreDesigner.
     */
    public Component displayName() {
        return LoreDesigner.createSingle(displayName);
    }

    public List<Component> loreTemplate() {
        return loreTemplate;
    }

    /**
     * True when the item file gave a head.texture value.
     */
    public boolean isHead() {
        return headTexture.isPresent();
    }

    /**
     * Always returns HIDE_ATTRIBUTES, the same for every item.
     */
    public @NotNull ItemFlag itemFlags()
    {
        return ItemFlag.HIDE_ATTRIBUTES;
    }
}
