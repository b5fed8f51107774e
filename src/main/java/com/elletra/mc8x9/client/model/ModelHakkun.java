package com.elletra.mc8x9.client.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Model of the hakkun entity: a flat shell on a row of legs, with two claws in front. It stands
 * on y 24, the model's ground line, and faces -z.
 */
@SideOnly(Side.CLIENT)
public class ModelHakkun extends ModelBase {
    private final ModelRenderer shell;
    private final ModelRenderer legs;
    private final ModelRenderer leftClaw;
    private final ModelRenderer rightClaw;

    public ModelHakkun() {
        // Texture offsets lay the boxes side by side on the default 64x32 texture.
        shell = new ModelRenderer(this, 0, 0);
        // Box corners are relative to the rotation point set next: the shell spans y 17 to 22 and
        // z -6 to 6.
        shell.func_78789_a(-6.0F, -5.0F, -6.0F, 12, 5, 12);
        shell.func_78793_a(0.0F, 22.0F, 0.0F);

        legs = new ModelRenderer(this, 0, 17);
        // Legs span y 22 to 24, filling the gap between the shell's underside and the ground line,
        // and stick out one unit past the shell on each side.
        legs.func_78789_a(-7.0F, -2.0F, -4.0F, 14, 2, 8);
        legs.func_78793_a(0.0F, 24.0F, 0.0F);

        leftClaw = new ModelRenderer(this, 48, 0);
        // z -9 to -6 puts the claw just ahead of the shell's front face at -6. The claws sit at x
        // 2..6 and -6..-2.
        leftClaw.func_78789_a(2.0F, -3.0F, -9.0F, 4, 3, 3);
        leftClaw.func_78793_a(0.0F, 21.0F, 0.0F);

        rightClaw = new ModelRenderer(this, 48, 6);
        rightClaw.func_78789_a(-6.0F, -3.0F, -9.0F, 4, 3, 3);
        rightClaw.func_78793_a(0.0F, 21.0F, 0.0F);
    }

    @Override
    public void func_78088_a(Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // The pose is fixed: no part is rotated before rendering.
        shell.func_78785_a(scale);
        legs.func_78785_a(scale);
        leftClaw.func_78785_a(scale);
        rightClaw.func_78785_a(scale);
    }
}
