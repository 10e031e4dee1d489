/*
 * Enables the plugin: stores the running instance in a static field, writes the bundled config.yml
 * if none exists, registers Events for server events and makes Cmd run the starjoin command.
 * SaveFile later finds the data folder for its log through that instance.
 */
package me.torrevan.starjoin;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.torrevan.starjoin.commands.Cmd;
import me.torrevan.starjoin.listener.Events;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public static Main Instance;

    @Override
    public void onEnable() {
        Instance = this;
        saveDefaultConfig();
        Bukkit.getPluginManager().registerEvents(new Events(), this);
        getCommand("starjoin").setExecutor(new Cmd());
    }

    // Appends "time label name" to log.txt in the data folder.
    public static void SaveFile(String label, Player p) {
        // Append mode keeps earlier entries; a write failure is printed and not passed to the
        // caller.
        try(FileWriter log = new FileWriter(new File(Instance.getDataFolder(), "log.txt"), true)) {
            log.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + label + " " + p.getName() + "\n");
        } catch(IOException ex) {
            ex.printStackTrace();
        }
    }

}
