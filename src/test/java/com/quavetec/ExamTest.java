/*
 * Checks the exam list screen. On opening it shows the current month's exams, and choosing another
 * month in the spinner reloads the list. A month with no exams shows the no-data panel, and a
 * stopped server leaves an error message with the window still touchable. Expected dates are
 * computed from today, so they follow the day the test runs.
 */
package com.quavetec;

import static com.quavetec.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Spinner;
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

@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    @Before
    public void setUp() {
        TestSupport.server();
        // Dealer_Type is a static field shared across tests, so it is set again before each one.
        Constans.Dealer_Type = "Gold";
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void listsThisMonthsExamsThenTheChosenMonthsAndAnEmptyMonthShowsNoData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class)
                .putExtra("companyKey", "SNV01").putExtra("standard", "5").putExtra("division", "A");
        ExamActivity activity = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_timetable);
        // The adapter is attached only after the reply arrives, so its presence marks the first
        // load as finished.
        TestSupport.await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Mathematics", ((TextView) row.findViewById(R.id.tv_subject)).getText().toString());
        // The first exam is expected on the 21st of the current month, in the yyyy-MM-dd form that
        // LocalDate.toString produces.
        assertEquals(LocalDate.now().withDayOfMonth(21).toString(), ((TextView) row.findViewById(R.id.tv_date)).getText().toString());

        // The spinner's first entry is "Select Month", so month n is at position n. Robolectric's shadow
        // of the one-argument setSelection calls the listener a second time, so the two-argument one.
        Spinner months = activity.findViewById(R.id.typespinner);
        // Next month's value wraps around the year: in December, plusMonths(1) gives month 1, so
        // January at spinner position 1 is chosen.
        months.setSelection(LocalDate.now().plusMonths(1).getMonthValue(), false);
        // The test waits on the row count, not on the adapter, because an adapter already exists
        // from the first load.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Gujarati", ((TextView) row.findViewById(R.id.tv_subject)).getText().toString());

        // Two months ahead is expected to have no exams, which leads to the no-data panel.
        months.setSelection(LocalDate.now().plusMonths(2).getMonthValue(), false);
        TestSupport.await(() -> activity.findViewById(R.id.lvNoDataFound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("No data found", ((TextView) activity.findViewById(R.id.tvNoDataFound)).getText().toString());
    }

    @Test
    public void aFailedRequestShowsTheErrorAndLeavesTheScreenUsable() {
        // Stopping the server makes the request fail, so the error path runs.
        TestSupport.server().stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class)
                .putExtra("companyKey", "SNV01").putExtra("standard", "5").putExtra("division", "A");
        ExamActivity activity = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        // The progress panel being hidden marks that the failure has been handled.
        TestSupport.await(() -> activity.findViewById(R.id.lvProgress).getVisibility() == View.GONE);
        // Masking with FLAG_NOT_TOUCHABLE gives 0 only if that flag is cleared, which means the
        // screen accepts touches again after the failure.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lvNoDataFound).getVisibility());
        assertEquals("Something went wrong. Please try again.", text(activity, R.id.tvNoDataFound));
    }
}
