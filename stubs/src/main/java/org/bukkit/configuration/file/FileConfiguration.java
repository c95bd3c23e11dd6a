// Stand-in for the Bukkit API: config.yml, with the bundled one as defaults behind it.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults;

    public FileConfiguration(File file, InputStream defaults) throws IOException {
        if (file.exists()) values.putAll(new Yaml().load(Files.readString(file.toPath())));
        this.defaults = new Yaml().load(defaults);
    }

    // The stand-in keeps its options on the config itself.
    public FileConfiguration options() { return this; }

    public void copyDefaults(boolean copy) {
        if (copy) defaults.forEach(values::putIfAbsent);
    }

    private Object get(String path) { return values.getOrDefault(path, defaults.get(path)); }

    public String getString(String path) { return (String) get(path); }

    /**
     * A missing path throws a NullPointerException in this stub, unlike Bukkit, which returns an
     * empty list.
     */
    public List<String> getStringList(String path) { return new ArrayList<>((List<String>) get(path)); }

    public void set(String path, Object value) { values.put(path, value); }

    public void save(File file) throws IOException { Files.writeString(file.toPath(), new Yaml().dump(values)); }
}
