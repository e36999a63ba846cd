// Stand-in for ProtocolLib 4: a game profile (id, name and properties such as the "textures" skin).
package com.comphenix.protocol.wrappers;

import java.util.UUID;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

public record WrappedGameProfile(UUID id, String name, Multimap<String, WrappedSignedProperty> properties) {
    public WrappedGameProfile(UUID id, String name) {
        this(id, name, HashMultimap.create());
    }

    public Multimap<String, WrappedSignedProperty> getProperties() {
        return properties;
    }
}
