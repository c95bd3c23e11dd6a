// Stand-in for the Bukkit API: what a player typed; a handler may cancel it.
package org.bukkit.event;

import org.bukkit.entity.Player;

public class Event {
    private final Player player;
    private final String message;
    private boolean cancelled;

    public Event(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() { return player; }

    public String getMessage() { return message; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
