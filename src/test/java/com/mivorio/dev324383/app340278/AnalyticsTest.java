/*
 * Checks that screen hits reach the analytics instance while the enable_analytics setting is on,
 * and that none arrive once it is cleared.
 */
package com.mivorio.dev324383.app340278;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;

import com.google.analytics.tracking.android.GoogleAnalytics;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void screensAreReportedUntilTurnedOffInSettings() {
        // The hit list belongs to the application-wide instance, so it is cleared to drop hits
        // left over from earlier activity.
        List<String> hits = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).hits;
        hits.clear();
        Robolectric.buildActivity(Rss52200.class).setup();
        assertTrue(hits.contains("screen Rss52200"));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBoxPreference enable = (CheckBoxPreference) settings.findPreference("enable_analytics");
        assertTrue(enable.isChecked());
        enable.setChecked(false);
        hits.clear();
        // Another screen is started after the change, so its start reads the new setting and the
        // opt-out takes effect.
        Robolectric.buildActivity(Custompage160784.class).setup();
        assertEquals(0, hits.size());
    }
}
