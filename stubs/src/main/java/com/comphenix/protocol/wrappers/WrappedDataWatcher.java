// Stand-in for ProtocolLib 4: entity metadata, by index.
package com.comphenix.protocol.wrappers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WrappedDataWatcher {
    private final Map<Integer, Object> values = new TreeMap<>();

    public void setObject(int index, Object value) {
        values.put(index, value);
    }

    public void setObject(int index, Object value, boolean update) {
        // Ignores update, unlike ProtocolLib, which uses it to flag the change.
        setObject(index, value);
    }

    public List<WrappedWatchableObject> getWatchableObjects() {
        List<WrappedWatchableObject> objects = new ArrayList<>();
        values.forEach((index, value) -> objects.add(new WrappedWatchableObject(index, value)));
        return objects;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
