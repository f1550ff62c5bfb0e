/*
 * Drives the monthly tests screen for member 1001 against the stub server, whose months are
 * relative to the current one. The first test checks this month's rows, the subject-wise order,
 * the previous month, and an empty month further on. The second loads another month while the
 * default locale is Arabic, then stops the server and checks the error panel. Each month change is
 * awaited through the progress panel, and settle() waits for outstanding requests after each test.
 */
package com.quavetec;

import static com.quavetec.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavetec.utils.Constans;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MonthlyTestsTest {
    @Before
    public void setUp() {
        TestSupport.server();
        // The dealer type is a static field shared across tests, so it is set before each activity
        // is built.
        Constans.Dealer_Type = "Gold";
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void listsTheMonthsTestsByDateOrSubjectAndAnEmptyMonthShowsNoData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class).putExtra("memberId", "1001");
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_test);
        // The adapter is only attached once the first reply has been handled.
        TestSupport.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Science", text(list, 0, R.id.tv_subject));
        assertEquals("05", text(list, 0, R.id.tv_date));
        assertEquals("Unit Test 2", text(list, 0, R.id.tv_round));
        // Obtained marks are shown with a trailing " /" in one view and the total marks in
        // another.
        assertEquals("23 /", text(list, 0, R.id.tv_marks));
        assertEquals("25", text(list, 0, R.id.tv_totalMarks));
        assertEquals("Mathematics", text(list, 1, R.id.tv_subject));

        // Only the main looper is idled here, no reply is awaited, and Mathematics moves ahead of
        // Science.
        activity.findViewById(R.id.tv_subjectWise).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mathematics", text(list, 0, R.id.tv_subject));

        // One request at a time: each reply hides the progress panel.
        View progress = activity.findViewById(R.id.lvProgress);
        activity.findViewById(R.id.iv_date_prev).performClick();
        TestSupport.await(() -> progress.getVisibility() == View.GONE);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("14", text(list, 0, R.id.tv_date));
        assertEquals("English", text(list, 1, R.id.tv_subject));

        // Two steps forward from last month reach next month, which the stub data leaves empty, so
        // the list is hidden and the no-data panel shown.
        activity.findViewById(R.id.iv_date_next).performClick();
        TestSupport.await(() -> progress.getVisibility() == View.GONE);
        activity.findViewById(R.id.iv_date_next).performClick();
        TestSupport.await(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lvNoDataFound).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void anotherMonthLoadsUnderArabicDigitsAndAFailedRequestShowsTheNoDataPanel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class).putExtra("memberId", "1001");
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_test);
        TestSupport.await(() -> list.getAdapter() != null);
        View progress = activity.findViewById(R.id.lvProgress);
        Locale locale = Locale.getDefault();
        // The month request is made while the default locale is Arabic; the finally block puts the
        // old locale back so later tests run under it.
        Locale.setDefault(new Locale("ar"));
        try {
            activity.findViewById(R.id.iv_date_prev).performClick();
            TestSupport.await(() -> progress.getVisibility() == View.GONE);
        } finally {
            Locale.setDefault(locale);
        }
        // The day in the row is still shown in Western digits.
        assertEquals("14", text(list, 0, R.id.tv_date));

        // With the server stopped, the next month's request fails and the error text goes into the
        // no-data panel.
        TestSupport.server().stop();
        activity.findViewById(R.id.iv_date_next).performClick();
        TestSupport.await(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lvNoDataFound).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(activity.getString(R.string.server_error), text(activity, R.id.tvNoDataFound));
    }
}
