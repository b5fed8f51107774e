/*
 * Hakkun shell block: a 0.6-high, non-full stone block holding a TileEntityHakkun that renders as
 * an animated tile entity. It keeps a dye colour in metadata and a light flag in block state only.
 * It serves redstone from the tile entity's per-face outputs and, on a neighbour change, writes
 * the four horizontal input levels into the tile entity and queues a neighbour-changed event for
 * any manipulator at its position. Its owner can rotate it with a shell item, recolour it with dye
 * or open its inventory. When broken on the server, it drops its contents and produces a coloured,
 * named shell item carrying the hakkun's NBT, which goes to the owner's inventory if it fits and
 * otherwise onto the ground.
 */
package com.elletra.mc8x9.blocks;

import com.elletra.mc8x9.Main;
import com.elletra.mc8x9.gui.GuiCommonProxy;
import com.elletra.mc8x9.init.HakkunAchievement;
import com.elletra.mc8x9.items.ItemShellBlock;
import com.elletra.mc8x9.javascript.wrappers.JsBlockHakkun;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;
import com.elletra.mc8x9.tileentity.TileEntityHakkun;
import com.elletra.mc8x9.tileentity.TileEntityManipulable;
import com.elletra.mc8x9.util.InventoryUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.Item;
import net.minecraft.item.ItemDye;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockHakkun extends BlockManipulatable implements ITileEntityProvider {
	// block bounding box
    public static final AxisAlignedBB BLOCK_AABB = new AxisAlignedBB(.0, .0, .0, 1.0, .6, 1.0);
    /**
     * LIGHT is not part of the metadata, so a state rebuilt from meta takes the default state's
     * value for it.
     */
    public static final PropertyBool LIGHT = PropertyBool.func_177716_a("light");

    public static final PropertyEnum<EnumDyeColor> COLOR = PropertyEnum.func_177709_a("color", EnumDyeColor.class);
	
    // only the orange variant is shown in the creative tab
    public BlockHakkun(String type) {
        // Only "hakkunBlock-orange" gets the creative tab; every other type passes null.
        this(type, type.equals("hakkunBlock-orange")? Main.creativeTab:null);
    }

    /**
     * Hardness 5, resistance 1 and light opacity 1; the tab set here overrides any tab set by the
     * super constructor.
     */
    public BlockHakkun(String type, CreativeTabs tab) {
        super(Material.field_151576_e, type);

        this.func_149647_a(tab);

        this.func_149711_c(5.0F);
        this.func_149752_b(1.0F);
        this.func_149672_a(SoundType.field_185855_h);
        this.func_149713_g(1);
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        return BLOCK_AABB;
    }

	/**
	 * Returns the same constant whatever the COLOR state is.
	 */
	public String getColor() {
		return "default";
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		 // Meta 0..15 maps to a dye colour by its metadata, and the method below inverts it, so
		 // orange goes to 1 and back.
		 return this.func_176223_P().func_177226_a(COLOR, EnumDyeColor.func_176764_b(meta));
	}

	@Override
	public int func_176201_c(IBlockState state) {
		 return state.func_177229_b(COLOR).func_176765_a();
	}
	
	@Override
	protected BlockStateContainer func_180661_e() {
		// Both properties must be declared here for states holding them to exist, even though only
		// COLOR is saved to meta.
		return new BlockStateContainer(this, new IProperty[]{COLOR, LIGHT});

	}
	
    @SideOnly(Side.CLIENT)
    public void func_149666_a(Item item, CreativeTabs creativeTabItem, NonNullList<ItemStack> listItems) {
    		  // Only the meta-0 stack is listed, whatever variants exist.
    		  listItems.add(new ItemStack(item, 1, 0));
    }
    
    @Override
    public List<ItemStack> getDrops(IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
    	// Always empty; the shell item is made in the break handler instead, so a normal harvest
    	// gives no second copy.
    	List<ItemStack> ret = new ArrayList<>();
    	
		return ret;
    }
    
    @Override
    public boolean func_149744_f(IBlockState state) {
    	return true;
    }
    
    @Override
    public int func_180656_a(IBlockState blockState, IBlockAccess blockAccess, BlockPos pos, EnumFacing side) {
    		// Strong power equals weak power, so blocks behind a powered neighbour also receive
    		// the signal.
    		return func_176211_b(blockState, blockAccess, pos, side);
    }
    @Override
    public int func_176211_b(IBlockState blockState, IBlockAccess blockAccess, BlockPos pos, EnumFacing side) {
    		// The side asked about is the neighbour's side, so its opposite is this block's face
    		// toward it: a query with SOUTH reads the output stored for NORTH, index 2.
    		TileEntity entity = blockAccess.func_175625_s(pos);

		if (entity != null && entity instanceof TileEntityManipulable) {
			TileEntityManipulable entityManipulatable = (TileEntityManipulable) entity;
			return entityManipulatable.getRedstoneOutput(side.func_176734_d().func_176745_a());
		}

		return 0;
    }
    
    @Override
    public boolean canConnectRedstone(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) {
		// A null side is refused, and so are UP and DOWN, so wires connect only horizontally.
		if (side == null) {
			return false;
		}

		if (side != EnumFacing.UP && side != EnumFacing.DOWN) {
			return true;
		}

		return false;
	}
    
    @Override
    public void func_189540_a(IBlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos) {
		TileEntity entity = worldIn.func_175625_s(pos);

		if (entity != null && entity instanceof TileEntityManipulable) {
			TileEntityManipulable manipulable = (TileEntityManipulable) entity;
			// Read the redstone input from each horizontal neighbour
			for (EnumFacing whichFace : EnumFacing.field_176754_o) {
				BlockPos neighborPos = pos.func_177972_a(whichFace);
				int level = worldIn.func_175651_c(neighborPos, whichFace);
				manipulable.setRedstoneInput(whichFace.func_176745_a(), level);
			}

			// Trigger people's code if they're listening
			ManipulatorsRepository.get(pos).ifPresent(manipulator -> {
				JsBlockHakkun.Event evt = new JsBlockHakkun.NeighborChangedEvent(
						new Object[] { blockIn.getRegistryName().toString() });
				manipulator.eventList.offer(evt);
			});
		}
	}
    
    @Override
    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
    	
		// Returning true marks the off-hand click as handled without acting on it.
		if (hand == EnumHand.OFF_HAND) {
			return true; // this event will trigger for both main and off hand, so ignore one of them
		}

		// The client and anyone other than the owner get true with no effect.
		if (worldIn.field_72995_K == false &&  ManipulatorsRepository.isMine(pos, playerIn.func_110124_au())) {
			// Can "rotate" the shell block using a block of this item
			if (playerIn.func_184586_b(hand) != null
					&& playerIn.func_184586_b(hand).func_77973_b() instanceof ItemShellBlock) {
				rotateBlock(worldIn, pos);
				
			} else if (playerIn.func_184586_b(hand) != null
					&& playerIn.func_184586_b(hand).func_77973_b() instanceof ItemDye) {
				// Dye damage runs opposite to colour metadata, so 15 minus damage gives the
				// colour: orange dye, damage 14, gives meta 1, orange. The achievement is awarded
				// only if the block state actually changed.
				boolean ret = worldIn.func_175656_a( pos, state.func_177226_a(COLOR, EnumDyeColor.func_176764_b(15-playerIn.func_184586_b(hand).func_77960_j())));
				if(ret)
					playerIn.func_71029_a(HakkunAchievement.main02_HakkunisFriend);
				return ret;
			} else {
				playerIn.openGui(Main.instance, GuiCommonProxy.GUI_ITEM_INV, worldIn, pos.func_177958_n(), pos.func_177956_o(),
						pos.func_177952_p());
			}
		}

		return true;
	}

    @Override
    public boolean func_149662_c(IBlockState state) {
        // Not opaque and not full, so neighbouring faces still render and light passes around the
        // short box.
        return false;
    }
    
    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    @Override
    public EnumBlockRenderType func_149645_b(IBlockState state) {
        // Drawn by a tile entity renderer rather than a block model.
        return EnumBlockRenderType.ENTITYBLOCK_ANIMATED;
    }

	@Override
	public TileEntity createTileEntity(World worldIn, IBlockState state) {
		// Both creation paths return a TileEntityHakkun, which the break handler depends on.
		return new TileEntityHakkun();
	}

	@Override
	public TileEntity func_149915_a(World worldIn, int meta) {
		return new TileEntityHakkun();
	}
    @Override
    public void func_180663_b(World worldIn, BlockPos pos, IBlockState state) {
    		 // The tile entity has to be read before the super call at the end, because that call
    		 // removes it.
    		 TileEntity tileentity = worldIn.func_175625_s(pos);
    		if(tileentity != null  && tileentity instanceof  TileEntityHakkun) {
    			TileEntityManipulable tileEntityManipulable = (TileEntityManipulable) tileentity;
    			 //spawn items inside
    	         if (!worldIn.field_72995_K && !tileEntityManipulable.isManipulated) {
    	        	 	tileEntityManipulable.dropInventoryItems(worldIn, pos);
    	        	 	
    	        	 	// force a comparator update for the neighbours
    	             worldIn.func_175666_e(pos, this);
    	             
    	             TileEntityHakkun entityHakkun = (TileEntityHakkun)tileentity;
    	        	 	
    	        	 	// The stack's meta comes from the state's damage-dropped value.
    	        	 	Item item = Item.func_150898_a(this);
    	        	 	ItemStack itemStack = new ItemStack(item, 1, this.func_180651_a(state));
    	        	 	
    	        	 	// Wild hakkuns drop a plain stack with no NBT or name.
    	        	 	if(!entityHakkun.isWildHakkun()) {
        	        	 	NBTTagCompound tagCompound = itemStack.func_77978_p();
        	            if (tagCompound == null) {
        	                tagCompound = new NBTTagCompound();
        	                itemStack.func_77982_d(tagCompound);
        	            }
        	
        	            entityHakkun.writeToNBTbyShell( tagCompound); 
    	        	 		EnumDyeColor dyeColor = state.func_177229_b(COLOR);
        	 	        tagCompound.func_74768_a("color", dyeColor.func_176765_a());
    	        	 		
    	        	 		// The name is prefixed with the chat colour for the dye meta, so
    	        	 		// orange (meta 1) gives GOLD.
    	        	 		itemStack.func_151001_c(chatcolors[dyeColor.func_176765_a()]+""+entityHakkun.getCustomName()+"'s shell");
    	        	 		
    	        	 		// The owner is looked up by UUID among this world's players; if the
    	        	 		// stack goes into their inventory, the method finishes early through
    	        	 		// super and skips the ground drop.
    	        	 		EntityPlayer player = worldIn.func_152378_a(entityHakkun.getOwnerId());
    	        	 		if(player != null) {
        	        	 		//try return to inventory
        	        	 		if(InventoryUtil.addItemStackToInventory(itemStack, 1, player.field_71071_by) > 0) {
        	        	 			player.func_146105_b(new TextComponentTranslation("entity.mc8x9.hakkun.autoback.success", new Object[]{entityHakkun.getCustomName()}), true);
        	        	 			super.func_180663_b(worldIn, pos, state);
        	        	 			return;
        	        	 		}else {
        	        	 			player.func_146105_b(new TextComponentTranslation("entity.mc8x9.hakkun.autoback.faile", new Object[]{entityHakkun.getCustomName()}), true);
        	        	 		}
    	        	 		}
    	        	 	}
    	        	 	
    	            // Reached when the owner is offline, has no room, or the hakkun is wild.
    	            InventoryHelper.func_180173_a(worldIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), itemStack);
    	         }
    		}
    		


         super.func_180663_b(worldIn, pos, state);
    }
    
	/**
	 * Sixteen colours indexed by dye metadata 0..15.
	 */
	static final TextFormatting[] chatcolors = {
		TextFormatting.WHITE,
		TextFormatting.GOLD,
		TextFormatting.AQUA,
		TextFormatting.BLUE,
		TextFormatting.YELLOW,
		TextFormatting.GREEN,
		TextFormatting.LIGHT_PURPLE,
		TextFormatting.DARK_GRAY,
		TextFormatting.GRAY,
		TextFormatting.DARK_AQUA,
		TextFormatting.DARK_PURPLE,
		TextFormatting.DARK_BLUE,
		TextFormatting.GOLD,
		TextFormatting.DARK_GREEN,
		TextFormatting.DARK_RED,
		TextFormatting.BLACK
    };
    
    @Override
    public int func_149750_m(IBlockState state) {
		// Light level 13 when LIGHT is true, otherwise 1.
		return state.func_177229_b(LIGHT).booleanValue() ? 13 : 1;
	}
}
