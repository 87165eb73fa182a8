/*
 * Drives NavigationDrawerActivityNew the way a user reaches it: the launcher's sign-in screen
 * stores an id, and the intent it starts is used to build the drawer screen. The helpers settle
 * the drawer's animation, read the shown page from the WebView inside main_container, and click
 * entries by their visible names. The tests check that each destination sets the title, loads the
 * expected portal path and closes the drawer; they also cover the toggle inputs, the
 * config-dependent entries, the Inbox children and the log-out dialog. Robolectric gives each test
 * fresh preferences, so values stored before signIn apply only to that test.
 */
package com.tortaren.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.utils.PrefUtils;
import com.tortaren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerActivityNewTest {

    /**
     * Base that every expected page address is built on; the screen's own portal address has to
     * match it.
     */
    private static final String PORTAL = "http://portal.example";

    /** Starts the manifest's launcher, signs in with userId and starts the screen that it opens. */
    static NavigationDrawerActivityNew signIn(String userId) {
        // Builds the real launch intent so the test fails if the manifest stops starting at
        // SignInActivity.
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SignInActivity.class.getName(), launch.getComponent().getClassName());
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, launch).setup().get();
        ((EditText) signIn.findViewById(R.id.edtUserId)).setText(userId);
        signIn.findViewById(R.id.btnSignIn).performClick();
        // Reuses the intent the sign-in screen started, so the drawer screen gets whatever extras
        // sign-in put on it.
        Intent next = shadowOf(signIn).getNextStartedActivity();
        return Robolectric.buildActivity(NavigationDrawerActivityNew.class, next).setup().get();
    }

    /**
     * Stores the config array before sign-in so it is already there when the drawer screen builds
     * its list.
     */
    static NavigationDrawerActivityNew signInWithConfig(String configArray) {
        PrefUtils.setPrefString(RuntimeEnvironment.getApplication(), "pref_config_array", configArray);
        return signIn("42");
    }

    /** Robolectric does not draw: the drawer moves only when computeScroll runs between frames. */
    static void settle(DrawerLayout drawer) {
        // Forty rounds of 20 ms advance the clock by 800 ms in total, enough for the open or close
        // animation to finish.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /**
     * Settles first, because right after a click the drawer is still at its old place.
     */
    static boolean isOpen(NavigationDrawerActivityNew activity) {
        settle(activity.drawer);
        return activity.drawer.isDrawerOpen(GravityCompat.START);
    }

    static void openDrawer(NavigationDrawerActivityNew activity) {
        activity.drawer.openDrawer(GravityCompat.START);
        assertTrue(isOpen(activity));
    }

    static String shownUrl(NavigationDrawerActivityNew activity) {
        // Runs pending main-thread work so fragment transactions have committed before
        // main_container is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = (WebView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_container).getView().findViewById(R.id.webView);
        return shadowOf(webView).getLastLoadedUrl();
    }

    static List<String> groupNames(NavigationDrawerActivityNew activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.expandableListAdapter.getGroupCount(); i++) {
            names.add(activity.expandableListAdapter.getGroup(i).name);
        }
        return names;
    }

    static void clickGroup(NavigationDrawerActivityNew activity, String name) {
        // The group index is used as the flat list position. The two agree only while no earlier
        // group is expanded, and a name that is not shown gives -1.
        activity.expandableListView.performItemClick(null, groupNames(activity).indexOf(name), 0);
    }

    /**
     * Checks the whole result of a selection: the title, the loaded address, and that the drawer
     * has closed. The title also serves as the failure message.
     */
    static void assertShows(NavigationDrawerActivityNew activity, String title, String url) {
        assertEquals(title, activity.mTxtTitle.getText().toString());
        assertEquals(url, shownUrl(activity));
        assertFalse(title, isOpen(activity));
    }

    @Test
    public void opensOnTheDashboardOfTheSignedInUser() {
        PrefUtils.setPrefString(RuntimeEnvironment.getApplication(), "pref_institute_name", "City School");
        NavigationDrawerActivityNew activity = signIn("42");

        assertEquals("Dashboard", activity.mTxtTitle.getText().toString());
        assertEquals("Dashboard", activity.getSupportActionBar().getTitle());
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("City School", ((TextView) header.findViewById(R.id.txtName)).getText().toString());
        assertNotNull(((ImageView) header.findViewById(R.id.imgLogo)).getDrawable());
        assertEquals(PORTAL + "/api/login/42", shownUrl(activity));
        WebView webView = activity.findViewById(R.id.webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(webView).getWebViewClient());
    }

    @Test
    public void menuIconHomeButtonAndBackToggleTheDrawer() {
        NavigationDrawerActivityNew activity = signIn("42");

        activity.mImgMenu.performClick();
        assertTrue(isOpen(activity));
        activity.mImgMenu.performClick();
        assertFalse(isOpen(activity));

        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(isOpen(activity));
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertFalse(isOpen(activity));

        openDrawer(activity);
        activity.onBackPressed();
        assertFalse(isOpen(activity));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerListShowsEachDestination() {
        NavigationDrawerActivityNew activity = signInWithConfig("51,41,42");
        assertEquals(Arrays.asList("Dashboard", "My Test", "Report", "Ask an Expert", "Bookmark",
                "Apply Coupon", "Buy Package", "Inbox", "Profile", "Log Out"), groupNames(activity));

        String[][] destinations = {
                {"My Test", "/student/test"}, {"Report", "/student/report"},
                {"Ask an Expert", "/student/expert"}, {"Bookmark", "/student/bookmark"},
                {"Apply Coupon", "/student/coupon/apply"}, {"Buy Package", "/student/buy"},
                {"Profile", "/student/profile/manage"}, {"Dashboard", "/api/login/42"}};
        for (String[] destination : destinations) {
            openDrawer(activity);
            clickGroup(activity, destination[0]);
            assertShows(activity, destination[0], PORTAL + destination[1]);
        }
    }

    @Test
    public void optionalEntriesFollowWholeIdsOfTheConfigArray() {
        List<String> plain = Arrays.asList("Dashboard", "My Test", "Report", "Bookmark", "Inbox",
                "Profile", "Log Out");
        assertEquals(plain, groupNames(signInWithConfig("")));
        assertEquals(plain, groupNames(signInWithConfig("141,151")));
        assertEquals(Arrays.asList("Dashboard", "My Test", "Report", "Bookmark", "Buy Package",
                "Inbox", "Profile", "Log Out"), groupNames(signInWithConfig("[42]")));
    }

    @Test
    public void inboxExpandsAndItsChildrenShowTheirPages() {
        NavigationDrawerActivityNew activity = signIn("42");
        openDrawer(activity);
        clickGroup(activity, "Inbox");
        int inbox = groupNames(activity).indexOf("Inbox");
        assertTrue(activity.expandableListView.isGroupExpanded(inbox));
        assertTrue(isOpen(activity));

        String[][] children = {{"Compose", "/student/inbox/create"}, {"Inbox", "/student/inbox"},
                {"Sent", "/student/inbox/sent"}};
        for (int child = 0; child < children.length; child++) {
            openDrawer(activity);
            long packed = ExpandableListView.getPackedPositionForChild(inbox, child);
            activity.expandableListView.performItemClick(null,
                    activity.expandableListView.getFlatListPosition(packed), 0);
            assertShows(activity, children[child][0], PORTAL + children[child][1]);
        }
    }

    @Test
    public void navigationMenuShowsEachDestination() {
        NavigationDrawerActivityNew activity = signIn("42");
        Object[][] items = {
                {R.id.nav_mytest, "My Test", "/student/test"},
                {R.id.nav_report, "Report", "/student/report"},
                {R.id.nav_ask_expert, "Ask an Expert", "/student/expert"},
                {R.id.nav_bookmark, "Bookmark", "/student/bookmark"},
                {R.id.nav_buy_package, "Buy Package", "/student/buy"},
                {R.id.nav_apply_coupon, "Apply Coupon", "/student/coupon/apply"},
                {R.id.nav_inbox, "Inbox", "/student/inbox"},
                {R.id.nav_upload, "Upload", "/student/test/upload"},
                {R.id.nav_profile, "Profile", "/student/profile/manage"},
                {R.id.nav_dashboard, "Dashboard", "/api/login/42"}};
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        for (Object[] item : items) {
            openDrawer(activity);
            assertTrue(navigationView.getMenu().performIdentifierAction((Integer) item[0], 0));
            assertShows(activity, (String) item[1], PORTAL + item[2]);
        }
    }

    @Test
    public void logOutAsksAndYesReturnsToSignIn() {
        NavigationDrawerActivityNew activity = signIn("42");
        NavigationView navigationView = activity.findViewById(R.id.nav_view);

        navigationView.getMenu().performIdentifierAction(R.id.nav_logout_1, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("42", PrefUtils.getPrefString(activity, "pref_user_id", ""));

        openDrawer(activity);
        clickGroup(activity, "Log Out");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("", PrefUtils.getPrefString(activity, "pref_user_id", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, next).setup().get();
        assertFalse(signIn.isFinishing());
        assertNotNull(signIn.findViewById(R.id.edtUserId));
    }
}
