// Stand-in for ProtocolLib 4: the fields of one kind in a packet, by index.
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StructureModifier<T> {
    private final Map<Integer, Object> fields;

    public StructureModifier(Map<Integer, Object> fields) {
        this.fields = fields;
    }

    /**
     * Any index is accepted, unlike ProtocolLib, which throws when the packet lacks the field.
     */
    public StructureModifier<T> write(int index, T value) {
        fields.put(index, value);
        return this;
    }

    public StructureModifier<T> writeSafely(int index, T value) {
        return write(index, value);
    }

    @SuppressWarnings("unchecked")
    public T read(int index) {
        return (T) fields.get(index);
    }

    public List<T> getValues() {
        List<T> values = new ArrayList<>();
        int size = fields.isEmpty() ? 0 : Collections.max(fields.keySet()) + 1;
        for (int i = 0; i < size; i++) {
            values.add(read(i));
        }
        return values;
    }
}
