// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound {
    ENTITY_VILLAGER_NO, BLOCK_NOTE_BLOCK_BASS
}
