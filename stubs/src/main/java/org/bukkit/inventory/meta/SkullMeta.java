// Stand-in for the Paper API: the meta of a player head, carrying a profile.
package org.bukkit.inventory.meta;

import java.util.Objects;

import com.destroystokyo.paper.profile.PlayerProfile;

public class SkullMeta extends ItemMeta {
    private PlayerProfile profile;

    public PlayerProfile getPlayerProfile() {
        return profile;
    }

    public void setPlayerProfile(PlayerProfile profile) {
        this.profile = profile;
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && Objects.equals(profile, ((SkullMeta) other).profile);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
