/*
 * Lets a member request leave for a date range and lists their earlier requests with their status.
 * On creation the activity binds its views, fills both date labels with today, wires the click
 * handlers, then fetches the list when a connection exists. The two date labels hold the chosen
 * dates as text in the "E, MMM d yyyy" pattern. The send handler parses that text back, checks the
 * dates and text fields, and posts the dates in "yyyy-MM-dd" form through addLeave. A successful
 * post resets the form and calls getLeave again, which rebuilds the RecyclerView with a fresh
 * LeaveAdapter, and both network calls block touches on the window until their callback runs.
 */
package com.quavetec;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavetec.Models.CommonResponse;
import com.quavetec.Models.LeaveResponse;
import com.quavetec.NetworkService.ApiInterface;
import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.utils.Constans;
import com.quavetec.utils.CustomToast;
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

public class LeaveActivity extends MainActivity {

    TextView tvLoading;
    /**
     * These labels are the only store of the chosen dates; their text must stay in the "E, MMM d
     * yyyy" pattern with Locale.US or the send handler's parse fails.
     */
    TextView tv_fromDate,tv_toDate;
    RecyclerView recyclerView;
    EditText edt_reason, edt_remarks;
    TextView btn_sendreq;
    FrameLayout adContainerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id goes to the parent's two-argument onCreate. Bindview, init and AddListener
        // must then run in this order, since init and the listeners use the fields Bindview
        // assigns.
        super.onCreate(savedInstanceState,R.layout.activity_leave);
        Bindview();
        init();
        AddListener();

