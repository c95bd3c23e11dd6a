// Stand-in for the Bukkit API: a placed sign, its text "line1|line2|line3|line4".
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class SignChangeEvent extends Event {
    public SignChangeEvent(Player player, String text) { super(player, text); }

    public String getLine(int index) { return (getMessage() + "|||").split("\\|", -1)[index]; }
}
