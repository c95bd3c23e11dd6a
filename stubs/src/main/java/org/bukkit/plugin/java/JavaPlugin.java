// Stand-in for the Bukkit API: a plug-in with its data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private File dataFolder, configFile;
    private FileConfiguration config;

    // Called by the server before onEnable.
    public void init(File dataFolder) {
        this.dataFolder = dataFolder;
        configFile = new File(dataFolder, "config.yml");
        reloadConfig();
    }

    public void onEnable() {}

    public void onDisable() {}

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    public File getDataFolder() { return dataFolder; }

    public InputStream getResource(String filename) { return getClass().getClassLoader().getResourceAsStream(filename); }

    public FileConfiguration getConfig() { return config; }

    public void reloadConfig() {
        try (InputStream defaults = getResource("config.yml")) {
            config = new FileConfiguration(configFile, defaults);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public void saveConfig() {
        try {
            // This stub throws an UncheckedIOException when the save fails, unlike Bukkit, which
            // logs the failure and returns.
            config.save(configFile);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public void saveDefaultConfig() {
        try (InputStream in = getResource("config.yml")) {
            dataFolder.mkdirs();
            if (!configFile.exists()) Files.copy(in, configFile.toPath());
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
