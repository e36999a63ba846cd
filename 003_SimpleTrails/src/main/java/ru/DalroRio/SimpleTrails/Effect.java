/*
 * Defines the particle kinds a trail can use, each tied to the name sent as the particle of a
 * WORLD_PARTICLES packet. fromName maps such a name back to its constant. display builds one
 * packet for a centre point and sends that same packet to every listed player through the manager
 * held in SimpleTrailsPlugin.pm.
 */
package ru.DalroRio.SimpleTrails;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public enum Effect {

	EXPLODE("explode"),
	LARGE_EXPLODE("largeexplode"),
	HUGE_EXPLOSION("hugeexplosion"),
	FIREWORKS_SPARK("fireworksSpark"),
	BUBBLE("bubble"),
	SPLASH("splash"),
	WAKE("wake"),
	SUSPENDED("suspended"),
	DEPTH_SUSPEND("depthsuspend"),
	CRIT("crit"),
	MAGIC_CRIT("magicCrit"),
	SMOKE("smoke"),
	LARGE_SMOKE("largesmoke"),
	SPELL("spell"),
	INSTANT_SPELL("instantSpell"),
	MOB_SPELL("mobSpell"),
	MOB_SPELL_AMBIENT("mobSpellAmbient"),
	WITCH_MAGIC("witchMagic"),
	DRIP_WATER("dripWater"),
	DRIP_LAVA("dripLava"),
	ANGRY_VILLAGER("angryVillager"),
	HAPPY_VILLAGER("happyVillager"),
	TOWN_AURA("townaura"),
	NOTE("note"),
	PORTAL("portal"),
	ENCHANTMENT_TABLE("enchantmenttable"),
	FLAME("flame"),
	LAVA("lava"),
	FOOTSTEP("footstep"),
	CLOUD("cloud"),
	RED_DUST("reddust"),
	SNOWBALL_POOF("snowballpoof"),
	SNOW_SHOVEL("snowshovel"),
	SLIME("slime"),
	HEART("heart"),
	BARRIER("barrier"),
	DROPLET("droplet"),
	TAKE("take"),
	MOB_APPEARANCE("mobappearance");

	/**
	 * This is the wire name, which can differ from the constant's name(): LARGE_EXPLODE carries
	 * "largeexplode".
	 */
	private final String name;

	Effect(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Deprecated
	public static Effect fromName(String name) {
		for(Effect e : values()) {
			if(e.getName().equalsIgnoreCase(name)) return e;
		}
		return null;
	}

	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, List<Player> players) {
		PacketContainer packet = SimpleTrailsPlugin.pm.createPacket(PacketType.Play.Server.WORLD_PARTICLES);
		packet.getStrings().write(0, name);
		// Float slots 0 to 2 take the centre, narrowed from double; 3 to 5 the offsets; 6 the
		// speed. Integer slot 0 takes the count.
		packet.getFloat().write(0, (float) center.getX());
		packet.getFloat().write(1, (float) center.getY());
		packet.getFloat().write(2, (float) center.getZ());
		packet.getFloat().write(3, offsetX);
		packet.getFloat().write(4, offsetY);
		packet.getFloat().write(5, offsetZ);
		packet.getFloat().write(6, speed);
		packet.getIntegers().write(0, amount);
		// A send that fails for one player only prints its stack trace, and the loop goes on to
		// the rest.
		for(Player p : players) {
			try {
				SimpleTrailsPlugin.pm.sendServerPacket(p, packet);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
}
