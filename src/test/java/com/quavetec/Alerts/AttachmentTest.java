/*
 * Robolectric tests of what an attachment row does when clicked or long-pressed on the notice
 * screens. They cover a download through DownloadManager with a progress dialog that the
 * completion broadcast closes, and a permission prompt when storage writing is not granted. They
 * also cover the receiver's removal after a finished download, opening a downloaded pdf through a
 * content URI, and sharing text with or without files. Screens are opened and rows read through
 * AlertScreensTest's open and row. downloaded creates the empty file that a finished download
 * would leave, and the screens then treat that file as present.
 */
package com.quavetec.Alerts;

import static com.quavetec.Alerts.AlertScreensTest.open;
import static com.quavetec.Alerts.AlertScreensTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavetec.R;
import com.quavetec.TestSupport;
import com.quavetec.utils.Constans;
import com.quavetec.utils.PreferencesHandler;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** An attachment row's download, open and share, as the notice screens do them. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {

    @Before
    public void login() {
        TestSupport.server();
        // Robolectric does not start the manifest's providers: Picasso's is started here.
        Robolectric.setupContentProvider(PicassoProvider.class);
        PreferencesHandler.setStringPreference(RuntimeEnvironment.getApplication(), Constans.LOGIN_MOBILE_NUMBER, "9876543210");
    }

    /** A file as a finished download leaves it: under Pictures/ in external storage. */
    static File downloaded(String name) throws IOException {
        // This is the same folder as the DownloadManager destination checked in the first test,
        // the public Pictures directory.
        File file = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), name);
        // The folder is made first in case it does not exist yet. The file is left empty because
        // only its presence is checked.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void downloadGoesThroughDownloadManagerAndTheRowShowsTheFileWhenDone() throws IOException {
        // Granted on the application before the screen opens; without it the click asks for
        // permission instead, as the next test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AlertsActivity activity = open(AlertsActivity.class, "1001");
        // Row 1 of member 1001's messages has an attachment with a visible download button.
        row(activity, 1).findViewById(R.id.lvDownload1).performClick();

        // The click shows a progress dialog, kept here to check later that completion closes it.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        // activity.did holds the id the screen's request was enqueued under.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(activity.did));
        // The URL joins the media path, companyId 101 from open's extras and the file name a.jpg.
        assertEquals("http://media.example/img/notice/101/a.jpg", request.getUri().toString());
        assertEquals(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "a.jpg")), request.getDestination());

        // The file is created before the broadcast, as a real download would be, so the row
        // rebinds without a download button.
        downloaded("a.jpg");
        // The broadcast carries no download id, yet the screen still closes its progress dialog
        // and reports completion.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        TestSupport.await(() -> !progress.isShowing());
        assertEquals("Download completed!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.lvDownload1).getVisibility());
    }

    @Test
    public void withoutStoragePermissionDownloadAsksForItFirst() {
        AlertsActivity activity = open(AlertsActivity.class, "1001");
        row(activity, 1).findViewById(R.id.lvDownload1).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission needed", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Accepting the explanation dialog is what sends the permission request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Nothing is enqueued while the permission is missing.
        assertEquals(0, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void withoutStoragePermissionNoScreenLeavesItsDownloadProgressShowing() {
        // Each screen is clicked once without permission. AlertsActivity uses row 1 because its
        // row 0 has no attachment.
        row(open(AlertsActivity.class, "1001"), 1).findViewById(R.id.lvDownload1).performClick();
        row(open(NoticeActivity.class, "1001"), 0).findViewById(R.id.lvDownload1).performClick();
        row(open(NewsActivity.class, "1001"), 0).findViewById(R.id.lvDownload1).performClick();
        row(open(HomeworkActivity.class, "1001"), 0).findViewById(R.id.lvDownload1).performClick();
        row(open(ClassworkActivity.class, "1001"), 0).findViewById(R.id.lvDownload1).performClick();

        // Each of the five clicks showed a progress dialog.
        assertEquals(5, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof ProgressDialog).count());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // None may still be showing, so a screen that turns to the permission prompt must
            // close its progress dialog.
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void aFinishedClassworkDownloadUnregistersItsReceiver() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ClassworkActivity activity = open(ClassworkActivity.class, "1001");
        row(activity, 0).findViewById(R.id.lvDownload1).performClick();
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The click registers exactly one receiver for download completion on the application.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(complete).size());

        activity.sendBroadcast(complete);
        // The latest dialog is the download's progress dialog, which closes once completion is
        // handled.
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // After completion the receiver is removed, so a later completion broadcast no longer
        // reaches this screen.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(complete).isEmpty());
    }

    @Test
    public void aDownloadedPdfOpensThroughTheFileProvider() throws IOException {
        // Created before the screen opens, so notice row 0 binds with its pdf already on disk.
        downloaded("b.pdf");
        NoticeActivity activity = open(NoticeActivity.class, "1001");
        View row = row(activity, 0);
        // A file that is already present hides the download button.
        assertEquals(View.GONE, row.findViewById(R.id.lvDownload1).getVisibility());
        // Tapping the attachment image opens the file instead of downloading it.
        row.findViewById(R.id.ivImage1).performClick();

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The FileProvider URI uses the authority com.quavetec.provider and maps external storage
        // to external_files, followed by Pictures/b.pdf.
        assertEquals("content://com.quavetec.provider/external_files/Pictures/b.pdf", view.getData().toString());
        assertEquals("application/pdf", view.getType());
        // The read grant lets the chosen viewer open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void longPressSharesTheMessageWithAllItsAttachments() {
        NewsActivity activity = open(NewsActivity.class, "1001");
        // Row 0 of the news list has three attachments.
        row(activity, 0).performLongClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // With attachments, the share sends multiple streams along with the message text.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("Our school won the inter-school quiz championship!", share.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, files.size());
        // The third stream is the pdf, so the stream order follows the attachment slots.
        assertEquals("report.pdf", files.get(2).getLastPathSegment());

        // Row 1 has no attachments, so its share is plain text only.
        row(activity, 1).performLongClick();
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Annual sports day will be held on 9th January.", share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(share.hasExtra(Intent.EXTRA_STREAM));
    }
}