        // Without a connection the list is hidden and no fetch is made; nothing retries, so it
        // stays hidden until a later successful send calls getLeave.
        if (Validator.isInternetConnected(LeaveActivity.this)) {
            getLeave();
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // The banner is shown only when the shared dealer type is exactly "Free", since equals is
        // case-sensitive.
        if (Constans.Dealer_Type.equals("Free")) {
            Constans.BannerAd(LeaveActivity.this, adContainerView);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns to HomeScreen: CLEAR_TOP removes activities above an existing
        // HomeScreen in the task, and finish drops this one so it is not left behind.
        startActivity(new Intent(LeaveActivity.this, HomeScreen.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
    public void Bindview() {
        // The toolbar comes from the parent class; only the views of this layout are looked up
        // here.
        toolbar.setTitle(getResources().getString(R.string.leave));
        tvLoading = findViewById(R.id.tvLoading);
        tv_fromDate = findViewById(R.id.tv_fromdate);
        tv_toDate = findViewById(R.id.tv_todate);
        btn_sendreq =  findViewById(R.id.btn_sendreq);
        edt_reason = findViewById(R.id.edt_reason);
        edt_remarks = findViewById(R.id.edt_remarks);
        recyclerView = findViewById(R.id.rv_leave);
    }
    public void init(){
        // Both labels start at today's date in the same pattern the send handler parses, so an
        // untouched form submits a one-day leave for today.
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("E, MMM d yyyy", Locale.US);
        String todayText = sdf.format(today);
        tv_fromDate.setText(todayText);
        tv_toDate.setText(todayText);

    }
    public void AddListener()
    {

        tv_fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens on today rather than on the label's current date, so reopening
                // it after a choice starts from today again.
                Calendar calendar=Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);


                Calendar maxDate = Calendar.getInstance();

                int maxHour = maxDate.getMaximum(Calendar.HOUR_OF_DAY);
                int maxMinutes = maxDate.getMaximum(Calendar.MINUTE);
                int maxSeconds = maxDate.getMaximum(Calendar.SECOND);        //59
                int maxMillis = maxDate.getMaximum(Calendar.MILLISECOND);    //999

                maxDate.set(Calendar.HOUR_OF_DAY, maxHour);
                maxDate.set(Calendar.MINUTE, maxMinutes);
                maxDate.set(Calendar.SECOND, maxSeconds);
                maxDate.set(Calendar.MILLISECOND, maxMillis);
                maxDate.set(year, month, day);
                DatePickerDialog datePickerDialog=new DatePickerDialog(LeaveActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        String dt = "";
                        String monthOfYear = "";
                        // The picker's month is zero-based, so it is shifted by one and
                        // zero-padded: month index 2 becomes "03", and in the next line day 5
                        // becomes "05".
                        monthOfYear = String.valueOf(month+1).length() == 1 ? "0" + (String.valueOf(month+1)) : String.valueOf(month+1);
                        // The date is built as dd-MM-yyyy only to be parsed and reformatted into
                        // the display pattern; day 5 with month index 2 gives "05-03-" plus the
                        // year, which becomes the weekday name followed by "Mar 5" and the year.
                        dt = dt + (String.valueOf(dayOfMonth).length() == 1 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth)) + "-"+ (monthOfYear) + "-" + String.valueOf(year);
                        try {
                            SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                            Date dt1 = format1.parse(dt);
                            SimpleDateFormat format2 = new SimpleDateFormat("E, MMM d yyyy", Locale.US);
                            String finalDay = format2.format(dt1);
                            tv_fromDate.setText(finalDay);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },year,month,day);

// The earliest selectable day is set to one second before now, so days before today cannot be
// chosen; the to-date picker does the same.
datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis()-1000);
datePickerDialog.show();

            }
        });


        // This works like the from-date handler except that the result goes into tv_toDate; no
        // check against the from date is made here, only on send.
        tv_toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                Calendar calendar=Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);


                Calendar maxDate = Calendar.getInstance();

                int maxHour = maxDate.getMaximum(Calendar.HOUR_OF_DAY);
                int maxMinutes = maxDate.getMaximum(Calendar.MINUTE);
                int maxSeconds = maxDate.getMaximum(Calendar.SECOND);        //59
                int maxMillis = maxDate.getMaximum(Calendar.MILLISECOND);    //999

                maxDate.set(Calendar.HOUR_OF_DAY, maxHour);
                maxDate.set(Calendar.MINUTE, maxMinutes);
                maxDate.set(Calendar.SECOND, maxSeconds);
                maxDate.set(Calendar.MILLISECOND, maxMillis);
                maxDate.set(year, month, day);
                DatePickerDialog datePickerDialog=new DatePickerDialog(LeaveActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        String dt = "";
                        String monthOfYear = "";
                        monthOfYear = String.valueOf(month+1).length() == 1 ? "0" + (String.valueOf(month+1)) : String.valueOf(month+1);
                        dt = dt + (String.valueOf(dayOfMonth).length() == 1 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth)) + "-"+ (monthOfYear) + "-" + String.valueOf(year);
                        try {
                            SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                            Date dt1 = format1.parse(dt);
                            SimpleDateFormat format2 = new SimpleDateFormat("E, MMM d yyyy", Locale.US);
                            String finalDay = format2.format(dt1);
                            tv_toDate.setText(finalDay);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },year,month,day);
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis()-1000);
                datePickerDialog.show();
            }
        });


        btn_sendreq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The checks run in order: date order, then reason, then remarks, and only the
                // first failing check is toasted.
                if (Validator.isInternetConnected(LeaveActivity.this)) {
                    try {
                        SimpleDateFormat format2 = new SimpleDateFormat("E, MMM d yyyy", Locale.US);
                        // Parsing relies on the labels holding "E, MMM d yyyy" text; a
                        // ParseException falls to the catch below, so nothing is sent or shown.
                        Date dt1 = format2.parse(tv_fromDate.getText().toString());
                        Date dt2 = format2.parse(tv_toDate.getText().toString());

                        // after() is strict, so equal from and to dates pass as a single-day
                        // leave.
                        if (dt1.after(dt2)) {
                            new CustomToast().ShowCustomToast("From date must be before of to date", getApplicationContext());
                        } else if (edt_reason.getText().toString().isEmpty()) {
                            new CustomToast().ShowCustomToast("Enter leave reason", getApplicationContext());
                        } else if (edt_remarks.getText().toString().isEmpty()) {
                            new CustomToast().ShowCustomToast("Enter remarks", getApplicationContext());
                        } else {
                            SimpleDateFormat formatleave = new SimpleDateFormat("E, MMM d yyyy", Locale.US);
                            Date dtform = formatleave.parse(tv_fromDate.getText().toString());
                            Date dtto = formatleave.parse(tv_toDate.getText().toString());

                            // The display text is converted to zero-padded yyyy-MM-dd, the form
                            // the request carries for both dates.
                            SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            // companyKey and memberId come from the launching intent; if an extra
                            // is absent, null is passed on to addLeave.
                            String companyKey = getIntent().getStringExtra("companyKey");
                            String memberId = getIntent().getStringExtra("memberId");
                            String fromdate = format3.format(dtform);
                            String todate = format3.format(dtto);
                            String reason = edt_reason.getText().toString();
                            String remarks = edt_remarks.getText().toString();
                            addLeave(memberId, companyKey, fromdate, todate, reason, remarks);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    new CustomToast().ShowCustomToast(getString(R.string.no_internet_connection_found), getApplicationContext());
                }
            }
        });
    }

    /**
     * Posts one leave request asynchronously. It first shows the progress overlay and makes the
     * window ignore touches, and both callbacks undo that before acting on the result so the
     * screen is not left locked.
     */
    void addLeave(String memberId, String companyKey, String fromdate, String todate, String reason, String remarks)
    {
        findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        tvLoading.setText(getString(R.string.getting_leave));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
        Call<CommonResponse> call = apiService.addLeave(memberId,companyKey,fromdate,todate,reason,remarks,"0");
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                CommonResponse commonResponse = response.body();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                // A null body, as Retrofit gives for a non-2xx reply, shows a generic server
                // error. Otherwise the server's message is toasted whatever the success value is.
                if (commonResponse != null) {
                    new CustomToast().ShowCustomToast(commonResponse.getMessage(), getApplicationContext());

                    // Only success 1 clears the form, resets both dates to today and refreshes the
                    // list; any other value keeps the input so it can be edited and sent again.
                    if (commonResponse.getSuccess()==1)
                    {
                        edt_reason.setText("");
                        edt_remarks.setText("");
                        Date today = Calendar.getInstance().getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("E, MMM d yyyy", Locale.US);
                        String todayText = sdf.format(today);
                        tv_fromDate.setText(todayText);
                        tv_toDate.setText(todayText);
                        // getLeave sets the overlay and touch block again right after they were
                        // cleared above, until the list reply arrives.
                        getLeave();
                    }
                } else {
                    new CustomToast().ShowCustomToast(getString(R.string.server_error), getApplicationContext());
                }
            }
            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                new CustomToast().ShowCustomToast(getString(R.string.server_error), getApplicationContext());
            }
        });
    }




    /**
     * Fetches this member's leave records by the memberId extra and shows them. Every outcome
     * other than success 1 with a non-empty list hides the RecyclerView.
     */
    void getLeave() {
        findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        tvLoading.setText(getString(R.string.getting_leave));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
        Call<LeaveResponse> call = apiService.getLeave(getIntent().getStringExtra("memberId"));


        call.enqueue(new Callback<LeaveResponse>() {
            @Override
            public void onResponse(Call<LeaveResponse> call, Response<LeaveResponse> response) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                LeaveResponse leaveResponse = response.body();
                if (leaveResponse != null) {
                    if (leaveResponse.getSuccess()==1) {
                        if (leaveResponse.getStudLeave()!=null && leaveResponse.getStudLeave().size()>0){
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setNestedScrollingEnabled(false);
                            // A new layout manager and adapter are set on each call, so a refresh
                            // replaces the whole list instead of updating rows in place.
                            recyclerView.setLayoutManager(new LinearLayoutManager(LeaveActivity.this, LinearLayoutManager.VERTICAL, false));
                            LeaveAdapter leaveAdapter = new LeaveAdapter(leaveResponse.getStudLeave());
                            recyclerView.setAdapter(leaveAdapter);
                            leaveAdapter.notifyDataSetChanged();

                        }else {
                            recyclerView.setVisibility(View.GONE);
                        }

                    }else{
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<LeaveResponse> call, Throwable t) {
                // On failure the list is only hidden and the overlay cleared; no message is shown.
                recyclerView.setVisibility(View.GONE);
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }


    /**
     * Binds each leave record to a raw_get_leave row. It keeps the list it was given and never
     * changes it, so getLeave builds a new adapter for fresh data.
     */
    class LeaveAdapter extends RecyclerView.Adapter<LeaveAdapter.LeaveHolder> {
        List<LeaveResponse.StudLeave> leaveList;

        LeaveAdapter(List<LeaveResponse.StudLeave> leaveList) {
            this.leaveList = leaveList;
        }


        @NonNull
        @Override
        public LeaveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_get_leave, parent, false);
            return new LeaveHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull LeaveHolder holder, int position)
        {
            // Rows alternate backgrounds by position: even positions such as 0 and 2 get
            // right_leaveback, odd ones get left_leaveback.
            if(position %2 == 0)
            {
                holder.rel_main.setBackgroundResource(R.drawable.right_leaveback);
            }
            else
            {
             holder.rel_main.setBackgroundResource(R.drawable.left_leaveback);
            }

            try {

                SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // Server dates in yyyy-MM-dd are shown as dd/MM/yy joined by a spaced dash. If
                // either fails to parse, the date text is not set during this bind, so a recycled
                // row keeps whatever it showed before.
                Date dt2 = format3.parse(leaveList.get(holder.getAdapterPosition()).getLeaveFrom());
                Date dt3 = format3.parse(leaveList.get(holder.getAdapterPosition()).getLeaveTo());

                SimpleDateFormat format4 = new SimpleDateFormat("dd/MM/yy", Locale.US);
                String tvfromdate = format4.format(dt2);
                String tvtodate = format4.format(dt3);

                holder.tvLeaveDate.setText(tvfromdate.concat("  -  ").concat(tvtodate));

            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.tvReason.setText(leaveList.get(holder.getAdapterPosition()).getLeaveReason());
            holder.tvRemarks.setText(leaveList.get(holder.getAdapterPosition()).getRemarks());

            // Status 1 shows approved and 0 shows pending; any other value, negative or above 1,
            // shows disapproved.
            if(leaveList.get(holder.getAdapterPosition()).getStatus()==1)
            {

                holder.tvStatus.setText(getString(R.string.approved));
                holder.tvStatus.setTextColor(getResources().getColor(R.color.color_green));
            }
            else if(leaveList.get(holder.getAdapterPosition()).getStatus()==0)
            {
                holder.tvStatus.setText(getString(R.string.pending));
                holder.tvStatus.setTextColor(getResources().getColor(R.color.leave));
            }
            else
            {
                holder.tvStatus.setText(getString(R.string.dis_approved));
                holder.tvStatus.setTextColor(getResources().getColor(R.color.linkColor));
            }
        }

        @Override
        public int getItemCount() {
            // leaveList is non-null here because getLeave builds the adapter only for a non-null,
            // non-empty list.
            return leaveList.size();
        }


        /**
         * Looks up the row's views once per inflated row, so each later bind only sets their text,
         * colour and background.
         */
        class LeaveHolder extends RecyclerView.ViewHolder {
            GujaratiTextViewBold tvReason;
            GujaratiTextView tvRemarks;
            TextView tvStatus, tvLeaveDate;
            RelativeLayout rel_main;

            LeaveHolder(@NonNull View itemView) {
                super(itemView);
                tvReason = itemView.findViewById(R.id.tv_reason);
                tvRemarks = itemView.findViewById(R.id.tv_remarks);
                tvStatus = itemView.findViewById(R.id.tv_status);
                tvLeaveDate = itemView.findViewById(R.id.tv_leavedate);
                rel_main = itemView.findViewById(R.id.rel_main);
            }

            @NonNull
            @Override
            public String toString() {
                return super.toString();

            }
        }
    }
}
