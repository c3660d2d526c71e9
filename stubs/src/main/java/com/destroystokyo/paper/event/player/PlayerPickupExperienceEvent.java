// Stand-in of the Paper server API: a player picks up an experience orb.
package com.destroystokyo.paper.event.player;

import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

public class PlayerPickupExperienceEvent extends CancellableEvent {
    private final Player player;
    private final ExperienceOrb orb;

    public PlayerPickupExperienceEvent(Player player, ExperienceOrb orb) {
        this.player = player;
        this.orb = orb;
    }

    public Player getPlayer() {
        return player;
    }

    public ExperienceOrb getExperienceOrb() {
        return orb;
    }
}
