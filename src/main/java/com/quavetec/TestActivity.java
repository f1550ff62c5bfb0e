/*
 * Shows a student's tests for a calendar month and lets the list be ordered by date or by subject.
 * onCreate reads the member id and binds the views. init hooks month scrolling, and AddListener
 * sets up the tabs and arrows, then fetches tests for today's date. getTestMonthly sends the
 * member id and a yyyy-MM-dd date to the server, keeps the returned tests in allTestList sorted by
 * date, and shows them through TestAdapter. The two tabs re-sort allTestList in place and rebuild
 * the adapter. Month scrolls and Try Again fetch again, and scrollDate remembers the last scrolled
 * month for the retry.
 */
package com.quavetec;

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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavetec.Models.GetTestResponse;
import com.quavetec.NetworkService.ApiInterface;
import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.utils.Constans;
import com.quavetec.utils.GujaratiTextViewBold;
import com.quavetec.utils.Validator;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestActivity extends MainActivity {
    /**
     * Empty until the calendar is first scrolled. Try Again uses it once it is set and otherwise
     * falls back to today's date.
     */
    String scrollDate = "";
    CompactCalendarView compactCalenderViewTest;
    TextView tv_datewise;
    TextView tv_subjectwise;
    CardView cv_datewise;
    CardView cv_subjectwise;
    RecyclerView rv_test;
    String memberId;
    /**
     * Set only by a successful fetch with at least one test. Before that it is null, and the tab
     * handlers' sort throws a NullPointerException that their catch absorbs.
     */
    List<GetTestResponse.StudTest> allTestList;
    TextView tv_date;
    List<GetTestResponse.StudTest> dateList;
    FrameLayout adContainerView;
    ImageView ivNoWifi;
    TextView tvLoading;
    TextView tvNoDataFound;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.activity_test);

        memberId = getIntent().getStringExtra("memberId");
        toolbar.setTitle(getResources().getString(R.string.test));
        // Order matters: Bindview must fill the view fields before init attaches the calendar
        // listener and AddListener starts the first fetch.
        Bindview();
        init();
        AddListener();
        // The banner is requested only when Constans.Dealer_Type equals "Free".
        if (Constans.Dealer_Type.equals("Free")){
            Constans.BannerAd(TestActivity.this,adContainerView);
        }
    }

    public void Bindview(){
        rv_test = findViewById(R.id.rv_test);
        tv_datewise = findViewById(R.id.tv_dateWise);
        tv_subjectwise = findViewById(R.id.tv_subjectWise);
        tv_date = findViewById(R.id.tv_date);
        cv_datewise = findViewById(R.id.cv_datewise);
        cv_subjectwise = findViewById(R.id.cv_subjectwise);
        ivNoWifi = findViewById(R.id.ivNoWifi);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvLoading = findViewById(R.id.tvLoading);
        compactCalenderViewTest = findViewById(R.id.compactCalenderViewTest);
    }

    public void init(){

        compactCalenderViewTest.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {

            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                SimpleDateFormat formatter = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String dateString = formatter.format(firstDayOfNewMonth);
                tv_date.setText(dateString);
                // Saved before the connectivity check, so Try Again can load this month even if
                // the scroll happened offline. It holds the first day of the month, so it always
                // ends in "-01".
                scrollDate =  sdf.format(firstDayOfNewMonth);
                // Scrolling offline changes the header and puts the no-connection notice in place
                // of the old month's tests.
                if (Validator.isInternetConnected(TestActivity.this)) {
                    getTestMonthly(sdf.format(firstDayOfNewMonth));
                } else {
                    findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                    rv_test.setVisibility(View.GONE);
                    ivNoWifi.setImageResource(R.drawable.warning);
                    tvNoDataFound.setText(getString(R.string.no_internet_connection_found));
                }
            }
        });
    }

    public void AddListener(){
        // These starting colours mark date-wise as selected, which matches the date order
        // getTestMonthly sorts into. The two tabs swap title_color and color_bottomBar between
        // text and card.
        tv_datewise.setTextColor(getResources().getColor(R.color.title_color));
        cv_datewise.setCardBackgroundColor(getResources().getColor(R.color.color_bottomBar));
        cv_subjectwise.setCardBackgroundColor(getResources().getColor(R.color.title_color));
        tv_subjectwise.setTextColor(getResources().getColor(R.color.color_bottomBar));
        tv_subjectwise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_subjectwise.setTextColor(getResources().getColor(R.color.title_color));
                cv_subjectwise.setCardBackgroundColor(getResources().getColor(R.color.color_bottomBar));
                tv_datewise.setTextColor(getResources().getColor(R.color.color_bottomBar));
                cv_datewise.setCardBackgroundColor(getResources().getColor(R.color.title_color));

                try {
                    // Sorts allTestList in place by subject with String.compareTo, so the order is
                    // case-sensitive by character code. Collections.sort is stable, so tests with
                    // the same subject keep their previous (date) order.
                    Collections.sort(allTestList, new Comparator<GetTestResponse.StudTest>() {
                        public int compare(GetTestResponse.StudTest o1, GetTestResponse.StudTest o2) {
                            System.out.print("");
                            return o1.getSubject().compareTo(o2.getSubject());
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    // obj is null
                }

                // Builds a new adapter and layout manager each time. Nothing is fetched, so the
                // tab only reorders the rows already loaded.
                TestAdapter testAdapter = new TestAdapter(allTestList);
                rv_test.setLayoutManager(new LinearLayoutManager(TestActivity.this, RecyclerView.VERTICAL, false));
                rv_test.setAdapter(testAdapter);
                testAdapter.notifyDataSetChanged();

            }
        });

        tv_datewise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_datewise.setTextColor(getResources().getColor(R.color.title_color));
                cv_datewise.setCardBackgroundColor(getResources().getColor(R.color.color_bottomBar));
                cv_subjectwise.setCardBackgroundColor(getResources().getColor(R.color.title_color));
                tv_subjectwise.setTextColor(getResources().getColor(R.color.color_bottomBar));

                try {
                    Collections.sort(allTestList, new Comparator<GetTestResponse.StudTest>() {
                        public int compare(GetTestResponse.StudTest o1, GetTestResponse.StudTest o2) {
                            System.out.print("");
                            // getDate() is passed to SimpleDateFormat.format in the adapter, so it
                            // is a Date, and this orders the tests by time with the earliest
                            // first.
                            return o1.getDate().compareTo(o2.getDate());
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    // obj is null
                }

                TestAdapter testAdapter = new TestAdapter(allTestList);
                rv_test.setLayoutManager(new LinearLayoutManager(TestActivity.this, RecyclerView.VERTICAL, false));
                rv_test.setAdapter(testAdapter);
                testAdapter.notifyDataSetChanged();

            }
        });

        /*Previous button OnClickListener*/
        findViewById(R.id.iv_date_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compactCalenderViewTest.showPreviousMonth();
            }
        });

        /*Next button OnClickListener*/

        findViewById(R.id.iv_date_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compactCalenderViewTest.showNextMonth();
            }
        });

        // The header is set here from the calendar's current month, since onMonthScroll only fires
        // after a scroll.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
        String dateString = formatter.format(compactCalenderViewTest.getFirstDayOfCurrentMonth());
        tv_date.setText(dateString);
        Date now = Calendar.getInstance().getTime();
        System.out.println("Current time => " + now);

        // Locale.US keeps the digits ASCII for the server, as on the scroll path.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The first request sends today's full date, not the first of the month that onMonthScroll
        // sends.
        final String formattedDate = df.format(now);
        // When offline at start nothing is fetched, and Try Again is the way to load once a
        // connection is back.
        if (Validator.isInternetConnected(TestActivity.this)) {
            getTestMonthly(formattedDate);
        } else {
            findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
            ivNoWifi.setImageResource(R.drawable.warning);
            tvNoDataFound.setText(getString(R.string.no_internet_connection_found));
        }

        findViewById(R.id.buttonTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the device is still offline, the tap does nothing and the notice stays as it
                // is.
                if (Validator.isInternetConnected(TestActivity.this)) {
                    // A non-empty scrollDate wins, so a retry after any scroll reloads the month
                    // on screen instead of the starting month.
                    if (!scrollDate.isEmpty()) {
                        getTestMonthly(scrollDate);
                    } else {
                        getTestMonthly(formattedDate);
                    }
                }
            }
        });

    }

    void getTestMonthly(String date) {
        // Touches stay blocked from here until onResponse or onFailure clears the flag.
        findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        tvLoading.setText(getString(R.string.getting_test));
        ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
        // The server picks the tests from memberId and the date string; the client does no
        // filtering by month.
        Call<GetTestResponse> call = apiService.getTest(memberId, date);
        call.enqueue(new Callback<GetTestResponse>() {
            @Override
            public void onResponse(Call<GetTestResponse> call, Response<GetTestResponse> response) {
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                GetTestResponse getTestResponse = response.body();
                Log.i("TAG-->", "onResponse: " + response);
                if (getTestResponse != null) {
                    if (getTestResponse.getSuccess() == 1) {
                        // Rows are shown only for success == 1 with a non-empty list. An empty
                        // list shows the generic server_error text, while success != 1 shows the
                        // server's own message.
                        if (getTestResponse.getStudTest() != null && getTestResponse.getStudTest().size() > 0) {
                            findViewById(R.id.lvNoDataFound).setVisibility(View.GONE);
                            allTestList = new ArrayList<>();
                            dateList = new ArrayList<>();
                            allTestList = getTestResponse.getStudTest();
                            dateList = getTestResponse.getStudTest();
                            Collections.sort(allTestList, new Comparator<GetTestResponse.StudTest>() {
                                public int compare(GetTestResponse.StudTest o1, GetTestResponse.StudTest o2) {
                                    System.out.print("");
                                    return o1.getDate().compareTo(o2.getDate());
                                }
                            });

                            rv_test.setVisibility(View.VISIBLE);
                            // The list is in date order, so the date-wise tab is the highlighted one.
                            tv_datewise.setTextColor(getResources().getColor(R.color.title_color));
                            cv_datewise.setCardBackgroundColor(getResources().getColor(R.color.color_bottomBar));
                            cv_subjectwise.setCardBackgroundColor(getResources().getColor(R.color.title_color));
                            tv_subjectwise.setTextColor(getResources().getColor(R.color.color_bottomBar));

                            TestAdapter adapter = new TestAdapter(getTestResponse.getStudTest());
                            rv_test.setLayoutManager(new LinearLayoutManager(TestActivity.this, RecyclerView.VERTICAL, false));
                            rv_test.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                            rv_test.setVisibility(View.GONE);
                            ivNoWifi.setImageResource(R.drawable.warning);
                            tvNoDataFound.setText(getString(R.string.server_error));
                        }
                    } else {

                        findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                        rv_test.setVisibility(View.GONE);
                        ivNoWifi.setImageResource(R.drawable.warning);
                        tvNoDataFound.setText(getTestResponse.getMessage());
                    }
                } else {
                    findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                    rv_test.setVisibility(View.GONE);
                    ivNoWifi.setImageResource(R.drawable.warning);
                    tvNoDataFound.setText(getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Call<GetTestResponse> call, Throwable t) {
                // Any transport or conversion error ends here: it shows server_error and logs the
                // throwable's message.
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                rv_test.setVisibility(View.GONE);
                ivNoWifi.setImageResource(R.drawable.warning);
                tvNoDataFound.setText(getString(R.string.server_error));
                Log.i("TAG-->", "onResponse: " + t.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always goes to HomeScreen. CLEAR_TOP removes any activities above an existing
        // HomeScreen in the task, and finish closes this screen.
        Intent intent = new Intent(TestActivity.this, HomeScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    class TestAdapter extends RecyclerView.Adapter<TestAdapter.TestHolder> {
        List<GetTestResponse.StudTest> testList;
        TestAdapter(List<GetTestResponse.StudTest> testList) {
            this.testList = testList;
        }
        @NonNull
        @Override
        public TestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_item, parent, false);
            return new TestHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TestHolder holder, int position) {
            // Even positions get right_leaveback and odd ones left_leaveback, so the rows
            // alternate: 0 right, 1 left, 2 right.
            if (position % 2 == 0) {
                holder.ll_main.setBackgroundResource(R.drawable.right_leaveback);
            }else {
                holder.ll_main.setBackgroundResource(R.drawable.left_leaveback);
            }
            // Only the two-digit day of the month is shown, for example the 7th becomes "07"; the
            // month itself is shown in the header.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd", Locale.US);
            String dateString = simpleDateFormat.format(testList.get(holder.getAdapterPosition()).getDate());
            holder.tvTestSubject.setText(testList.get(holder.getAdapterPosition()).getSubject());
            holder.tvTestSubject.setSelected(true);
            holder.tvDate.setText(dateString);
            holder.tvTestRound.setText(testList.get(holder.getAdapterPosition()).getRound());
            // Prefixing "" turns the value into a String, so setText shows it as text and never
            // treats a number as a resource id.
            holder.tvTestTotal.setText(""+testList.get(holder.getAdapterPosition()).getTotalMarks());
            // Obtained marks are followed by " /" so the row reads, for example, "18 /" beside the
            // total of 25.
            holder.tvTestObtained.setText(testList.get(holder.getAdapterPosition()).getMarks() + " /");
        }

        @Override
        public int getItemCount() {
            // the list is still null when a sort tab is tapped before any tests were loaded
            return testList == null ? 0 : testList.size();
        }

        class TestHolder extends RecyclerView.ViewHolder {
            GujaratiTextViewBold tvTestSubject;
            TextView tvTestRound;
            TextView tvTestTotal;
            TextView tvTestObtained;
            TextView tvDate;
            LinearLayout ll_main;
            TestHolder(@NonNull View itemView) {
                super(itemView);
                tvTestSubject = itemView.findViewById(R.id.tv_subject);
                tvTestRound = itemView.findViewById(R.id.tv_round);
                tvTestTotal = itemView.findViewById(R.id.tv_totalMarks);
                tvTestObtained = itemView.findViewById(R.id.tv_marks);
                tvDate = itemView.findViewById(R.id.tv_date);
                // Holds the row background that onBindViewHolder alternates.
                ll_main = itemView.findViewById(R.id.main_ll);
            }

            @NonNull
            @Override
            public String toString() {
                return super.toString();
            }
        }
    }


}
