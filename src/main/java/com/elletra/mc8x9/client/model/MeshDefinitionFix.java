/*
 * Lets a lambda serve as an ItemMeshDefinition. The inherited method gets a default that forwards
 * to getLocation, leaving getLocation as the only abstract method. create just returns the lambda
 * typed as the base interface.
 */
package com.elletra.mc8x9.client.model;

import net.minecraft.client.renderer.ItemMeshDefinition;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.ItemStack;

interface MeshDefinitionFix extends ItemMeshDefinition {

    ModelResourceLocation getLocation(ItemStack stack);

    static ItemMeshDefinition create(MeshDefinitionFix fix) {
        return fix;
    }

    @Override
    default ModelResourceLocation func_178113_a(ItemStack stack) {
        return getLocation(stack);
    }
}
