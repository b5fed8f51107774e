// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
    /**
     * Always false here, since this stub has no setCanceled, which Forge has.
     */
    private boolean canceled;

    /** Cancelable events override this with true. */
    public boolean isCancelable() {
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
