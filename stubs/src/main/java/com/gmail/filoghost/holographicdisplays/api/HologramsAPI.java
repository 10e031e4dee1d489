// Stand-in for HolographicDisplays' HologramsAPI: a hologram prints its lines and its removal.
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class HologramsAPI {

    public static Hologram createHologram(Plugin plugin, Location source) {
        String at = "[hologram " + source.getX() + " " + source.getY() + " " + source.getZ() + "] ";
        return new Hologram() {
            public TextLine insertTextLine(int index, String text) {
                System.out.println(at + "line " + index + ": " + text);
                return new TextLine() {};
            }

            // Ignored here; HolographicDisplays uses it to switch placeholder replacement in the
            // lines.
            public void setAllowPlaceholders(boolean allowPlaceholders) {
            }

            public void delete() {
                System.out.println(at + "deleted");
            }
        };
    }
}
