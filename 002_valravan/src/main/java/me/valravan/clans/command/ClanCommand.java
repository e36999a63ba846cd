/*
 * Builds the /clan command tree on top of the flux command framework and routes each subcommand to
 * a private handler that receives the sender and the remaining arguments. createCommands registers
 * the top-level nodes and puts info, removeAll and tool under claim. It also attaches tab
 * completers to acceptRequest, declineRequest, remove and join. Most handlers first require a
 * Player sender, then look up the caller's clan by UUID through the ClanManager field and return
 * without a message when there is none. Replies go through the inherited module's sendText, and
 * the save, removeAll, reload and remove handlers check operator status before acting.
 */
package me.valravan.clans.command;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import me.valravan.clans.Clan;
import me.valravan.clans.ClanManager;
import me.valravan.clans.ClanModule;
import me.valravan.clans.claim.Claim;
import me.valravan.clans.claim.ClaimManager;
import me.valravan.clans.gui.ClanMenu;
import me.valravan.custom.item.abstraction.instance.ItemInstance;
import me.valravan.custom.item.abstraction.registry.CustomItemRegistry;
import me.valravan.fluxapi.FluxService;
import me.valravan.fluxapi.util.command.CommandNode;
import me.valravan.fluxapi.util.command.CustomCommand;
import me.valravan.fluxapi.util.gui.InventoryManager;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles all clan-related commands and their tab completion.
 * Extends {@link CustomCommand} to provide interactive subcommands and permission-checked access.
 */
public class ClanCommand extends CustomCommand {
	/**
	 * Supplies the clan lookups by member UUID and the create, join, leave and remove operations.
	 * handleSave does not use this field and fetches its ClanManager from FluxService.
	 */
	private final ClanManager manager;

	/**
	 * Creates a new ClanCommand.
	 *
	 * @param manager The manager responsible for clan operations.
	 */
	public ClanCommand(ClanManager manager)
	{
		// The ClanModule is looked up from FluxService at construction time and passed to
		// CustomCommand.
		super(FluxService.get(ClanModule.class));
		this.manager = manager;
	}

	@Override
	public CommandNode getRootCommand() {
		// Gives the root its label, clan, and every subcommand registered in createCommands is
		// attached below this node.
		return new CommandNode("clan", "Main clan command", null);
	}

	@Override
	public void createCommands() {
		registerSubCommand("list", "List all clans", this::handleList);
		registerSubCommand("leave", "Leave your current clan", this::handleLeaveClan);
		registerSubCommand("reload", "Reload the clan Plugin", this::handleReload);
		registerSubCommand("members", "Show the members of your clan", this::handleShowMembers);
		registerSubCommand("save", "Save all clans and Claims", this::handleSave);
		registerSubCommand("menu", "Shows a GUI to handle your clan if you are the owner", this::handleGUI);
		// registerSubCommand returns the created node, which is kept so nested subcommands can be
		// added to it; /clan claim info therefore routes to infoClaims.
		CommandNode claimNode = registerSubCommand("claim", "Claim land for your clan", this::handleClaim);
		claimNode.registerSubCommand("info", "Get information about your claims", this::infoClaims);
		claimNode.registerSubCommand("removeAll", "Remove all current claims", this::removeAllClaims);
		claimNode.registerSubCommand("tool", "Get the claimTool", this::getClaimTool);
		// acceptRequest and declineRequest share completeRequests, so both suggest names from the
		// caller's own clan's request list.
		CommandNode acceptNode = registerSubCommand("acceptRequest", "Accept a pending request of a player", this::handleAcceptRequest);
		acceptNode.setTabCompleter(this::completeRequests);
		CommandNode declineNode = registerSubCommand("declineRequest", "Decline a pending request of a player", this::handleDeclineRequest);
		declineNode.setTabCompleter(this::completeRequests);
		// remove and join both complete against the names of all clans.
		CommandNode removeNode = registerSubCommand("remove", "Remove a Clan", this::removeClan);
		removeNode.setTabCompleter(this::completeClans);
		CommandNode joinNode = registerSubCommand("join", "Join a clan", this::handleJoin);
		joinNode.setTabCompleter(this::completeClans);
		registerSubCommand("create", "Create a new clan", this::handleCreate);

	}

	private void getClaimTool(CommandSender sender, String[] args) {
		if(sender instanceof Player p) {
			CustomItemRegistry registry = FluxService.get(CustomItemRegistry.class);
			// Looks up the item definition registered as claim_tool, wraps it in a new
			// ItemInstance and adds the built stack to the inventory; non-player senders get no
			// reply.
			p.getInventory().addItem(new ItemInstance(registry.get("claim_tool")).buildItemStack());
			module.sendText(p, Component.text("The tool magically appears in your inventory! How convenient!"));
		}
	}

