/*
 * Turns a manipulable tile entity into a plain data object for the web endpoint. It copies the
 * colour, shell colour, UUID, name and one ItemStackVal per inventory slot. When
 * ManipulatorsRepository holds a manipulator for that UUID, it also copies the script state.
 */
package com.elletra.mc8x9.server.endpoint.values;

import com.elletra.mc8x9.manipulators.ManipulatorsRepository;
import com.elletra.mc8x9.tileentity.TileEntityHakkun;
import com.elletra.mc8x9.tileentity.TileEntityManipulable;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.EnumDyeColor;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Entity通信用のクラス
 * 主にEntityの基本設定を取得に使用 
 */
public class EntityVal{
	String ownerUuid;
	String crabUuid;
	String HakkunName;
	List<ItemStackVal> items = new ArrayList<ItemStackVal>();
	boolean running;
	String programName;
	String source;
	String color, shellColor;

	public EntityVal() {
	}

	public EntityVal(TileEntityManipulable ent) {
		// Only TileEntityHakkun supplies a colour; any other manipulable entity reports "default".
		color = ent instanceof TileEntityHakkun? ((TileEntityHakkun)ent).getColor() : "default";
		shellColor = EnumDyeColor.func_176764_b(ent.func_145832_p()).func_176610_l();
		crabUuid = ent.getUniqueId().toString();
		HakkunName = ent.getCustomName();
		ItemStackHandler itemHandler = ent.getItemStackHandler();
		for (int i = 0; i < itemHandler.getSlots(); i++) {
			this.items.add(new ItemStackVal(i, itemHandler.getStackInSlot(i)));
		}
		// When no manipulator is registered under crabUuid, running stays false and programName
		// and source stay null.
		ManipulatorsRepository.find(crabUuid).ifPresent(manipulator -> {
			this.running = manipulator.isScriptRunning();
			this.programName = manipulator.getProgramName();
			this.source = manipulator.getRunSource();
		});
	}

	public String getOwnerUuid() {
		return ownerUuid;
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
