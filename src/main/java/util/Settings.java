package util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

/**
 * The user's choices (theme, night mode, videos grid), kept in the "settings" preferences file.
 */
public class Settings {
    /**
     * Colour overlays for theme index 1 to 20, in order.
     */
    private static final int[] THEMES = {R.style.ThemeRed, R.style.ThemePink, R.style.ThemePurple,
            R.style.ThemeDeepPurple, R.style.ThemeIndigo, R.style.ThemeBlue, R.style.ThemeLightBlue,
            R.style.ThemeCyan, R.style.ThemeTeal, R.style.ThemeGreen, R.style.ThemeLightGreen,
            R.style.ThemeLime, R.style.ThemeYellow, R.style.ThemeAmber, R.style.ThemeOrange,
            R.style.ThemeDeepOrange, R.style.ThemeBrown, R.style.ThemeGrey, R.style.ThemeBlueGrey,
            R.style.ThemeNavy};

    private final SharedPreferences preferences;

    public Settings(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Lays the chosen colours over the activity's own theme; call before super.onCreate. Night
     * mode wins over the theme index, and an index outside 1 to 20 keeps the base colours.
     */
    public void applyTheme(Activity activity) {
        int index = getThemeIndex();
        if (isNightMode()) {
            activity.getTheme().applyStyle(R.style.ThemeNight, true);
        } else if (index >= 1 && index <= THEMES.length) {
            activity.getTheme().applyStyle(THEMES[index - 1], true);
        }
    }

    /**
     * 0 until a theme is chosen.
     */
    public int getThemeIndex() {
        return preferences.getInt("themeIndex", 0);
    }

    public void setThemeIndex(Integer index) {
        preferences.edit().putInt("themeIndex", index).commit();
    }

    public boolean isNightMode() {
        return preferences.getBoolean("nightMode", false);
    }

    public void setNightMode(Boolean on) {
        preferences.edit().putBoolean("nightMode", on).commit();
    }

    /**
     * Columns of the videos grid, 2 until chosen.
     */
    public int getGridColumns() {
        return preferences.getInt("gridColumns", 2);
    }

    public void setGridColumns(Integer columns) {
        preferences.edit().putInt("gridColumns", columns).commit();
    }

    public void setGridEnabled(Boolean on) {
        preferences.edit().putBoolean("gridEnabled", on).commit();
    }

    /**
     * True hides the name and size in the videos grid; false until chosen.
     */
    public boolean getVideoInfoFlag() {
        return preferences.getBoolean("videoInfo", false);
    }

    public void setVideoInfoFlag(Boolean on) {
        preferences.edit().putBoolean("videoInfo", on).commit();
    }
}
