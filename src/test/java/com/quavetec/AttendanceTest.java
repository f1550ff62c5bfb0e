/*
 * Robolectric tests of AttendanceActivity for member 1001, opened after storing the
 * lecture_attendance and class_attendance preferences that decide its single tab. The lecture-wise
 * test moves between days through the date picker and the next arrow, waiting after each request
 * for the progress panel to hide. The class-wise tests read the month's counts from the pie chart
 * and its days from the calendar. They then switch to the previous month under an Arabic default
 * locale, and destroy a screen while its month reply is held back.
 */
package com.quavetec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.tabs.TabLayout;
import com.quavetec.utils.Constans;
import com.quavetec.utils.PreferencesHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    @Before
    public void setUp() {
        TestSupport.server();
        // A static field, so it is set before every test instead of being left over from an
        // earlier one.
        Constans.Dealer_Type = "Gold";
    }

    /** Opens the screen as MainActivity does, with the school's attendance rights set. */
    private AttendanceActivity open(boolean lecture, boolean classWise) {
        // Both preferences are stored before the activity is built, so they are in place when
        // setup() creates it.
        PreferencesHandler.setBooleanPreference(RuntimeEnvironment.getApplication(), Constans.lecture_attendance, lecture);
        PreferencesHandler.setBooleanPreference(RuntimeEnvironment.getApplication(), Constans.class_attendance, classWise);
        // Unlike the notice screens, only memberId is passed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class).putExtra("memberId", "1001");
        return Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void lectureWiseTabListsTheChosenDaysLecturesAndAnEmptyDayShowsNoData() {
        // With both rights true, only the lecture-wise tab is shown.
        AttendanceActivity activity = open(true, true);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Lecture Wise", tabs.getTabAt(0).getText().toString());

        // One request at a time: each reply hides the progress panel.
        View progress = activity.findViewById(R.id.lvProgress);
        TestSupport.await(() -> progress.getVisibility() == View.GONE);
        // Day 16 of the current month; the two next clicks below move to the 17th and then the
        // 18th.
        LocalDate day = LocalDate.now().withDayOfMonth(16);
        activity.findViewById(R.id.tv_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so a month value of 3 is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued work from the confirm click, so the new day's request
        // starts before the wait.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.await(() -> progress.getVisibility() == View.GONE);
        RecyclerView list = activity.findViewById(R.id.recycle_daily_attendance);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 1 is the second lecture of the 16th.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("English", ((TextView) row.findViewById(R.id.tv_subject)).getText().toString());
        assertEquals("Mr. Arjun Mehta", ((TextView) row.findViewById(R.id.tv_faculty)).getText().toString());
        assertEquals("Present", ((TextView) row.findViewById(R.id.tv_attendanceType)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.lvNoDataFound).getVisibility());

        // One day forward, to the 17th, which also has three lectures.
        activity.findViewById(R.id.iv_date_next).performClick();
        TestSupport.await(() -> progress.getVisibility() == View.GONE);
        assertEquals(3, list.getAdapter().getItemCount());
        // The 18th has no records.
        activity.findViewById(R.id.iv_date_next).performClick();
        TestSupport.await(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lvNoDataFound).getVisibility());
        // An empty day clears the adapter and shows the no-data panel.
        assertEquals(null, list.getAdapter());
        assertEquals("No Data Found", ((TextView) activity.findViewById(R.id.tvNoDataFound)).getText().toString());
    }

    @Test
    public void classWiseTabMarksTheMonthOnTheCalendarAndChartsItsCounts() {
        // With only class-wise rights, the one tab is titled Attendance.
        AttendanceActivity activity = open(false, true);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Attendance", tabs.getTabAt(0).getText().toString());

        PieChart chart = activity.findViewById(R.id.pieChart);
        TestSupport.await(() -> chart.getData() != null);
        // Each label is the type in capitals, a dash, the count and three spaces. The 1 absent and
        // 14 present days make the 15 days marked on the calendar below.
        assertEquals(Arrays.asList("ABSENT - 1   ", "PRESENT - 14   "), chart.getData().getXVals());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.attendanceFrame).getVisibility());

        CompactCalendarView calendar = activity.findViewById(R.id.compactCalenderView);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        assertEquals(15, calendar.getEventsForMonth(new Date()).size());
        // The 8th of this month at local midnight, the day the absent record falls on.
        Date absent = Date.from(LocalDate.now().withDayOfMonth(8).atStartOfDay(ZoneId.systemDefault()).toInstant());
        assertEquals(activity.getResources().getColor(R.color.absent), calendar.getEvents(absent).get(0).getColor());
    }

    @Test
    public void classWiseLoadsAnotherMonthUnderArabicDigitsAndIgnoresAReplyAfterTheScreenCloses() {
        AttendanceActivity activity = open(false, true);
        PieChart chart = activity.findViewById(R.id.pieChart);
        TestSupport.await(() -> chart.getData() != null);
        View progress = activity.findViewById(R.id.lvProgress);
        Locale locale = Locale.getDefault();
        // Only the previous-month request runs under the Arabic default locale, and finally
        // restores the old locale so later code is unaffected.
        Locale.setDefault(new Locale("ar"));
        try {
            activity.findViewById(R.id.previousMonthImage).performClick();
            TestSupport.await(() -> progress.getVisibility() == View.GONE);
        } finally {
            Locale.setDefault(locale);
        }
        // The previous month has 2 absent, 18 present, 2 leave and 2 holiday days, 24 records in
        // all, labelled the same way as this month's.
        assertEquals(Arrays.asList("ABSENT - 2   ", "PRESENT - 18   ", "LEAVE - 2   ", "HOLIDAY - 2   "), chart.getData().getXVals());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.attendanceFrame).getVisibility());

        // The screen closes while its month request is under way (the service answers holding its
        // own lock); the reply then arrives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class).putExtra("memberId", "1001");
        // Holding the server's lock keeps its reply from being sent until the new screen has been
        // created, paused, stopped and destroyed.
        synchronized (TestSupport.server()) {
            Robolectric.buildActivity(AttendanceActivity.class, intent).setup().pause().stop().destroy();
        }
        // Lets the held reply arrive after the screen is destroyed; the test only requires that
        // handling it throws nothing.
        TestSupport.settle();
    }
}
