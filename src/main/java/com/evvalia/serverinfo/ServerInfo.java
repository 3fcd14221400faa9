/*
 * A Bukkit plugin that answers the /serverinfo command with formatted server details read from its
 * config file. onEnable writes the bundled default config if none exists and caches the loaded
 * configuration in a field. onCommand checks the sender type, then dispatches on a single argument
 * to one of the display methods. Each display method reads keys from the cached config, turns '&'
 * color codes into chat colors, and frames its output with the same header-footer line. The reload
 * subcommand reloads the file from disk and replaces the cached field, so later displays show the
 * new values.
 */
package com.evvalia.serverinfo;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerInfo extends JavaPlugin {

    /**
     * Set in onEnable and replaced on reload, and every display method reads through it, so it
     * must be refreshed after each reloadConfig or the old values keep showing.
     */
    private FileConfiguration config;
    
    /**
     * Order matters here: saveDefaultConfig copies the jar's config.yml only when no file exists
     * yet, so the getConfig call after it loads either the user's file or that fresh copy.
     */
    @Override
    public void onEnable() {
        // Create config directory and file if they don't exist
        saveDefaultConfig();
        
        // Load config
        config = getConfig();
        
        getLogger().info("ServerInfo has been enabled!");
    }
    
    @Override
    public void onDisable() {
        getLogger().info("ServerInfo has been disabled!");
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only the serverinfo command is handled; returning false for any other name lets Bukkit
        // print that command's usage text.
        if (cmd.getName().equalsIgnoreCase("serverinfo")) {
            // Check if sender is player or console (allow console to use commands if configured)
            if (!(sender instanceof Player) && !config.getBoolean("allow-console-usage")) {
                sender.sendMessage(ChatColor.RED + "This command can only be used by players.");
                return true;
            }
            
            if (args.length == 0) {
                // Main command - display all server information
                displayServerInfo(sender);
                return true;
            } else if (args.length == 1) {
                // Handle subcommands
                if (args[0].equalsIgnoreCase("help")) {
                    displayHelp(sender);
                    return true;
                } else if (args[0].equalsIgnoreCase("rules")) {
                    displayRules(sender);
                    return true;
                } else if (args[0].equalsIgnoreCase("commands")) {
                    displayCommands(sender);
                    return true;
                } else if (args[0].equalsIgnoreCase("version")) {
                    displayVersion(sender);
                    return true;
                } else if (args[0].equalsIgnoreCase("reload") && sender.hasPermission("serverinfo.reload")) {
                    reloadConfig();
                    // The field is fetched again because reloadConfig builds a new configuration
                    // object; keeping the old reference would keep serving stale values.
                    config = getConfig();
                    sender.sendMessage(ChatColor.GREEN + "ServerInfo configuration reloaded!");
                    return true;
                }
            }
            
            // Reached for an unrecognized argument, for two or more arguments, or for reload
            // without permission; returning true stops Bukkit from also printing usage text.
            sender.sendMessage(ChatColor.RED + "Unknown command. Try /serverinfo help");
            return true;
        }
        
        return false;
    }
    
    private void displayServerInfo(CommandSender sender) {
        // translateAlternateColorCodes replaces '&' followed by a valid code with Minecraft's
        // section-sign code, so "&6Lobby" is shown as gold "Lobby".
        String headerFooter = ChatColor.translateAlternateColorCodes('&', config.getString("messages.header-footer"));
        String serverName = ChatColor.translateAlternateColorCodes('&', config.getString("server-info.name"));
        String serverVersion = ChatColor.translateAlternateColorCodes('&', config.getString("server-info.version"));
        String serverDescription = ChatColor.translateAlternateColorCodes('&', config.getString("server-info.description"));
        
        sender.sendMessage(headerFooter);
        // The empty string makes the + a string concatenation, since two ChatColor values cannot
        // be added on their own.
        sender.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + serverName);
        sender.sendMessage(ChatColor.YELLOW + "Version: " + ChatColor.WHITE + serverVersion);
        sender.sendMessage(ChatColor.YELLOW + "Description: " + ChatColor.WHITE + serverDescription);
        
        // Show contact info if enabled
        if (config.getBoolean("show-contact-info")) {
            String contactInfo = ChatColor.translateAlternateColorCodes('&', config.getString("server-info.contact"));
            sender.sendMessage(ChatColor.YELLOW + "Contact: " + ChatColor.WHITE + contactInfo);
        }
        
        sender.sendMessage(ChatColor.GREEN + "Use /serverinfo help for available commands");
        sender.sendMessage(headerFooter);
    }
    
    private void displayHelp(CommandSender sender) {
        String headerFooter = ChatColor.translateAlternateColorCodes('&', config.getString("messages.header-footer"));
        
        sender.sendMessage(headerFooter);
        sender.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "ServerInfo Help");
        sender.sendMessage(ChatColor.YELLOW + "/serverinfo " + ChatColor.WHITE + "- Display main server information");
        sender.sendMessage(ChatColor.YELLOW + "/serverinfo help " + ChatColor.WHITE + "- Display this help menu");
        sender.sendMessage(ChatColor.YELLOW + "/serverinfo rules " + ChatColor.WHITE + "- Display server rules");
        sender.sendMessage(ChatColor.YELLOW + "/serverinfo commands " + ChatColor.WHITE + "- Display important commands");
        sender.sendMessage(ChatColor.YELLOW + "/serverinfo version " + ChatColor.WHITE + "- Display server version info");
        
        // The reload entry is listed only for senders who hold the same permission that onCommand
        // checks before reloading.
        if (sender.hasPermission("serverinfo.reload")) {
            sender.sendMessage(ChatColor.YELLOW + "/serverinfo reload " + ChatColor.WHITE + "- Reload configuration");
        }
        
        sender.sendMessage(headerFooter);
    }
    
    private void displayRules(CommandSender sender) {
        String headerFooter = ChatColor.translateAlternateColorCodes('&', config.getString("messages.header-footer"));
        List<String> rules = config.getStringList("rules");
        
        sender.sendMessage(headerFooter);
        sender.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Server Rules");
        
        // Numbering starts at 1 and follows list order, so three rules print as "1.", "2." and
        // "3."; an empty list prints only the frame and the title.
        int ruleNum = 1;
        for (String rule : rules) {
            sender.sendMessage(ChatColor.YELLOW + String.valueOf(ruleNum) + ". " + ChatColor.WHITE + ChatColor.translateAlternateColorCodes('&', rule));
            ruleNum++;
        }
        
        sender.sendMessage(headerFooter);
    }
    
    private void displayCommands(CommandSender sender) {
        String headerFooter = ChatColor.translateAlternateColorCodes('&', config.getString("messages.header-footer"));
        List<String> commands = config.getStringList("important-commands");
        
        sender.sendMessage(headerFooter);
        sender.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Important Commands");
        
        for (String cmd : commands) {
            // Each entry is sent as written after color translation, with no number or prefix, so
            // all formatting comes from the config text.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', cmd));
        }
        
        sender.sendMessage(headerFooter);
    }
    
    private void displayVersion(CommandSender sender) {
        String headerFooter = ChatColor.translateAlternateColorCodes('&', config.getString("messages.header-footer"));
        String serverVersion = ChatColor.translateAlternateColorCodes('&', config.getString("server-info.version"));
        String minecraftVersion = ChatColor.translateAlternateColorCodes('&', config.getString("server-info.minecraft-version"));
        
        sender.sendMessage(headerFooter);
        sender.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Version Information");
        sender.sendMessage(ChatColor.YELLOW + "Server Version: " + ChatColor.WHITE + serverVersion);
        sender.sendMessage(ChatColor.YELLOW + "Minecraft Version: " + ChatColor.WHITE + minecraftVersion);
        
        // As with the contact line, the supported-versions key is read only when this flag is
        // true.
        if (config.getBoolean("show-supported-versions")) {
            String supportedVersions = ChatColor.translateAlternateColorCodes('&', config.getString("server-info.supported-versions"));
            sender.sendMessage(ChatColor.YELLOW + "Supported Client Versions: " + ChatColor.WHITE + supportedVersions);
        }
        
        sender.sendMessage(headerFooter);
    }
}
