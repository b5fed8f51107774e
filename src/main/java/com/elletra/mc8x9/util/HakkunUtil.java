package com.elletra.mc8x9.util;

import com.elletra.mc8x9.blocks.BlockManipulatable;
import com.elletra.mc8x9.entities.Fake8x9Player;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;
import com.elletra.mc8x9.tileentity.TileEntityManipulable;

import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * Static helpers shared by manipulator code for naming blocks and items, resolving relative
 * facings, sending chat, ray casting and placing blocks.
 */
public class HakkunUtil
{
    /**
     * Horizontal-only facing property. place() uses it both to test whether a block state carries
     * a facing and to set that facing from the manipulator.
     */
    public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);

    /**
     * Retrieves the name of a block.
     * 
     * @param world The world.
     * @param pos The position of the block.
     * @return The name of the block, or the owner's name and the manipulator's name for a manipulator.
     */
    public static String getBlockName(World world, BlockPos pos)
    {
        IBlockState state = world.func_180495_p(pos);
        Block block = state.func_177230_c();
        Item item = Item.func_150898_a(block);
        String val;
        // Going through the item with the state's metadata lets variants of one block get their
        // own display names. Air and blocks without an item fall back to the other branches.
        if (item != null)
            val = item.func_77653_i(new ItemStack(block, 1, block.func_176201_c(state)));
        else if (state.func_185904_a() == Material.field_151579_a)
            val = "Air";
        else
            val = block.func_149732_F();
        // A one-element array lets the lambda below overwrite the fallback name, since a captured
        // local cannot be reassigned.
        String[] name = { val };
        if (block instanceof BlockManipulatable)
            ManipulatorsRepository.get(pos).ifPresent(manipulator -> {
                // The owner must be present in this world. If the owner is absent, the plain block
                // name is kept.
                EntityPlayer player = world.func_152378_a(manipulator.getOwnerId());
                if (player != null)
                    name[0] = player.func_70005_c_() + "'s " + manipulator.getName();
            });
        return name[0];
    }

    /**
     * Retrieves the name of an item.
     *
     * @param item The item.
     * @return The name of the item.
     */
    public static String getItemName(Item item) {
        return item.func_77653_i(new ItemStack(item));
    }


    /**
     * Retrieves the ID of an item.
     *
     * @param item The item.
     * @return The ID of the item.
     */
    public static int getItemId(Item item) {
        // This is the numeric registry id, not the registry name; see getBlockRegName for the
        // string form.
        return Item.field_150901_e.func_148757_b(item);
    }

    /**
     * Retrieves the ID of a block.
     *
     * @param block The block.
     * @return The ID of the block.
     */
    public static int getBlockId(Block block) {
        return Block.field_149771_c.func_148757_b(block);
    }

    /**
     * Retrieves the registry name of a block.
     * A registry name is the name of the block in the registry (minecraft:stone for example),
     * different from the internal numeric ID and the object name (stone).
     *
     * @param block The block.
     * @return The registry name of the block.
     */
    public static String getBlockRegName(Block block) {
        return block.getRegistryName().toString();
    }

    /**
     * Retrieves the registry name of an item.
     * A registry name is the name of the item in the registry (minecraft:arrow for example),
     * different from the internal numeric ID and the object name (arrow).
     *
     * @param item The item.
     * @return The registry name of the item.
     */
    public static String getItemRegName(Item item) {
        return item.getRegistryName().toString();
    }

    /**
     * Sends a message to the owner of the manipulator.
     *
     * @param world The world.
     * @param tileEntity The manipulator.
     * @param text The message.
     */
    public static void displayOnOwnerChat(World world, TileEntityManipulable tileEntity, String text) {
        UUID ownerId = tileEntity.getOwnerId();
        // With no owner, or an owner not present in this world, the message is dropped without any
        // error.
        if (ownerId != null){
            EntityPlayer player = world.func_152378_a(ownerId);
            if (player != null){
                ITextComponent component = new TextComponentString(text);
                // Gold colouring marks the line as coming from a manipulator.
                component.func_150256_b().func_150238_a(TextFormatting.GOLD);
                player.func_145747_a(component);
            }
        }
    }

    /**
     * Directions relative to a manipulator.
     */
    public enum Direction {
        FRONT,
        LEFT,
        RIGHT,
        BACK,
        UP,
        DOWN
    }

    /**
     * Gets the EnumFacing of the manipulator based on their facing direction, instead with a side.
     * Example: if the manipulator is facing NORTH, the LEFT direction will return WEST, and so forth.
     *
     * @param direction The direction.
     * @param tileEntity The manipulator for which we want to get the relative facing.
     * @return The facing.
     */
    public static EnumFacing getFacing(Direction direction, TileEntityManipulable tileEntity){
        // FRONT, BACK, LEFT and RIGHT rotate around the manipulator's horizontal facing, while UP
        // and DOWN are absolute.
        EnumFacing facing = tileEntity.getFacing();
        switch(direction){
            case FRONT: return facing;
            case BACK: return facing.func_176734_d();
            // For example, when facing NORTH, RIGHT gives EAST, LEFT gives WEST and BACK gives
            // SOUTH.
            case RIGHT: return facing.func_176746_e();
            case LEFT: return facing.func_176735_f();
            case UP: return EnumFacing.UP;
            // DOWN is reached through default, so any other value also maps to DOWN.
            default: return EnumFacing.DOWN;
        }
    }

    /**
     * Gets a number from a string.
     *
     * @param str The string.
     * @return If the string is a valid number, will return the number, otherwise will be -1.
     */
    public static int getNumber(String str){
        try {
            return Integer.parseInt(str);
        }catch(NumberFormatException e){
            // Invalid text and a literal "-1" both return -1, so callers can only rely on this for
            // non-negative input.
            return -1;
        }
    }

    /**
     * Does a RayTrace from the given entity.
     *
     * @param e The entity.
     * @param len The range.
     * @return The result of the RayTrace.
     */
    public static RayTraceResult raycast(Entity e, double len) {
        Vec3d vec = e.func_174791_d();
        if(e instanceof EntityPlayer){
            // Players cast from eye height, and other entities cast from their position.
            vec = vec.func_178787_e(new Vec3d(0, e.func_70047_e() , 0));
        }
        Vec3d look = e.func_70040_Z();
        if (look == null) return null;
        // The look vector is normalised so that len is a distance in blocks; len 5 ends the ray 5
        // blocks along the line of sight.
        Vec3d end = vec.func_178787_e(look.func_72432_b().func_186678_a(len));
        return e.func_130014_f_().func_72933_a(vec, end);
    }

    /**
     * Formats a string as a message from a manipulable.
     *
     * @param tileEntity The manipulable.
     * @param text The message.
     * @return The formatted string.
     */
    public static String sayText(TileEntityManipulable tileEntity, String text){
        return String.format("<%s> %s", tileEntity.getCustomName(), text);
    }

    /**
     * Formats a string as a message from a manipulable, and translates the given string.
     *
     * @param tileEntity The manipulable.
     * @param key The message to translate.
     * @return The formatted and translated string.
     */
    public static String sayTextLocalized(TileEntityManipulable tileEntity, String key){
        String text = I18n.func_74838_a(key);
        return String.format("<%s> %s", tileEntity.getCustomName(), text);
    }

    /**
     * Formats a string as a message from a manipulable, and translates the given string.
     *
     * @param tileEntity The manipulable.
     * @param key The message to translate.
     * @return The formatted and translated string.
     */
    public static String sayTextLocalized(TileEntityManipulable tileEntity, String key, Object... format){
        String text = I18n.func_74837_a(key, format);
        return String.format("<%s> %s", tileEntity.getCustomName(), text);
    }

    /**
     * Gets an item by name or id.
     *
     * @param itemName The name or id of the item.
     * @return The item.
     */
    public static Item getItemByNameOrId(String itemName){
        // Names that already carry a namespace, and purely numeric ids, are passed through
        // unchanged. A bare name such as "stone" becomes "minecraft:stone".
        if (itemName.startsWith("minecraft:")){

        }else if (itemName.contains(":") || itemName.matches("^\\d+$")){

        }else{
            itemName = "minecraft:" + itemName;
        }

        return Item.func_111206_d(itemName);
    }

    /**
     * Gets an EnumFacing from a string (front, back, right, left, up, down).
     *
     * @param entity The manipulator for which we want the facing.
     * @param side The string.
     * @return The corresponding facing.
     */
    public static EnumFacing getFacing(TileEntityManipulable entity, String side)
    {
        // Matching ignores case. Any other string returns null, so callers must check the result.
        String sideLower = side.toLowerCase();
        EnumFacing facing = null;
        if (sideLower.equals("front"))
        {
            facing = entity.getFacing();
        }
        else if (sideLower.equals("back"))
        {
            facing = entity.getFacing().func_176734_d();
        }
        else if (sideLower.equals("right"))
        {
            facing = entity.getFacing().func_176746_e();
        }
        else if (sideLower.equals("left"))
        {
            facing = entity.getFacing().func_176735_f();
        }
        else if (sideLower.equals("up"))
        {
            facing = EnumFacing.UP;
        }
        else if (sideLower.equals("down"))
        {
            facing = EnumFacing.DOWN;
        }
        return facing;
    }

    /**
     * Places a block from an item stack.
     *
     * @param world The world.
     * @param placePos The position where we want to place the block.
     * @param stack The item stack which we want to use.
     * @param tileEntity The object placing the block.
     * @return True if the block was placed, false otherwise.
     */
    public static boolean place(World world, BlockPos placePos, ItemStack stack, TileEntityManipulable tileEntity){
        IBlockState previousState;
        // A position outside the world makes the method return false before anything is read or
        // changed.
        if (WorldUtil.isBlockInWorld(world, placePos)){
            previousState = world.func_180495_p(placePos);
        }else{
            previousState= null;
        }
        if (previousState == null) return false;

        Block block = Block.func_149634_a(stack.func_77973_b());

        if (block == null) return false;

        IBlockState state = block.func_176203_a(stack.func_77952_i());

        if (state == null) return false;

        //Apparently some blocks do not have facing. If they don't we do not set them such property.
        boolean placed = false;
        // Only states that expose FACING are turned to match the manipulator; all others are
        // placed as they are.
        if (state.func_177228_b().get(FACING) != null) {
            if (world.func_175656_a(placePos, state.func_177226_a(FACING, tileEntity.getFacing())))
                placed = true;
        }else{
            if (world.func_175656_a(placePos, state))
                placed = true;
        }

        if (placed) {
            // The sound is attributed to a fake player bound to the manipulator. The cast requires
            // a server world.
            Fake8x9Player player = new Fake8x9Player((WorldServer)world, tileEntity);
            world.func_184133_a(player, placePos, block.func_185467_w().func_185841_e(), SoundCategory.BLOCKS, 1.0F, 1.0F);
            return true;
        }

        return false;
    }

    /**
     * Gets the pitch of a position from another.
     *
     * @param pos The starting position.
     * @param target The target position.
     * @return The pitch.
     */
    public static double getLookPitch(BlockPos pos, BlockPos target){
        // Worked example: from (0,0,0) to (3,4,0) the unit vector's y is 0.8, and asin gives about
        // 53.13 degrees. Targets above give a positive pitch and targets below a negative one.
        BlockPos distance = target.func_177973_b(pos);
        Vec3d vec3d = new Vec3d(distance.func_177958_n(), distance.func_177956_o(), distance.func_177952_p());
        Vec3d dir = vec3d.func_72432_b();
        double pitch = Math.asin(dir.field_72448_b);
        pitch = pitch * 180.0/Math.PI;
        return pitch;
    }
}
