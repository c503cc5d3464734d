/*
 * Night-mode switch handler that stores the switch state through the theme helper and recreates
 * the activity so the new theme is applied.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.widget.CompoundButton;

class ThemeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ThemeSelect activity;

    ThemeCheckListener(ThemeSelect activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.activity.themeHelper.setNightMode(true);
        } else {
            this.activity.themeHelper.setNightMode(false);
        }
        // Recreation follows every change, whether the switch was checked or unchecked.
        this.activity.recreate();
    }
}
