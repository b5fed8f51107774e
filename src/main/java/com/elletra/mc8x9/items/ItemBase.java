/*
 * Base item that registers under the mc8x9 namespace, passes the full registry name string (for
 * example mc8x9:foo) to func_77655_b, and joins the mod's creative tab unless showInTab is false.
 */
package com.elletra.mc8x9.items;

import com.elletra.mc8x9.Main;

import net.minecraft.item.Item;

public class ItemBase extends Item {

	public ItemBase(String itemName) {
		this(itemName, true);
	}

	public ItemBase(String itemName, boolean showInTab) {
		setItemName(this, itemName);
		if (showInTab) this.func_77637_a(Main.creativeTab);
	}

	public static void setItemName(Item item, String itemName) {
		item.setRegistryName("mc8x9", itemName);
		item.func_77655_b(item.getRegistryName().toString());
	}
}
