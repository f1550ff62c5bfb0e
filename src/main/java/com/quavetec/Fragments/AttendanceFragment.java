/*
 * Shows one member's attendance for a month in two ways: a pie chart of absent, present, leave and
 * holiday shares, and colored day markers on a month calendar. onCreateView wires the month arrows
 * and the calendar's scroll listener, then requests the current month when online or shows the
 * no-connection panel when offline. The try-again button and each month scroll also call
 * getMonthlyAttendance with a "yyyy-MM-dd" date. That method blocks touches, enqueues the request,
 * and its callback restores the panels, passes the day counts to generatePieChart and adds a
 * calendar event for each dated status. The fields hold the inflated root and the views these
 * callbacks share.
 */
package com.quavetec.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quavetec.Models.GetMonthlyAttendanceResponse;
import com.quavetec.NetworkService.ApiInterface;
import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.R;
import com.quavetec.utils.Constans;
import com.quavetec.utils.Validator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceFragment extends Fragment {
    View v;
    /**
     * Copied from the static Constans.attendanceMemberID when the fragment is constructed, so a
     * later reassignment of that static value does not reach requests made by this instance.
     */
    String memberId = Constans.attendanceMemberID;
    PieChart pieChart;
    TextView tvLoading;
    ImageView ivNoWifi;
    TextView tvNoDataFound;
    CompactCalendarView compactCalenderView;
    TextView tvMonthYear;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept in a field because the click listeners, the calendar listener and the Retrofit
        // callback all look up panels through it after onCreateView has returned.
        v = inflater.inflate(R.layout.attendance_fragment, container, false);

        Log.i("MemberId=>", Constans.attendanceMemberID);

        tvLoading = v.findViewById(R.id.tvLoading);
        ivNoWifi = v.findViewById(R.id.ivNoWifi);
        tvNoDataFound = v.findViewById(R.id.tvNoDataFound);

        pieChart = v.findViewById(R.id.pieChart);
        compactCalenderView = v.findViewById(R.id.compactCalenderView);
        tvMonthYear = v.findViewById(R.id.tvMonthYear);
        v.findViewById(R.id.previousMonthImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compactCalenderView.showPreviousMonth();
            }
        });
        v.findViewById(R.id.nextMonthImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compactCalenderView.showNextMonth();
            }
        });
        // Sets the header once, from the first month the calendar shows, using the device locale's
        // short month name; onMonthScroll keeps it in step after that.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
        String dateString = sdf.format(compactCalenderView.getFirstDayOfCurrentMonth());
        tvMonthYear.setText(dateString);
        // Day clicks only log the date. A month scroll reformats the header and, when online,
        // reloads the chart and markers for the newly shown month.
        compactCalenderView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                System.out.print(dateClicked);
                Log.i("TestingDate==>", "DailyAttendance==>" + dateClicked);

            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                SimpleDateFormat sdf = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
                // Locale.US keeps the date sent to the server in ASCII digits whatever the device
                // locale. Because the argument is firstDayOfNewMonth, a scroll always requests
                // from the first day of the month now shown.
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String dateString = sdf.format(firstDayOfNewMonth);
                tvMonthYear.setText(dateString);
                // Scrolling the month only fetches data when online; when offline the header
                // text changes and the previous month's chart is hidden.
                if (Validator.isInternetConnected(getActivity())) {
                    Log.i("TestingDate==>", "MonthlyAttendance==>" + sdf2.format(firstDayOfNewMonth));
                    getMonthlyAttendance(sdf2.format(firstDayOfNewMonth));

                } else {
                    v.findViewById(R.id.attendanceFrame).setVisibility(View.INVISIBLE);
                }
            }
        });

        // The first load passes today's date, not the first of the month as a scroll does.
        if (Validator.isInternetConnected(getActivity())) {
            Date now = Calendar.getInstance().getTime();
            System.out.println("Current time => " + now);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String formattedDate = df.format(now);
            getMonthlyAttendance(formattedDate);
        } else {
            // When offline, the no-data panel shows the no-internet text and the no-wifi image.
            // The chart, calendar and month header are removed with GONE, and only the try-again
            // button brings them back.
            tvNoDataFound.setText(getString(R.string.no_internet_connection_found));
            ivNoWifi.setImageResource(R.drawable.no_wifi);
            v.findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
            v.findViewById(R.id.attendanceFrame).setVisibility(View.GONE);
            v.findViewById(R.id.compactCalenderView).setVisibility(View.GONE);
            v.findViewById(R.id.lvMonth).setVisibility(View.GONE);
        }

        // When online, the calendar and month header are hidden until onResponse shows them again.
        // While still offline, a tap does nothing.
        v.findViewById(R.id.buttonTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Validator.isInternetConnected(getActivity())) {
                    v.findViewById(R.id.compactCalenderView).setVisibility(View.GONE);
                    v.findViewById(R.id.lvMonth).setVisibility(View.GONE);
                    Date now = Calendar.getInstance().getTime();
                    System.out.println("Current time => " + now);
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    String formattedDate = df.format(now);
                    getMonthlyAttendance(formattedDate);
                }
            }
        });

        if (!(Constans.Dealer_Type.equals("FREE"))) {
        }

        return v;
    }

    /**
     * Must run on the main thread after onCreateView has set v, because it changes views through v
     * both before the request and in the callback.
     */
    void getMonthlyAttendance(String strDate) {
        v.findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        // Setting FLAG_NOT_TOUCHABLE on the activity's window blocks every touch while loading.
        // The month arrows and calendar cannot be used meanwhile, so scrolls cannot queue
        // overlapping requests.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        tvLoading.setText(getString(R.string.getting_attendance));

        // Every response path clears the touch block set just above (unless the fragment has left
        // its activity, whose window is gone); onResponse does it before it looks at the body.
        RetrofitClient.getClient().create(ApiInterface.class).getMonthlyAttendance(memberId, strDate).enqueue(new Callback<GetMonthlyAttendanceResponse>() {
            @Override
            public void onResponse(Call<GetMonthlyAttendanceResponse> call, Response<GetMonthlyAttendanceResponse> response) {
                // A fragment detached before the reply arrives has no activity. The callback then
                // returns without touching any view.
                if (getActivity() == null) {
                    return;
                }
                // Retrofit returns a null body for a non-2xx status or an empty reply. Both cases
                // go to the final else, which hides the chart.
                GetMonthlyAttendanceResponse monthlyAttendanceResponse = response.body();
                v.findViewById(R.id.lvProgress).setVisibility(View.GONE);
                v.findViewById(R.id.lvNoDataFound).setVisibility(View.GONE);
                // The calendar and month header reappear whatever the outcome, undoing the hide
                // done by the try-again button.
                v.findViewById(R.id.compactCalenderView).setVisibility(View.VISIBLE);
                v.findViewById(R.id.lvMonth).setVisibility(View.VISIBLE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                if (monthlyAttendanceResponse != null) {
                    // Only a success code of 1 draws anything. Any other code hides the chart with
                    // INVISIBLE, which keeps its space, while the calendar stays shown.
                    if (monthlyAttendanceResponse.getSuccess() == 1) {
                        int totalDay = monthlyAttendanceResponse.getAttendanceDay();
                        int presentDay = monthlyAttendanceResponse.getPresentDay();
                        int leaveDay = monthlyAttendanceResponse.getLeaveDay();
                        int absentDay = monthlyAttendanceResponse.getAbsentDay();
                        int holidayDay = monthlyAttendanceResponse.getHolliDay();
                        v.findViewById(R.id.attendanceFrame).setVisibility(View.VISIBLE);
                        generatePieChart(totalDay, presentDay, absentDay, leaveDay, holidayDay);
                        if (monthlyAttendanceResponse.getStudAttendance() != null &&
                                monthlyAttendanceResponse.getStudAttendance().size() > 0) {
                            // Each day's old markers are removed before its new one is added, so
                            // going back to a month that was already loaded adds no duplicates.
                            for (int i = 0; i < monthlyAttendanceResponse.getStudAttendance().size(); i++) {
                                // A date that fails to parse, or a null status, throws inside the
                                // try. The catch below skips only that entry and the loop goes on
                                // with the next day.
                                SimpleDateFormat month_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                try {

                                    if (monthlyAttendanceResponse.getStudAttendance().get(i).getDate() != null &&
                                            !monthlyAttendanceResponse.getStudAttendance().get(i).getDate().isEmpty()) {
                                        Date dt = month_date.parse(monthlyAttendanceResponse.getStudAttendance().get(i).getDate());//getDate
                                        compactCalenderView.removeEvents(dt);
                                        // Status letters are matched case-insensitively, so "a"
                                        // and "A" both give an absent marker. A letter outside A,
                                        // P, L and H leaves that day without a marker, because its
                                        // old events were already removed.
                                        if (monthlyAttendanceResponse.getStudAttendance().get(i).getStatus().equalsIgnoreCase("A")) {
                                            Event event = new Event(getResources().getColor(R.color.absent), dt.getTime(), monthlyAttendanceResponse.getStudAttendance().get(i).getStatus());//getTime
                                            compactCalenderView.addEvent(event, true);
                                        } else if (monthlyAttendanceResponse.getStudAttendance().get(i).getStatus().equalsIgnoreCase("P")) {
                                            Event event = new Event(getResources().getColor(R.color.present), dt.getTime(), monthlyAttendanceResponse.getStudAttendance().get(i).getStatus());//getTime
                                            compactCalenderView.addEvent(event, true);
                                        } else if (monthlyAttendanceResponse.getStudAttendance().get(i).getStatus().equalsIgnoreCase("L")) {
                                            Event event = new Event(getResources().getColor(R.color.leave), dt.getTime(), monthlyAttendanceResponse.getStudAttendance().get(i).getStatus());//getTime
                                            compactCalenderView.addEvent(event, true);
                                        } else if (monthlyAttendanceResponse.getStudAttendance().get(i).getStatus().equalsIgnoreCase("H")) {
                                            Event event = new Event(getResources().getColor(R.color.holiday), dt.getTime(), monthlyAttendanceResponse.getStudAttendance().get(i).getStatus());//getTime
                                            compactCalenderView.addEvent(event, true);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                compactCalenderView.setEventIndicatorStyle(CompactCalendarView.FILL_LARGE_INDICATOR);
                            }
                        } else {
                            tvNoDataFound.setText(getString(R.string.server_error));
                            ivNoWifi.setImageResource(R.drawable.warning);
                        }
                    } else {
                        v.findViewById(R.id.attendanceFrame).setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A null body hides the chart but leaves the calendar's existing markers in
                    // place.
                    v.findViewById(R.id.attendanceFrame).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<GetMonthlyAttendanceResponse> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // Failure clears the progress panel and touch block and hides the chart. The
                // calendar and month header are left in whatever visibility they had.
                v.findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                v.findViewById(R.id.attendanceFrame).setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Turns the four day counts into at most four slices, in the fixed order absent, present,
     * leave, holiday, each with its own color and a legend label that carries the raw count.
     */
    void generatePieChart(int totalDays, int presentDays, int absentDays, int leaveDays, int holidays) {

        pieChart.setUsePercentValues(true);
        pieChart.setRotationEnabled(false);

        ArrayList<Integer> colorlst = new ArrayList<Integer>();

        int absentColor = getResources().getColor(R.color.absent);
        int presentColor = getResources().getColor(R.color.present);
        int leaveColor = getResources().getColor(R.color.leave);
        int holidayColor = getResources().getColor(R.color.holiday);

        ArrayList<Entry> yvalues = new ArrayList<Entry>();
        ArrayList<String> xValues = new ArrayList<>();

        // A zero total skips the division. It adds four zero entries with no colors and no labels,
        // so the colors list stays empty and no setColors call below runs.
        if (totalDays == 0) {
            yvalues.add(new Entry(0, 0));
            yvalues.add(new Entry(0, 0));
            yvalues.add(new Entry(0, 0));
            yvalues.add(new Entry(0, 0));
        } else {
            // whole-number percentages (integer division)
            float perabsentDays = absentDays * 100 / totalDays;
            // Example: present 20 of 30 gives 2000 / 30 = 66, stored as 66.0. A count below one
            // percent of the total, such as 1 of 150, gives 0, and that category is then dropped
            // from the chart and legend.
            float perpresentDays = presentDays * 100 / totalDays;
            float perleaveDays = leaveDays * 100 / totalDays;
            float perholidays = holidays * 100 / totalDays;

            // A category is added to entries, colors and labels together or not at all, which
            // keeps the three lists aligned by index.
            if (perabsentDays != 0.0) {
                yvalues.add(new Entry(perabsentDays, 0));
                colorlst.add(absentColor);
                xValues.add("ABSENT - ".concat(String.valueOf(absentDays)).concat("   "));
            }
            if (perpresentDays != 0.0) {
                yvalues.add(new Entry(perpresentDays, 0));
                colorlst.add(presentColor);
                xValues.add("PRESENT - ".concat(String.valueOf(presentDays)).concat("   "));
            }
            if (perleaveDays != 0.0) {
                yvalues.add(new Entry(perleaveDays, 0));
                colorlst.add(leaveColor);
                xValues.add("LEAVE - ".concat(String.valueOf(leaveDays)).concat("   "));
            }
            if (perholidays != 0.0) {
                yvalues.add(new Entry(perholidays, 0));
                colorlst.add(holidayColor);
                xValues.add("HOLIDAY - ".concat(String.valueOf(holidays)).concat("   "));
            }
        }

        PieDataSet dataSet = new PieDataSet(yvalues, "");

        // The number of colors equals the number of nonzero slices, from 1 to 4. When it is 0, the
        // dataset keeps the library's default color.
        if (colorlst.size() == 1)
            dataSet.setColors(ColorTemplate.createColors(new int[]{colorlst.get(0)}));
        else if (colorlst.size() == 2)
            dataSet.setColors(ColorTemplate.createColors(new int[]{
                    colorlst.get(0),
                    colorlst.get(1)
            }));
        else if (colorlst.size() == 3) {
            dataSet.setColors(ColorTemplate.createColors(new int[]{
                    colorlst.get(0),
                    colorlst.get(1),
                    colorlst.get(2)
            }));
        } else if (colorlst.size() == 4) {
            dataSet.setColors(ColorTemplate.createColors(new int[]{
                    colorlst.get(0),
                    colorlst.get(1),
                    colorlst.get(2),
                    colorlst.get(3)
            }));
        }

        ArrayList<Integer> colorTxtCode = new ArrayList<Integer>();
        colorTxtCode.add(getResources().getColor(R.color.white));

        // The legend pairs these labels by index with the slices, for example "PRESENT - 20   ".
        // Because setUsePercentValues is on, each slice shows its share of the sum of slice
        // values, so truncated figures like 10, 66, 6 and 16 appear rescaled against 98.
        PieData data = new PieData(xValues, dataSet);
        // The single white entry serves as the value-text color for every slice.
        data.setValueTextColors(colorTxtCode);
        data.setValueTextSize(13);
        data.setValueFormatter(new PercentFormatter());
        pieChart.setData(data);
        pieChart.setDrawSliceText(false);
        // Description
        pieChart.setDescription("");
        // notifyDataSetChanged recomputes the chart from the new data and invalidate redraws it.
        // spin then turns it from 0 to -360 degrees over 500 ms with an ease-out curve.
        pieChart.notifyDataSetChanged();
        pieChart.invalidate();
        pieChart.getLegend().setEnabled(true);
        pieChart.spin(500, 0, -360f, Easing.EasingOption.EaseOutSine);
    }

}
