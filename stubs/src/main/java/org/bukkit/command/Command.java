// Stand-in for the game server's plug-in API, not the real one: only what ServerInfo calls.
package org.bukkit.command;

public class Command {

    private final String name;

    public Command(String name) {
        this.name = name;
    }

    /** The name registered in plugin.yml, not the alias that was typed. */
    public String getName() {
        return name;
    }
}
