// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.items;

/**
 * Empty here; Forge's interface declares the slot methods.
 */
public interface IItemHandler {
}
