// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material(false, false); // air
    public static final Material field_151576_e = new Material(true, false); // rock
    public static final Material GROUND = new Material(true, false);
    public static final Material GRASS = new Material(true, false);
    public static final Material WOOD = new Material(true, false);
    public static final Material SAND = new Material(true, false);
    public static final Material WATER = new Material(false, true);
    public static final Material LAVA = new Material(false, true);
    public static final Material CIRCUITS = new Material(false, false);

    /**
     * Each material gets its own blank colour here; vanilla assigns shared named map colours.
     */
    private final MapColor color = new MapColor();
    private final boolean solid, liquid;

    public Material(boolean solid, boolean liquid) {
        this.solid = solid;
        this.liquid = liquid;
    }

    public MapColor func_151565_r() { return color; }
    public boolean func_76224_d() { return liquid; }
    public boolean func_76230_c() { return solid; }
}
