/*
 * Blocks chat messages, commands and sign text that contain any word from the "badwords" config
 * list, and lets permitted senders view help, reload the config, and add or remove list entries.
 * Each listener normalizes its text the same way, checks it against the list by substring, and on
 * a match cancels the event, sends a configured message with & turned into §, and plays the
 * configured sound. The chat handler and onCommand are synchronized on the plugin instance, so
 * list edits and async chat checks do not overlap. A static helper copies a bundled resource into
 * the data folder once.
 */
package me.rallaro.anticurse;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class AntiCurse extends JavaPlugin implements Listener{
	
    /**
     * Copying defaults merges keys from the bundled config into the loaded one; the listener
     * registration is what makes the three handlers receive events.
     */
    public void onEnable() {
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        Bukkit.getPluginManager().registerEvents(this, this);
    }
    
    /**
     * saveDefaultConfig only writes config.yml when the file is absent, so list edits already
     * saved by onCommand are kept.
     */
    public void onDisable() {
        saveDefaultConfig();
    }

	/**
	 * The "/anticurse add" and "/anticurse remove" checks run on the raw message and are
	 * case-sensitive, so "/AntiCurse add" is still scanned. Normalizing strips the slash too, so
	 * "/msg B a-d" becomes "msgbad".
	 */
	@EventHandler
	public void onCommandSwear(PlayerCommandPreprocessEvent e) {
		// the plugin's own list-editing commands must be allowed to contain bad words
		if(e.getMessage().startsWith("/anticurse add") || e.getMessage().startsWith("/anticurse remove")) return;
		// lower-case, drop symbols and whitespace so spaced-out or decorated words still match
		String message = e.getMessage().toLowerCase().replaceAll("[^a-zA-Z0-9 ]", "").replaceAll("\\s+", "");

		// List entries must be lower-case and contain no spaces or symbols, because the normalized
		// text never contains them.
		List<String> bannedWords = getConfig().getStringList("badwords");
		for(String blockedWord : bannedWords) {
			// The loop does not stop at the first hit, so text containing two listed words sends
			// the message and plays the sound twice.
			if(message.contains(blockedWord)) {
				String sound = getConfig().getString("sound");
				e.setCancelled(true);
	            e.getPlayer().sendMessage(getConfig().getString("commandmessage").replaceAll("&", "§"));
	            // The "sound" value must be an exact Sound constant name, because Sound.valueOf
	            // throws IllegalArgumentException for any other string.
	            e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.valueOf(sound), 1, 1);
			}
		}	
	}
	
	@EventHandler
	public void onSignPlace(SignChangeEvent e) {
		// Signs have four lines. Any line that matches cancels the whole sign change, and several
		// matching lines each send a message.
		for(int line = 0; line < 4; line++) {
			String signLine = e.getLine(line);
			String message = signLine.toLowerCase().replaceAll("[^a-zA-Z0-9 ]", "").replaceAll("\\s+", "");

			List<String> bannedWords = getConfig().getStringList("badwords");
			for(String blockedWord : bannedWords) {
				if(message.contains(blockedWord)) {
					String sound = getConfig().getString("sound");
					e.setCancelled(true);
		            e.getPlayer().sendMessage(getConfig().getString("signmessage").replaceAll("&", "§"));
		            e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.valueOf(sound), 1, 1);
				}
			}
		}
	}
	
	@EventHandler
	public synchronized void onPlayerChat(AsyncPlayerChatEvent e) {
		// AsyncPlayerChatEvent is fired off the main server thread, so this config read happens
		// there too.
		// Synchronized with onCommand, which edits the config.
		String message = e.getMessage().toLowerCase().replaceAll("[^a-zA-Z0-9 ]", "").replaceAll("\\s+", "");

		// The list is read again for each message, so add, remove and reload take effect at once.
		List<String> bannedWords = getConfig().getStringList("badwords");
		for(String blockedWord : bannedWords) {
			if(message.contains(blockedWord)) {
				String sound = getConfig().getString("sound");
				e.setCancelled(true);
	            e.getPlayer().sendMessage(getConfig().getString("message").replaceAll("&", "§"));
	            e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.valueOf(sound), 1, 1);
			}
		}	
	}

    /**
     * This method always returns true, so Bukkit never prints the command's usage text. Subcommand
     * names are matched ignoring case.
     */
    public synchronized boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
    	if(cmd.getName().equalsIgnoreCase("anticurse") && sender.hasPermission("anticurse.help") && args.length == 0) {
    		sender.sendMessage(ChatColor.RED + "Simple AntiCurse Commands:");
            sender.sendMessage(ChatColor.RED + " - /anticurse help");
            sender.sendMessage(ChatColor.RED + " - /anticurse reload");
            sender.sendMessage(ChatColor.RED + " - /anticurse add <badword>");
            sender.sendMessage(ChatColor.RED + " - /anticurse remove <badword>");
            return true;
    	}
    	// A sender without anticurse.help who gives no arguments ends here silently. This guard
    	// also keeps the later args[0] reads in range.
    	if(args.length == 0) return true;
    	if(cmd.getName().equalsIgnoreCase("anticurse") && sender.hasPermission("anticurse.help") && args[0].equalsIgnoreCase("help")) {
            sender.sendMessage(ChatColor.RED + "Simple AntiCurse Commands:");
            sender.sendMessage(ChatColor.RED + " - /anticurse help");
            sender.sendMessage(ChatColor.RED + " - /anticurse reload");
            sender.sendMessage(ChatColor.RED + " - /anticurse add <badword>");
            sender.sendMessage(ChatColor.RED + " - /anticurse remove <badword>");
            return true;
    	}
        if (cmd.getName().equalsIgnoreCase("anticurse") && sender.hasPermission("anticurse.reload") && args[0].equalsIgnoreCase("reload")) {
            sender.sendMessage(ChatColor.GREEN + "AntiCurse config was successfully reloaded!");
            reloadConfig();
            return true;
        }
    	if (cmd.getName().equalsIgnoreCase("anticurse")) {
        	// The add permission is checked only when the subcommand is "add"; other subcommands
        	// fall through to the remove block.
        	if(!sender.hasPermission("anticurse.add") && args[0].equalsIgnoreCase("add")) {
        		sender.sendMessage(ChatColor.RED + "You do not have permission to use this command!");
        		return true;
        	}
        	if(args.length != 2 && args[0].equalsIgnoreCase("add")) {
        		sender.sendMessage(ChatColor.RED + "Incorrect Usage: /anticurse add <badword>");
        		return true;
        	}
        	if(args[0].equalsIgnoreCase("add")) {
        		// The duplicate check is case-sensitive, so "Bad" and "bad" can both be stored.
        		if(getConfig().getStringList("badwords").contains(args[1])) {
        			sender.sendMessage(ChatColor.RED + "'" + args[1] + "' is already on the list of badwords!");
        			return true;
        		}
        		// The list is read, changed, and written back with set. saveConfig then writes the
        		// file to disk.
        		List<String> list = getConfig().getStringList("badwords");
        		list.add(args[1]);
        		getConfig().set("badwords", list);
        		saveConfig();
        		sender.sendMessage(ChatColor.GREEN + "Successfully added '" + args[1] + "' to the list of bad words.");
        		return true;
        	}
    	}
		if (cmd.getName().equalsIgnoreCase("anticurse")) {
        	// This check runs for every subcommand that reaches it. A sender lacking
        	// anticurse.remove who types an unknown word such as "foo", or "reload" without
        	// anticurse.reload, gets the no-permission message.
        	if(!sender.hasPermission("anticurse.remove")) {
        		sender.sendMessage(ChatColor.RED + "You do not have permission to use this command!");
        		return true;
        	}
    		if(args.length != 2 && args[0].equalsIgnoreCase("remove")) {
    			sender.sendMessage(ChatColor.RED + "Incorrect Usage: /anticurse remove <badword>");
        		return true;
        	}
        	if(args[0].equalsIgnoreCase("remove")) {
        		if(!getConfig().getStringList("badwords").contains(args[1])) {
        			sender.sendMessage(ChatColor.RED + "'" + args[1] + "' is not on the list of badwords!");
        			return true;
        		}
        		List<String> list = getConfig().getStringList("badwords");
        		list.remove(args[1]);
        		getConfig().set("badwords", list);
        		saveConfig();
        		sender.sendMessage(ChatColor.GREEN + "Successfully removed '" + args[1] + "' from the list of bad words.");
        		return true;
        	}
    	}
        return true;
    }
      
    /**
     * Returns the File in the plugin's data folder, creating the folder with a single mkdir if
     * needed.
     */
    public static File loadResource(final Plugin plugin, final String resource) {
    	File folder = plugin.getDataFolder();
    	if(!folder.exists()) folder.mkdir();
    	
    	File resourceFile = new File(folder, resource);
    	    
		try {
		    // An existing file is never overwritten. A new file is created empty and then filled
		    // from the jar's resource stream.
		    if(!resourceFile.exists()){
		    	resourceFile.createNewFile();
		    	try (final InputStream in = plugin.getResource(resource); final OutputStream out = new FileOutputStream(resourceFile)) {
		    	    ByteStreams.copy(in, out);
		    	}
		    }
		    
	    	}catch (final Exception e) {
	    		// Failures are only printed, and the File is still returned, so callers may get a
	    		// missing or empty file.
	    		e.printStackTrace();
	    	}
    	return resourceFile;
    }

}
