/*
 * Keeps per-player trail choices in database.yml and a list of disabled trail names in
 * disabledtrais.yml, both in the plugin's data folder. onLoad reads both files and rebuilds the
 * static collections in PlayerListener, and onEnable registers that listener. Commands edit the
 * database through setTrail and setDontShow, which save to disk at once and update the in-memory
 * collections, so moves see changes without a reload.
 */
package ru.DalroRio.SimpleTrails;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleTrailsPlugin extends JavaPlugin {

	private YamlConfiguration db;
	private File dbF;
	/**
	 * Permission prefix; set checks prefix + "set." + the typed trail name, for example "set x_y"
	 * checks "simpletrails.set.X_Y".
	 */
	private String pp = "simpletrails.";
	private String noperm;
	/**
	 * Holds the two default names written on first run; on later loads it is replaced by the
	 * stored list.
	 */
	private List<String> disabledTrails = new ArrayList<String>();
	public static ProtocolManager pm;

	public SimpleTrailsPlugin() {
		noperm = ChatColor.RED + "You don't have permission for that!";
		pm = ProtocolLibrary.getProtocolManager();
	}
	/**
	 * Also called by the reload command, so it must leave the state fully rebuilt from disk.
	 */
	public void onLoad() {

		dbF = new File(getDataFolder(), "database.yml");
		File dtF = new File(getDataFolder(), "disabledtrais.yml");
		// The folder is created first because createNewFile fails when the parent directory is
		// missing.
		if (!dbF.exists()) {
			getDataFolder().mkdirs();
			try {
				dbF.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		db = YamlConfiguration.loadConfiguration(dbF);
		YamlConfiguration dt = null;
		if (!dtF.exists()) {
			try {
				dtF.createNewFile();
				dt = YamlConfiguration.loadConfiguration(dtF);
				disabledTrails.add("LARGE_EXPLODE");
				disabledTrails.add("HUGE_EXPLOSION");
				dt.set("Disabled", disabledTrails);
				dt.save(dtF);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} 
		else {
			dt = YamlConfiguration.loadConfiguration(dtF);
			// getStringList gives an empty list when the key is absent, so no trail is disabled
			// then.
			disabledTrails = dt.getStringList("Disabled");
		}

		loadDatabase();

	}
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
	}

	/**
	 * Clearing first lets a reload drop entries removed from the file; each top-level key is a
	 * lower-cased player name as written by setTrail.
	 */
	private void loadDatabase() {
		PlayerListener.dontShow.clear();
		PlayerListener.players.clear();
		for(String k : db.getKeys(false)) {
			String effn = db.getString(k + ".effect", null);
			boolean dontShow = db.getBoolean(k + ".dontShow", false);
			if(dontShow) PlayerListener.dontShow.add(k);
			if(effn != null) {
				// Underscores are stripped before lookup, as in the set command, so "x_y" and "xy"
				// resolve alike.
				Effect eff = Effect.fromName(effn.replace("_", ""));
				if(eff != null) PlayerListener.players.put(k, eff);
			}
		}
	}

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender cs, Command c, String l, String[] args) {
		if(args.length == 0) {
			printHelp(cs, l);
			return true;
		}
		String pn;
		if(cs instanceof Player) {
			Player p = (Player)cs;
			pn = p.getName();
		}
		else pn = "CONSOLE";
		String sub = args[0].toLowerCase();
		if(sub.equals("list")) {
			showAvailableTrails(cs);
			return true;
		}
		if(sub.equals("get")) {
			// Without get.others, a second argument is ignored and the sender's own trail is
			// shown.
			if(args.length == 2 && cs.hasPermission(pp + "get.others")) {
				@SuppressWarnings("deprecation")
				Player op = getServer().getPlayer(args[1]);
				// An offline or unknown name falls back to the typed text, so stored entries can
				// still be read by exact name.
				if(op == null) pn = args[1];
				else pn = op.getName();
				cs.sendMessage(ChatColor.GOLD + pn + "'s trail:" + (PlayerListener.players.containsKey(pn.toLowerCase()) ? ChatColor.GREEN + PlayerListener.players.get(pn.toLowerCase()).toString() : ChatColor.RED + " Air"));
				return true;
			}
			else {
				cs.sendMessage(ChatColor.GREEN + "Your current trail: " + (PlayerListener.players.containsKey(pn.toLowerCase()) ? ChatColor.GREEN + PlayerListener.players.get(pn.toLowerCase()).toString() : ChatColor.RED + "Air"));
				return true;
			}
		}
		if(sub.equals("set")) {
			if(args.length < 2) {
				cs.sendMessage(ChatColor.RED + "Not enough arguments!");
				return true;
			}
			String effect = args[1].toUpperCase();
			@SuppressWarnings("deprecation")
			Effect eff = Effect.fromName(effect.replace("_", ""));
			// An unknown or disabled trail prints the allowed list instead of an error.
			if(eff == null || disabledTrails.contains(eff.toString())) {
				showAvailableTrails(cs);
				return true;
			}
			// The node uses the typed upper-case name with underscores kept, not eff.toString() as
			// getAllowedTrails does.
			if(!cs.hasPermission(pp + "set." + effect)) {cs.sendMessage(noperm); return true;}
			if(args.length == 3 && cs.hasPermission(pp + "set.others")) {
				@SuppressWarnings("deprecation")
				Player op = getServer().getPlayer(args[2]);
				if(op == null) pn = args[2];
				else pn = op.getName();
				setTrail(pn, eff);
				cs.sendMessage(ChatColor.GREEN + "A new trail "+ChatColor.YELLOW+effect+ChatColor.GREEN+" is set for " + ChatColor.GOLD + pn);
				return true;
			}
			else {
				setTrail(pn, eff);
				cs.sendMessage(ChatColor.GREEN + "A new trail "+ChatColor.YELLOW+effect+ChatColor.GREEN+" is set!");
				return true;
			}
		}
		if(sub.equals("remove")) {
			// Removing even your own trail needs the base remove permission.
			if(!cs.hasPermission(pp + "remove")) {cs.sendMessage(noperm); return true;}
			if(args.length == 2 && cs.hasPermission(pp + "remove.others")) {
				@SuppressWarnings("deprecation")
				Player op = getServer().getPlayer(args[1]);
				if(op == null) pn = args[1];
				else pn = op.getName();
				setTrail(pn, null);
				cs.sendMessage(ChatColor.GREEN + "Removed trail of " + ChatColor.GOLD + pn);
				return true;
			}
			else {
				setTrail(pn, null);
				cs.sendMessage(ChatColor.GREEN + "Trails is removed!");
				return true;
			}
		}
		// on and off carry no permission check and always apply to the sender.
		if(sub.equals("off")) {
			setDontShow(pn, true);
			cs.sendMessage(ChatColor.GOLD + "Trails are hidden!");
			return true;
		}
		if(sub.equals("on")) {
			setDontShow(pn, false);
			cs.sendMessage(ChatColor.GOLD + "Trails are shown!");
			return true;
		}
		if(sub.equals("reload")) {
			if(!cs.hasPermission(pp + "reload")) {cs.sendMessage(noperm); return true;}
			// Rerunning onLoad rereads both files and rebuilds both maps.
			onLoad();
			cs.sendMessage(ChatColor.GREEN + "Successfully reloaded config and database!");
			return true;
		}
		else {
			printHelp(cs, l);
			return true;
		}
	}
	private void showAvailableTrails(CommandSender cs) {
		List<String> trails = getAllowedTrails(cs);
		// getAllowedTrails adds "NONE" when nothing is allowed, so that sentinel marks the empty
		// case.
		if(trails.contains("NONE") || trails.isEmpty()) cs.sendMessage(ChatColor.RED + "You have no available trails.");
		else cs.sendMessage("Available trails("+trails.size()+"): " + trails.toString().replace("[", "").replace("]", "").toLowerCase());
	}

	/**
	 * Removing before putting moves a changed player to the end of the insertion-ordered map; a
	 * null effect clears the stored key and leaves no map entry.
	 */
	public void setTrail(@Nonnull String name, @Nullable Effect eff) {
		name = name.toLowerCase();
		db.set(name + ".effect", eff != null ? eff.getName() : null);
		saveDb();
		PlayerListener.players.remove(name);
		if(eff != null) PlayerListener.players.put(name, eff);
	}

	public void setDontShow(String name, boolean val) {
		name = name.toLowerCase();
		db.set(name + ".dontShow", val);
		saveDb();
		if(!val) PlayerListener.dontShow.remove(name);
		else PlayerListener.dontShow.add(name);
	}

	/**
	 * A failed write is only printed; callers still update the in-memory state, so memory and disk
	 * can differ until the next save.
	 */
	public void saveDb() {
		try {
			db.save(dbF);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	public List<String> getAllowedTrails(CommandSender cs) {
		ArrayList<String> trails = new ArrayList<String>();
		for(Effect e : Effect.values()) {
			if(cs.hasPermission(pp + "set." + e.toString()) && !disabledTrails.contains(e.toString())) trails.add(e.toString()); 
		}
		// The sentinel keeps the list non-empty; showAvailableTrails checks for it.
		if(trails.size() == 0) trails.add("NONE");
		return trails;
	}

	@SuppressWarnings("deprecation")
	public void printHelp(CommandSender cs, String l) {
		// l is the alias the sender typed, so help lines echo that form.
		String cl = ChatColor.GOLD + "  /" + l + ChatColor.GREEN + " ";
		cs.sendMessage(ChatColor.GOLD + "SimpleTrails v"+getDescription().getVersion()+" commands:");
		cs.sendMessage(cl + "list - list of available trails");
		cs.sendMessage(cl + "get" + (cs.hasPermission(pp + "get.others") ? " (player)" : "") + " - get your current trail" + (cs.hasPermission(pp + "get.others") ? " or player's" : ""));
		cs.sendMessage(cl + "set <trail>" + (cs.hasPermission(pp + "set.others") ? " (player)" : "") + " - set a new trail for yourself" + (cs.hasPermission(pp + "set.others") ? " or for (player)" : ""));
		cs.sendMessage(cl + "on/off - hide/show all trails");
		if(cs.hasPermission(pp + "remove")) cs.sendMessage(cl + "remove" + (cs.hasPermission(pp + "remove.others") ? " (player)" : "") + " - remove own trails" + (cs.hasPermission(pp + "remove.others") ? " or player's" : ""));
		if(cs.hasPermission(pp + "reload")) cs.sendMessage(cl + "reload - reload config and database");
	}
}
