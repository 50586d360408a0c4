// Stand-in for the BungeeCord proxy, not the proxy: it runs the plug-ins of a folder through the API's
// PluginManager for the players it is given, and dispatches each "<player> <command>" line of standard input.
package proxy;

import static org.mockito.Mockito.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.plugin.PluginManager;

public class StandInProxy {
	static final Map<String, ProxiedPlayer> players = new HashMap<>();
	static final List<String> printed = new ArrayList<>();
	static PluginManager plugins;

	public static void main(String[] args) {
		boot(new File(args[0]));
		join(Arrays.copyOfRange(args, 1, args.length));
		for(Scanner in = new Scanner(System.in); in.hasNextLine();) {
			type(in.nextLine());
		}
	}

	public static void boot(File folder) {
		ProxyServer proxy = mock(ProxyServer.class, inv -> switch(inv.getMethod().getName()) {
			case "getLogger" -> Logger.getLogger("Proxy");
			case "getPluginManager" -> plugins;
			case "getPlayer" -> players.get(inv.getArgument(0));
			// The key itself is returned, so a refused command prints no_permission, where
			// BungeeCord returns the translated message.
			case "getTranslation" -> inv.getArgument(0);
			default -> RETURNS_MOCKS.answer(inv);
		});
		ProxyServer.setInstance(proxy);
		plugins = new PluginManager(proxy);
		plugins.detectPlugins(folder);
		plugins.loadPlugins();
		plugins.enablePlugins();
	}

	public static void join(String... joins) {
		for(String join : joins) {
			List<String> part = Arrays.asList(join.split(":"));
			String name = part.get(0);
			Server[] at = {on(part.get(1))};
			players.put(name, mock(ProxiedPlayer.class, inv -> switch(inv.getMethod().getName()) {
				case "getName" -> name;
				case "hasPermission" -> part.subList(2, part.size()).contains(inv.getArgument(0));
				case "getServer" -> at[0];
				case "sendMessage" -> print(name + " < ", inv.getArguments());
				// Connect only prints and records the new server name, where BungeeCord actually
				// connects the player to that server.
				case "connect" -> print(name + " -> ", (at[0] = on(inv.<ServerInfo>getArgument(0).getName())).getInfo().getName());
				default -> RETURNS_DEFAULTS.answer(inv);
			}));
		}
	}

	static Server on(String server) {
		Server at = mock(Server.class, RETURNS_DEEP_STUBS);
		when(at.getInfo().getName()).thenReturn(server);
		return at;
	}

	static Object print(String to, Object... said) {
		for(Object o : said) {
			String line = to + ChatColor.stripColor(o instanceof BaseComponent c ? c.toPlainText()
					+ (c.getClickEvent() == null ? "" : " [clic : " + c.getClickEvent().getValue() + "]") : o.toString());
			System.out.println(line);
			printed.add(line);
		}
		return null;
	}

	public static List<String> type(String line) {
		printed.clear();
		String[] word = line.split(" ", 2);
		plugins.dispatchCommand(players.get(word[0]), word[1]);
		return List.copyOf(printed);
	}
}
