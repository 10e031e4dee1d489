// Stand-in for HolographicDisplays' Hologram.
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

public interface Hologram {

    TextLine insertTextLine(int index, String text);

    void setAllowPlaceholders(boolean allowPlaceholders);

    void delete();
}
