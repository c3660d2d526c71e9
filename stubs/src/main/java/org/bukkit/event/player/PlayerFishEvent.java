// Stand-in of the Paper server API: a player fishes; when a fish is caught, what was caught.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

public class PlayerFishEvent extends CancellableEvent {
    private final Player player;
    private final Entity caught;
    private final State state;

    public PlayerFishEvent(Player player, Entity caught, State state) {
        this.player = player;
        this.caught = caught;
        this.state = state;
    }

    public Player getPlayer() {
        return player;
    }

    public Entity getCaught() {
        return caught;
    }

    public State getState() {
        return state;
    }

    public enum State {
        CAUGHT_FISH
    }
}
