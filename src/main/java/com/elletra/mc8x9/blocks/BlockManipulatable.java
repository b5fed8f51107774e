/*
 * Keeps a per-position TileEntityManipulable and mirrors the block's life to
 * ManipulatorsRepository and Craft8x9WebServer.EVENT_BUS. A player placing it stores facing and
 * owner id, and for a TileEntityHakkun also the stack's name and COLOR, then posts an
 * EventEntityCreate with the position and player id. func_176206_d and func_180663_b each remove
 * the position's manipulator and post it in an EventEntityDelete, the latter only for a tile
 * entity not flagged isManipulated. Facing lives only in the tile entity, behind getFacing and
 * setFacing, which both rotate methods use.
 */
package com.elletra.mc8x9.blocks;

import com.elletra.mc8x9.events.EventEntityCreate;
import com.elletra.mc8x9.events.EventEntityDelete;
import com.elletra.mc8x9.init.HakkunAchievement;
import com.elletra.mc8x9.manipulators.BlockManipulator;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;
import com.elletra.mc8x9.server.Craft8x9WebServer;
import com.elletra.mc8x9.tileentity.TileEntityHakkun;
import com.elletra.mc8x9.tileentity.TileEntityManipulable;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Block with a manipulable tile entity; posts create and delete events
 * and is removed from ManipulatorsRepository when destroyed.
 *
 */
public class BlockManipulatable extends Block implements ITileEntityProvider {
	
    public BlockManipulatable(Material materialIn, String blockName)
    {
        super(materialIn);
        BlockBase.setBlockName(this, blockName);
    }

    /**
     * remove from ManipulatorsRepository
     */
    @Override
    public void func_176206_d(World worldIn, BlockPos pos, IBlockState state)
    {
        super.func_176206_d(worldIn, pos, state);

        // Runs after the parent call and only when field_72995_K is false; unlike func_180663_b it
        // does not check isManipulated.
        if (!worldIn.field_72995_K) {
            BlockManipulator manipulator = ManipulatorsRepository.remove(pos);
            Craft8x9WebServer.EVENT_BUS.post(new EventEntityDelete(manipulator));
        }
    }

    /**
     * Removes the manipulator however the block goes (an explosion, a replacing block, a crab
     * digging it), unless a crab moves itself away; a player's break also passes func_176206_d.
     */
    @Override
    public void func_180663_b(World worldIn, BlockPos pos, IBlockState state)
    {
        // Read before the parent call so the isManipulated check sees the tile entity at pos.
        TileEntity tileEntity = this.getTileEntity(worldIn, pos);
        // Any other or absent tile entity, or one with isManipulated set, leaves the repository
        // entry in place.
        if (!worldIn.field_72995_K && tileEntity instanceof TileEntityManipulable && !((TileEntityManipulable) tileEntity).isManipulated) {
            Craft8x9WebServer.EVENT_BUS.post(new EventEntityDelete(ManipulatorsRepository.remove(pos)));
        }
        super.func_180663_b(worldIn, pos, state);
    }

    /**
     * turn the block to face the player who placed it
     */
    @Override
    public void func_180633_a(World worldIn, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack )
    {
        // The facing is placer.func_174811_aO() passed through func_176734_d; with no tile entity
        // at pos setFacing does nothing.
        setFacing(worldIn, pos, placer.func_174811_aO().func_176734_d());

        if (placer instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) placer;
            TileEntity tileEntity = this.getTileEntity(worldIn, pos);
            if (tileEntity != null && tileEntity instanceof TileEntityHakkun)
            {
                TileEntityHakkun entityTile = (TileEntityHakkun) tileEntity;
                entityTile.setOwnerId(player.func_110124_au());
                
                // Without stack data the tile entity's name is not set and the block state keeps
                // the COLOR it was placed with.
                if( stack.func_77978_p() != null)
                {
                	// The key is spelled HankkunName here, so stack data must use exactly that
                	// spelling.
                	String hakkunName = stack.func_77978_p().func_74779_i("HankkunName");
                	int color =  stack.func_77978_p().func_74762_e("color");
                	entityTile.setCustomName(hakkunName);
                	
                	// The int goes through EnumDyeColor.func_176764_b and replaces the state at
                	// pos with that COLOR, after facing and owner were already stored in the tile
                	// entity.
                	worldIn.func_175656_a(pos, state.func_177226_a(BlockHakkun.COLOR, EnumDyeColor.func_176764_b(color))); 
                }
                
                // Granted on every player placement of a TileEntityHakkun block, with or without
                // stack data and whatever field_72995_K holds.
                player.func_71029_a(HakkunAchievement.main01_getHakkun);
            }
            
            // notify listeners that the entity was created, once: on the server side
            if (!worldIn.field_72995_K) {
                // Posted for any player placement, Hakkun or not; a non-player placer posts
                // nothing.
                Craft8x9WebServer.EVENT_BUS.post(new EventEntityCreate(pos, player.func_110124_au()));
            }
        }

    }

    public boolean hasTileEntity(IBlockState state)
    {
        return true;
    }

    public TileEntity createTileEntity(World worldIn, IBlockState state)
    {
        // Both creation paths, here and func_149915_a, return a new TileEntityManipulable,
        // matching the casts in getFacing and setFacing.
        return new TileEntityManipulable();
    }

    @Override
    /**
     * Return the TileEntity for Block
     * see: the net.minecraft.block.BlockContainer
     */
    public TileEntity func_149915_a(World worldIn, int meta) {
        return new TileEntityManipulable();
    }

    /**
     * Return the TileEntityManipulable for the Block, if one exists.
     */
    @Nullable
    public TileEntity getTileEntity(IBlockAccess world, BlockPos pos) {
        return world.func_175625_s(pos);
    }


    /**
     * Get the block's facing from the TileEntity
     */
    public EnumFacing getFacing(IBlockAccess world, BlockPos pos) {
        TileEntityManipulable tileEntity = (TileEntityManipulable) this.getTileEntity(world, pos);
        // With no tile entity at pos the facing falls back to NORTH.
        if( tileEntity != null ) {
            return tileEntity.getFacing();
        } else {
            return EnumFacing.NORTH;
        }
    }

    /**
     * Set the block's facing in the TileEntity
     */
    public void setFacing(IBlockAccess world, BlockPos pos, EnumFacing facing) {
        TileEntityManipulable tileEntity = (TileEntityManipulable) this.getTileEntity(world, pos);
        // A missing tile entity makes this a no-op; block state is never touched.
        if( tileEntity != null ) {
            tileEntity.setFacing(facing);
        }
    }

    /**
	 * Rotate Block Clockwise
	 */
	public boolean rotateBlock( World world, BlockPos pos){
		IBlockState oldState = world.func_180495_p(pos);
		// oldState is read before the change; as setFacing writes only the tile entity,
		// func_184138_a gets it with the re-read state and flag 3.
		EnumFacing facing = this.getFacing(world, pos);
		this.setFacing(world, pos, facing.func_176746_e());
		 world.func_184138_a(pos, oldState, world.func_180495_p(pos), 3);
		return true;
	}
	
	/**
	 * Rotate Block Counter Clockwise
	 */
	public boolean rotateBlockCCW( World world, BlockPos pos){
		IBlockState oldState = world.func_180495_p(pos);
		EnumFacing facing = this.getFacing(world, pos);
		// Same steps as rotateBlock, but the new facing comes from func_176735_f.
		this.setFacing(world, pos, facing.func_176735_f());
		 world.func_184138_a(pos, oldState, world.func_180495_p(pos), 3);
		return true;
	}
}
