package me.valravan.fluxapi.profile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Per-player data objects, one per profile id, kept in memory. A sub profile is made with its
 * no-argument constructor the first time it is asked for.
 */
public class ProfileManager {
    private final Map<UUID, Map<String, Object>> profiles = new HashMap<>();

    public <T> T getSubProfile(UUID player, String profileId, Class<T> type) {
        Object profile = profiles.computeIfAbsent(player, id -> new HashMap<>())
                .computeIfAbsent(profileId, id -> create(type));
        return type.cast(profile);
    }

    private static Object create(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create profile " + type.getName(), e);
        }
    }
}
