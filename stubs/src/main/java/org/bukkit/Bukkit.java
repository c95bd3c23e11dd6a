// Stand-in for the Bukkit server: runs the plug-in on the class path for one player's lines.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    private static PluginManager pluginManager;
    private final Player player;
    private final Map<?, ?> description;
    public final JavaPlugin plugin;

    public Bukkit(File folder, PrintStream out, Set<String> permissions) throws Exception {
        player = new Player(out, permissions);
        pluginManager = new PluginManager();
        description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public static PluginManager getPluginManager() { return pluginManager; }

    public void handle(String line) {
        Event event = line.startsWith("/") ? new PlayerCommandPreprocessEvent(player, line)
                : line.startsWith("sign ") ? new SignChangeEvent(player, line.substring(5)) : new AsyncPlayerChatEvent(player, line);
        try {
            pluginManager.callEvent(event);
            if (event.isCancelled()) return;
            if (!line.startsWith("/")) {
                player.sendMessage("<player> " + line);
                return;
            }
            String[] words = line.substring(1).split(" ");
            if (((Map<?, ?>) description.get("commands")).containsKey(words[0])) {
                // This stub ignores the boolean from onCommand, unlike Bukkit, which sends the
                // command's usage text from plugin.yml when it returns false.
                plugin.onCommand(player, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
            } else {
                player.sendMessage("Unknown command.");
            }
        } catch (Throwable e) {
            player.sendMessage("Internal error: " + e);
        }
    }

    public void run(Scanner in) {
        while (in.hasNextLine()) handle(in.nextLine());
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        new Bukkit(new File("."), System.out, args.length == 0 ? null : Set.of(args)).run(new Scanner(System.in));
    }
}
