/*
 * Checks what the login screen does on start. Without the logged-in flag it shows only the mobile
 * field and the help icons; with the flag set it starts the student list at once.
 */
package com.quavetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quavetec.Login.LoginScreen;
import com.quavetec.utils.Constans;
import com.quavetec.utils.PreferencesHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loginScreenOpensWithMobileFieldAndHelpIcons() {
        LoginScreen activity = Robolectric.buildActivity(LoginScreen.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edt_mobile).getVisibility());
        // The OTP row and login button stay hidden until an OTP has been asked for.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_otp).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_login).getVisibility());
        assertNotNull(activity.findViewById(R.id.iv_help_guj));
        assertNotNull(activity.findViewById(R.id.iv_help_hindi));
        assertNotNull(activity.findViewById(R.id.iv_help_eng));
    }

    @Test
    public void loggedInUserGoesStraightToTheStudentList() {
        // The flag is stored before the activity is built, so the screen sees it during setup and
        // moves on.
        PreferencesHandler.setBooleanPreference(RuntimeEnvironment.getApplication(), Constans.IS_LOGIN, true);
        LoginScreen activity = Robolectric.buildActivity(LoginScreen.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentListActivity.class.getName(), next.getComponent().getClassName());
    }
}
