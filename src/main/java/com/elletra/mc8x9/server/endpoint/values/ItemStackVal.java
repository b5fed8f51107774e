/*
 * Converts one inventory slot into packet values: registry id, registry name, meta and count. A
 * null stack becomes "minecraft:air" with zero id and meta.
 */
package com.elletra.mc8x9.server.endpoint.values;

import net.minecraft.item.Item;
import net.minecraft.item.ItemMonsterPlacer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * パケットに対応したItemStackクラスのモジュールです
 *
 */
public class ItemStackVal {
	String itemName;
	int itemId, meta, count, slotNo;

	public ItemStackVal() {
	}

	/**
	 * @param slotNo ヤシガニインベントリのスロット番号
	 * @param item minecraftのItemStack
	 */
	public ItemStackVal(int slotNo, ItemStack item) {
		this.slotNo = slotNo;
		if (item != null) {
			itemId = Item.field_150901_e.func_148757_b(item.func_77973_b());
			itemName = Item.field_150901_e.func_177774_c(item.func_77973_b()).toString();
			meta = item.func_77952_i();
			NBTTagCompound nbt = new NBTTagCompound();
			item.func_77955_b(nbt);
			// For this name, meta is replaced by the looked-up item's metadata for the stack, but
			// only when func_150899_d finds an item.
			if (itemName.equals("item.monsterPlacer")) {
				Item eggItem = ItemMonsterPlacer.func_150899_d(itemId);
				if (eggItem != null) {
					meta = eggItem.getMetadata(item);
				}
			}
			// count comes from the "Count" entry of the tag the stack was written into, not from a
			// direct getter.
			count = nbt.func_74771_c("Count");
		} else {
			// count is not assigned here, so it keeps its default of 0.
			itemName = "minecraft:air";
			itemId = 0;
			meta = 0;
		}
	}
}
