/*
 * Checks that the launcher lists seven page titles and that tapping one starts the activity for
 * that page.
 */
package com.mivorio.dev324383.app340278;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void listsTheSevenPagesAndATapOpensOne() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(7, launcher.getListAdapter().getCount());
        assertEquals(launcher.getString(R.string.Custompage160784_title), launcher.getListAdapter().getItem(4));
        // Position 4 is the fifth row, whose text is the Custompage160784 title checked above, so
        // the tap must start Custompage160784.
        launcher.getListView().performItemClick(null, 4, 4);
        assertEquals(Custompage160784.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