	private void handleSave(CommandSender sender, String[] args) {
		//todo change to generic permission system
		if(!sender.isOp()) return;
		// Reached only by operators, and the sender receives no confirmation after the save.
		FluxService.get(ClanManager.class).saveClans();
	}

	private void removeAllClaims(CommandSender sender, String[] args) {
		//todo change to generic permission system
		if(sender instanceof Player player && sender.isOp()) {
			// Needs a player sender and operator status together, so the console cannot run this
			// even though it counts as an operator.
			FluxService.get(ClaimManager.class).removeAllClaims();
		}

	}

	private void infoClaims(CommandSender sender, String[] args) {
		if(sender instanceof Player player) {
			UUID uuid = player.getUniqueId();
			Clan myClan = manager.getMyClan(uuid);
			// A player without a clan gets no output at all.
			if(myClan == null) return;
			module.sendText(player, Component.text("List of all claims in clan " + myClan.getName(), NamedTextColor.GREEN, TextDecoration.UNDERLINED));
			// Each claim is reported as three separate messages: its name, its X and Z bounds, and
			// its volume.
			for(Claim claim : myClan.getClaims()) {
				module.sendText(player, Component.text("Claim: " + claim.getName(), NamedTextColor.GOLD));
				module.sendText(player, Component.text("This claim spans from X: " + claim.getMaxX() + " to X: " + claim.getMinX(), NamedTextColor.GRAY).appendNewline().append(Component.text("        and from Z: " + claim.getMaxZ() + " to Z: " + claim.getMinZ(), NamedTextColor.GRAY)));
				module.sendText(player, Component.text("Volume of this claim is " + claim.getVolume() + " Blocks", NamedTextColor.GRAY));

			}

		}

	}

	private void handleClaim(CommandSender sender, String[] args) {

	}

	private void handleGUI(CommandSender sender, String[] args) {
		if(sender instanceof Player player) {
			// The menu is built from the clan and the viewing player and opens for any member,
			// owner or not.
			Clan myClan = manager.getMyClan(player.getUniqueId());
			if(myClan == null)  return;
			//todo there is a difference for memebers and owners!
			InventoryManager.openFor(player, new ClanMenu(myClan, player));
		}
	}

	private void handleDeclineRequest(CommandSender sender, String[] args) {
		if(sender instanceof Player player) {
			// args[0] is the requesting player's name; a missing or empty name ends the command
			// without a reply.
			if(args.length < 1 || args[0] == null || args[0].isEmpty()) return;
			UUID uuid = player.getUniqueId();
			Clan clan = manager.getMyClan(uuid);
			if(clan == null) return;
			// denyRequest receives both the caller's UUID and the name. Any false result gets one
			// combined reply that gives a non-owner caller and a missing request as the possible
			// causes.
			if(clan.denyRequest(uuid, args[0])) {
				module.sendText(player, Component.text("You declined the request from " + args[0] + "."));
			}else {
				module.sendText(player, Component.text("You are not the owner, or " + args[0] + " hasn't requested to join your clan."));
			}
		}
	}

	private void handleAcceptRequest(CommandSender sender, String[] args) {
		if(sender instanceof Player player) {
			if(args.length < 1 || args[0] == null || args[0].isEmpty()) return;
			UUID uuid = player.getUniqueId();
			Clan clan = manager.getMyClan(uuid);
			if(clan == null) return;
			// Same contract as the decline path: the caller's UUID and the requester's name go in,
			// and a false result gets the combined reply.
			if(clan.acceptRequest(uuid, args[0])) {

				module.sendText(player, Component.text("You accepted the request from " + args[0] + "."));
			}else {
				module.sendText(player, Component.text("You are not the owner, or " + args[0] + " hasn't requested to join your clan."));
			}
		}

	}

	private void handleShowMembers(CommandSender sender, String[] args) {
		if(sender instanceof Player player) {
			UUID uuid = player.getUniqueId();
			Clan clan = manager.getMyClan(uuid);
			if(clan == null) return;
			module.sendText(player, Component.text("§6=== Clan Members - " + clan.getName() + " ==="));
			OfflinePlayer owner = clan.getOwner();
			module.sendText(player, Component.text("Owner: ", NamedTextColor.RED).append(Component.text(owner.getName(), NamedTextColor.GRAY)));
			// Only members who are online are listed, because Bukkit.getPlayer returns null for an
			// offline UUID, and those members are skipped without notice.
			for(UUID member : clan.getMembers()) {
				Player p = Bukkit.getPlayer(member);
				if(p == null) continue;
				module.sendText(player, Component.text(p.getName()));
			}

		}

	}

	private void handleReload(CommandSender sender, String[] args) {
		// todo change to generic permission system and also trigger a global reload of the plugin
		if(sender.isOp()) {
			// reload is inherited from CustomCommand, and the confirmation is sent only after it
			// returns.
			reload();
			module.sendText(sender, Component.text("Reloading..."));
		}
	}

