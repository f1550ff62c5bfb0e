/*
 * Drives the student list under Robolectric against the stub server. open() logs in through the
 * login screen and builds the list from the intent that login started, returning once the pager
 * has an adapter. The tests check the cached children and paging, a refused login, a failed
 * request and logout. confirmLogout(), showsPhoto() and assertLoggedOut() are shared with other
 * tests, and settle() waits for outstanding requests after each test.
 */
package com.quavetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.quavetec.Database.DatabaseHelper;
import com.quavetec.Login.LoginScreen;
import com.quavetec.Models.ParentsLoginResponse;
import com.quavetec.utils.Constans;
import com.quavetec.utils.PreferencesHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StudentListTest {

    @Before
    public void startServer() {
        TestSupport.server();
    }

    /** Logs in 9876543210 on the login screen and opens the student list it starts, with its children loaded. */
    static StudentListActivity open() {
        LoginScreen login = LoginTest.askOtp("9876543210");
        ((EditText) login.findViewById(R.id.edt_otp)).setText(TestSupport.server().getOtp("9876543210"));
        login.findViewById(R.id.btn_login).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        StudentListActivity list = Robolectric.buildActivity(StudentListActivity.class, intent).setup().get();
        // The pager gets its adapter only after the children have arrived.
        TestSupport.await(() -> ((ViewPager) list.findViewById(R.id.viewpager)).getAdapter() != null);
        return list;
    }

    /** Answers the latest "logout?" dialog with Yes. */
    static void confirmLogout() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition already holds, so this returns at once after one idle of the main looper,
        // which runs the logout the dialog started.
        TestSupport.await(() -> true);
    }

    /** True once the view holds a loaded bitmap instead of its placeholder. */
    static boolean showsPhoto(ImageView view) {
        Drawable placeholder = view.getContext().getDrawable(R.drawable.placeholder);
        // The placeholder is cast to BitmapDrawable, and sameAs compares pixels, so a loaded image
        // that differs from the placeholder returns true.
        return view.getDrawable() instanceof BitmapDrawable
                && !((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(((BitmapDrawable) placeholder).getBitmap());
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void childrenAreCachedAndShownInThePager() throws Exception {
        StudentListActivity list = open();
        ViewPager pager = list.findViewById(R.id.viewpager);
        TextView name = list.findViewById(R.id.textname);
        // The three children in the login reply are stored in the local database as well as shown.
        assertEquals(3, new DatabaseHelper(list).getParentsDetails().size());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, list.findViewById(R.id.lvNoDataFound).getVisibility());
        assertEquals("Aarav Patel", name.getText().toString());
        // Each page is tagged with its child's object from the static response, which is how this
        // page is found.
        ImageView photo = pager.findViewWithTag(StudentListActivity.parentsLoginResponse.getParentsLogin().get(0)).findViewById(R.id.image);
        TestSupport.await(() -> showsPhoto(photo));

        // A student of a paying school whose reply carries no logo
        Field logo = ParentsLoginResponse.ParentsLogin.class.getDeclaredField("logo");
        // getDeclaredField does not open a non-public field, so setAccessible is needed before the
        // logo can be set to null in the static response.
        logo.setAccessible(true);
        logo.set(StudentListActivity.parentsLoginResponse.getParentsLogin().get(1), null);
        // The right button moves the pager one page and changes the name label to that child.
        list.findViewById(R.id.btn_right).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Diya Patel", name.getText().toString());
        list.findViewById(R.id.btn_left).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Aarav Patel", name.getText().toString());
    }

    @Test
    public void refusedLoginKeepsTheNoDataPanel() {
        PreferencesHandler.setStringPreference(RuntimeEnvironment.getApplication(), Constans.LOGIN_MOBILE_NUMBER, "9876543210");
        // The stored mobile number is known but the password is wrong, so the login request made
        // by the list is refused.
        PreferencesHandler.setStringPreference(RuntimeEnvironment.getApplication(), Constans.LOGIN_PASSWORD, "wrong");
        StudentListActivity list = Robolectric.buildActivity(StudentListActivity.class).setup().get();
        TestSupport.await(() -> list.findViewById(R.id.lvProgress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.lvNoDataFound).getVisibility());
        // No adapter is attached, so no child is shown.
        assertNull(((ViewPager) list.findViewById(R.id.viewpager)).getAdapter());
    }

    @Test
    public void aFailedRequestHidesTheProgressAndRestoresTouch() {
        // With the server stopped, the list's login request fails.
        TestSupport.server().stop();
        StudentListActivity list = Robolectric.buildActivity(StudentListActivity.class).setup().get();
        TestSupport.await(() -> list.findViewById(R.id.lvProgress).getVisibility() == View.GONE);
        // A zero result means the not-touchable flag is no longer set on the window.
        assertEquals(0, list.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void logoutClearsTheCacheAndPreferences() {
        StudentListActivity list = open();
        list.findViewById(R.id.logout).performClick();
        confirmLogout();
        assertLoggedOut(list);
    }

    static void assertLoggedOut(android.app.Activity activity) {
        // Logout empties the children cache, clears the flag, empties the stored password, shows
        // its toast and goes back to the login screen.
        assertTrue(new DatabaseHelper(activity).getParentsDetails().isEmpty());
        assertFalse(PreferencesHandler.getBooleanPreference(activity, Constans.IS_LOGIN));
        assertEquals("", PreferencesHandler.getStringPreference(activity, Constans.LOGIN_PASSWORD));
        assertEquals(activity.getString(R.string.logout_success), LoginTest.toastText());
        assertEquals(LoginScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
