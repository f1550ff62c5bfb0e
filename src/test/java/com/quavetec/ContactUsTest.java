/*
 * Drives the contact page that the home screen's Contact us menu item opens. It checks the school
 * details filled in from the server, the map shown after the direction card is tapped, the
 * CALL_PHONE permission flow behind Call now, and that each social icon opens its link in
 * WebviewActivity. Every test builds the page through open(), which goes through the student list
 * and the home screen. These tests therefore also depend on both of those screens working.
 */
package com.quavetec;

import static com.quavetec.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @Before
    public void startServer() {
        // Runs before each test so the server is in place before open() builds any screen.
        TestSupport.server();
    }

    /** Chooses "Contact us" in the first child's home screen menu and opens the page it starts. */
    private static ContactUsActivity open() {
        HomeScreen home = HomeScreenTest.home(0);
        // clickMenuItem runs the options-menu handler for the contactus id directly. The intent it
        // records is then passed to buildActivity, so the page gets the same extras.
        shadowOf(home).clickMenuItem(R.id.contactus);
        return Robolectric.buildActivity(ContactUsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void showsTheSchoolsDetailsAndItsPlaceOnTheMap() {
        ContactUsActivity activity = open();
        assertEquals("Shree Niketan Vidyalaya", text(activity, R.id.tv_school));
        assertEquals("Mr. Ramesh Desai", text(activity, R.id.tv_owner));
        assertEquals("12, Station Road, Navrangpura", text(activity, R.id.tv_address));
        assertEquals("9825012345", text(activity, R.id.tv_mobile));
        assertEquals("info@shreeniketan.example", text(activity, R.id.tv_email));
        assertEquals("http://www.shreeniketan.example", text(activity, R.id.tv_website));
        // The map panel starts hidden and is shown only after the direction card is tapped, as the
        // next assertions check.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_maps).getVisibility());

        activity.findViewById(R.id.cv_direction).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_maps).getVisibility());
        // A one-element array lets the lambda store the map, because a lambda may only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // getMapAsync hands the map over later, so the test waits until the callback has filled
        // the slot before it reads the markers.
        TestSupport.await(() -> map[0] != null);
        assertEquals(1, map[0].getMarkers().size());
        MarkerOptions marker = map[0].getMarkers().get(0);
        // A delta of 0 demands the exact coordinate, for example latitude 23.0365 and not a nearby
        // value.
        assertEquals(23.0365, marker.getPosition().latitude, 0);
        assertEquals(72.5611, marker.getPosition().longitude, 0);
        assertEquals("Shree Niketan Vidyalaya", marker.getTitle());
        // The camera is expected to be centred on the marker itself, at zoom level 14.
        assertEquals(marker.getPosition(), map[0].getCameraTarget());
        assertEquals(14f, map[0].getCameraZoom(), 0);
    }

    @Test
    public void callNowAsksForThePermissionAndDialsTheSchool() {
        ContactUsActivity activity = open();
        activity.findViewById(R.id.cv_callNow).performClick();
        // While the permission is not held, the click must request CALL_PHONE rather than dial.
        // The request shows up as a started permission-request activity.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // A null here shows that no ACTION_CALL intent was started before the permission was
        // given.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The user allows it: the call is placed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9825012345", call.getDataString());

        // Once granted, Call now dials straight away.
        activity.findViewById(R.id.cv_callNow).performClick();
        assertEquals("tel:9825012345", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void eachSocialIconOpensItsLinkInTheWebView() {
        ContactUsActivity activity = open();
        int[] icons = {R.id.iv_fb, R.id.iv_wp, R.id.iv_insta, R.id.iv_twitter, R.id.iv_youtube};
        String[] titles = {"Facebook", "Whatsapp", "Instagram", "Twitter", "Youtube"};
        String[] links = {"https://facebook.com/shreeniketan", "https://wa.me/919825012345", "https://instagram.com/shreeniketan",
                "https://twitter.com/shreeniketan", "https://youtube.com/@shreeniketan"};
        // The three arrays are parallel: index i pairs an icon with the toolbar title and link its
        // page must show. For example, index 1 pairs iv_wp with Whatsapp.
        for (int i = 0; i < icons.length; i++) {
            activity.findViewById(icons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
            WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
            assertEquals(titles[i], web.toolbar.getTitle().toString());
            // getLastLoadedUrl reports what loadUrl received, so this checks that the page
            // actually loaded the link and did not only receive it as an extra.
            assertEquals(links[i], shadowOf(web.webview).getLastLoadedUrl());
        }
    }
}
