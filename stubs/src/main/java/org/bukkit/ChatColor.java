// Stand-in for the Bukkit API: chat colours, printed as their § codes.
package org.bukkit;

public enum ChatColor {
    GREEN, RED;

    public String toString() { return this == RED ? "§c" : "§a"; }
}
