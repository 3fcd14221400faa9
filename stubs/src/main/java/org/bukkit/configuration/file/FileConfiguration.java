// Stand-in for the game server's plug-in API, not the real one: only what ServerInfo calls.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileConfiguration {

    private final Map<?, ?> root;

    /** Takes the YAML document as SnakeYAML loads it; an empty file loads as null. */
    public FileConfiguration(Map<?, ?> root) {
        this.root = root == null ? Map.of() : root;
    }

    // A path such as "server-info.name" steps through nested sections; a missing step gives null.
    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            for (Object value : values) {
                list.add(String.valueOf(value));
            }
        }
        return list;
    }
}
