// Bukkit API stand-in.
package org.bukkit.entity;

public record Projectile(EntityType getType, Object getShooter) {}
