/*
 * Covers the three paths of SignInActivity: a typed id is trimmed and stored and the drawer screen
 * opens; a blank id is refused; and a stored id skips the form. Robolectric clears preferences
 * between tests, so each one starts with no stored id unless it writes one.
 */
package com.tortaren.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.base.utils.PrefUtils;
import com.tortaren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Test
    public void signInStoresTheTrimmedIdAndOpensTheDrawerScreen() {
        // No id is stored here, so setup shows the form instead of forwarding.
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtUserId)).setText(" 42 ");
        activity.findViewById(R.id.btnSignIn).performClick();

        // " 42 " was typed; only the trimmed "42" may be stored.
        assertEquals("42", PrefUtils.getPrefString(activity, "pref_user_id", ""));
        assertEquals(NavigationDrawerActivityNew.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyIdIsRefused() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        EditText edtUserId = activity.findViewById(R.id.edtUserId);
        // Spaces only, which trims to empty and must count as no id.
        edtUserId.setText("  ");
        activity.findViewById(R.id.btnSignIn).performClick();

        assertEquals(activity.getString(R.string.error_user_id), edtUserId.getError().toString());
        assertEquals("", PrefUtils.getPrefString(activity, "pref_user_id", ""));
        // A refused id starts nothing and keeps the screen open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aStoredIdGoesStraightToTheDrawerScreen() {
        // Written before the activity is built, so onCreate sees the id and forwards at once.
        PrefUtils.setPrefString(RuntimeEnvironment.getApplication(), "pref_user_id", "42");
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();

        assertEquals(NavigationDrawerActivityNew.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
