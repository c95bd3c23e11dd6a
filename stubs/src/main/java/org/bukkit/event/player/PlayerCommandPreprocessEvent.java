// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Holds a player's typed command line, but lacks the setMessage that Bukkit's class offers for
 * rewriting it.
 */
public class PlayerCommandPreprocessEvent extends Event {
    public PlayerCommandPreprocessEvent(Player player, String message) { super(player, message); }
}
