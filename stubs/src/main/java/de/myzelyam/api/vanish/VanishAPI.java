// Stand-in for SuperVanish's VanishAPI: the stand-in server keeps who is hidden.
package de.myzelyam.api.vanish;

import org.bukkit.entity.Player;

import standin.StandInServer;

public class VanishAPI {

    public static boolean isInvisible(Player player) {
        return StandInServer.current.vanished.contains(player.getName());
    }

    public static void hidePlayer(Player player) {
        StandInServer.current.vanished.add(player.getName());
    }
}
