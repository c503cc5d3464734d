/*
 * Click handler for one theme choice: it hides every preview checkmark and shows its own. It then
 * turns night mode off in both the switch and the stored setting, saves its theme index and
 * recreates the activity.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.view.View;
import android.widget.ImageView;

class ThemeClickListener implements View.OnClickListener {
    final ThemeSelect activity;
    final ImageView checkmark;
    final Integer themeIndex;

    ThemeClickListener(ThemeSelect activity, ImageView checkmark, Integer themeIndex) {
        this.activity = activity;
        this.checkmark = checkmark;
        this.themeIndex = themeIndex;
    }

    public void onClick(View view) {
        this.activity.hideAllPreviews();
        this.checkmark.setVisibility(View.VISIBLE);
        // Night mode is cleared before the index is saved, so picking a theme here always leaves
        // night mode off.
        this.activity.nightModeSwitch.setChecked(false);
        this.activity.themeHelper.setNightMode(false);
        this.activity.themeHelper.setThemeIndex(this.themeIndex);
        this.activity.recreate();
    }
}