	private void handleLeaveClan(CommandSender sender, String[] args) {
		if(sender instanceof Player player) {
			UUID uuid = player.getUniqueId();
			// The clan is looked up before leaveClan runs, so the reference is still available
			// afterwards for the owner check and removal by name.
			Clan clan = manager.getMyClan(uuid);
			if(manager.leaveClan(uuid)) {
				module.sendText(player, Component.text("You left your Clan "));
				// When the leaving player compares equal to the clan owner, the whole clan is
				// removed by its name.
				if(clan.getOwner().equals(player)) {
					manager.removeClan(clan.getName());
					module.sendText(player, Component.text("The clan was deleted since you are the only one left!"));
				}
			}else {
				// Every false result from leaveClan gets this one message, whatever the reason.
				module.sendText(player, Component.text("You cannot leave this clan! Either join a clan or if you are an owner, please remove all members first!"));
			}
		}
	}

	private void handleHelp(CommandSender sender, String[] args) {
		sendHelp(sender);
	}

	private void removeClan(CommandSender commandSender, String[] args) {
		if(!commandSender.isOp()) return;
		// Operator-only. args[0] is taken as the clan name and any further words are ignored; no
		// reply is sent on success or failure.
		if(args.length < 1 || args[0]==null || args[0].isEmpty()) return;
		manager.removeClan(args[0]);
	}

	/**
	 * Handles the creation of a new clan.
	 * Joins all provided arguments into a single clan name.
	 *
	 * @param commandSender The player creating the clan.
	 * @param args Components of the clan name.
	 */
	private void handleCreate(CommandSender commandSender, String[] args) {
		if(commandSender instanceof Player player) {
			// Arguments are joined with hyphens, so /clan create Red Wolves produces the name
			// Red-Wolves.
			String name = String.join("-", args);
			// This check runs before createClan, so a player already in a clan gets this specific
			// message instead of the combined failure text.
			if(manager.getMyClan(player.getUniqueId()) != null) {
				module.sendText(player, Component.text("You are already in a clan! Leave your clan first!"));
				return;
			}

			if(manager.createClan(player, name)){
				module.sendText(player, Component.text("Creating the Clan " + name + " ..."));
			}else {
				module.sendText(player, Component.text("The Name for the Clan " + name + " is already taken or you are already in a clan!"));
			}
		};
	}

	private void handleList(CommandSender sender, String[] args) {
		module.sendText(sender, Component.text("Aktuelle Liste an Clans: "));
		// After the header line, each clan name is sent as its own message.
		for(Clan clan: manager.getClans()) {
			module.sendText(sender, Component.text(clan.getName()));
		}
	}

	/**
	 * Handles joining a clan by the specified name.
	 *
	 * @param sender The player attempting to join.
	 * @param args The command arguments containing the clan name.
	 */
	private void handleJoin(CommandSender sender, String[] args) {
		if(sender instanceof Player player) {
			if(args.length<1) {//todo implement a general check for usage / arguments
				module.sendText(sender, Component.text("Usage: /clan join <clan>"));
				return;
			}
			// Only the first argument is used, so a clan created as Red-Wolves is joined with
			// /clan join Red-Wolves. A false result from joinClan sends no reply.
			if(manager.joinClan(player.getUniqueId(), args[0])) {
				module.sendText(player, Component.text("Sent a request to join the clan "+ args[0]));
			}
		}
	}

	private List<String> completeClans(CommandSender sender, String[] args) {
		if(!(sender instanceof Player player)) return List.of("Your not a player!");
		// The last argument, lowercased, is the prefix, and with no arguments the prefix is empty
		// so startsWith keeps every name. For example, typing re keeps Red-Wolves but drops Blue.
		String partial = args.length > 0 ? args[args.length - 1].toLowerCase() : "";
		if(manager.getClans() == null) return List.of("No Clan found!");
		return manager.getClans().stream()
				.map(Clan::getName)
				.filter(name -> name.toLowerCase().startsWith(partial))
				.collect(Collectors.toList());
	}

	private List<String> completeRequests(CommandSender sender, String[] args) {
		// Non-players receive a single message string as their only suggestion.
		if(!(sender instanceof Player player)) return List.of("Your not a player!");
		Clan clan = manager.getMyClan(player.getUniqueId());
		if(clan == null) return List.of("You are not in a clan!");;
		// Players outside a clan get a message string as the suggestion. For members, the clan's
		// request names are filtered by the lowercased last argument, compared case-insensitively.
		String partial = args.length > 0 ? args[args.length - 1].toLowerCase() : "";
		return clan.getRequests().stream()
				.filter(name -> name.toLowerCase().startsWith(partial))
				.collect(Collectors.toList());
	}



}
