package com.quavetec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private static final int ENGLISH = 1, SCIENCE = 2;

    @Before
    public void startServer() {
        TestSupport.server();
    }

    /** Opens the gallery the first child's subject list starts for the subject, and waits for its reply. */
    private static Activity open(String mode, int subject) {
        Intent intent = SubjectListTest.gallery(mode, subject);
        Activity gallery = Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
        TestSupport.await(() -> gallery.findViewById(R.id.lvProgress).getVisibility() == View.GONE);
        return gallery;
    }

    /** Checks the gallery lists the titles, taps the row at position and returns the intent it starts. */
    private static Intent tap(Activity gallery, int position, String... titles) {
        RecyclerView rv = gallery.findViewById(R.id.rv_PhotoList);
        assertEquals(titles.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) HomeScreenTest.row(rv, i).findViewById(R.id.tv_title)).getText().toString());
        }
        HomeScreenTest.row(rv, position).performClick();
        return shadowOf(gallery).getNextStartedActivity();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void photoGalleryListsThePhotosAndShowsTheTappedOne() {
        Intent view = tap(open("PHOTO", SCIENCE), 1, "Science exhibition", "Plant cell model");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.schoolportal.example/img/photogallary/101/science_expo_2.jpg", view.getDataString());
        assertEquals("image/*", view.getType());
    }

    @Test
    public void videoGalleryListsTheTitlesAndOpensTheTappedLink() {
        Intent view = tap(open("VIDEO", SCIENCE), 0, "The water cycle");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.youtube.com/watch?v=wCycle2026A", view.getDataString());
    }

    @Test
    public void pdfGalleryListsTheFilesAndOpensTheTappedOneInAPdfViewer() {
        // Robolectric does not start the manifest's providers: Picasso's is started here.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent view = tap(open("PDF", SCIENCE), 0, "Water cycle notes");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.notebook-portal.example/img/pdfgallary/101/water_cycle_notes.pdf", view.getDataString());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void aSubjectWithNothingInTheGalleryShowsTheServersMessage() {
        for (String mode : new String[]{"PHOTO", "VIDEO", "PDF"}) {
            Activity gallery = open(mode, ENGLISH);
            assertEquals(View.VISIBLE, gallery.findViewById(R.id.lvNoDataFound).getVisibility());
            assertEquals("No data found", ((TextView) gallery.findViewById(R.id.tvNoDataFound)).getText().toString());
            assertEquals(View.GONE, gallery.findViewById(R.id.rv_PhotoList).getVisibility());
        }
    }
}
