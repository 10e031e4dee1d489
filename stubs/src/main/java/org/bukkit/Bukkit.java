// Stand-in for Bukkit's static server access, answered by the stand-in server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

import standin.StandInServer;

public final class Bukkit {

    public static PluginManager getPluginManager() {
        return StandInServer.current;
    }

    public static int broadcastMessage(String message) {
        System.out.println("[broadcast] " + message);
        return StandInServer.current.online.size();
    }
}
