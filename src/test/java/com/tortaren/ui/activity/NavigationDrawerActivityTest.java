/*
 * Checks that NavigationDrawerActivity binds its views and that the menu icon opens and closes the
 * drawer, reusing settle to let the drawer animation finish.
 */
package com.tortaren.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerActivityTest {

    @Test
    public void menuIconTogglesTheDrawer() {
        // Built without extras, since this screen reads no intent data.
        NavigationDrawerActivity activity =
                Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        assertNotNull(activity.mTxtTitle);

        activity.mImgMenu.performClick();
        // Without settling, isDrawerOpen would still report the state from before the click.
        NavigationDrawerActivityNewTest.settle(activity.drawer);
        assertTrue(activity.drawer.isDrawerOpen(GravityCompat.START));
        activity.mImgMenu.performClick();
        NavigationDrawerActivityNewTest.settle(activity.drawer);
        assertFalse(activity.drawer.isDrawerOpen(GravityCompat.START));
    }
}
