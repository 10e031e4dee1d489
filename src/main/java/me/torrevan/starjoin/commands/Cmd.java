/*
 * Handles the starjoin command for players holding the admin permission, either reloading the
 * plugin config or printing the configured help lines. Each reply is read from the config at call
 * time, has its '&' colour codes translated and has PlaceholderAPI placeholders filled for the
 * sender.
 */
package me.torrevan.starjoin.commands;

import me.clip.placeholderapi.PlaceholderAPI;
import me.torrevan.starjoin.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Cmd implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and other non-player senders stop here with a plain reply, which is what makes
        // the Player cast below valid.
        if(!(sender instanceof Player)) {
            sender.sendMessage("Only players command.");
            return true;
        }

        Player p = (Player) sender;

        // Any other command routed to this executor skips every branch and reaches the final
        // return true without a reply.
        if(cmd.getName().equalsIgnoreCase("starjoin")) {
            if(!p.hasPermission("starjoin.admin")) {
                String noPerm = ChatColor.translateAlternateColorCodes('&', Main.Instance.getConfig().getString("Messages.No-Permission"));
                noPerm = PlaceholderAPI.setPlaceholders(p, noPerm);
                p.sendMessage(noPerm);
                return true;
            }

            // Only an empty argument list gets this message; an unrecognised first argument such
            // as "foo" matches neither branch below and returns silently.
            if(args.length == 0) {
                String unknownArgument = ChatColor.translateAlternateColorCodes('&', Main.Instance.getConfig().getString("Messages.Unknown-Argument"));
                unknownArgument = PlaceholderAPI.setPlaceholders(p, unknownArgument);
                p.sendMessage(unknownArgument);
                return true;
            }

            if(args[0].equalsIgnoreCase("reload")) {
                // Reload reads the file from disk first, so the following save writes back those
                // freshly read values.
                Main.Instance.reloadConfig();
                Main.Instance.saveConfig();

                String reloadedConfig = ChatColor.translateAlternateColorCodes('&', Main.Instance.getConfig().getString("Messages.Config-Reloaded"));
                reloadedConfig = PlaceholderAPI.setPlaceholders(p, reloadedConfig);
                p.sendMessage(reloadedConfig);
                return true;
            }

            if(args[0].equalsIgnoreCase("help")) {
                // A missing or empty Help-Message list sends nothing; here placeholders are filled
                // before colour translation, the reverse of the single-line messages above.
                for(String helpMessage : Main.Instance.getConfig().getStringList("Messages.Help-Message")) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(p, helpMessage)));
                }
                return true;
            }
        }

        // Returning true on every path means Bukkit never shows the command's usage text.
        return true;
    }

}
