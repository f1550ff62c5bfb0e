/*
 * Launches TimeTableActivity under Robolectric for standard 5, division A and company key SNV01,
 * then walks its date navigation. The test waits for the day list's adapter and checks today's
 * subjects, times and faculty. It then presses next and idles the main looper to check tomorrow's
 * subjects and remarks. Two presses of previous land on yesterday, where the day list must be
 * hidden and the no-data text must name that date.
 */
package com.quavetec;

import static com.quavetec.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavetec.utils.Constans;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TimeTableTest {
    @Before
    public void setUp() {
        TestSupport.server();
        // Dealer_Type is a static field, so this value stays set for every later test in the same
        // process until something assigns it again.
        Constans.Dealer_Type = "Gold";
    }

    /** The subjects list of the one day shown. */
    private static RecyclerView subjects(RecyclerView days) {
        // Each date must show exactly one day row, with the subjects list nested inside it.
        // findViewHolderForAdapterPosition gives null for a row not yet laid out, so this helper
        // only works once the list has laid out its items.
        assertEquals(1, days.getAdapter().getItemCount());
        return days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvTimeTableSubjects);
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void showsTodaysSubjectsThenTheNextDaysAndADayWithoutAnyShowsNoData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class)
                .putExtra("standard", "5").putExtra("division", "A").putExtra("companyKey", "SNV01");
        TimeTableActivity activity = Robolectric.buildActivity(TimeTableActivity.class, intent).setup().get();
        RecyclerView days = activity.findViewById(R.id.rv_timetable);
        // Reading the days list before its adapter is attached would fail with a null pointer.
        TestSupport.await(() -> days.getAdapter() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.lvNoDataFound).getVisibility());
        RecyclerView today = subjects(days);
        assertEquals(2, today.getAdapter().getItemCount());
        assertEquals("Mathematics", text(today, 0, R.id.tv_subject));
        assertEquals("08:00 - 08:45", text(today, 0, R.id.tv_time));
        assertEquals("Mrs. Meena Joshi", text(today, 0, R.id.tv_faculty));
        assertEquals("English", text(today, 1, R.id.tv_subject));

        activity.findViewById(R.id.iv_date_next).performClick();
        // Runs the tasks queued on the main looper by the click, so the list shows the new day
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tomorrow = subjects(days);
        assertEquals(2, tomorrow.getAdapter().getItemCount());
        assertEquals("Science", text(tomorrow, 0, R.id.tv_subject));
        assertEquals("Lab session", text(tomorrow, 0, R.id.tv_remarks));

        activity.findViewById(R.id.iv_date_prev).performClick();
        activity.findViewById(R.id.iv_date_prev).performClick();
        // The expected date is built here with this pattern and the default locale, so the
        // comparison depends on the screen using both.
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("EEE, MMM d yyyy", Locale.getDefault()));
        assertEquals(View.GONE, days.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lvNoDataFound).getVisibility());
        assertEquals("No time table found for \n" + yesterday, ((TextView) activity.findViewById(R.id.tvNoDataFound)).getText().toString());
    }
}
