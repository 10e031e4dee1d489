// Stand-in for Bukkit's FileConfiguration: a YAML file read and written with snakeyaml.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private Object root;

    /**
     * Bukkit's load instead passes this IOException on to its caller.
     */
    public void load(File file) {
        try(Reader in = Files.newBufferedReader(file.toPath())) {
            root = new Yaml().load(in);
        } catch(IOException ex) {
            // A file that cannot be read leaves the configuration empty.
        }
    }

    public void save(File file) {
        try(Writer out = Files.newBufferedWriter(file.toPath())) {
            new Yaml().dump(root, out);
        } catch(IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    private Object get(String path) {
        Object value = root;
        for(String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if(value instanceof List) {
            for(Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }
}
