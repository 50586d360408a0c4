/*
 * Lets a player look up which server another online player is on, then jump there. A lookup with
 * one player name shows the target's name, server and a clickable line, and stores the pair in a
 * shared map. The tp form reads that stored pair, connects the player to the target's server, and
 * removes the pair.
 */
package com.elsaria.tracker;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class TrackerCommand extends Command {
		/**
		 * Maps each requesting player to the last player they looked up. An entry lasts until a tp
		 * attempt removes it, and a new lookup replaces the old target.
		 */
		private Map<ProxiedPlayer,ProxiedPlayer> track = new ConcurrentHashMap<>();
		
		public TrackerCommand() {
			// Command name, required permission and alias.
			super("tracker","tracker.track",new String[] {"track"});
			
		}

		@Override
		public void execute(CommandSender sender, String[] args) {
			// Non-player senders, such as the console, get no reply at all.
			if(sender instanceof ProxiedPlayer) {
				ProxiedPlayer pp = (ProxiedPlayer) sender;
				if(pp.hasPermission("tracker.track")) {
					if(args.length == 0){
							pp.sendMessage(new TextComponent("§cERREUR: /tracker <joueur> "));
						
						return;
					}
					if(args.length == 1 ) {
						ProxiedPlayer target = ProxyServer.getInstance().getPlayer(args[0]);
						if(target != null) {
							// Compares object references to reject tracking oneself.
							if(pp != target) {
								pp.sendMessage(new TextComponent("§m-------------------------------------------------"));
								pp.sendMessage(new TextComponent("§aLe Joueur : §6" +target.getName()));
								pp.sendMessage(new TextComponent("§aServeur : §6"+target.getServer().getInfo().getName()));
								TextComponent tc = new TextComponent("§aClique pour te téléporter !");
								// The click carries no name; the target comes from the stored map
								// entry.
								tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tracker tp "));
								tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§aClique ici !").create()));
								pp.sendMessage(tc);
								pp.sendMessage(new TextComponent("§m-------------------------------------------------"));
								track.put(pp, target);
							}else {
								pp.sendMessage(new TextComponent("§cVous ne pouvez pas vous tracker vous même !"));
							}
						}else {
							pp.sendMessage(new TextComponent("§c Le Joueur est introuvable !"));
						}
					}else if(args.length > 1) {
						if(args[0].equalsIgnoreCase("tp")) {
							// With no stored lookup, nothing is sent.
							if(track.containsKey(pp)) {
								ProxiedPlayer target = track.get(pp);
								// Server names are compared ignoring case. Both branches remove
								// the entry, so each lookup allows only one tp.
								if(!pp.getServer().getInfo().getName().equalsIgnoreCase(target.getServer().getInfo().getName())) {
									pp.connect(target.getServer().getInfo());
									track.remove(pp);
								}else {
									pp.sendMessage(new TextComponent("§cVous êtes déjà connecté !"));
									track.remove(pp);
								}
							}
						}else {
							pp.sendMessage(new TextComponent("§cERREUR: /tracker <joueur> "));
						}
					}
				}else {
					pp.sendMessage(new TextComponent("§cVous n'avez pas la permission pour effectuer cette commande !"));
				}
			
			
			}
			
			
		}

		
	}
