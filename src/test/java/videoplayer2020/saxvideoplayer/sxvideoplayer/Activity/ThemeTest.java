/*
 * Checks ThemeSelect's preview images and the theme that each activity applies from the stored
 * Settings. The tests write Settings directly and then build fresh activities, because the colours
 * checked come from the theme an activity gets when it is created. The shared settings object
 * wraps the Robolectric application, so a value written in one step is seen by every activity
 * built later in the same test.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import util.Settings;
import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    /**
     * Wraps the same application that the activities run in, so values written here reach them.
     */
    private final Settings settings = new Settings(RuntimeEnvironment.getApplication());

    /**
     * resolveAttribute with resolveRefs true follows references down to the final value; for a
     * colour attribute, value.data then holds the colour int.
     */
    private static int colour(Activity activity, int attr) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    /**
     * Finds the view named theme_image_N by name at run time, so the loop can address indexes 1 to
     * 20 by number.
     */
    private static View preview(Activity activity, int index) {
        return activity.findViewById(activity.getResources()
                .getIdentifier("theme_image_" + index, "id", activity.getPackageName()));
    }

    /** Themes opens on the stored choice; night mode, then theme 7, then back to a fresh list. */
    @Test
    public void pickNightModeThenThemeSevenThenGoBack() {
        // Stored before the build, so ThemeSelect opens showing preview 5 with night mode off.
        settings.setThemeIndex(5);
        ActivityController<ThemeSelect> controller = Robolectric.buildActivity(ThemeSelect.class).setup();
        ThemeSelect screen = controller.get();
        assertEquals(View.VISIBLE, screen.themeImage5.getVisibility());
        assertEquals(View.GONE, screen.themeImage7.getVisibility());
        assertFalse(screen.nightModeSwitch.isChecked());

        screen.nightModeSwitch.performClick();
        // Idling runs the work the click posted. screen is fetched again from the controller
        // because the activity instance may have been replaced.
        shadowOf(Looper.getMainLooper()).idle();
        screen = controller.get();
        assertTrue(settings.isNightMode());
        assertTrue(screen.nightModeSwitch.isChecked());
        assertEquals(View.GONE, screen.themeImage5.getVisibility());
        assertEquals(Color.BLACK, colour(screen, android.R.attr.colorBackground));
        assertEquals(Color.WHITE, screen.nightModeSwitch.getCurrentTextColor());

        // A pick turns night mode off again.
        screen.themeLabel7.performClick();
        // The pick is stored as index 7 and also turns night mode off, so preview 7 shows and
        // theme 7's colours apply.
        shadowOf(Looper.getMainLooper()).idle();
        screen = controller.get();
        assertEquals(7, settings.getThemeIndex());
        assertFalse(settings.isNightMode());
        assertFalse(screen.nightModeSwitch.isChecked());
        assertEquals(View.VISIBLE, screen.themeImage7.getVisibility());
        assertEquals(View.GONE, screen.themeImage5.getVisibility());
        // Theme 7's primary colour is expected to be the light_blue resource, and later the
        // toolbar colour of the new list.
        int seven = screen.getColor(R.color.light_blue);
        assertEquals(seven, colour(screen, R.attr.colorPrimary));

        // Back finishes ThemeSelect and starts VideoList, so the list is rebuilt with the new
        // theme.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoList.class.getName(), next.getComponent().getClassName());
        // create() alone is enough, because the check is on the toolbar colour set at creation.
        VideoList list = Robolectric.buildActivity(VideoList.class, next).create().get();
        assertEquals(seven, ((ColorDrawable) list.toolbar.getBackground()).getColor());
    }

    /** Index 1 to 20 shows its own preview and its own colours; others show none and keep the base. */
    @Test
    public void indexSelectsPreviewAndColours() {
        ThemeSelect screen = Robolectric.buildActivity(ThemeSelect.class).setup().get();
        int base = colour(screen, R.attr.colorPrimary);
        Set<Integer> colours = new HashSet<>();
        // Indexes 0 and 21 probe just outside the valid range 1 to 20 on both sides.
        for (int index = 0; index <= 21; index++) {
            settings.setThemeIndex(index);
            // Hiding and then showing resets the previews on the same screen, so exactly preview
            // `index` is visible, and none is for 0 or 21.
            screen.hideAllPreviews();
            screen.showSelectedPreview();
            for (int other = 1; other <= 20; other++) {
                assertEquals(other == index, preview(screen, other).getVisibility() == View.VISIBLE);
            }
            // A fresh activity is built for each index because the theme is applied when it is
            // created.
            Activity fresh = Robolectric.buildActivity(ThemeSelect.class).create().get();
            int primary = colour(fresh, R.attr.colorPrimary);
            if (index < 1 || index > 20) {
                assertEquals(base, primary);
            } else {
                // colours.add returns false on a repeat, so every index from 1 to 20 must give its
                // own primary colour, distinct from the base and from each other.
                assertTrue(primary != base && colours.add(primary));
            }
        }

        // Night mode wins over the index.
        settings.setNightMode(true);
        // Index 21 is still stored here, so a black background proves that night mode is applied
        // whatever the index.
        Activity night = Robolectric.buildActivity(ThemeSelect.class).create().get();
        assertEquals(Color.BLACK, colour(night, android.R.attr.colorBackground));
    }
}
