// Stand-in for a player of the stand-in server, made from its join line: prints what it sees and hears.
package standin;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class StandInPlayer implements Player {
    private final String[] words;
    private final boolean playedBefore;

    public StandInPlayer(String[] words, boolean playedBefore) {
        this.words = words;
        this.playedBefore = playedBefore;
    }

    public String getName() {
        return words[1];
    }

    public void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return Arrays.asList(words).lastIndexOf(permission) > 6;
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public void sendTitle(String title, String subtitle) {
        System.out.println("[" + getName() + " title] " + title + " | " + subtitle);
    }

    // A new location each call, since the plugin moves the one it gets.
    public Location getLocation() {
        return new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                Float.parseFloat(words[5]), Float.parseFloat(words[6]));
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        System.out.println("[" + getName() + " sound] " + sound + " at " + at.getX() + " " + at.getY() + " " + at.getZ() + " volume " + volume + " pitch " + pitch);
    }
}
