/*
 * Covers the photo, video and PDF galleries that the subject list opens. Each gallery lists titles
 * from the server, and a tapped row starts a view intent for its file or link. An empty subject
 * shows the server's message, a failed load shows an error that Try again clears, and tapping a
 * PDF with no viewer shows a toast. Video thumbnails are built from the id in share links. The
 * open() helpers build whichever activity the intent names and wait until its progress panel
 * hides. tap() checks the titles before clicking a row.
 */
package com.quavetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.Gson;
import com.quavetec.Models.VideoGalleryModel;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Subject ids used to ask for a gallery: the tests expect ENGLISH to have no entries and
     * SCIENCE to have some.
     */
    private static final int ENGLISH = 1, SCIENCE = 2;

    @Before
    public void startServer() {
        TestSupport.server();
    }

    /** Opens the gallery the first child's subject list starts for the subject, and waits for its reply. */
    private static Activity open(String mode, int subject) {
        return open(SubjectListTest.gallery(mode, subject));
    }

    /** Opens the gallery the intent names, and waits for its reply. */
    private static Activity open(Intent intent) {
        // getIntentClass reads the target class from the intent, so one helper serves all three
        // gallery activities. asSubclass types that class as an Activity for buildActivity.
        Activity gallery = Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
        // A hidden progress panel marks the reply as handled, whether it succeeded or failed.
        TestSupport.await(() -> gallery.findViewById(R.id.lvProgress).getVisibility() == View.GONE);
        return gallery;
    }

    /** Checks the gallery lists the titles, taps the row at position and returns the intent it starts. */
    private static Intent tap(Activity gallery, int position, String... titles) {
        RecyclerView rv = gallery.findViewById(R.id.rv_PhotoList);
        // The number of titles passed in doubles as the expected row count.
        assertEquals(titles.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) HomeScreenTest.row(rv, i).findViewById(R.id.tv_title)).getText().toString());
        }
        // row() lays the list out first, so a view holder exists at the position being clicked.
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
        // The same no-data checks run for each mode, all against the English subject.
        for (String mode : new String[]{"PHOTO", "VIDEO", "PDF"}) {
            Activity gallery = open(mode, ENGLISH);
            assertEquals(View.VISIBLE, gallery.findViewById(R.id.lvNoDataFound).getVisibility());
            assertEquals("No data found", ((TextView) gallery.findViewById(R.id.tvNoDataFound)).getText().toString());
            assertEquals(View.GONE, gallery.findViewById(R.id.rv_PhotoList).getVisibility());
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorPanelAndTryAgainListsTheFiles() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        for (String mode : new String[]{"PHOTO", "VIDEO", "PDF"}) {
            // The intent is obtained while the server still runs, so only the gallery's own load
            // fails.
            Intent intent = SubjectListTest.gallery(mode, SCIENCE);
            TestSupport.server().stop();
            Activity gallery = open(intent);
            assertEquals(View.VISIBLE, gallery.findViewById(R.id.lvNoDataFound).getVisibility());
            assertEquals("Something went wrong. Please try again.", TestSupport.text(gallery, R.id.tvNoDataFound));
            assertEquals(0, gallery.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // Calling server() again before Try again is expected to bring a server back, so the
            // retry succeeds and the list is shown.
            TestSupport.server();
            gallery.findViewById(R.id.buttonTryAgain).performClick();
            TestSupport.await(() -> gallery.findViewById(R.id.lvProgress).getVisibility() == View.GONE);
            assertEquals(View.GONE, gallery.findViewById(R.id.lvNoDataFound).getVisibility());
            assertEquals(View.VISIBLE, gallery.findViewById(R.id.rv_PhotoList).getVisibility());
        }
    }

    @Test
    public void tappingAPdfWithNoViewerInstalledSaysSoInsteadOfCrashing() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // With checkActivities(true), starting an activity that nothing can handle throws, much as
        // on a device without a PDF viewer. The gallery is expected to show a toast instead of
        // crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(open("PDF", SCIENCE), 0, "Water cycle notes");
        assertEquals("No app found to open PDF", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoThumbnailsTakeTheIdOfShareLinksWithAQuery() {
        VideoGalleryActivity gallery = (VideoGalleryActivity) open("VIDEO", SCIENCE);
        RecyclerView rv = gallery.findViewById(R.id.rv_PhotoList);
        Gson gson = new Gson();
        // The adapter is replaced by one holding two share links, one with an si query and one
        // with a bare flag. This checks that the video id is cut off at the question mark.
        rv.setAdapter(gallery.new VideoGalleryAdapter(Arrays.asList(
                gson.fromJson("{'Title': 'Shared', 'Video': 'https://youtu.be/shareId01?si=x7Tq'}", VideoGalleryModel.Video.class),
                gson.fromJson("{'Title': 'Flagged', 'Video': 'https://youtu.be/shareId02?feature'}", VideoGalleryModel.Video.class))));
        for (int i = 0; i < 2; i++) {
            // Wrapping the row's image view in a Glide target reads back the request Glide
            // attached to it. Its text is expected to contain the thumbnail URL.
            String request = new DrawableImageViewTarget(HomeScreenTest.row(rv, i).findViewById(R.id.iv_image)).getRequest().toString();
            // For i = 0 the expected thumbnail comes from shareId01, and for i = 1 from shareId02.
            // Passing request as the message prints it if the check fails.
            assertTrue(request, request.contains("https://img.youtube.com/vi/shareId0" + (i + 1) + "/0.jpg"));
        }
    }
}
