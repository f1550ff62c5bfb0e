/*
 * Robolectric tests for the five notice screens. Each screen is opened by open with the member and
 * company extras, then laid out by list at a fixed size, so that row returns bound rows whose
 * texts, visibilities, sizes and pdf placeholders can be checked. login runs before each test and
 * settle after it, and AttachmentTest also uses open and row. The first five tests read member
 * 1001's served data and end with refreshKeeps. The last three add their own notices, built by
 * notice and message for members 2001 to 2003, to cover an incremental reopen, offline listing,
 * noon times with sharing, and row recycling.
 */
package com.quavetec.Alerts;

import static com.quavetec.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavetec.R;
import com.quavetec.TestSupport;
import com.quavetec.utils.Constans;
import com.quavetec.stubserver.SchoolServer;
import com.quavetec.utils.PreferencesHandler;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;

/** The five notice screens, opened as MainActivity opens them, against the school service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlertScreensTest {
    /**
     * The current month as MM-yyyy. Expected row dates are a day, this month and a time, so the
     * first five tests assume member 1001's notices fall on those days of the current month.
     */
    private static final String MONTH = YearMonth.now().format(DateTimeFormatter.ofPattern("MM-yyyy"));

    @Before
    public void login() {
        TestSupport.server();
        // Robolectric does not start the manifest's providers: Picasso's is started here.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Stored before any screen is built, so every screen a test opens already finds a login
        // mobile number.
        PreferencesHandler.setStringPreference(RuntimeEnvironment.getApplication(), Constans.LOGIN_MOBILE_NUMBER, "9876543210");
    }

    /** Opens a screen with MainActivity's extras and waits for its list. */
    static <T extends Activity> T open(Class<T> screen, String memberId) {
        // The companyId 101 reappears in the attachment download URL that AttachmentTest expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("memberId", memberId).putExtra("companyKey", "SNV01").putExtra("companyId", "101");
        // setup() takes the activity through create, start and resume, so whatever the screen
        // starts on creation has begun before the adapter wait below.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_msg);
        // The tests treat an attached adapter as the sign that the first load has finished, and
        // every later read of the list relies on it.
        TestSupport.await(() -> list.getAdapter() != null);
        return activity;
    }

    static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_msg);
        // A fixed 1080 by 8000 pixel layout is tall enough to bind every row of these short lists,
        // so findViewHolderForAdapterPosition finds a holder for each position the tests ask
        // about.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    static View row(Activity activity, int position) {
        // A position that is not laid out has no holder, and reading itemView then throws
        // NullPointerException.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The refresh menu fetches everything again; the list keeps one row per notice. */
    static void refreshKeeps(Activity activity, int rows) {
        // The old adapter is kept so the wait below can tell that the refresh installed a new one.
        RecyclerView.Adapter<?> before = list(activity).getAdapter();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        // Waiting on a changed adapter instance, not on a count, is what shows the refetch has
        // completed.
        TestSupport.await(() -> list(activity).getAdapter() != before);
        // An unchanged count shows that the refetch replaced the rows instead of appending
        // duplicates of notices already stored.
        assertEquals(rows, list(activity).getAdapter().getItemCount());
    }

    static int pdfPlaceholder(View row, int image) {
        // Reads which drawable resource the ImageView was filled from, so a pdf attachment can be
        // compared against R.drawable.pdf rather than a loaded thumbnail.
        return shadowOf(((ImageView) row.findViewById(image)).getDrawable()).getCreatedFromResId();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void messagesListTheMembersMessagesWithDateAndAttachmentSize() {
        AlertsActivity activity = open(AlertsActivity.class, "1001");
        assertEquals("Messages", activity.toolbar.getTitle().toString());
        assertEquals(2, list(activity).getAdapter().getItemCount());
        View first = row(activity, 0);
        assertEquals("Please collect the revised bus pass from the school office.", text(first, R.id.tvFromMessage));
        // Dates show as dd-MM-yyyy and then HH:mm:ss, so day 01 of the current month at 09:30
        // reads 01-MM-yyyy 09:30:00.
        assertEquals("01-" + MONTH + " 09:30:00", text(first, R.id.tvDateChat));
        // A message hides its type label, and with no attachment it also hides the first
        // attachment frame.
        assertEquals(View.GONE, first.findViewById(R.id.tvFromType).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.frameImage1).getVisibility());
        View second = row(activity, 1);
        assertEquals("10-" + MONTH + " 16:00:00", text(second, R.id.tvDateChat));
        assertEquals(View.VISIBLE, second.findViewById(R.id.frameImage1).getVisibility());
        // One decimal and a unit, the form SizeGenerator.bytes2String produces; for example 102400
        // bytes divided once by 1024 gives 100.0 KB.
        assertEquals("100.0 KB", text(second, R.id.tvSize1));
        // The download button shows because no file of that name exists under Pictures yet; in
        // AttachmentTest, a file placed there first hides it.
        assertEquals(View.VISIBLE, second.findViewById(R.id.lvDownload1).getVisibility());
        refreshKeeps(activity, 2);
    }

    @Test
    public void noticesListTheMembersNoticesWithThePdfPlaceholder() {
        NoticeActivity activity = open(NoticeActivity.class, "1001");
        assertEquals("Notice", activity.toolbar.getTitle().toString());
        assertEquals(2, list(activity).getAdapter().getItemCount());
        View first = row(activity, 0);
        assertEquals("School will remain closed on 25th December for Christmas.", text(first, R.id.tvFromMessage));
        // Unlike message rows, notice rows show their type label.
        assertEquals("Notice", text(first, R.id.tvFromType));
        assertEquals("15-" + MONTH + " 10:00:00", text(first, R.id.tvDateChat));
        assertEquals("240.0 KB", text(first, R.id.tvSize1));
        // A pdf attachment shows the pdf drawable as its placeholder instead of a thumbnail.
        assertEquals(R.drawable.pdf, pdfPlaceholder(first, R.id.ivImage1));
        assertEquals("Parent-teacher meeting on Saturday 19th December at 10 AM.", text(row(activity, 1), R.id.tvFromMessage));
        refreshKeeps(activity, 2);
    }

    @Test
    public void homeworkListsTheMembersHomework() {
        HomeworkActivity activity = open(HomeworkActivity.class, "1001");
        assertEquals("Homework", activity.toolbar.getTitle().toString());
        assertEquals(2, list(activity).getAdapter().getItemCount());
        View first = row(activity, 0);
        assertEquals("Maths: complete exercise 7.2, questions 1 to 10.", text(first, R.id.tvFromMessage));
        assertEquals("16-" + MONTH + " 14:00:00", text(first, R.id.tvDateChat));
        assertEquals("78.4 KB", text(first, R.id.tvSize1));
        assertEquals("English: write a paragraph on 'My Favourite Festival'.", text(row(activity, 1), R.id.tvFromMessage));
        refreshKeeps(activity, 2);
    }

    @Test
    public void classworkListsTheMembersClassworkWithBothAttachments() {
        ClassworkActivity activity = open(ClassworkActivity.class, "1001");
        assertEquals("Classwork", activity.toolbar.getTitle().toString());
        assertEquals(2, list(activity).getAdapter().getItemCount());
        View first = row(activity, 0);
        assertEquals("Science: we learnt about the water cycle today.", text(first, R.id.tvFromMessage));
        assertEquals("146.5 KB", text(first, R.id.tvSize1));
        // The two attachments fill the first two slots, the pdf in slot two shows the placeholder,
        // and the empty third slot hides its frame.
        assertEquals("312.5 KB", text(first, R.id.tvSize2));
        assertEquals(R.drawable.pdf, pdfPlaceholder(first, R.id.ivImage2));
        assertEquals(View.GONE, first.findViewById(R.id.frameImage3).getVisibility());
        assertEquals("17-" + MONTH + " 12:00:00", text(row(activity, 1), R.id.tvDateChat));
        refreshKeeps(activity, 2);
    }

    @Test
    public void newsListsTheMembersNewsWithThreeAttachments() {
        NewsActivity activity = open(NewsActivity.class, "1001");
        assertEquals("News", activity.toolbar.getTitle().toString());
        assertEquals(2, list(activity).getAdapter().getItemCount());
        View first = row(activity, 0);
        assertEquals("Our school won the inter-school quiz championship!", text(first, R.id.tvFromMessage));
        assertEquals("05-" + MONTH + " 09:00:00", text(first, R.id.tvDateChat));
        assertEquals("200.0 KB", text(first, R.id.tvSize1));
        assertEquals("93.8 KB", text(first, R.id.tvSize2));
        // News rows use all three attachment slots, with the pdf in the third.
        assertEquals("500.0 KB", text(first, R.id.tvSize3));
        assertEquals(R.drawable.pdf, pdfPlaceholder(first, R.id.ivImage3));
        assertEquals("Annual sports day will be held on 9th January.", text(row(activity, 1), R.id.tvFromMessage));
        refreshKeeps(activity, 2);
    }

    @Test
    public void reopeningAddsOnlyTheNewMessagesAndOfflineListsTheCachedRows() {
        SchoolServer server = TestSupport.server();
        // message() sets the minute from the id, so 901 is sent at 08:01 and 902 at 08:02, and 901
        // is expected as row 0.
        server.add("notices", message(901, "Bring your drawing book tomorrow."));
        open(AlertsActivity.class, "2001");
        // The table now holds the member's messages, so the screen asks only for new ones.
        server.add("notices", message(902, "The library is open on Saturday."));
        // A second screen for the same member must list the stored row plus the new one, with no
        // duplicate of 901.
        AlertsActivity again = open(AlertsActivity.class, "2001");
        assertEquals(2, list(again).getAdapter().getItemCount());
        assertEquals("Bring your drawing book tomorrow.", text(row(again, 0), R.id.tvFromMessage));
        assertEquals("The library is open on Saturday.", text(row(again, 1), R.id.tvFromMessage));

        // With no active network, Validator.isInternetConnected returns false.
        shadowOf((ConnectivityManager) again.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // This screen gets the same extras. Its count is read straight after setup without
        // waiting, so the stored rows must be listed during setup itself.
        AlertsActivity offline = Robolectric.buildActivity(AlertsActivity.class, again.getIntent()).setup().get();
        assertEquals(2, list(offline).getAdapter().getItemCount());
    }

    @Test
    public void noonNoticesShowTheirHourAndShareTheirThreeAttachmentsFromPictures() {
        SchoolServer server = TestSupport.server();
        // The empty type is the one message() gives plain messages, so with these five types each
        // of the five screens below has a row to show for member 2002.
        String[] types = {"", "Notice", "News", "Homework", "Classwork"};
        for (int i = 0; i < types.length; i++) {
            // Ids 910 to 914 are all sent today at 12:30:00 with two images and one pdf. An hour
            // of 12 checks that noon prints as 12 in the row date.
            server.add("notices", notice(910 + i, 2002, types[i], "12:30:00", "p.jpg", "q.jpg", "r.pdf"));
        }
        // Shared attachments are expected directly inside Pictures under external storage, the
        // same folder AttachmentTest.downloaded writes to.
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        for (Class<? extends Activity> screen : Arrays.asList(AlertsActivity.class, NoticeActivity.class, NewsActivity.class, HomeworkActivity.class, ClassworkActivity.class)) {
            Activity activity = open(screen, "2002");
            assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " 12:30:00", text(row(activity, 0), R.id.tvDateChat));
            row(activity, 0).performLongClick();
            // The long press starts a chooser that wraps the share intent carrying the attachment
            // URIs.
            Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            ArrayList<Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            // All three attachments are shared, the pdf included.
            assertEquals(3, files.size());
            for (Uri file : files) {
                assertEquals(pictures, new File(file.getPath()).getParentFile());
            }
        }
    }

    @Test
    public void aRecycledRowShowsItsPdfAfterAnotherNoticesThumbnailFailed() {
        SchoolServer server = TestSupport.server();
        for (int i = 0; i < 4; i++) {
            // Ids 920 to 923 are pdf notices at 08:00 to 08:03, and 924 is the one image notice at
            // 08:04, which the loop expects at position 4.
            server.add("notices", notice(920 + i, 2003, "Notice", "08:0" + i + ":00", "s" + i + ".pdf"));
        }
        server.add("notices", notice(924, 2003, "Notice", "08:04:00", "u.jpg"));
        NoticeActivity activity = open(NoticeActivity.class, "2003");
        RecyclerView list = activity.findViewById(R.id.rv_msg);
        // A short list without view cache or animations, so that scrolling up reuses the image row for a pdf row.
        list.setItemViewCacheSize(0);
        list.setItemAnimator(null);
        // Starts at the image row and scrolls up one position per step, so each pdf row is bound
        // after the row before it has left the viewport.
        for (int position = 4; position >= 0; position--) {
            list.scrollToPosition(position);
            // A 10 pixel height keeps a single row laid out, so each scroll rebinds a holder to
            // the new position.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 10);
            View image = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivImage1);
            if (position == 4) {
                // The thumbnail cannot be fetched here, so the image row hides its image (Picasso retries after delays).
                TestSupport.await(() -> {
                    // Advancing the main looper by 100 ms on each poll lets Picasso's delayed
                    // retries run until the failure hides the image.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return image.getVisibility() == View.GONE;
                });
            } else {
                // Every pdf row, including one drawn in the holder that hid its image, must show
                // its image view again.
                assertEquals(View.VISIBLE, image.getVisibility());
            }
        }
    }

    /** A notice of the type for the member, sent today at the time, with these attachments. */
    private static JsonObject notice(int id, int member, String type, String time, String... files) {
        // Built on message(), so any attachment slot not filled below keeps an empty name, an
        // empty type and size 0.
        JsonObject notice = message(id, "Notice " + id);
        notice.addProperty("MemID", member);
        notice.addProperty("Notice_Type", type);
        // LocalDate prints as yyyy-MM-dd, so the served date is today in that form, then a space,
        // then the given time.
        notice.addProperty("Notice_Date", LocalDate.now() + " " + time);
        for (int i = 0; i < files.length; i++) {
            notice.addProperty("File" + (i + 1), files[i]);
            // The type comes from the extension, so r.pdf gives pdf and p.jpg gives image.
            notice.addProperty("File" + (i + 1) + "Type", files[i].endsWith(".pdf") ? "pdf" : "image");
            notice.addProperty("File" + (i + 1) + "Size", "1024");
        }
        return notice;
    }

    /** A message without attachments for member 2001, sent today. */
    private static JsonObject message(int id, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("NoticeID", id);
        message.addProperty("MemID", 2001);
        // The minute is the id's last digit, so 901 gives 08:01:00 and 902 gives 08:02:00;
        // notice() replaces this date.
        message.addProperty("Notice_Date", LocalDate.now() + " 08:0" + (id % 10) + ":00");
        message.addProperty("Notice_Type", "");
        message.addProperty("Notice_Msg", text);
        // All three slots get a blank name, a blank type and size 0, so every slot key is present
        // in the JSON.
        for (int i = 1; i <= 3; i++) {
            message.addProperty("File" + i, "");
            message.addProperty("File" + i + "Type", "");
            message.addProperty("File" + i + "Size", "0");
        }
        return message;
    }
}
