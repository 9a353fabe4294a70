/*
 * Turns a points total into a level by subtracting each level's cost in turn. The remainder
 * becomes the points into the current level, and the cost that stopped the loop becomes the
 * current level's cost.
 */
package pack.ala.ala_cloudrun.application.experience;

/**
 * A runner's level worked out from the experience points the server keeps (raceExp). Level 1
 * takes 150 points to pass and each level after it takes 50 more than the one before (level 4:
 * 300). The progress is the share of the current level done, 0 to 100, the progress bar's range.
 * Points that are not a number count as 0.
 */
public class ExperienceInfo {
    private static final int FIRST_LEVEL_UP = 150;
    private static final int LEVEL_UP_STEP = 50;

    private int level = 1;
    private int currentExperience;
    private int levelUpExperience = FIRST_LEVEL_UP;

    public ExperienceInfo(String experience) {
        int points = parse(experience);
        // For example, 400 points: 400-150=250 at level 2, 250-200=50 at level 3, and 50<250 stops
        // the loop, so progress is 50*100/250 = 20.
        while (points >= levelUpExperience) {
            points -= levelUpExperience;
            level++;
            levelUpExperience += LEVEL_UP_STEP;
        }
        currentExperience = points;
    }

    private static int parse(String experience) {
        try {
            // Decimals are cut toward zero ("12.7" gives 12) and negatives become 0; a null text
            // throws on trim, which is caught like a bad number.
            return Math.max(0, (int) Double.parseDouble(experience.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public int getLevel() {
        return level;
    }

    /**
     * The points gained since the current level was reached.
     */
    public int getCurrentExperience() {
        return currentExperience;
    }

    /**
     * The points the current level takes to pass.
     */
    public int getLevelUpExperience() {
        return levelUpExperience;
    }

    public int getProgress() {
        // Integer division rounds down, so 249 of 250 shows 99; the divisor is at least 150 and
        // never zero.
        return currentExperience * 100 / levelUpExperience;
    }
}
