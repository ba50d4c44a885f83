// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.*;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's cancellable event, this stub has no cancel methods.
 */
public class ProjectileLaunchEvent extends Event {
    private final Projectile entity;

    public ProjectileLaunchEvent(Projectile entity) { this.entity = entity; }

    public Projectile getEntity() { return entity; }

    public EntityType getEntityType() { return entity.getType(); }
}
