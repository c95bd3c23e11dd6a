// Stand-in for the Bukkit API: the player, whose messages and sounds are printed.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;
import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final PrintStream out;
    private final Set<String> permissions; // null: every permission

    public Player(PrintStream out, Set<String> permissions) {
        this.out = out;
        this.permissions = permissions;
    }

    public void sendMessage(String message) { out.println(message); }

    public boolean hasPermission(String name) { return permissions == null || permissions.contains(name); }

    public Location getLocation() { return new Location(); }

    public void playSound(Location location, Sound sound, float volume, float pitch) { out.println("sound " + sound); }
}
