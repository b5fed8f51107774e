/*
 * Response message tagged "inventory" that takes a snapshot of one tile entity's item slots. The
 * no-argument constructor leaves crabUuid null and the item list empty. The other constructor
 * reads the tile entity's unique id and builds one ItemStackVal per slot, in slot order.
 */
package com.elletra.mc8x9.server.endpoint.protocol.response;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;
import com.elletra.mc8x9.server.endpoint.values.ItemStackVal;
import com.elletra.mc8x9.tileentity.TileEntityManipulable;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.items.ItemStackHandler;

public class InventoryRes extends BaseProtocol {
	String crabUuid;
	List<ItemStackVal> items = new ArrayList<>();
	
	public InventoryRes() {
		this.cmd = "inventory";
	}
	
	public InventoryRes(TileEntityManipulable tileEntity) {
		this.cmd = "inventory";
		
		crabUuid = tileEntity.getUniqueId().toString();
		ItemStackHandler h = tileEntity.getItemStackHandler();
		
		// The loop visits each index from 0 to getSlots() - 1, so list position i always matches
		// slot i; a handler with 4 slots gives 4 entries.
		for (int i = 0; i < h.getSlots(); i++) {
			items.add(new ItemStackVal(i, h.getStackInSlot(i)));
		}
	}

	public String getCrabUuid() {
		return crabUuid;
	}

	public void setCrabUuid(String crabUuid) {
		this.crabUuid = crabUuid;
	}

	public List<ItemStackVal> getItems() {
		return items;
	}

	public void setItems(List<ItemStackVal> items) {
		this.items = items;
	}

}
