package com.elletra.mc8x9.init;

import net.minecraft.block.Block;
import net.minecraft.stats.Achievement;
import net.minecraftforge.common.AchievementPage;

/**
 * The mod's achievements, on their own page. None has a parent, so each can be earned in any
 * order. The names are looked up as "achievement.<name>" and "achievement.<name>.desc".
 */
public class HakkunAchievement {

    /**
     * All fields stay null until registerAchievement runs.
     */
    public static Achievement main01_getHakkun;
    public static Achievement main02_HakkunisFriend;

    public static Achievement main11_MyFirstProgram;
    public static Achievement main12_EditProgram;
    public static Achievement main13_listProgram;
    public static Achievement main14_SaveProgram;
    public static Achievement main15_writeBigProgram;

    /**
     * Runs in pre-init, after the blocks are registered, so the hakkun blocks can serve as icons.
     */
    public static void registerAchievement() {
        // The orange hakkun, the one the creative tab shows, is every achievement's icon.
        Block icon = Blocks.getAllHakkuns()[0];

        // The crab row
        main01_getHakkun = create("main01_getHakkun", 0, 0, icon);
        // Columns step by 2, leaving an empty cell between icons. The programming row sits two
        // rows below.
        main02_HakkunisFriend = create("main02_HakkunisFriend", 2, 0, icon);

        // The programming row
        main11_MyFirstProgram = create("main11_MyFirstProgram", 0, 2, icon);
        main12_EditProgram = create("main12_EditProgram", 2, 2, icon);
        main13_listProgram = create("main13_listProgram", 4, 2, icon);
        main14_SaveProgram = create("main14_SaveProgram", 6, 2, icon);
        main15_writeBigProgram = create("main15_writeBigProgram", 8, 2, icon);

        // An achievement left out of this list is still registered but shows on no page.
        AchievementPage.registerAchievementPage(new AchievementPage("8x9craft",
                main01_getHakkun, main02_HakkunisFriend,
                main11_MyFirstProgram, main12_EditProgram, main13_listProgram, main14_SaveProgram,
                main15_writeBigProgram));
    }

    /**
     * Registers an achievement named "mc8x9.<name>" at the given column and row of the page.
     */
    private static Achievement create(String name, int column, int row, Block icon) {
        // The first argument is the stat id and the second the translation stem. func_75971_g
        // registers the achievement and returns it. The null parent is what allows any order.
        return new Achievement("achievement.mc8x9." + name, "mc8x9." + name, column, row, icon, null).func_75971_g();
    }
}
