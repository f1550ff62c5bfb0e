/*
 * Drives the login screen against the stub server. askOtp() types a mobile number and waits for
 * the reply that shows the verification row. The tests then check the help icons, the known and
 * unknown number cases, the refused OTP and the successful login. The OTP the server issued is
 * read back from it and typed in. toastText() reads the custom toast, and settle() waits for
 * outstanding requests after each test.
 */
package com.quavetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavetec.Login.LoginScreen;
import com.quavetec.help.Gujarati_Help;
import com.quavetec.help.Help_English;
import com.quavetec.help.Hindi_Help;
import com.quavetec.utils.Constans;
import com.quavetec.utils.PreferencesHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A number that the stub data knows, so asking for an OTP for it succeeds.
     */
    private static final String MOBILE = "9876543210";

    @Before
    public void startServer() {
        TestSupport.server();
    }

    /** Types a mobile number and waits for the GetOTP reply. */
    static LoginScreen askOtp(String mobile) {
        // Setting the text is enough to send the OTP request; no button is tapped.
        LoginScreen activity = Robolectric.buildActivity(LoginScreen.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_mobile)).setText(mobile);
        // The helper waits on this view for both known and unknown numbers, so the reply makes it
        // visible in either case.
        TestSupport.await(() -> activity.findViewById(R.id.tvNotVerified).getVisibility() == View.VISIBLE);
        return activity;
    }

    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void helpIconsOpenTheirHelpAndBackReturns() {
        LoginScreen activity = Robolectric.buildActivity(LoginScreen.class).setup().get();
        int[] icons = {R.id.iv_help_guj, R.id.iv_help_hindi, R.id.iv_help_eng};
        Class<?>[] helps = {Gujarati_Help.class, Hindi_Help.class, Help_English.class};
        for (int i = 0; i < icons.length; i++) {
            activity.findViewById(icons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent its own icon started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(helps[i].getName(), intent.getComponent().getClassName());
            // Robolectric records the intent without starting the activity, so the help screen is
            // built from the recorded intent.
            Activity help = Robolectric.buildActivity(helps[i].asSubclass(Activity.class), intent).setup().get();
            help.findViewById(R.id.lvBack).performClick();
            assertTrue(help.isFinishing());
        }
    }

    @Test
    public void tenDigitsAskForAnOtpAndShowTheOtpRow() {
        LoginScreen activity = askOtp(MOBILE);
        // The stub server keeps the OTP it issued for each number, so a reply that came back for
        // this number leaves one stored.
        assertNotNull(TestSupport.server().getOtp(MOBILE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_otp).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void unknownNumberIsNotVerified() {
        LoginScreen activity = askOtp("9000000001");
        assertEquals(activity.getString(R.string.login_not_verified), ((TextView) activity.findViewById(R.id.tvNotVerified)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_otp).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void emptyOrWrongOtpIsRefused() {
        LoginScreen activity = askOtp(MOBILE);
        EditText otp = activity.findViewById(R.id.edt_otp);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(activity.getString(R.string.enter_password), toastText());
        // Adding "9" to the end of the issued OTP gives a wrong code of one more digit, so "1234"
        // becomes "12349".
        otp.setText(TestSupport.server().getOtp(MOBILE) + "9");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(activity.getString(R.string.password_not_match), toastText());
        // Neither refusal started another screen or stored the logged-in flag.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(PreferencesHandler.getBooleanPreference(activity, Constans.IS_LOGIN));
    }

    @Test
    public void rightOtpLogsInAndOpensTheStudentList() {
        LoginScreen activity = askOtp(MOBILE);
        ((EditText) activity.findViewById(R.id.edt_otp)).setText(TestSupport.server().getOtp(MOBILE));
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(activity.getString(R.string.login_successfully), toastText());
        assertTrue(PreferencesHandler.getBooleanPreference(activity, Constans.IS_LOGIN));
        assertEquals(StudentListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The login screen finishes, so Back from the student list does not return to it.
        assertTrue(activity.isFinishing());
    }
}
