// Stand-in for the game server's plug-in API, not the real one: only what ServerInfo calls.
package org.bukkit;

public enum ChatColor {
    RED('c'), GREEN('a'), YELLOW('e'), GOLD('6'), WHITE('f'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            // Only a colour or format code follows a real marker; any other altColorChar is text.
            if (chars[i] == altColorChar && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(chars[i + 1]) >= 0) {
                chars[i] = '\u00a7';
            }
        }
        return new String(chars);
    }
}
