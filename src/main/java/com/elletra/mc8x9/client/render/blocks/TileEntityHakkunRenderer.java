/*
 * Renders a TileEntityHakkun by drawing its block's baked model plus up to two held items, eased
 * on each render call toward the block's facing and position. calcInterp reads the last rotation
 * and position stored on the tile entity and moves them a tenth of the remaining gap. It writes
 * them back and leaves the angle and offset in this renderer's fields, which renderModel and
 * renderHandItem then read. Because one instance serves every tile entity, calcInterp has to run
 * before the drawing steps in each call.
 */
package com.elletra.mc8x9.client.render.blocks;

import com.elletra.mc8x9.tileentity.TileEntityHakkun;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class TileEntityHakkunRenderer extends TileEntitySpecialRenderer<TileEntityHakkun> {

    /**
     * Both speeds are divided by 20 where used, so 2.0f moves rotation and position one tenth of
     * the remaining distance per call, not per unit of time.
     */
    private static final float ROTATION_SPEED = 2.0f;
    private static final float TRANSLATION_SPEED = 2.0f;

    /**
     * Block position minus eased position on each axis; the drawing steps translate by its
     * negation, so the model appears at the eased spot.
     */
    private float posX;
    private float posY;
    private float posZ;
    /**
     * Eased rotation in degrees, kept in 0 up to below 360 by the modulo or by snapping onto a
     * target yaw.
     */
    private float angle;
    /**
     * Integer block coordinates of the tile entity last passed to calcInterp.
     */
    private int x;
    private int y;
    private int z;

    public TileEntityHakkunRenderer() {
    }

    /* eases the rendered rotation and position towards the tile entity's current facing and block position */
    public void calcInterp(TileEntityHakkun te) {
        String facing = te.getFacing().func_176610_l();
        float lastAngle = te.getCurrentRotation();

        float yaw = 0;

        // Any facing other than east, north or west, south included, leaves yaw at 0.
        yaw = facing.equals("east") ? 90 : yaw;
        yaw = facing.equals("north") ? 180 : yaw;
        yaw = facing.equals("west") ? 270 : yaw;

        // Float.MIN_VALUE marks a tile entity with no stored rotation yet, so the first call
        // starts at the target instead of swinging in.
        if (lastAngle == Float.MIN_VALUE)
            lastAngle = yaw;

        float diff = yaw - lastAngle;

        // Wraps the gap into -180..180 so the turn goes the short way. For example, from 0 to 270
        // the diff is 270, which becomes -90, and the next step gives (360 + 0 - 9) % 360 = 351.
        if (diff > 180)
            diff -= 360;
        else if (diff < -180) {
            diff += 360;
        }

        float angle = (360 + lastAngle + diff * ROTATION_SPEED / 20) % 360;
        // Snaps onto the target once within half a degree, so the value settles instead of
        // approaching forever. The check compares the plain numbers, not distance around the
        // circle.
        this.angle =  Math.abs(angle - yaw) < 0.5 ? yaw : angle;

        this.x = te.func_174877_v().func_177958_n();
        this.y = te.func_174877_v().func_177956_o();
        this.z = te.func_174877_v().func_177952_p();

        // Same sentinel as for rotation: an unset position starts at the block itself.
        if (te.getCurrentX() == Float.MIN_VALUE)
            te.setCurrentX(this.x);
        if (te.getCurrentY() == Float.MIN_VALUE)
            te.setCurrentY(this.y);
        if (te.getCurrentZ() == Float.MIN_VALUE)
            te.setCurrentZ(this.z);

        // Moves each axis a tenth of the way. For example, a current X of 100 with block X 110
        // gives 101.
        float posX = te.getCurrentX() + (this.x - te.getCurrentX()) * TRANSLATION_SPEED / 20;
        float posY = te.getCurrentY() + (this.y - te.getCurrentY()) * TRANSLATION_SPEED / 20;
        float posZ = te.getCurrentZ() + (this.z - te.getCurrentZ()) * TRANSLATION_SPEED / 20;

        // Within 0.05 of the block, the stored value snaps to the block coordinate.
        te.setCurrentX(Math.abs(this.x - posX) < 0.05 ? te.func_174877_v().func_177958_n() : posX);
        te.setCurrentY(Math.abs(this.y - posY) < 0.05 ? te.func_174877_v().func_177956_o() : posY);
        te.setCurrentZ(Math.abs(this.z - posZ) < 0.05 ? te.func_174877_v().func_177952_p() : posZ);

        // Uses the unsnapped eased values, so the call that snaps can still leave an offset of up
        // to 0.05.
        this.posX = this.x - posX;
        this.posY = this.y - posY;
        this.posZ = this.z - posZ;
    }

    public void func_180535_a(TileEntityHakkun te, double x, double y, double z, float partialTicks, int destroyStage)
    {
        super.func_180535_a(te, x, y, z, partialTicks, destroyStage);
        // calcInterp fills the fields the drawing steps read, so it has to come first. Storing the
        // angle back gives the next call its starting rotation.
        calcInterp(te);
        te.setCurrentRotation(angle);

        GlStateManager.func_179123_a();
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x, y, z);
        GlStateManager.func_179101_C();

        this.renderModel(te);
        this.renderItems(te);

        GlStateManager.func_179121_F();
        GlStateManager.func_179099_b();
    }

    private void renderModel(TileEntityHakkun te) {
        GlStateManager.func_179094_E();

        // The 0.5 shifts on either side of the angle call make the turn pivot on the block's
        // centre rather than its corner.
        GlStateManager.func_179109_b(-posX, -posY, -posZ);
        GlStateManager.func_179137_b(0.5D, 0.0D, 0.5D);
        GlStateManager.func_179114_b(angle, 0f, 1f, 0f);
        GlStateManager.func_179137_b(-0.5D, 0.0D, -0.5D);

        RenderHelper.func_74518_a();
        this.func_147499_a(TextureMap.field_110575_b);
        if (Minecraft.func_71379_u()) {
            GlStateManager.func_179103_j(7425);
        } else {
            GlStateManager.func_179103_j(7424);
        }

        // Cancels the block coordinates, since the model call below is given the tile entity's
        // real block position.
        GlStateManager.func_179109_b(-x, -y, -z);
        World world = te.func_145831_w();
        // Draws the model of whatever block state currently sits at the tile entity's position.
        IBlockState state = world.func_180495_p(te.func_174877_v());
        IBakedModel model = Minecraft.func_71410_x().func_175602_ab().func_184389_a(state);

        Tessellator tessellator = Tessellator.func_178181_a();
        tessellator.func_178180_c().func_181668_a(7, DefaultVertexFormats.field_176600_a);
            Minecraft.func_71410_x().func_175602_ab().func_175019_b().func_178267_a(
                world, model, world.func_180495_p(te.func_174877_v()), te.func_174877_v(), Tessellator.func_178181_a().func_178180_c(), false);
        tessellator.func_78381_a();

        RenderHelper.func_74519_b();

        GlStateManager.func_179121_F();
    }

    private void renderItems(TileEntityHakkun te) {
        this.renderHandItem(te, true);
        this.renderHandItem(te, false);
    }

    private void renderHandItem(TileEntityHakkun te, boolean left) {
        // Slot 15 feeds the left hand and slot 16 the right. Both are drawn with the right-hand
        // third-person transform.
        ItemStack hand = te.getItemStackHandler().getStackInSlot(left ? 15 : 16);
        if (hand != null) {
            RenderHelper.func_74519_b();
            GlStateManager.func_179145_e();
            GlStateManager.func_179129_p();
            GlStateManager.func_179094_E();

            // Repeats the model's offset and rotation so the items follow the eased, turned model.
            GlStateManager.func_179109_b(-posX, -posY, -posZ);
            GlStateManager.func_179137_b(0.5D, 0.0D, 0.5D);
            GlStateManager.func_179114_b(angle, 0f, 1f, 0f);
            GlStateManager.func_179137_b(-0.5D, 0.0D, -0.5D);

            // Places the left item at 0.2 and the right at 0.8 along x, both at 0.2 up and 1 along
            // z, before the 0.6, 0.6, -0.6 call.
            GlStateManager.func_179137_b(left ? 0.2D : 0.8D, 0.2D, 1D);
            GlStateManager.func_179152_a(0.6F, 0.6F, -0.6F);
            Minecraft.func_71410_x().func_175599_af().func_181564_a(hand, ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND);
            GlStateManager.func_179121_F();
            GlStateManager.func_179089_o();
        }
    }
}
