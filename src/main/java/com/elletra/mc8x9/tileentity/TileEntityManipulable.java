/*
 * Base tile entity for blocks driven by a BlockManipulator. It owns a 17-slot item handler, a
 * facing, identity and owner UUIDs, and redstone input and output levels for six sides, and it
 * persists most of these under named tag keys. When field_72995_K is false, onLoad registers a
 * manipulator in ManipulatorsRepository keyed by position. Each tick then calls that manipulator's
 * onUpdate, and after any output change it makes one func_175685_c call. Inventory changes
 * recompute the block's LIGHT property and post an EventEntityUpdate on the web server bus.
 */
package com.elletra.mc8x9.tileentity;

import com.elletra.mc8x9.Logger;
import com.elletra.mc8x9.blocks.BlockHakkun;
import com.elletra.mc8x9.events.EventEntityUpdate;
import com.elletra.mc8x9.manipulators.BlockManipulator;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;
import com.elletra.mc8x9.server.Craft8x9WebServer;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class TileEntityManipulable extends TileEntity implements ITickable {
	/**
	 * Valid slots are 0 to 16; setLightValue reads slots 15 and 16.
	 */
	public static final int HAKKUN_INVENTORY_SIZE = 17;
	private int tickCounter = 0;

	protected UUID ownerId; // 専有者が居る場合

	private EnumFacing facing = EnumFacing.NORTH;
	/**
	 * Both arrays are indexed by side 0 to 5; the setters clamp stored levels to 0..15.
	 */
	private int[] redstoneOutput; // 出力レベル
	private int[] redstoneInput; // 入力レベル
	private boolean outputChanged; // 出力が変化したときtrue

	protected String customName;
	UUID uniqueId = UUID.randomUUID();

	/**
	 * LIGHT should be true when slot 15 or slot 16 holds the item fetched by id 50. A new state is
	 * written only when the current LIGHT differs, so unchanged inventories cause no block update.
	 */
	private void setLightValue(World w, BlockPos pos, ItemStackHandler items) {
		if (w == null) {
			return;
		}
		IBlockState iblockstate = w.func_180495_p(pos);
		if (iblockstate != null) {
			boolean isLight = iblockstate.func_177229_b(BlockHakkun.LIGHT);
			boolean hasTorch = false;
			Item torch = Item.func_150899_d(50);

			ItemStack slot15 = items.getStackInSlot(15);
			ItemStack slot16 = items.getStackInSlot(16);
			if (slot15 != null && slot15.func_77973_b().equals(torch)) {
				hasTorch = true;
			} else if (slot16 != null && slot16.func_77973_b().equals(torch)) {
				hasTorch = true;
			}

			if (hasTorch != isLight) {
				iblockstate = iblockstate.func_177226_a(BlockHakkun.LIGHT, hasTorch);
				w.func_175656_a(pos, iblockstate);
				w.func_184138_a(pos, iblockstate, iblockstate, 3);
			}

		}
	}

	/**
	 * onLoad runs after deserializing and onContentsChanged after each slot change; both refresh
	 * LIGHT. The latter also calls func_70296_d and posts an update event if a manipulator is
	 * registered here.
	 */
	private ItemStackHandler itemStackHandler = new ItemStackHandler(HAKKUN_INVENTORY_SIZE) {
		@Override // NBTから読み込んだ後
		protected void onLoad() {
			super.onLoad();
			setLightValue(func_145831_w(), func_174877_v(), itemStackHandler);
		}

		protected void onContentsChanged(int slot) {
			setLightValue(func_145831_w(), func_174877_v(), itemStackHandler);
			func_70296_d();
			ManipulatorsRepository.get(func_174877_v()).ifPresent(
					manipulator -> Craft8x9WebServer.EVENT_BUS.post(new EventEntityUpdate(manipulator)));
		}
	};

	public boolean isManipulated = false;

	public TileEntityManipulable() {
		redstoneOutput = new int[6];
		redstoneInput = new int[6];
		// Starting true makes the first server tick issue one output update even before any level
		// is set.
		outputChanged = true;
	}

	@Override
	public void onLoad() {
		super.onLoad();
		if (!func_145831_w().field_72995_K) {
			Logger.debug("chunkLoad added TileEntityManipulable: %s %d %s %s", func_174877_v(), hashCode(), uniqueId, ownerId);
			ManipulatorsRepository.add(new BlockManipulator(func_145831_w(), func_174877_v(), uniqueId, ownerId));
		}
	}

	/**
	 * 毎tick呼ばれる更新処理
	 *
	 */
	@Override
	public void func_73660_a() {
		World w = func_145831_w();
		if (!w.field_72995_K) {
			// 赤石出力を更新
			if (outputChanged) {
				// The flag is cleared before the call, so one change leads to one update rather
				// than one per tick.
				outputChanged = false;
				func_145831_w().func_175685_c(field_174879_c, func_145838_q(), true);
			}

			ManipulatorsRepository
			.get(field_174879_c)
			.ifPresent(BlockManipulator::onUpdate);

			// tickCounter cycles 0..19, resetting when the increment reaches 20.
			if (++tickCounter == 20) {
				tickCounter = 0;
			}
		}
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public ItemStackHandler getItemStackHandler() {
		return itemStackHandler;
	}

	public EnumFacing getFacing() {
		return facing;
	}

	public void setFacing(EnumFacing facing) {
		this.facing = facing;
		func_70296_d();
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public UUID getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(UUID uuid) {
		ownerId = uuid;
		ManipulatorsRepository.get(func_174877_v()).ifPresent(manipulator -> manipulator.setOwnerId(uuid));
	}

	public boolean isOn() {
		// Reports false when no manipulator is registered at this position.
		return ManipulatorsRepository.get(func_174877_v()).map(BlockManipulator::isScriptRunning).orElse(false);
	}

	public int getRedstoneInput(int side) {
		return redstoneInput[side];
	}

	public void setRedstoneInput(int side, int level) {
		// Clamped to 0..15: for example, -3 becomes 0 and 20 becomes 15.
		if (level < 0) {
			level = 0;
		} else if (level > 15) {
			level = 15;
		}
		if (redstoneInput[side] != level) {
			redstoneInput[side] = level;
		}
	}

	public int getRedstoneOutput(int side) {
		// Stored levels survive while the script is stopped; they just read as 0 until it runs
		// again.
		return isOn() ? redstoneOutput[side] : 0;
	}

	public void setRedStoneOutput(int side, int level) {
		if (level < 0) {
			level = 0;
		} else if (level > 15) {
			level = 15;
		}
		if (redstoneOutput[side] != level) {
			redstoneOutput[side] = level;
			// Only a real change sets outputChanged, so repeating the same level triggers no tick
			// update.
			outputChanged = true;
		}
	}

	public void dropInventoryItems(World worldIn, BlockPos pos) {
		for (int i = 0; i < this.itemStackHandler.getSlots(); i++) {
			ItemStack itemstack = this.itemStackHandler.getStackInSlot(i);
			if (itemstack != null) {
				InventoryHelper.func_180173_a(worldIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), itemstack);
			}
		}
	}

	@Override
	public void func_145839_a(NBTTagCompound compound) {
		super.func_145839_a(compound);
		this.facing = EnumFacing.func_82600_a(compound.func_74762_e("facing"));
		// uniqueId is always written, so reading replaces the random UUID assigned at
		// construction.
		this.uniqueId = compound.func_186857_a("uniqueId");
		// The write step skips a null ownerId, so a missing key reads back as no owner.
		this.ownerId = compound.func_186855_b("ownerId") ? compound.func_186857_a("ownerId") : null;
		// Missing "items" or "redstoneInput" keys leave the current values in place.
		// redstoneOutput is never written, so it is not restored from a tag.
		if (compound.func_74764_b("items")) {
			this.itemStackHandler.deserializeNBT((NBTTagCompound) compound.func_74781_a("items"));
		}
		if (compound.func_74764_b("redstoneInput")) {
			redstoneInput = compound.func_74759_k("redstoneInput");
		}
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound) {
		super.func_189515_b(compound);
		compound.func_74768_a("facing", facing.func_176745_a());
		compound.func_186854_a("uniqueId", uniqueId);
		if (this.ownerId != null) {
			compound.func_186854_a("ownerId", ownerId);
		}
		compound.func_74782_a("items", this.itemStackHandler.serializeNBT());
		compound.func_74783_a("redstoneInput", redstoneInput);

		return compound;
	}

	@Override
	public NBTTagCompound func_189517_E_() {
		// The update tag carries the full saved state, which func_189518_D_ sends in its packet.
		return func_189515_b(new NBTTagCompound());
	}

	@Nullable
	@Override
	public SPacketUpdateTileEntity func_189518_D_() {
		return new SPacketUpdateTileEntity(this.func_174877_v(), 0, this.func_189517_E_());
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
		// The client applies the packet through the same read method, then calls func_184138_a
		// with the unchanged state.
		this.func_145839_a(pkt.func_148857_g());
		IBlockState iblockstate = this.func_145831_w().func_180495_p(this.func_174877_v());
		this.func_145831_w().func_184138_a(this.func_174877_v(), iblockstate, iblockstate, 3);
	}

	public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
		// Keeps this tile entity when only the state of the same block changes, for example when
		// LIGHT is toggled by setLightValue.
		return oldState.func_177230_c() != newState.func_177230_c();
	}

	public boolean canInteractWith(EntityPlayer playerIn) {
		// Returns false when func_145837_r is true; otherwise it checks the player against the
		// block centre with a limit of 64.0.
		return this.func_145837_r() ? false : playerIn.func_174818_b(this.field_174879_c.func_177963_a(0.5D, 0.5D, 0.5D)) <= 64.0D;
	}

	@Override
	public boolean hasCapability(Capability<?> capability, EnumFacing facing) {
		// The item handler is exposed for every facing, null included, and the same instance is
		// returned each time.
		if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
			return true;
		}
		return super.hasCapability(capability, facing);
	}

	@Override
	public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
		if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
			return (T) this.itemStackHandler;
		return super.getCapability(capability, facing);
	}

	public static int getInventoryStackLimit() {
		return 64;
	}
}
