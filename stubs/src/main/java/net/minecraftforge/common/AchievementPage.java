// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.stats.Achievement;

public class AchievementPage {
    private static final List<AchievementPage> PAGES = new ArrayList<>();

    private final String name;
    private final List<Achievement> achievements;

    public AchievementPage(String name, Achievement... achievements) {
        this.name = name;
        this.achievements = new ArrayList<>(Arrays.asList(achievements));
    }

    /**
     * Duplicate names are kept; Forge throws.
     */
    public static synchronized void registerAchievementPage(AchievementPage page) { PAGES.add(page); }
}
