/*
 * Reacts to player join and quit events to replace the server's default join and leave messages
 * and add extra join effects. Each handler reads its settings from Main.Instance's config when the
 * event fires, so a config reload takes effect on the next event. Message handlers pick a variant
 * by permission and first-join state, clear the default message, then broadcast it or send it only
 * to the player. When SuperVanish or PremiumVanish is enabled, broadcasts are skipped for vanished
 * players. Other join handlers send MOTD lines, a title, a short-lived hologram and a sound; a
 * join and a quit handler also call Main.SaveFile.
 */
package me.torrevan.starjoin.listener;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import de.myzelyam.api.vanish.VanishAPI;

import me.clip.placeholderapi.PlaceholderAPI;
import me.torrevan.starjoin.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Events implements Listener {

    @EventHandler
    public void onPlayerJoinMessage(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        // A player with starjoin.vip.join always gets the VIP variant, even on a first join;
        // otherwise hasPlayedBefore chooses between Join and FirstJoin.
        if(!p.hasPermission("starjoin.vip.join")) {
            if (p.hasPlayedBefore()) {
                // %user% is replaced before colour translation and PlaceholderAPI, and the text is
                // built even when the message is disabled.
                String joinMessage = ChatColor.translateAlternateColorCodes('&', Main.Instance.getConfig().getString("Join.Message").replace("%user%", p.getName()));
                joinMessage = PlaceholderAPI.setPlaceholders(p, joinMessage);

                // The default message is cleared before the Enabled check, so with Enabled false
                // no join message appears at all.
                e.setJoinMessage(null);

                if (Main.Instance.getConfig().getBoolean("Join.Enabled", true)) {
                    if (Main.Instance.getConfig().getBoolean("Join.Broadcasted", true)) {
                        // VanishAPI is only consulted when one of the vanish plugins is enabled;
                        // for an invisible player the handler returns, sending neither a broadcast
                        // nor a private copy.
                        if(Bukkit.getPluginManager().isPluginEnabled("SuperVanish") || Bukkit.getPluginManager().isPluginEnabled("PremiumVanish")) {
                            if (VanishAPI.isInvisible(e.getPlayer())) return;
                        }
                        Bukkit.broadcastMessage(joinMessage);
                    } else {
                        // With Broadcasted false only the joining player sees the text, and the
                        // vanish check is not applied.
                        p.sendMessage(joinMessage);
                    }
                }
            } else {
                String firstJoinMessage = ChatColor.translateAlternateColorCodes('&', Main.Instance.getConfig().getString("FirstJoin.Message").replace("%user%", p.getName()));
                firstJoinMessage = PlaceholderAPI.setPlaceholders(p, firstJoinMessage);

                e.setJoinMessage(null);

                // Same Enabled and Broadcasted flow as the returning-player branch, using the
                // FirstJoin keys.
                if (Main.Instance.getConfig().getBoolean("FirstJoin.Enabled", true)) {
                    if (Main.Instance.getConfig().getBoolean("FirstJoin.Broadcasted", true)) {
                        if(Bukkit.getPluginManager().isPluginEnabled("SuperVanish") || Bukkit.getPluginManager().isPluginEnabled("PremiumVanish")) {
                            if (VanishAPI.isInvisible(e.getPlayer())) return;
                        }
                        Bukkit.broadcastMessage(firstJoinMessage);
                    } else {
                        p.sendMessage(firstJoinMessage);
                    }
                }
            }
        } else {
            String vipMessage = ChatColor.translateAlternateColorCodes('&', Main.Instance.getConfig().getString("VIPJoin.Message").replace("%user%", p.getName()));
            vipMessage = PlaceholderAPI.setPlaceholders(p, vipMessage);

            e.setJoinMessage(null);

            // VIP join keys follow the same clear, enable, broadcast-or-private, vanish order as
            // the other branches.
            if(Main.Instance.getConfig().getBoolean("VIPJoin.Enabled", true)) {
                if(Main.Instance.getConfig().getBoolean("VIPJoin.Broadcasted", true)) {
                    if(Bukkit.getPluginManager().isPluginEnabled("SuperVanish") || Bukkit.getPluginManager().isPluginEnabled("PremiumVanish")) {
                        if (VanishAPI.isInvisible(e.getPlayer())) return;
                    }
                    Bukkit.broadcastMessage(vipMessage);
                } else {
                    p.sendMessage(vipMessage);
                }
            }
        }
    }

    @EventHandler
    public void onPlayerQuitMessage(PlayerQuitEvent e) {
        Player p = e.getPlayer();

        // starjoin.vip.leave selects the VIPLeave keys; there is no first-time case for quitting.
        if(!p.hasPermission("starjoin.vip.leave")) {
            String leaveMessage = ChatColor.translateAlternateColorCodes('&', Main.Instance.getConfig().getString("Leave.Message").replace("%user%", p.getName()));
            leaveMessage = PlaceholderAPI.setPlaceholders(p, leaveMessage);

            // Cleared before the Enabled check, so disabling Leave suppresses the quit message
            // entirely.
            e.setQuitMessage(null);

            if (Main.Instance.getConfig().getBoolean("Leave.Enabled", true)) {
                if (Main.Instance.getConfig().getBoolean("Leave.Broadcasted", true)) {
                    if(Bukkit.getPluginManager().isPluginEnabled("SuperVanish") || Bukkit.getPluginManager().isPluginEnabled("PremiumVanish")) {
                        if (VanishAPI.isInvisible(e.getPlayer())) return;
                    }
                    Bukkit.broadcastMessage(leaveMessage);
                } else {
                    p.sendMessage(leaveMessage);
                }
            }
        } else {
            String vipMessage = ChatColor.translateAlternateColorCodes('&', Main.Instance.getConfig().getString("VIPLeave.Message").replace("%user%", p.getName()));
            vipMessage = PlaceholderAPI.setPlaceholders(p, vipMessage);

            e.setQuitMessage(null);

            if(Main.Instance.getConfig().getBoolean("VIPLeave.Enabled", true)) {
                if(Main.Instance.getConfig().getBoolean("VIPLeave.Broadcasted", true)) {
                    // Vanished VIP players quit without any broadcast, matching the join handlers.
                    if(Bukkit.getPluginManager().isPluginEnabled("SuperVanish") || Bukkit.getPluginManager().isPluginEnabled("PremiumVanish")) {
                        if (VanishAPI.isInvisible(e.getPlayer())) return;
                    }
                    Bukkit.broadcastMessage(vipMessage);
                } else {
                    p.sendMessage(vipMessage);
                }
            }
        }
    }

    @EventHandler
    public void onPlayerJoinMOTD(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        // MOTD lines go only to the player, and only with starjoin.motd; hasPlayedBefore picks the
        // MOTD or FirstJoinMOTD list.
        if(p.hasPermission("starjoin.motd")) {
            if (p.hasPlayedBefore()) {
                if (Main.Instance.getConfig().getBoolean("MOTD.Enabled", true)) {
                    for (String joinMOTD : Main.Instance.getConfig().getStringList("MOTD.Messages")) {
                        // Each line gets %user%, then placeholders, then colour codes; an empty or
                        // missing list sends nothing.
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(p, joinMOTD.replace("%user%", p.getName()))));
                    }
                }
            } else {
                if (Main.Instance.getConfig().getBoolean("FirstJoinMOTD.Enabled", true)) {
                    for (String firstJoinMOTD : Main.Instance.getConfig().getStringList("FirstJoinMOTD.Messages")) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(p, firstJoinMOTD.replace("%user%", p.getName()))));
                    }
                }
            }
        }
    }

    @EventHandler
    public void onPlayerJoinTitle(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        // The title is shown on every join with starjoin.title, whether or not the player has
        // joined before.
        if(p.hasPermission("starjoin.title")) {
            if(Main.Instance.getConfig().getBoolean("JoinTitle.Enabled", true)) {
                String joinTitle = ChatColor.translateAlternateColorCodes('&', Main.Instance.getConfig().getString("JoinTitle.Title").replace("%user%", p.getName()));
                joinTitle = PlaceholderAPI.setPlaceholders(p, joinTitle);
                String joinSubTitle = ChatColor.translateAlternateColorCodes('&', Main.Instance.getConfig().getString("JoinTitle.Sub-Title").replace("%user%", p.getName()));
                joinSubTitle = PlaceholderAPI.setPlaceholders(p, joinSubTitle);

                // Uses the two-argument sendTitle, so fade and stay times are the server defaults.
                p.sendTitle(joinTitle, joinSubTitle);
            }
        }
    }

    @EventHandler
    public void onPlayerJoinHolo(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        Location loc = p.getLocation();
        // The facing direction is a unit vector, so doubling it places the point two blocks ahead
        // before it is raised two blocks; a player at (0, 64, 0) looking level toward +Z gets (0,
        // 66, 2).
        Vector direction = loc.getDirection();

        direction.multiply(2);
        loc.add(direction).add(0, 2, 0);

        if(p.hasPermission("starjoin.holo")) {
            if(Main.Instance.getConfig().getBoolean("JoinHolo.Enabled", true)) {
                // The location is computed before the permission check but only used here.
                Hologram holo = HologramsAPI.createHologram(Main.Instance, loc);

                String firstHologram = ChatColor.translateAlternateColorCodes('&', Main.Instance.getConfig().getString("JoinHolo.Line01").replace("%user%", p.getName()));
                firstHologram = PlaceholderAPI.setPlaceholders(p, firstHologram);
                // Lines are inserted at indexes 0 to 5 in order, so each index is the current end
                // of the hologram.
                holo.insertTextLine(0, firstHologram);

                String secondHologram = ChatColor.translateAlternateColorCodes('&', Main.Instance.getConfig().getString("JoinHolo.Line02").replace("%user%", p.getName()));
                secondHologram = PlaceholderAPI.setPlaceholders(p, secondHologram);
                holo.insertTextLine(1, secondHologram);

                String thirdHologram = ChatColor.translateAlternateColorCodes('&', Main.Instance.getConfig().getString("JoinHolo.Line03").replace("%user%", p.getName()));
                thirdHologram = PlaceholderAPI.setPlaceholders(p, thirdHologram);
                holo.insertTextLine(2, thirdHologram);

                String fourthHologram = ChatColor.translateAlternateColorCodes('&', Main.Instance.getConfig().getString("JoinHolo.Line04").replace("%user%", p.getName()));
                fourthHologram = PlaceholderAPI.setPlaceholders(p, fourthHologram);
                holo.insertTextLine(3, fourthHologram);

                String fifthHologram = ChatColor.translateAlternateColorCodes('&', Main.Instance.getConfig().getString("JoinHolo.Line05").replace("%user%", p.getName()));
                fifthHologram = PlaceholderAPI.setPlaceholders(p, fifthHologram);
                holo.insertTextLine(4, fifthHologram);

                String sixthHologram = ChatColor.translateAlternateColorCodes('&', Main.Instance.getConfig().getString("JoinHolo.Line06").replace("%user%", p.getName()));
                sixthHologram = PlaceholderAPI.setPlaceholders(p, sixthHologram);
                holo.insertTextLine(5, sixthHologram);

                // Enabled after the text has been inserted, letting the hologram plugin's own
                // placeholders update in the lines.
                holo.setAllowPlaceholders(true);

                // The hologram is deleted after 110 ticks, about 5.5 seconds at 20 ticks per
                // second.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        holo.delete();
                    }
                }.runTaskLater(Main.Instance, 110);
            }
        }
    }

    @EventHandler
    public void onPlayerJoinLog(PlayerJoinEvent e) {
        // Runs on every join with the tag "login", whatever the player's permissions or config.
        Main.SaveFile("login", e.getPlayer());
    }

    @EventHandler
    public void onPlayerLeaveLog(PlayerQuitEvent e) {
        // Runs on every quit with the tag "exit".
        Main.SaveFile("exit", e.getPlayer());
    }

    @EventHandler
    public void onPlayerJoinSound(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        if(Main.Instance.getConfig().getBoolean("JoinSound.Enabled", true)) {
            try {
                // An empty Sound setting skips the sound without an error.
                if(!Main.Instance.getConfig().getString("JoinSound.Sound").equalsIgnoreCase("")) {
                    // Sound.valueOf needs the exact enum constant name for this server version;
                    // volume 10 and pitch 1 are fixed.
                    p.playSound(p.getLocation(), Sound.valueOf(Main.Instance.getConfig().getString("JoinSound.Sound")), 10, 1);
                }
            } catch (IllegalArgumentException ex) {
                // An unknown sound name is reported on standard output and the join continues
                // without a sound.
                System.out.println("[StarJoin] The sound doesn't exist in your server version!");
            }
        }
    }

}
