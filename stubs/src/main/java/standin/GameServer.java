// Stand-in for the game server, not the real one: it loads the plug-in that plugin.yml names and
// hands it typed commands.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class GameServer {

    // Each command's lower-case name and aliases, mapped to its registered name.
    private final Map<String, String> commands = new HashMap<>();
    private final PrintStream out;
    private final JavaPlugin plugin;

    @SuppressWarnings("unchecked")
    public GameServer(File folder, PrintStream out) throws IOException, ReflectiveOperationException {
        this.out = out;
        Map<String, Object> description;
        try (InputStream in = GameServer.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        var declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (var command : declared.entrySet()) {
            commands.put(command.getKey().toLowerCase(), command.getKey());
            if (command.getValue().get("aliases") instanceof List<?> aliases) {
                for (Object alias : aliases) {
                    commands.put(alias.toString().toLowerCase(), command.getKey());
                }
            }
        }
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(folder, "plugins/" + name));
        plugin.onEnable();
    }

    /** Runs one line: "/" starts a player's chat command, anything else is typed at the console. */
    public boolean run(String line) {
        if (line.equals("stop")) {
            plugin.onDisable();
            return false;
        }
        boolean chat = line.startsWith("/");
        String[] words = (chat ? line.substring(1) : line).trim().split("\\s+");
        CommandSender sender = chat ? new Player() {
            public void sendMessage(String message) {
                out.println("[to player] " + message);
            }

            public boolean hasPermission(String name) {
                return false;
            }
        } : new CommandSender() {
            public void sendMessage(String message) {
                out.println(message);
            }

            // Like a real console, it holds every permission.
            public boolean hasPermission(String name) {
                return true;
            }
        };
        String command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            plugin.onCommand(sender, new Command(command), words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        return true;
    }

    /** Serves the working directory; "stop" or the end of input ends it. */
    public static void main(String[] args) throws Exception {
        GameServer server = new GameServer(new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
        } while (server.run(line == null ? "stop" : line));
    }
}
