// Stand-in for Bukkit's BukkitRunnable: runs on the stand-in server's clock.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public abstract class BukkitRunnable implements Runnable {

    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        return StandInServer.current.schedule(this, delay);
    }
}
