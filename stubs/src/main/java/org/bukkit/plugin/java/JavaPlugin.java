// Stand-in for Bukkit's JavaPlugin: data folder and commands come from the stand-in server.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public abstract class JavaPlugin implements Plugin {
    private final File dataFolder = StandInServer.current.dataFolder;
    private final File configFile = new File(dataFolder, "config.yml");
    private FileConfiguration config;

    public void onEnable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public FileConfiguration getConfig() {
        if(config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * No defaults are set here, so keys missing from the file read as absent; Bukkit attaches the
     * jar's config.yml as defaults.
     */
    public void reloadConfig() {
        config = new FileConfiguration();
        config.load(configFile);
    }

    public void saveConfig() {
        getConfig().save(configFile);
    }

    public void saveDefaultConfig() {
        if(configFile.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try(InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, configFile.toPath());
        } catch(IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public PluginCommand getCommand(String name) {
        return StandInServer.current.commands.get(name);
    }
}
