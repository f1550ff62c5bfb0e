/*
 * Opens the subject list in each of three modes from the home screen of the first child and checks
 * the subjects the stub server returns. open() taps the tile for a mode and builds the list from
 * the intent the tap started, waiting for its adapter. tap() starts a subject's gallery, and
 * gallery() chains home, open and tap for other tests. One test runs all three modes, and another
 * stops the server to check the error panel.
 */
package com.quavetec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubjectListTest {

    @Before
    public void startServer() {
        TestSupport.server();
    }

    /** Opens the subject list from the home screen's tile for the mode and waits for its subjects. */
    static SubjectListActivity open(HomeScreen home, String mode) {
        // Video is reached through the menu grid at the position of "video" in the home screen's
        // labels; "PHOTO" uses the gallery tile and any other mode the download tile.
        if (mode.equals("VIDEO")) {
            HomeScreenTest.row(home.findViewById(R.id.rv_menuIcons), home.MenuLabels.indexOf("video")).performClick();
        } else {
            home.findViewById(mode.equals("PHOTO") ? R.id.ll_gallery : R.id.ll_download).performClick();
        }
        // The list is built from the intent the tile started, since Robolectric does not start it.
        SubjectListActivity list = Robolectric.buildActivity(SubjectListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_SubjectList);
        TestSupport.await(() -> rv.getAdapter() != null);
        return list;
    }

    /** Taps the subject at position and returns the intent it starts. */
    static Intent tap(SubjectListActivity list, int position) {
        HomeScreenTest.row(list.findViewById(R.id.rv_SubjectList), position).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    /** Opens the mode's gallery of the first child's subject at position. */
    static Intent gallery(String mode, int position) {
        return tap(open(HomeScreenTest.home(0), mode), position);
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void eachModeListsTheStandardsSubjectsAndOpensItsGallery() {
        HomeScreen home = HomeScreenTest.home(0);
        // The two arrays pair up by index: the mode at i must open the gallery class at i.
        String[] modes = {"PHOTO", "VIDEO", "PDF"};
        Class<?>[] galleries = {PhotoGalleryActivity.class, VideoGalleryActivity.class, PDFGalleryActivity.class};
        for (int i = 0; i < modes.length; i++) {
            SubjectListActivity list = open(home, modes[i]);
            RecyclerView rv = list.findViewById(R.id.rv_SubjectList);
            // The child's standard has five subjects in the stub data, and Science is the third,
            // at position 2.
            assertEquals(5, rv.getAdapter().getItemCount());
            assertEquals(View.GONE, list.findViewById(R.id.lvNoDataFound).getVisibility());
            assertEquals(0, list.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            assertEquals("Science", ((TextView) HomeScreenTest.row(rv, 2).findViewById(R.id.tv_subject)).getText().toString());

            Intent intent = tap(list, 2);
            assertEquals(galleries[i].getName(), intent.getComponent().getClassName());
            // The gallery receives the subject, school key, standard, division and member id under
            // these exact extra keys.
            assertEquals("Science", intent.getStringExtra("subject"));
            assertEquals("SNV01", intent.getStringExtra("cmpKey"));
            assertEquals("5", intent.getStringExtra("standard"));
            assertEquals("A", intent.getStringExtra("division"));
            assertEquals("1001", intent.getStringExtra("memid"));
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorPanel() {
        HomeScreen home = HomeScreenTest.home(0);
        home.findViewById(R.id.ll_gallery).performClick();
        // The server is stopped after the tile is tapped, so only the subject list's own request
        // fails.
        TestSupport.server().stop();
        SubjectListActivity list = Robolectric.buildActivity(SubjectListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestSupport.await(() -> list.findViewById(R.id.lvProgress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.lvNoDataFound).getVisibility());
        // On failure the panel shows this fixed message, and the window takes touches again.
        assertEquals("Something went wrong. Please try again.", TestSupport.text(list, R.id.tvNoDataFound));
        assertEquals(0, list.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
