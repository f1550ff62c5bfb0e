/*
 * Lists a class's exams for a chosen month. The class is set by the "companyKey", "standard" and
 * "division" extras. The screen reuses the timetable layout: it hides the date row and shows a
 * month spinner whose first entry is a placeholder. On open, and on each real spinner choice or
 * retry, the month's three-letter abbreviation goes to getExam. getExam shows a progress view and
 * blocks touches while the Retrofit request runs. The reply then fills a RecyclerView through
 * ExamAdapter, or shows a warning with the server's message or an error text. Every path without a
 * connection shows the same no-internet warning and sends no request.
 */
package com.quavetec;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavetec.Models.GetExamResponse;
import com.quavetec.NetworkService.ApiInterface;
import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.utils.Constans;
import com.quavetec.utils.GujaratiTextView;
import com.quavetec.utils.GujaratiTextViewBold;
import com.quavetec.utils.Validator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamActivity extends MainActivity {

    RecyclerView rv_timetable;
    ImageView ivNoWifi;
    TextView tvLoading, tvNoDataFound;
    String companyKey, division, standard, year;
    /**
     * months[0] is the placeholder, so spinner positions 1 to 12 map directly to January to
     * December.
     */
    String[] types = {"Weekly", "Monthly", "Half Yearly", "Annual"};
    String[] months = {"Select Month", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    Spinner monthSpinner;
    TextView tv_title;
    FrameLayout ad_view_container;

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeScreen.class).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_time_table);

        companyKey = getIntent().getStringExtra("companyKey");
        standard = getIntent().getStringExtra("standard");
        division = getIntent().getStringExtra("division");

        Bindview();
        init();
        AddListener();

        if (Constans.Dealer_Type.equals("Free")) {
            Constans.BannerAd(this, ad_view_container);
        }
    }

    public void Bindview() {

        // The shared layout has both a date row and a spinner row; this screen uses only the
        // spinner.
        findViewById(R.id.ll_dates).setVisibility(View.GONE);
        findViewById(R.id.ll_spinner).setVisibility(View.VISIBLE);

        toolbar.setTitle(getResources().getString(R.string.exam));

        tvLoading = findViewById(R.id.tvLoading);
        ivNoWifi = findViewById(R.id.ivNoWifi);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        rv_timetable = findViewById(R.id.rv_timetable);
        monthSpinner = findViewById(R.id.typespinner);
    }

    public void init() {

        // On API 24 (N) and above, the year comes from Calendar.getWeekYear; older versions format
        // the current date with the "yyyy" pattern instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            year = String.valueOf(Calendar.getInstance().getWeekYear());
        else {
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy", Locale.US);
            year = formatter.format(date);
        }

        // The spinner shows the full month names, with the placeholder at position 0.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, R.id.text, months);
        monthSpinner.setAdapter(adapter);

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // The spinner reports its starting position 0 when it is laid out, and skipping
                // position 0 keeps that from sending a second request on top of the one made in
                // AddListener.
                if (position != 0) {
                    // Only the first three letters are sent: "September" becomes "Sep".
                    String monthName = monthSpinner.getSelectedItem().toString().substring(0, 3);

                    if (Validator.isInternetConnected(ExamActivity.this)) {
                        getExam(monthName);
                    } else {
                        findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                        ivNoWifi.setImageResource(R.drawable.warning);
                        tvNoDataFound.setText(getString(R.string.no_internet_connection_found));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void AddListener() {

        // months[0] is the "Select Month" placeholder, so shift the zero-based month
        String monthName = months[Calendar.getInstance().get(Calendar.MONTH) + 1].substring(0, 3);

        // This first request runs at startup before any spinner choice, for the current month; in
        // March, for example, MONTH is 2, which reads months[3] and sends "Mar".
        if (Validator.isInternetConnected(ExamActivity.this)) {
            getExam(monthName);
        } else {
            findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
            ivNoWifi.setImageResource(R.drawable.warning);
            tvNoDataFound.setText(getString(R.string.no_internet_connection_found));
        }

        findViewById(R.id.buttonTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.isInternetConnected(ExamActivity.this)) {
                    // If the spinner is still on the placeholder, the current month is sent, as on open.
                    int month = monthSpinner.getSelectedItemPosition();
                    // With "June" selected, position 6 gives "Jun"; with the placeholder still
                    // selected in, say, October, MONTH 9 plus 1 reads months[10] and sends "Oct".
                    String monthName = months[month != 0 ? month : Calendar.getInstance().get(Calendar.MONTH) + 1].substring(0, 3);
                    getExam(monthName);
                } else {
                    findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                    ivNoWifi.setImageResource(R.drawable.warning);
                    tvNoDataFound.setText(getString(R.string.no_internet_connection_found));
                }
            }
        });
    }

    void getExam(String month) {
        // FLAG_NOT_TOUCHABLE stops taps on the whole window while the request runs, so the spinner
        // and retry button can't start overlapping requests; both callbacks clear it.
        findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        tvLoading.setText(getString(R.string.getting_exam));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);

        // Retrofit runs the call off the main thread and delivers onResponse or onFailure back on
        // the main thread, so the callbacks can touch views directly.
        Call<GetExamResponse> call = apiService.getExam(companyKey, standard, division, month);
        call.enqueue(new Callback<GetExamResponse>() {
            @Override
            public void onResponse(Call<GetExamResponse> call, Response<GetExamResponse> response) {

                // Touches and the progress view are restored first, before any of the result
                // branches run.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                GetExamResponse getExamResponse = response.body();

                // Four outcomes are handled: a missing body shows the HTTP status message; success
                // other than 1 shows the server message; success with an empty or missing list
                // shows the server message; anything else shows the list.
                if (getExamResponse != null) {
                    if (getExamResponse.getSuccess() == 1) {

                        if (getExamResponse.getExam() != null && getExamResponse.getExam().size() > 0) {
                            findViewById(R.id.lvNoDataFound).setVisibility(View.GONE);
                            rv_timetable.setVisibility(View.VISIBLE);
                            rv_timetable.setNestedScrollingEnabled(false);
                            rv_timetable.setLayoutManager(new LinearLayoutManager(ExamActivity.this, RecyclerView.VERTICAL, false));
                            // A new adapter is built for each successful reply, replacing the
                            // previous month's rows.
                            ExamAdapter examAdapter = new ExamAdapter(getExamResponse.getExam());
                            rv_timetable.setAdapter(examAdapter);
                            examAdapter.notifyDataSetChanged();
                        } else {
                            findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(getExamResponse.getMessage());
                            ivNoWifi.setImageResource(R.drawable.warning);
                            rv_timetable.setVisibility(View.GONE);
                        }

                    } else {
                        findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                        tvNoDataFound.setText(getExamResponse.getMessage());
                        ivNoWifi.setImageResource(R.drawable.warning);
                        rv_timetable.setVisibility(View.GONE);
                    }

                } else {
                    findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                    tvNoDataFound.setText(response.message());
                    ivNoWifi.setImageResource(R.drawable.warning);
                    rv_timetable.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GetExamResponse> call, Throwable t) {
                // Network or parsing failures end here: the list is hidden and a generic server
                // error text is shown in place of any server message.
                rv_timetable.setVisibility(View.GONE);
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                tvNoDataFound.setText(getString(R.string.server_error));
                ivNoWifi.setImageResource(R.drawable.warning);
            }
        });
    }

    /**
     * Binds each GetExamResponse.Exam to an exam_item row; it keeps the list it is given and does
     * not copy it.
     */
    class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.ExamHolder> {

        List<GetExamResponse.Exam> exams;

        ExamAdapter(List<GetExamResponse.Exam> exams) {
            this.exams = exams;
        }

        @Override
        public ExamHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.exam_item, viewGroup, false);
            return new ExamAdapter.ExamHolder(view);
        }

        @Override
        public void onBindViewHolder(ExamAdapter.ExamHolder holder, int i) {

            GetExamResponse.Exam exam = exams.get(i);

            // Rows alternate backgrounds by position: even rows such as 0 and 2 get
            // right_leaveback, odd rows get left_leaveback.
            if (i % 2 == 0) {
                holder.ll_main.setBackgroundResource(R.drawable.right_leaveback);
            } else {
                holder.ll_main.setBackgroundResource(R.drawable.left_leaveback);
            }

            holder.tv_subject.setText(exam.getSubject());
            holder.tv_time.setText(exam.getTime());
            holder.tv_date.setText(exam.getDate());
            holder.tv_remarks.setText(exam.getRemarks());
            // A TextView must be selected to run marquee scrolling, so this lets long remarks
            // scroll if the row layout sets marquee ellipsizing.
            holder.tv_remarks.setSelected(true);
        }

        @Override
        public int getItemCount() {
            return exams.size();
        }

        /**
         * Caches the five row views once per inflated row, so binding a row does no further view
         * lookups.
         */
        class ExamHolder extends RecyclerView.ViewHolder {

            LinearLayout ll_main;
            GujaratiTextViewBold tv_subject;
            GujaratiTextView tv_remarks;
            TextView tv_time, tv_date;

            ExamHolder(View itemView) {
                super(itemView);

                ll_main = itemView.findViewById(R.id.main_ll);
                tv_subject = itemView.findViewById(R.id.tv_subject);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_remarks = itemView.findViewById(R.id.tv_remarks);
            }

            @Override
            public String toString() {
                return super.toString();
            }
        }
    }
}
