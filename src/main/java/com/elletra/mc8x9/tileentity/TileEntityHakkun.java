/*
 * Adds three things to the manipulable tile entity: a colour read from its BlockHakkun block, a
 * display name, and a one-shot location handoff. updateLocation stores old block coordinates and
 * arms a flag. The next func_189517_E_ call writes them as prevX/prevY/prevZ, along with the name,
 * and then clears the flag. Reading such a tag copies those keys into currentX/Y/Z. The current
 * fields hold Float.MIN_VALUE until then. onLoad registers a BlockManipulator on the same
 * condition as the superclass, which it does not call.
 */
package com.elletra.mc8x9.tileentity;

import com.elletra.mc8x9.Logger;
import com.elletra.mc8x9.blocks.BlockHakkun;
import com.elletra.mc8x9.manipulators.BlockManipulator;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

public class TileEntityHakkun extends TileEntityManipulable {
	/**
	 * Float.MIN_VALUE is the smallest positive float, not a negative sentinel; each field keeps it
	 * until a tag with the matching prev key is read.
	 */
	private float currentRotation = Float.MIN_VALUE;
	private float currentX = Float.MIN_VALUE;
	private float currentY = Float.MIN_VALUE;
	private float currentZ = Float.MIN_VALUE;
	private boolean updateLocation = false;
	private int prevX, prevY, prevZ;

	public float getCurrentRotation() {
		return currentRotation;
	}

	public void setCurrentRotation(float currentRotation) {
		this.currentRotation = currentRotation;
	}

	public float getCurrentX() {
		return currentX;
	}

	public float getCurrentY() {
		return currentY;
	}

	public float getCurrentZ() {
		return currentZ;
	}

	public void setCurrentX(float currentX) {
		this.currentX = currentX;
	}

	public void setCurrentY(float currentY) {
		this.currentY = currentY;
	}

	public void setCurrentZ(float currentZ) {
		this.currentZ = currentZ;
	}

	/**
	 * The cast requires the block from func_145838_q to be a BlockHakkun.
	 */
	public String getColor() {
		return ((BlockHakkun) func_145838_q()).getColor();
	}

	@Override
	public NBTTagCompound func_189517_E_() {
		NBTTagCompound tag = super.func_189517_E_();
		// Only the first tag built after updateLocation carries the prev keys and name. Later
		// calls return just the superclass tag until updateLocation is called again.
		if (updateLocation) {
			tag.func_74768_a("prevX", prevX);
			tag.func_74768_a("prevY", prevY);
			tag.func_74768_a("prevZ", prevZ);
			if(this.customName != null){
				tag.func_74778_a("HankkunName", this.customName);
			}
			this.updateLocation = false;
		}

		return tag;

	}

	public void updateLocation(int ox, int oy, int oz) {
		this.updateLocation = true;
		prevX = ox;
		prevY = oy;
		prevZ = oz;
	}

	@Override
	public String getCustomName() {
		// A null name is shown as "Wild Hakkun"; isWildHakkun tests the same null, so the two stay
		// consistent.
		return customName != null ? customName : "Wild Hakkun";
	}

	public boolean isWildHakkun() {
		return customName == null;
	}

	@Nullable
	public ITextComponent func_145748_c_() {
		boolean isCreative = ManipulatorsRepository.get(func_174877_v()).map(manipulator -> manipulator.isCreativeMode()).orElse(false);
		return new TextComponentString(isCreative ? "\u00a7e" + getCustomName() : getCustomName());
	}

	@Override
	public void func_145839_a(NBTTagCompound nbttagcompound) {
		super.func_145839_a(nbttagcompound);
		if (nbttagcompound.func_74764_b("prevX")) {
			currentX = nbttagcompound.func_74762_e("prevX");
		}
		if (nbttagcompound.func_74764_b("prevY")) {
			currentY = nbttagcompound.func_74762_e("prevY");
		}
		if (nbttagcompound.func_74764_b("prevZ")) {
			currentZ = nbttagcompound.func_74762_e("prevZ");
		}
		if (nbttagcompound.func_74764_b("HankkunName")) {
			customName = nbttagcompound.func_74779_i("HankkunName");
		}
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound nbttagcompound) {
		super.func_189515_b(nbttagcompound);
		if (customName != null) {
			nbttagcompound.func_74778_a("HankkunName", customName);
		}
		return nbttagcompound;
	}

	/**
	 * Writes only the name key, creating a tag if given null. With no custom name, the argument is
	 * returned untouched, so it can still be null.
	 */
	public NBTTagCompound writeToNBTbyShell(NBTTagCompound nbttagcompound) {
		if (customName != null) {
			if(nbttagcompound == null){
				nbttagcompound = new NBTTagCompound();
			}
			nbttagcompound.func_74778_a("HankkunName", customName);
		}
		return nbttagcompound;
	}

	@Override
	public void onLoad() {
		// Overrides the superclass onLoad without calling super, so exactly one BlockManipulator
		// is added per load when field_72995_K is false.
		if (!func_145831_w().field_72995_K) {
			Logger.debug("chunkLoad added TileEntityHakkun: %s %d %s %s", func_174877_v(), hashCode(), uniqueId, ownerId);
			ManipulatorsRepository.add(new BlockManipulator(func_145831_w(), func_174877_v(), uniqueId, ownerId));
		}
	}

}
