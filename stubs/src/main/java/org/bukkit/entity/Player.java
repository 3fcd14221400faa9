// Stand-in for the game server's plug-in API, not the real one: only what ServerInfo calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
