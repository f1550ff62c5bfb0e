/*
 * Opens the profile the way a user does, by tapping the child's photo on the home screen and
 * building the activity from the intent it started. One test checks the child's details from the
 * stub data and waits for the photo to load; the other logs out from the menu. Logout is confirmed
 * and checked through StudentListTest's shared helpers.
 */
package com.quavetec;

import static com.quavetec.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void startServer() {
        TestSupport.server();
    }

    /** Taps the child's photo on the home screen and opens the profile it starts. */
    static ProfileActivity open() {
        HomeScreen home = HomeScreenTest.home(0);
        home.findViewById(R.id.ivProfileImage).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void profileShowsTheChildsDetails() {
        ProfileActivity profile = open();
        assertEquals("Aarav Patel", text(profile, R.id.tv_name));
        assertEquals("Class : 5 - A", text(profile, R.id.tv_class));
        assertEquals("2458", text(profile, R.id.tv_gr));
        assertEquals("12", text(profile, R.id.tv_rollno));
        assertEquals("10-06-2021", text(profile, R.id.tv_admission));
        assertEquals("12-05-2016", text(profile, R.id.tv_bdate));
        // The two mobile numbers are shown in one view, one per line.
        assertEquals("9876543210\n9876500011", text(profile, R.id.tv_mobile));
        assertEquals("patel.family@example.com", text(profile, R.id.tv_email));
        assertEquals("B-14, Shanti Park, Paldi, Ahmedabad", text(profile, R.id.tv_address));
        ImageView photo = profile.findViewById(R.id.ivProfileImage);
        // The photo loads in the background, so the test waits until the view shows a bitmap other
        // than the placeholder.
        TestSupport.await(() -> StudentListTest.showsPhoto(photo));
    }

    @Test
    public void logoutFromTheMenuClearsTheCacheAndPreferences() {
        ProfileActivity profile = open();
        // The menu item opens a confirmation dialog, which the helper on the next line answers.
        shadowOf(profile).clickMenuItem(R.id.logout);
        StudentListTest.confirmLogout();
        StudentListTest.assertLoggedOut(profile);
    }
}
