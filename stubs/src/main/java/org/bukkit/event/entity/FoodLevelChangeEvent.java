// Stand-in for the Bukkit API, not the real one: only what RallaNia and the console host call.
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;

public class FoodLevelChangeEvent extends EntityEvent implements Cancellable {
    private boolean cancel;

    public FoodLevelChangeEvent(HumanEntity what) {
        super(what);
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
