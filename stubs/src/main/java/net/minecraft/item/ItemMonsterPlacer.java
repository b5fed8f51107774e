// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.EntityRegistry;

// Spawn egg: spawns the registered entity named in the stack's EntityTag.id, then applies the rest of EntityTag to it.
public class ItemMonsterPlacer extends Item {
    public ItemMonsterPlacer() { func_77627_a(true); }

    public static void func_185078_a(ItemStack stack, ResourceLocation entityId) {
        NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
        NBTTagCompound entityTag = tag.func_74775_l("EntityTag");
        entityTag.func_74778_a("id", entityId.toString());
        tag.func_74782_a("EntityTag", entityTag);
        stack.func_77982_d(tag);
    }

    private static ResourceLocation getNamedIdFrom(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        return tag == null || !tag.func_74775_l("EntityTag").func_150297_b("id", 8) ? null
                : new ResourceLocation(tag.func_74775_l("EntityTag").func_74779_i("id"));
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        ResourceLocation id = getNamedIdFrom(stack);
        EntityRegistry.EntityEntry entry = id == null ? null : EntityRegistry.getEntry(id);
        return super.func_77653_i(stack) + (entry == null ? "" : " " + I18n.func_74838_a("entity." + entry.entityName + ".name"));
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World worldIn, BlockPos pos, EnumHand hand, EnumFacing facing,
            float hitX, float hitY, float hitZ) {
        // The host also checks that the player may edit the block, turns a clicked mob spawner to
        // this entity, lifts the spawn over fences, names the mob after a renamed egg and keeps
        // the egg in creative mode; this stub does none of that.
        if (worldIn.field_72995_K) return EnumActionResult.SUCCESS;
        ItemStack stack = player.func_184586_b(hand);
        BlockPos at = pos.func_177972_a(facing);
        Entity entity = spawnCreature(worldIn, getNamedIdFrom(stack), at.func_177958_n() + 0.5, at.func_177956_o(), at.func_177952_p() + 0.5);
        if (entity != null) {
            NBTTagCompound entityTag = stack.func_77942_o() ? stack.func_77978_p().func_74775_l("EntityTag") : null;
            if (entityTag != null) {
                NBTTagCompound nbt = entity.func_189511_e(new NBTTagCompound());
                nbt.func_179237_a(entityTag);
                entity.func_70020_e(nbt);
            }
            stack.func_190918_g(1);
        }
        return EnumActionResult.SUCCESS;
    }

    private static Entity spawnCreature(World worldIn, ResourceLocation entityId, double x, double y, double z) {
        Entity entity = entityId == null ? null : EntityRegistry.createEntity(entityId, worldIn);
        if (entity == null) return null;
        entity.func_70080_a(x, y, z, 0.0F, 0.0F);
        if (entity instanceof EntityLiving) ((EntityLiving) entity).func_180482_a(null, null);
        worldIn.func_72838_d(entity);
        return entity;
    }
}
