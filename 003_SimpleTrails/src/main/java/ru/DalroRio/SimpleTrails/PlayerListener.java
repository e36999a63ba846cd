/*
 * Draws trails for players as they move: when a player with an entry in the shared players map
 * changes position, it gathers viewers and passes them with a point one block below the eyes to
 * that player's Effect. Both static collections are keyed by lower-cased names and are filled and
 * changed by the plugin class.
 */
package ru.DalroRio.SimpleTrails;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerListener implements Listener {

	/**
	 * Filled by the plugin's database load and setTrail, and read on every move event.
	 */
	public static Map<String, Effect> players = new LinkedHashMap<String, Effect>();
	public static Set<String> dontShow = new HashSet<String>();

	public PlayerListener(SimpleTrailsPlugin plugin) {

	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if(!players.containsKey(p.getName().toLowerCase())) return;
		Location l = e.getPlayer().getEyeLocation().clone().add(0, -1, 0);
		// A move event can carry an unchanged position, for example a pure head turn, so standing
		// still draws nothing.
		if(e.getFrom().getX() == e.getTo().getX()
				&& e.getFrom().getZ() == e.getTo().getZ()
				&& e.getFrom().getY() == e.getTo().getY()) return;
		List<Player> list = getPlayersToDisplay(l, 300.0);
		if(list.isEmpty()) return;
		players.get(p.getName().toLowerCase()).display(0.1F, 0.1F, 0.1F, 0.01F, 40, l, list);

	}

	public List<Player> getPlayersToDisplay(Location center, double range) {
		List<Player> list = new ArrayList<Player>();
		String worldName = center.getWorld().getName();
		// Squared distances avoid a square root: a range of 300 compares against 90000.
		double squared = range * range;

		for (Player player : Bukkit.getOnlinePlayers()) {
			if (!player.getWorld().getName().equals(worldName)) {
				continue;
			}

			if (player.getLocation().distanceSquared(center) > squared) {
				continue;
			}
			// dontShow filters viewers, not movers, so a player who hid trails sees none while
			// their own trail still shows to others.
			if(!dontShow.contains(player.getName().toLowerCase()))
				list.add(player);
		}

		return list;
	}
}
