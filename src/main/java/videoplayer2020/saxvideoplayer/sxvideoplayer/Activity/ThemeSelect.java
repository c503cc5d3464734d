/*
 * Lets the user pick one of twenty themes and toggle night mode. onCreate applies the stored
 * theme, looks up twenty label and image pairs, and sets the switch from Settings. With night mode
 * on, every preview image is hidden; otherwise the image for the saved theme index is shown. Each
 * label gets a ThemeClickListener carrying its image and index, and the switch gets a
 * ThemeCheckListener; both hold this activity. Leaving by back or by the up arrow starts
 * VideoList, finishes this activity and requests an interstitial.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import util.Settings;
import videoplayer2020.saxvideoplayer.sxvideoplayer.Model.InterstitialHelper;
import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

public class ThemeSelect extends AppCompatActivity {

    /**
     * Preview images, one per theme. Image N belongs to theme index N, the numbering that
     * showSelectedPreview and bindThemeOption use.
     */
    ImageView themeImage1,
            themeImage2,
            themeImage3,
            themeImage4,
            themeImage5,
            themeImage6,
            themeImage7,
            themeImage8,
            themeImage9,
            themeImage10,
            themeImage11,
            themeImage12,
            themeImage13,
            themeImage14,
            themeImage15,
            themeImage16,
            themeImage17,
            themeImage18,
            themeImage19,
            themeImage20;

    /**
     * Tappable theme names. Label N carries the click handling for theme index N.
     */
    TextView themeLabel1,
            themeLabel2,
            themeLabel3,
            themeLabel4,
            themeLabel5,
            themeLabel6,
            themeLabel7,
            themeLabel8,
            themeLabel9,
            themeLabel10,
            themeLabel11,
            themeLabel12,
            themeLabel13,
            themeLabel14,
            themeLabel15,
            themeLabel16,
            themeLabel17,
            themeLabel18,
            themeLabel19,
            themeLabel20;

    /**
     * Set in onCreate to match isNightMode() before its change listener is attached.
     */
    public Switch nightModeSwitch;

    /**
     * Created in onCreate before the theme is applied. showSelectedPreview and the night-mode
     * check read from it.
     */
    public Settings themeHelper;


    /**
     * Wires one label to a ThemeClickListener that also receives the matching image and the
     * 1-based theme index. The image gets no listener of its own, so only the label reacts to
     * taps.
     */
    public void bindThemeOption(TextView textView, ImageView imageView, Integer index) {
        textView.setOnClickListener(new ThemeClickListener(this, imageView, index));
    }

    /**
     * Sets all twenty previews to GONE, so they take no layout space. Used when night mode is on,
     * where no theme preview is shown.
     */
    public void hideAllPreviews() {
        themeImage1.setVisibility(View.GONE);
        themeImage2.setVisibility(View.GONE);
        themeImage3.setVisibility(View.GONE);
        themeImage4.setVisibility(View.GONE);
        themeImage5.setVisibility(View.GONE);
        themeImage6.setVisibility(View.GONE);
        themeImage7.setVisibility(View.GONE);
        themeImage8.setVisibility(View.GONE);
        themeImage9.setVisibility(View.GONE);
        themeImage10.setVisibility(View.GONE);
        themeImage11.setVisibility(View.GONE);
        themeImage12.setVisibility(View.GONE);
        themeImage13.setVisibility(View.GONE);
        themeImage14.setVisibility(View.GONE);
        themeImage15.setVisibility(View.GONE);
        themeImage16.setVisibility(View.GONE);
        themeImage17.setVisibility(View.GONE);
        themeImage18.setVisibility(View.GONE);
        themeImage19.setVisibility(View.GONE);
        themeImage20.setVisibility(View.GONE);
    }

    /**
     * Makes the preview matching the stored theme index visible and leaves the others as they are,
     * so a caller that wants a single preview must hide the rest first. For index 7, themeImage7
     * becomes VISIBLE. An index outside 1 to 20 changes no image.
     */
    public void showSelectedPreview() {
        ImageView chosenImage = null;
        if (themeHelper.getThemeIndex() == 1) {
            chosenImage = themeImage1;
        } else if (themeHelper.getThemeIndex() == 2) {
            chosenImage = themeImage2;
        } else if (themeHelper.getThemeIndex() == 3) {
            chosenImage = themeImage3;
        } else if (themeHelper.getThemeIndex() == 4) {
            chosenImage = themeImage4;
        } else if (themeHelper.getThemeIndex() == 5) {
            chosenImage = themeImage5;
        } else if (themeHelper.getThemeIndex() == 6) {
            chosenImage = themeImage6;
        } else if (themeHelper.getThemeIndex() == 7) {
            chosenImage = themeImage7;
        } else if (themeHelper.getThemeIndex() == 8) {
            chosenImage = themeImage8;
        } else if (themeHelper.getThemeIndex() == 9) {
            chosenImage = themeImage9;
        } else if (themeHelper.getThemeIndex() == 10) {
            chosenImage = themeImage10;
        } else if (themeHelper.getThemeIndex() == 11) {
            chosenImage = themeImage11;
        } else if (themeHelper.getThemeIndex() == 12) {
            chosenImage = themeImage12;
        } else if (themeHelper.getThemeIndex() == 13) {
            chosenImage = themeImage13;
        } else if (themeHelper.getThemeIndex() == 14) {
            chosenImage = themeImage14;
        } else if (themeHelper.getThemeIndex() == 15) {
            chosenImage = themeImage15;
        } else if (themeHelper.getThemeIndex() == 16) {
            chosenImage = themeImage16;
        } else if (themeHelper.getThemeIndex() == 17) {
            chosenImage = themeImage17;
        } else if (themeHelper.getThemeIndex() == 18) {
            chosenImage = themeImage18;
        } else if (themeHelper.getThemeIndex() == 19) {
            chosenImage = themeImage19;
        } else if (themeHelper.getThemeIndex() == 20) {
            chosenImage = themeImage20;
        } else {
            // No image matches this index, so return before chosenImage, still null, is used.
            return;
        }
        chosenImage.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the default back handling, then starts VideoList and finishes this screen, so back
     * returns to the list. The interstitial request comes last, after finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), VideoList.class);
        startActivity(i);
        finish();
        InterstitialHelper.showInterstitial(this);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Settings is created and the theme applied before super.onCreate and setContentView, so
        // whatever theme it sets is in place when the layout is inflated.
        themeHelper = new Settings(this);
        themeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_select_activity2);
        // Each lookup must come after setContentView; an id not found in theme_select_activity2
        // leaves its field null until it is first used below.
        themeLabel1 = findViewById(R.id.theme_label_1);
        themeLabel2 = findViewById(R.id.theme_label_2);
        themeLabel3 = findViewById(R.id.theme_label_3);
        themeLabel4 = findViewById(R.id.theme_label_4);
        themeLabel5 = findViewById(R.id.theme_label_5);
        themeLabel6 = findViewById(R.id.theme_label_6);
        themeLabel7 = findViewById(R.id.theme_label_7);
        themeLabel8 = findViewById(R.id.theme_label_8);
        themeLabel9 = findViewById(R.id.theme_label_9);

        themeLabel10 = findViewById(R.id.theme_label_10);
        themeLabel11 = findViewById(R.id.theme_label_11);
        themeLabel12 = findViewById(R.id.theme_label_12);
        themeLabel13 = findViewById(R.id.theme_label_13);
        themeLabel14 = findViewById(R.id.theme_label_14);
        themeLabel15 = findViewById(R.id.theme_label_15);
        themeLabel16 = findViewById(R.id.theme_label_16);
        themeLabel17 = findViewById(R.id.theme_label_17);
        themeLabel18 = findViewById(R.id.theme_label_18);
        themeLabel19 = findViewById(R.id.theme_label_19);
        themeLabel20 = findViewById(R.id.theme_label_20);

        // Find image objects
        themeImage1 = findViewById(R.id.theme_image_1);
        themeImage2 = findViewById(R.id.theme_image_2);
        themeImage3 = findViewById(R.id.theme_image_3);
        themeImage4 = findViewById(R.id.theme_image_4);
        themeImage5 = findViewById(R.id.theme_image_5);
        themeImage6 = findViewById(R.id.theme_image_6);
        themeImage7 = findViewById(R.id.theme_image_7);
        themeImage8 = findViewById(R.id.theme_image_8);
        themeImage9 = findViewById(R.id.theme_image_9);

        themeImage10 = findViewById(R.id.theme_image_10);
        themeImage11 = findViewById(R.id.theme_image_11);
        themeImage12 = findViewById(R.id.theme_image_12);
        themeImage13 = findViewById(R.id.theme_image_13);
        themeImage14 = findViewById(R.id.theme_image_14);
        themeImage15 = findViewById(R.id.theme_image_15);
        themeImage16 = findViewById(R.id.theme_image_16);
        themeImage17 = findViewById(R.id.theme_image_17);
        themeImage18 = findViewById(R.id.theme_image_18);
        themeImage19 = findViewById(R.id.theme_image_19);
        themeImage20 = findViewById(R.id.theme_image_20);
        // if night mode is enabled, hide all and toggle enabled
        nightModeSwitch = findViewById(R.id.nightmode_switch);
        // Night mode and previews exclude each other here: the switch is checked and every preview
        // hidden, or the switch is cleared and only the saved theme's preview is shown.
        if (themeHelper.isNightMode()) {
            nightModeSwitch.setChecked(true);
            hideAllPreviews();
        } else {
            // otherwise display currently selected image
            nightModeSwitch.setChecked(false);
            showSelectedPreview();
        }
        // add listener to night mode switch
        // Only changes made after this point reach the listener.
        nightModeSwitch.setOnCheckedChangeListener(new ThemeCheckListener(this));
        // add onclick listeners to theme text labels

        bindThemeOption(themeLabel1, themeImage1, 1);
        // Indexes 1 through 20 follow the field numbering, matching the cases in
        // showSelectedPreview.
        bindThemeOption(themeLabel2, themeImage2, 2);
        bindThemeOption(themeLabel3, themeImage3, 3);
        bindThemeOption(themeLabel4, themeImage4, 4);
        bindThemeOption(themeLabel5, themeImage5, 5);
        bindThemeOption(themeLabel6, themeImage6, 6);
        bindThemeOption(themeLabel7, themeImage7, 7);
        bindThemeOption(themeLabel8, themeImage8, 8);
        bindThemeOption(themeLabel9, themeImage9, 9);
        bindThemeOption(themeLabel10, themeImage10, 10);
        bindThemeOption(themeLabel11, themeImage11, 11);
        bindThemeOption(themeLabel12, themeImage12, 12);
        bindThemeOption(themeLabel13, themeImage13, 13);
        bindThemeOption(themeLabel14, themeImage14, 14);
        bindThemeOption(themeLabel15, themeImage15, 15);
        bindThemeOption(themeLabel16, themeImage16, 16);
        bindThemeOption(themeLabel17, themeImage17, 17);
        bindThemeOption(themeLabel18, themeImage18, 18);
        bindThemeOption(themeLabel19, themeImage19, 19);
        bindThemeOption(themeLabel20, themeImage20, 20);

        // getSupportActionBar returns null when the applied theme has no action bar, so the up
        // arrow is only enabled when one exists.
        setTitle("Themes");
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }


    /**
     * The up arrow arrives as android.R.id.home and goes to onBackPressed, so both exits behave
     * alike. The super call still runs afterwards and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return (super.onOptionsItemSelected(item));
    }


}
