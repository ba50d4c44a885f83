package net.zalvatec.epc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Limits how often each player can throw ender pearls. Throw times are keyed by player name, so
 * the cooldown follows the name rather than the session.
 */
public class EnderpearlCooldown extends JavaPlugin implements Listener {

    // start time of a player's last ender pearl throw, keyed by player name
    //
    private Map<String, Long> lastThrows;

    // cooldown time in ms
    private long cooldown;

    // if chat message after retry is enabled
    //
    private boolean messageEnabled;

    // if decimals of seconds is enabled
    //
    private boolean showDecimals;

    // message to chat
    //
    private String message;

    // amount of decimals
    //
    private int amount;

    public void onEnable() {
        // Copies the bundled config.yml only when none exists, so edits on the server are kept.
        // All settings are read once here.
        saveResource("config.yml", false);

        // setting up cooldown map
        //
        lastThrows = new ConcurrentHashMap<>();

        // setting up cooldown
        //
        cooldown = super.getConfig().getLong("cooldown");

        // setting up message settings
        //
        messageEnabled = super.getConfig().getBoolean("message.enabled");
        // Turns '&' color codes into chat color codes.
        message = ChatColor.translateAlternateColorCodes('&', super.getConfig().getString("message.message"));

        // setting up decimals
        //
        showDecimals = super.getConfig().getBoolean("show-decimals");
        amount = super.getConfig().getInt("amount");

        // registering events
        //
        super.getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onProjectileLaunch(ProjectileLaunchEvent event) {

        // if entity isn't a ender pearl
        //
        if(event.getEntityType() != EntityType.ENDER_PEARL) return;

        // verifying that a player threw the ender pearl
        //
        if(!(event.getEntity().getShooter() instanceof Player))
            return;
        Player player = (Player) event.getEntity().getShooter();

        // if player already threw a ender pearl and still
        // has to wait some time before throwing again
        //
        if(lastThrows.containsKey(player.getName())) {

            // time of last ender pearl throw
            //
            long start = lastThrows.get(player.getName());

            // if cooldown isn't over
            //
            if((System.currentTimeMillis() - start) < cooldown) {

                // cancelling event and thus stopping ender pearl
                // from getting thrown
                //
                event.setCancelled(true);

                // Returning before the put keeps a blocked throw from restarting the cooldown.
                return;

            } else lastThrows.remove(player.getName());

        }

        // updating value in map
        //
        lastThrows.put(player.getName(), System.currentTimeMillis());
    }

    /**
     * Only blocks the click and reports the time left. Throw times are recorded in
     * onProjectileLaunch alone. Example: with a 15000 ms cooldown and a pearl thrown 4200 ms ago,
     * 10800 ms remain, shown as 10.8 seconds.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {

        // Only right clicks can throw a pearl.
        if(event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player player = event.getPlayer();

        // An empty hand gives no item.
        if(event.getItem() == null) return;

        if(event.getItem().getType() != Material.ENDER_PEARL) return;

        // if player already threw a ender pearl and still
        // has to wait some time before throwing again
        //
        if(lastThrows.containsKey(player.getName())) {

            // time of last ender pearl throw
            //
            long start = lastThrows.get(player.getName());

            // if cooldown isn't over
            //
            if((System.currentTimeMillis() - start) < cooldown) {

                // cancelling event and thus stopping ender pearl
                // from getting thrown
                //
                event.setCancelled(true);
                // Resyncs the client, which may already show the pearl as used.
                player.updateInventory();

                // sending ender pearl cooldown message
                //
                if(messageEnabled) player.sendMessage(message.replaceAll("\\{amount\\}", toDecimals(Math.abs(lastThrows.get(player.getName()) + cooldown - System.currentTimeMillis()) / (double) 1000)));

            }
            else lastThrows.remove(player.getName());

        }
    }

    /**
     * Formats seconds
     *
     * @param seconds seconds
     * @return seconds formatted as text
     */
    public String toDecimals(double seconds) {

        // if enabled
        //
        if(showDecimals) {

            // cutting number down to size
            //
            String text = Double.toString(seconds);

            // whole part plus at most amount decimals
            //
            text = text.split("\\.")[0] + "." + (text.split("\\.")[1].length() > amount ? text.split("\\.")[1].substring(0, amount) : text.split("\\.")[1]);
            // The fraction is cut, not rounded, and never padded: 3.14159 with amount 2 gives
            // "3.14". The whole-second form rounds up, so 10.2 gives "11".
            return text;

            // if disabled
            //
        } else
            // returning seconds rounded up
            //
            return Integer.toString((int) Math.ceil(seconds));
    }
}
