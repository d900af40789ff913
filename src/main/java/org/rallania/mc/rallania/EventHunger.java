package org.rallania.mc.rallania;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;

/**
 * Cancels hunger while rallania.turn is on and damage to players while antidamage.turn is on. The
 * switches are read at each event, so a toggle takes effect at once.
 */
public class EventHunger implements Listener {
    private RallaNia plugin;

    public EventHunger(RallaNia plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onFoodLevelChange(FoodLevelChangeEvent event) {
        // A key missing from both the config and its defaults reads as false, which leaves hunger
        // on.
        if (plugin.getConfig().getBoolean("rallania.turn")) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        // Only players are spared; this listener never cancels damage to other entities.
        if (event.getEntity() instanceof Player && plugin.getConfig().getBoolean("antidamage.turn")) {
            event.setCancelled(true);
        }
    }
}
