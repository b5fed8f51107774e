package com.elletra.mc8x9.gui;

import com.elletra.mc8x9.entities.EntityHakkun;
import com.elletra.mc8x9.tileentity.TileEntityManipulable;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

/**
 * Serves the hakkun inventory screen, for a hakkun block or a hakkun entity at the given position.
 */
public class GuiCommonProxy implements IGuiHandler {

    public static final int GUI_ITEM_INV = 0;

    @Nullable
    @Override
    public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        // Any other ID gets no container, and so no screen.
        return ID == GUI_ITEM_INV ? getContainer(player, world, new BlockPos(x, y, z)) : null;
    }

    @Nullable
    @Override
    public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        // The client builds the same container, so its slot numbers match the server's.
        ContainerHakkun container = ID == GUI_ITEM_INV ? getContainer(player, world, new BlockPos(x, y, z)) : null;
        // When no block or entity is there, the container is null and no screen opens.
        return container != null ? new GuiHakkunInventory(container) : null;
    }

    /**
     * The block's tile entity when there is one, otherwise the first hakkun entity standing at the
     * position; null when neither is there.
     */
    @Nullable
    private static ContainerHakkun getContainer(EntityPlayer player, World world, BlockPos pos) {
        TileEntity tileEntity = world.func_175625_s(pos);
        if (tileEntity instanceof TileEntityManipulable) {
            return new ContainerHakkun(player, (TileEntityManipulable) tileEntity);
        }

        // The search box is the one-block cube at pos. The equality test then drops entities that
        // only overlap the cube but whose own block position differs.
        return world.func_72872_a(EntityHakkun.class, new AxisAlignedBB(pos)).stream()
                .filter(entity -> entity.func_180425_c().equals(pos))
                .findFirst()
                .map(entity -> new ContainerHakkun(player, entity))
                .orElse(null);
    }
}
