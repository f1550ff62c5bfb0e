/*
 * Shows one day of a class timetable fetched from the server. onCreate reads the company key,
 * standard and division from the launching intent, binds views, writes today's date into tv_date,
 * wires the previous and next arrows, and starts the request. The response is grouped into one
 * TimeTableRaw per distinct date and kept in timeTableRawList. The text of tv_date is the shared
 * state between the arrows and the response handler: each one parses it, may shift it by a day,
 * writes it back, and shows only the entry whose date equals that day. The matching day goes to
 * TimeTableAdapter, whose row hosts a nested TimeTableSubjects list of that day's entries.
 */
package com.quavetec;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavetec.Models.GetTimeTable;
import com.quavetec.Models.TimeTableRaw;
import com.quavetec.NetworkService.ApiInterface;
import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.utils.Constans;
import com.quavetec.utils.GujaratiTextView;
import com.quavetec.utils.GujaratiTextViewBold;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeTableActivity extends MainActivity {
    RecyclerView rv_timetable;
    TimeTableAdapter timeTableAdapter;
    TextView tvLoading, tvNoDataFound, tv_date;
    /**
     * One TimeTableRaw per distinct date from the last successful response, each holding that
     * date's entries. It stays null until such a response arrives, so arrow taps before then
     * change only the label.
     */
    List<TimeTableRaw> timeTableRawList;
    /**
     * Taken unchanged from the intent extras and passed as the three arguments of the timetable
     * request; getStringExtra yields null for any extra that is absent.
     */
    String companyKey, standard, division;
    ImageView ivNoWifi, iv_date_next, iv_date_prev;
    FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id goes to the superclass overload, so every findViewById below depends on
        // this call coming first.
        super.onCreate(savedInstanceState, R.layout.activity_time_table);
        companyKey = getIntent().getStringExtra("companyKey");
        standard = getIntent().getStringExtra("standard");
        division = getIntent().getStringExtra("division");
        Log.i("check-->", "cmpkey-->" + companyKey);
        Log.i("check-->", "standard-->" + standard);
        Log.i("check-->", "division-->" + division);
        toolbar.setTitle(R.string.timetabel);

        // Order matters: views must be bound before init writes tv_date, and tv_date must hold a
        // date before the response handler parses it back.
        Bindview();
        init();
        AddListener();
        getTimeTable();
        // The banner is requested only when the dealer type is exactly "Free".
        if (Constans.Dealer_Type.equals("Free"))
            Constans.BannerAd(this, adContainerView);
    }

    public void Bindview() {
        tvLoading = findViewById(R.id.tvLoading);
        ivNoWifi = findViewById(R.id.ivNoWifi);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tv_date = findViewById(R.id.tv_date);
        iv_date_next = findViewById(R.id.iv_date_next);
        iv_date_prev = findViewById(R.id.iv_date_prev);
        rv_timetable = findViewById(R.id.rv_timetable);
    }

    /**
     * Seeds tv_date with today in the "E, MMM d yyyy" pattern, which every handler later parses,
     * so the displayed text must keep exactly this pattern and locale.
     */
    public void init() {
        Date now = Calendar.getInstance().getTime();
        // Same locale as the formatters that parse tv_date back
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("E, MMM d yyyy", Locale.getDefault());
        String formattedDate = df.format(now);
        tv_date.setText(formattedDate);
    }

    /**
     * Both arrows follow the same steps and differ only in the day offset, so a change to one
     * should be mirrored in the other.
     */
    public void AddListener() {
        iv_date_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String date_now = tv_date.getText().toString();
                    SimpleDateFormat formatter = new SimpleDateFormat("E, MMM d yyyy", Locale.getDefault());
                    // An unparseable label throws ParseException, caught below, before setText
                    // runs, so the shown date is then left unchanged.
                    Date mDate = formatter.parse(date_now);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(mDate);
                    // Calendar rolls over month and year boundaries, so stepping back from the
                    // first of a month lands on the last day of the previous month.
                    calendar.add(Calendar.DATE, -1);
                    String date_modified = formatter.format(calendar.getTime());
                    tv_date.setText(date_modified);
                    SimpleDateFormat simpleDateFormat
                            = new SimpleDateFormat("E, MMM d yyyy", Locale.getDefault());
                    // Formatting and parsing again drops the time of day, so date2 is local
                    // midnight of the shown day. Date.equals compares millisecond values, so a
                    // server date matches only if it is that same instant.
                    Date date2 = simpleDateFormat.parse(date_modified);
                    // With no data loaded yet, only the label moves and the current list or
                    // message stays on screen.
                    if (timeTableRawList != null && timeTableRawList.size() > 0) {
                        List<TimeTableRaw> timeTableRawList2 = new ArrayList<>();
                        // Dates in the list are distinct, so at most one entry can match and the
                        // loop stops at the first.
                        for (int i = 0; i < timeTableRawList.size(); i++) {

                            if (timeTableRawList.get(i).getDate().equals(date2)) {
                                // The copy shares the original entry list, so nothing is re-read
                                // from the server.
                                TimeTableRaw timeTableRaw = new TimeTableRaw();
                                timeTableRaw.setDate(timeTableRawList.get(i).getDate());
                                timeTableRaw.setTimeTables(timeTableRawList.get(i).getTimeTables());
                                timeTableRawList2.add(timeTableRaw);
                                break;
                            }
                        }

                        if (timeTableRawList2.size() > 0) {
                            // A new adapter and layout manager are built on each tap; the outer
                            // list then has exactly one row, for the chosen day.
                            TimeTableAdapter timeTableAdapter1 = new TimeTableAdapter(timeTableRawList2);
                            rv_timetable.setLayoutManager(new LinearLayoutManager(TimeTableActivity.this, LinearLayoutManager.VERTICAL, false));
                            rv_timetable.setAdapter(timeTableAdapter1);
                            timeTableAdapter1.notifyDataSetChanged();
                            rv_timetable.setVisibility(View.VISIBLE);
                            findViewById(R.id.lvNoDataFound).setVisibility(View.GONE);
                        } else {
                            rv_timetable.setVisibility(View.GONE);
                            findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                            // The message names the day now shown, which is already the shifted
                            // date.
                            tvNoDataFound.setText("No time table found for \n".concat("" + tv_date.getText().toString()));
                            ivNoWifi.setImageResource(R.drawable.warning);
                            // Retry is hidden because an empty day is not a request failure.
                            findViewById(R.id.buttonTryAgain).setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same steps as the previous arrow with an offset of plus one day.
        iv_date_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String date_now = tv_date.getText().toString();
                    SimpleDateFormat formatter = new SimpleDateFormat("E, MMM d yyyy", Locale.getDefault());
                    Date mDate = formatter.parse(date_now);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(mDate);
                    // As with the previous arrow, the last day of a month rolls to the first of
                    // the next.
                    calendar.add(Calendar.DATE, 1);
                    String date_modified = formatter.format(calendar.getTime());
                    tv_date.setText(date_modified);
                    SimpleDateFormat simpleDateFormat
                            = new SimpleDateFormat("E, MMM d yyyy", Locale.getDefault());
                    Date date2 = simpleDateFormat.parse(date_modified);
                    if (timeTableRawList != null && timeTableRawList.size() > 0) {
                        List<TimeTableRaw> timeTableRawList2 = new ArrayList<>();
                        for (int i = 0; i < timeTableRawList.size(); i++) {

                            if (timeTableRawList.get(i).getDate().equals(date2)) {
                                TimeTableRaw timeTableRaw = new TimeTableRaw();
                                timeTableRaw.setDate(timeTableRawList.get(i).getDate());
                                timeTableRaw.setTimeTables(timeTableRawList.get(i).getTimeTables());
                                timeTableRawList2.add(timeTableRaw);
                                break;
                            }
                        }

                        if (timeTableRawList2.size() > 0) {
                            TimeTableAdapter timeTableAdapter1 = new TimeTableAdapter(timeTableRawList2);
                            rv_timetable.setLayoutManager(new LinearLayoutManager(TimeTableActivity.this, LinearLayoutManager.VERTICAL, false));
                            rv_timetable.setAdapter(timeTableAdapter1);
                            timeTableAdapter1.notifyDataSetChanged();
                            rv_timetable.setVisibility(View.VISIBLE);
                            findViewById(R.id.lvNoDataFound).setVisibility(View.GONE);
                        } else {
                            rv_timetable.setVisibility(View.GONE);
                            findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                            tvNoDataFound.setText("No time table found for \n".concat("" + tv_date.getText().toString()));
                            ivNoWifi.setImageResource(R.drawable.warning);
                            findViewById(R.id.buttonTryAgain).setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Issues the single timetable request; it is called only from onCreate, so the data is fetched
     * once per activity.
     */
    void getTimeTable() {

        findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        // The window ignores touches while the request runs, so neither arrow can act on a
        // half-built list. Each callback clears the flag; if neither ran, the screen would stay
        // untouchable.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
        // enqueue runs the call in the background; on Android, Retrofit by default posts these
        // callbacks to the main thread, which the view updates below rely on.
        apiService.getTimeTable(companyKey, standard, division).enqueue(new Callback<GetTimeTable>() {

            @Override
            public void onResponse(Call<GetTimeTable> call, Response<GetTimeTable> response) {
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // The body is null when the response is not successful at the HTTP level or
                // carries no content.
                GetTimeTable res = response.body();
                if (res != null) {

                    // Only a success code of exactly 1 is treated as data.
                    if (res.getSuccess() == 1) {
                        if (res.getTimeTableList() != null && res.getTimeTableList().size() > 0) {
                            rv_timetable.setVisibility(View.VISIBLE);
                            List<GetTimeTable.TimeTable> timeTableList1 = res.getTimeTableList();

                            // Rebuilt from scratch on each response, replacing any earlier
                            // grouping.
                            timeTableRawList = new ArrayList<>();

                            // Collect the distinct dates
                            for (int i = 0; i < timeTableList1.size(); i++) {
                                // An empty list takes the else branch and gets the first date
                                // outright. For entries dated A, B, A in server order, the result
                                // is [A, B]: the dates in first-seen order, no entries attached
                                // yet.
                                if (timeTableRawList.size() > 0) {
                                    boolean notfound = true;
                                    for (int k = 0; k < timeTableRawList.size(); k++) {
                                        // Dates are compared by millisecond value, so two separate
                                        // Date objects for the same instant count as one date,
                                        // while different times on the same calendar day form
                                        // separate groups.
                                        if (timeTableRawList.get(k).getDate().getTime() == timeTableList1.get(i).getDate().getTime()) {
                                            notfound = false;
                                            break;
                                        }
                                    }
                                    if (notfound) {
                                        TimeTableRaw timeTableRaw = new TimeTableRaw();
                                        timeTableRaw.setDate(timeTableList1.get(i).getDate());
                                        timeTableRawList.add(timeTableRaw);
                                    }
                                } else {
                                    TimeTableRaw timeTableRaw = new TimeTableRaw();
                                    timeTableRaw.setDate(timeTableList1.get(i).getDate());
                                    timeTableRawList.add(timeTableRaw);
                                }

                            }
                            // Group the entries under their date
                            for (int k = 0; k < timeTableRawList.size(); k++) {
                                // Continuing the example, A collects the first and third entries
                                // in server order and B the second; each entry is copied field by
                                // field into a new TimeTable.
                                List<GetTimeTable.TimeTable> timeTableList = new ArrayList<>();
                                for (int i = 0; i < timeTableList1.size(); i++) {
                                    if (timeTableRawList.get(k).getDate().getTime() == timeTableList1.get(i).getDate().getTime()) {
                                        GetTimeTable.TimeTable timeTable = new GetTimeTable.TimeTable();
                                        timeTable.setDate(timeTableList1.get(i).getDate());
                                        timeTable.setFacultyName(timeTableList1.get(i).getFacultyName());
                                        timeTable.setRemarks(timeTableList1.get(i).getRemarks());
                                        timeTable.setSubject(timeTableList1.get(i).getSubject());
                                        timeTable.setTime(timeTableList1.get(i).getTime());
                                        timeTable.setType(timeTableList1.get(i).getType());
                                        timeTableList.add(timeTable);
                                    }
                                }
                                // Every group gets at least one entry, because each date came from
                                // some entry.
                                timeTableRawList.get(k).setTimeTables(timeTableList);
                            }
                            try {
                                String date_now = tv_date.getText().toString();
                                SimpleDateFormat formatter = new SimpleDateFormat("E, MMM d yyyy", Locale.getDefault());
                                // Unlike the arrows, no day offset is applied, so the first view
                                // shows whatever date tv_date holds, which is today as set by
                                // init.
                                Date mDate = formatter.parse(date_now);
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(mDate);
                                String date_modified = formatter.format(calendar.getTime());
                                tv_date.setText(date_modified);
                                SimpleDateFormat simpleDateFormat
                                        = new SimpleDateFormat("E, MMM d yyyy", Locale.getDefault());
                                Date date2 = simpleDateFormat.parse(date_modified);
                                if (timeTableRawList != null && timeTableRawList.size() > 0) {
                                    List<TimeTableRaw> timeTableRawList2 = new ArrayList<>();
                                    for (int i = 0; i < timeTableRawList.size(); i++) {

                                        // Same midnight equality as in the arrow handlers, so a
                                        // day whose server date carries a time of day shows the
                                        // no-data view.
                                        if (timeTableRawList.get(i).getDate().equals(date2)) {
                                            TimeTableRaw timeTableRaw = new TimeTableRaw();
                                            timeTableRaw.setDate(timeTableRawList.get(i).getDate());
                                            timeTableRaw.setTimeTables(timeTableRawList.get(i).getTimeTables());
                                            timeTableRawList2.add(timeTableRaw);
                                            break;
                                        }
                                    }

                                    if (timeTableRawList2.size() > 0) {
                                        TimeTableAdapter timeTableAdapter1 = new TimeTableAdapter(timeTableRawList2);
                                        rv_timetable.setLayoutManager(new LinearLayoutManager(TimeTableActivity.this, LinearLayoutManager.VERTICAL, false));
                                        rv_timetable.setAdapter(timeTableAdapter1);
                                        timeTableAdapter1.notifyDataSetChanged();
                                        rv_timetable.setVisibility(View.VISIBLE);
                                    } else {
                                        // As in the arrow handlers, a day with no entries shows
                                        // the no-data view.
                                        rv_timetable.setVisibility(View.GONE);
                                        findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText("No time table found for \n".concat("" + tv_date.getText().toString()));
                                        ivNoWifi.setImageResource(R.drawable.warning);
                                        findViewById(R.id.buttonTryAgain).setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // An empty list, a non-1 success code and a null body hide the list
                            // and show the no-data view, as onFailure does.
                            rv_timetable.setVisibility(View.GONE);
                            findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                            // The text shown is the message supplied in the response body.
                            tvNoDataFound.setText(res.getMessage());
                            ivNoWifi.setImageResource(R.drawable.warning);
                        }
                    } else {
                        // A success code other than 1 also shows the server's message.
                        rv_timetable.setVisibility(View.GONE);
                        findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                        tvNoDataFound.setText(res.getMessage());
                        ivNoWifi.setImageResource(R.drawable.warning);
                    }


                } else {
                    // With no body there is no server message, so a generic string resource is
                    // shown.
                    rv_timetable.setVisibility(View.GONE);
                    findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                    tvNoDataFound.setText(getString(R.string.server_error));
                    ivNoWifi.setImageResource(R.drawable.warning);
                }
            }

            @Override
            public void onFailure(Call<GetTimeTable> call, Throwable t) {
                // Reached when the call cannot complete, such as on a network error or a body that
                // cannot be converted; the screen then shows the same state as a missing body.
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                rv_timetable.setVisibility(View.GONE);
                findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                tvNoDataFound.setText(getString(R.string.server_error));
                ivNoWifi.setImageResource(R.drawable.warning);
            }
        });
    }

    /**
     * Inner adapter listing one day's entries, each row inflated from timetable_item.
     */
    class TimeTableSubjects extends RecyclerView.Adapter<TimeTableSubjects.TimeTableSubjectsHolder> {
        /**
         * Supplied by TimeTableAdapter, which only passes a non-null, non-empty list.
         */
        List<GetTimeTable.TimeTable> timeTables;

        class TimeTableSubjectsHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_main;
            GujaratiTextViewBold tv_subject;
            TextView tv_time;
            GujaratiTextView tv_faculty, tv_remarks;

            TimeTableSubjectsHolder(@NonNull View itemView) {
                super(itemView);
                ll_main = itemView.findViewById(R.id.main_ll);
                tv_subject = itemView.findViewById(R.id.tv_subject);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_faculty = itemView.findViewById(R.id.tv_faculty);
                tv_remarks = itemView.findViewById(R.id.tv_remarks);
            }
        }

        TimeTableSubjects(List<GetTimeTable.TimeTable> timeTables) {
            this.timeTables = timeTables;
        }


        @NonNull
        @Override
        public TimeTableSubjects.TimeTableSubjectsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timetable_item, parent, false);
            return new TimeTableSubjectsHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TimeTableSubjects.TimeTableSubjectsHolder holder, int position) {
            GetTimeTable.TimeTable timeTable = timeTables.get(position);

            // Rows alternate backgrounds by position parity: position 0 gets right_leaveback,
            // position 1 left_leaveback, position 2 right_leaveback again.
            if (position % 2 == 0) {
                holder.ll_main.setBackgroundResource(R.drawable.right_leaveback);
            } else {
                holder.ll_main.setBackgroundResource(R.drawable.left_leaveback);
            }
            holder.tv_subject.setText(timeTable.getSubject());
            // Marking the view selected lets a marquee, if the item layout sets one, scroll text
            // too long for the row.
            holder.tv_subject.setSelected(true);
            holder.tv_time.setText(timeTable.getTime());
            holder.tv_faculty.setText(timeTable.getFacultyName());
            holder.tv_remarks.setText(timeTable.getRemarks());
            holder.tv_remarks.setSelected(true);

        }

        @Override
        public int getItemCount() {
            // The count is the size of the day's entry list handed in at construction.
            return timeTables.size();
        }
    }

    /**
     * Outer adapter with one row per TimeTableRaw; every caller in this activity gives it a list
     * holding just the selected day.
     */
    class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.TimeTableHolder> {
        List<TimeTableRaw> timeTableRawList;

        TimeTableAdapter(List<TimeTableRaw> timeTableRawList) {
            this.timeTableRawList = timeTableRawList;
        }

        class TimeTableHolder extends RecyclerView.ViewHolder {
            RecyclerView rv_timetableSubjects;

            TimeTableHolder(@NonNull View itemView) {
                super(itemView);
                rv_timetableSubjects = itemView.findViewById(R.id.rvTimeTableSubjects);
            }
        }

        @NonNull
        @Override
        public TimeTableAdapter.TimeTableHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_time_table_date, parent, false);
            return new TimeTableHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TimeTableAdapter.TimeTableHolder holder, int position) {
            // Reads the group at the holder's adapter position; a group with a null or empty entry
            // list hides its nested list instead of building an adapter.
            if (timeTableRawList.get(holder.getAdapterPosition()).getTimeTables() != null && timeTableRawList.get(holder.getAdapterPosition()).getTimeTables().size() > 0) {
                // A fresh nested adapter and layout manager are made on every bind, so reused
                // holders never keep a previous day's entries.
                TimeTableSubjects timeTableAdapter1 = new TimeTableSubjects(timeTableRawList.get(holder.getAdapterPosition()).getTimeTables());
                holder.rv_timetableSubjects.setLayoutManager(new LinearLayoutManager(TimeTableActivity.this, LinearLayoutManager.VERTICAL, false));
                holder.rv_timetableSubjects.setAdapter(timeTableAdapter1);
                timeTableAdapter1.notifyDataSetChanged();
                holder.rv_timetableSubjects.setVisibility(View.VISIBLE);
            } else {
                holder.rv_timetableSubjects.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Equals the number of date groups handed in.
            return timeTableRawList.size();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to HomeScreen rather than the previous screen; CLEAR_TOP removes
        // activities above an existing HomeScreen in the task, and this activity is then finished.
        startActivity(new Intent(this, HomeScreen.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
