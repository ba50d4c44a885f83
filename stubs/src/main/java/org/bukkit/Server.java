// Stand-in game server: enables the plugin, then turns typed lines into events.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A concrete class here, while Bukkit's Server is an interface that the server software
 * implements.
 */
public class Server {
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() { return pluginManager; }

    public void enable(JavaPlugin plugin, File dataFolder) {
        plugin.init(this, dataFolder);
        plugin.onEnable();
    }

    public String run(String line) throws ReflectiveOperationException {
        String[] w = line.split(" ");
        Event event = w[0].equals("click")
                ? new PlayerInteractEvent(new Player(w[1]), Action.valueOf(w[2]), w[3].equals("none") ? null : new ItemStack(Material.valueOf(w[3])))
                : new ProjectileLaunchEvent(new Projectile(EntityType.valueOf(w[2]), w[1].equals("none") ? null : new Player(w[1])));
        pluginManager.callEvent(event);
        return event.isCancelled() ? "cancelled" : "allowed";
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        Server server = new Server();
        server.enable((JavaPlugin) Class.forName(yml.get("main")).getConstructor().newInstance(), new File("plugins", yml.get("name")));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) System.out.println(server.run(in.nextLine()));
    }
}
