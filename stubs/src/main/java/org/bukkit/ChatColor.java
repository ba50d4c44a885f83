// Bukkit API stand-in.
package org.bukkit;

public class ChatColor {
    // The code char followed by a colour or format code becomes the section sign.
    public static String translateAlternateColorCodes(char code, String text) {
        return text.replaceAll("\\Q" + code + "\\E(?=[0-9A-FK-ORXa-fk-orx])", "\u00a7");
    }
}
