/*
 * Shows one member's lecture-by-lecture attendance for a single day and lets the user move to
 * another day with a date picker or with next and previous arrows. The date text view is the
 * shared state: every way of changing the day writes a formatted "E, MMM d yyyy" string into it,
 * and the arrows parse that same string back to step by one day. Each change calls
 * getDailyAttendance, which cancels any request still in flight and fills the list through the
 * inner adapter. The adapter turns each status code into a coloured label.
 */
package com.quavetec.Fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavetec.Models.GetDailyAttendanceResponse;
import com.quavetec.NetworkService.ApiInterface;
import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.R;
import com.quavetec.utils.Constans;
import com.quavetec.utils.GujaratiTextView;
import com.quavetec.utils.GujaratiTextViewBold;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyAttendance extends Fragment {
    View rootView;
    RecyclerView recycle_daily_attendance;
    TextView tvNoDataFound;
    /**
     * Read once, when the fragment object is constructed, so a later change to
     * Constans.attendanceMemberID is not seen by this instance.
     */
    String memberId = Constans.attendanceMemberID;
    private TextView txtSelectDateData;
    private Calendar calendar;
    private DatePicker datePicker;
    private int year, month, day;
    private Call<GetDailyAttendanceResponse> dailyCall;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.daily_attendance_fragment, container, false);
        recycle_daily_attendance = rootView.findViewById(R.id.recycle_daily_attendance);
        txtSelectDateData = rootView.findViewById(R.id.tv_date);
        tvNoDataFound = rootView.findViewById(R.id.tvNoDataFound);

        Calendar calendar     = Calendar.getInstance();
        int      currentYear  = calendar.get(Calendar.YEAR);
        int      currentMonth = calendar.get(Calendar.MONTH);
        int      currentDay   = calendar.get(Calendar.DATE);

        // Safe here only because rootView has just been inflated; nextPrev looks its arrow views
        // up through rootView.
        nextPrev();

        // Calendar.MONTH is zero-based, hence the +1, and neither string is zero-padded: day 5
        // with month index 2 gives "5-3-yyyy" for the display parse and "yyyy-3-5" for the
        // request.
        String currentDate    = String.valueOf(currentDay).concat("-").concat(String.valueOf(currentMonth + 1)).concat("-").concat(String.valueOf(currentYear));
        String callCurrentDate= String.valueOf(currentYear).concat("-").concat(String.valueOf(currentMonth + 1).concat("-").concat(String.valueOf(currentDay)));
        Log.i("CurrentDate==>",currentDate+"  "+callCurrentDate);
        getDailyAttendance(callCurrentDate);

        try {
            // SimpleDateFormat accepts single-digit day and month fields when parsing, so the
            // unpadded "5-3-yyyy" still matches "dd-MM-yyyy".
            Date   originaldate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(currentDate);
            // The displayed text must keep this exact pattern and Locale.US, because the next and
            // previous handlers parse it back with the same pattern; English weekday and month
            // names keep that parse working on any device locale.
            SimpleDateFormat formatter = new SimpleDateFormat("E, MMM d yyyy", Locale.US);
            txtSelectDateData.setText(formatter.format(originaldate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        txtSelectDateData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker always opens on today's date, not on the day currently shown.
                final Calendar calendar = Calendar.getInstance();

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);
                // date picker dialog
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month is zero-based too, so month+1 is sent; the request
                        // date here is unpadded, for example "yyyy-9-7".
                        String callDate=String.valueOf(year).concat("-").concat(String.valueOf(month+1).concat("-").concat(String.valueOf(dayOfMonth)));
                        Log.i("SelectedDate==>","i=>"+year+"i1=>"+month+" i2=>"+dayOfMonth+" callDate==>"+callDate);
                        getDailyAttendance(callDate);

                        // Pads month and day to two digits before building the "dd-MM-yyyy"
                        // string, so month index 8 becomes "09" and day 7 becomes "07".
                        String txtMonth = String.valueOf(month + 1).length() == 1 ? "0".concat(String.valueOf(month + 1)) : String.valueOf(month + 1);
                        String txtDay = String.valueOf(dayOfMonth).length() == 1 ? "0".concat(String.valueOf(dayOfMonth)) : String.valueOf(dayOfMonth);

                        String originalDate = String.valueOf(txtDay).concat("-").concat(txtMonth).concat("-").concat(String.valueOf(year));
                        try {
                            Date   originaldate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(originalDate);
                            SimpleDateFormat formatter = new SimpleDateFormat("E, MMM d yyyy", Locale.US);
                            txtSelectDateData.setText(formatter.format(originaldate));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
                    }, year, month, day);
                datePickerDialog.show();


            }
        });

        return rootView;
    }

    /**
     * Wires the two arrow buttons; each reads the shown day, shifts it by one, rewrites the text
     * and requests that day. A text that fails to parse is caught and logged, so the tap then does
     * nothing.
     */
    public void nextPrev() {
        rootView.findViewById(R.id.iv_date_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String   dateString      = txtSelectDateData.getText().toString();
                    SimpleDateFormat format          = new SimpleDateFormat("E, MMM d yyyy", Locale.US);
                    Date     date            = format.parse(dateString);

                    Calendar calendar;
                    calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar.add rolls over month and year boundaries, so the last day of a
                    // month plus one gives the first of the next month.
                    calendar.add(Calendar.DATE, 1);

                    dateString         = format.format(calendar.getTime());
                    txtSelectDateData.setText(dateString);

                    Date    tvSelectdate       = new SimpleDateFormat("E, MMM d yyyy", Locale.US).parse(dateString);
                    // Unlike the picker path, this pattern zero-pads, so the arrows send
                    // "yyyy-MM-dd" such as "yyyy-03-05".
                    SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    String callDate = outputFormat.format(tvSelectdate);
                    getDailyAttendance(callDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rootView.findViewById(R.id.iv_date_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String dateString = txtSelectDateData.getText().toString();
                    SimpleDateFormat format = new SimpleDateFormat("E, MMM d yyyy", Locale.US);
                    Date date = format.parse(dateString);

                    Calendar calendar;

                    calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, -1);

                    dateString = format.format(calendar.getTime());
                    txtSelectDateData.setText(dateString);

                    Date tvSelectdate = new SimpleDateFormat("E, MMM d yyyy", Locale.US).parse(dateString);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    String callDate = outputFormat.format(tvSelectdate);
                    getDailyAttendance(callDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the progress overlay and asks the API for the member's entries on selectedDate. Only
     * the newest request is kept in dailyCall, so a fast run of arrow taps ends with the list of
     * the last day chosen.
     */
    void getDailyAttendance(String selectedDate) {
        rootView.findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        ApiInterface api = RetrofitClient.getClient().create(ApiInterface.class);
        Call<GetDailyAttendanceResponse> call = api.getDailyAttendance(memberId, selectedDate);
        // Cancelling the earlier call stops an older day's answer from arriving later and
        // overwriting the list for the day now shown.
        if (dailyCall != null) {
            dailyCall.cancel();
        }
        dailyCall = call;
        call.enqueue(new Callback<GetDailyAttendanceResponse>() {
            @Override
            public void onResponse(Call<GetDailyAttendanceResponse> call, Response<GetDailyAttendanceResponse> response) {
                rootView.findViewById(R.id.lvProgress).setVisibility(View.GONE);
                GetDailyAttendanceResponse attendanceResponse = response.body();
                // A null body, for example from a non-2xx reply, only empties the list; the
                // no-data panel is left as it was.
                if (attendanceResponse != null) {
                    // success 1 with an empty or missing list and any other success value both end
                    // in the same "No Data Found" state.
                    if (attendanceResponse.getSuccess()==1) {
                        rootView.findViewById(R.id.lvNoDataFound).setVisibility(View.GONE);
                        if (attendanceResponse.getDailyAttendanceList() != null && attendanceResponse.getDailyAttendanceList().size() > 0) {
                            // A new adapter and layout manager are installed on every successful
                            // response instead of updating the old adapter's list.
                            DailyAttendanceAdapter adapter = new DailyAttendanceAdapter(attendanceResponse.getDailyAttendanceList());
                            recycle_daily_attendance.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                            recycle_daily_attendance.setAdapter(adapter);
                            recycle_daily_attendance.setNestedScrollingEnabled(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            recycle_daily_attendance.setAdapter(null);
                            rootView.findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                            tvNoDataFound.setText("No Data Found");
                        }
                    } else {
                        recycle_daily_attendance.setAdapter(null);
                        rootView.findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                        tvNoDataFound.setText("No Data Found"); }
                } else { recycle_daily_attendance.setAdapter(null); }
            }

            @Override
            public void onFailure(Call<GetDailyAttendanceResponse> call, Throwable t) {
                // A cancelled call returns before hiding the progress overlay, because the newer
                // request that replaced it still owns that overlay.
                if (call.isCanceled()) {
                    return;
                }
                rootView.findViewById(R.id.lvProgress).setVisibility(View.GONE);
                recycle_daily_attendance.setAdapter(null);

            }
        });
    }

    /**
     * Binds one row per attendance entry; the list passed in is never null or empty, because
     * getDailyAttendance only builds it after checking both.
     */
    class DailyAttendanceAdapter extends RecyclerView.Adapter<DailyAttendanceAdapter.DailyAttendanceHolder> {
        List<GetDailyAttendanceResponse.DailyAttendance> dailyAttendanceList;

        DailyAttendanceAdapter(List<GetDailyAttendanceResponse.DailyAttendance> list) {
            dailyAttendanceList = list;
        }

        @NonNull
        @Override
        public DailyAttendanceHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.daily_attendance_item, viewGroup, false);
            return new DailyAttendanceHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull DailyAttendanceHolder holder, @SuppressLint("RecyclerView") int position) {
            // Alternates row backgrounds by position: rows 0, 2, 4 get right_leaveback and rows 1,
            // 3, 5 get left_leaveback.
            if(position%2==0){
               holder.ll_main.setBackgroundResource(R.drawable.right_leaveback);
            }
            else{
                holder.ll_main.setBackgroundResource(R.drawable.left_leaveback);

            }

            holder.tv_faculty.setText(dailyAttendanceList.get(holder.getAdapterPosition()).getFaculty());
            holder.tv_lecture.setText(dailyAttendanceList.get(holder.getAdapterPosition()).getLacture());
            holder.tv_subject.setText(dailyAttendanceList.get(holder.getAdapterPosition()).getSubject());
            // Puts the subject view in the selected state, which a TextView needs before it will
            // marquee-scroll when its layout enables marquee.
            holder.tv_subject.setSelected(true);

            // Status codes map "P" to Present, "H" to Holiday and "L" to Leave; any other non-null
            // code, including an empty string, shows as Absent.
            if (dailyAttendanceList.get(holder.getAdapterPosition()).getStatus().equals("P")) {
                holder.tv_attendanceType.setText("Present");
                holder.tv_attendanceType.setTextColor(getResources().getColor(R.color.present));
            }
            else if(dailyAttendanceList.get(holder.getAdapterPosition()).getStatus().equals("H")){
                holder.tv_attendanceType.setText("Holiday");
                holder.tv_attendanceType.setTextColor(getResources().getColor(R.color.holiday));
            }

            else if(dailyAttendanceList.get(holder.getAdapterPosition()).getStatus().equals("L")){
                holder.tv_attendanceType.setText("Leave");
                holder.tv_attendanceType.setTextColor(getResources().getColor(R.color.leave));
            }
               else {
                holder.tv_attendanceType.setText("Absent");
                holder.tv_attendanceType.setTextColor(getResources().getColor(R.color.absent));
            }

        }


        @Override
        public int getItemCount() {
            return dailyAttendanceList.size();
        }


        /**
         * Holds each row's views after one findViewById pass, so binding a recycled row only sets
         * text and colours.
         */
        class DailyAttendanceHolder extends RecyclerView.ViewHolder {
            GujaratiTextViewBold tv_subject;
            GujaratiTextView tv_faculty;
            TextView tv_lecture;
            TextView tv_attendanceType;
            LinearLayout ll_main;

            DailyAttendanceHolder(@NonNull View itemView) {
                super(itemView);
                tv_subject = itemView.findViewById(R.id.tv_subject);
                tv_faculty = itemView.findViewById(R.id.tv_faculty);
                tv_lecture = itemView.findViewById(R.id.tv_lecture);
                tv_attendanceType = itemView.findViewById(R.id.tv_attendanceType);
                ll_main = itemView.findViewById(R.id.main_ll);
            }

            @Override
            public String toString() {
                return super.toString();
            }
        }
    }


    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            Log.i("TestingDate==>",year + "-" + month +"1-"+day);

        }
    };

    protected Dialog onCreateDialog(int id) {
        return null;
    }
}
