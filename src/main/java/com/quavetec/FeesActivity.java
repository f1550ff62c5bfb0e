/*
 * Loads one member's fee ledger from a remote API and shows total credit, total debit, the pending
 * balance and a list of individual fee entries. onCreate binds the views, starts the asynchronous
 * fetch, underlines the pending figure and, for the "Free" dealer type, adds a banner ad. The
 * Retrofit callback hides the progress panel and picks one of three outcomes: a filled ledger, the
 * server's own message, or a generic server error. The inner adapter renders each entry, taking
 * its colours and resources from the enclosing activity.
 */
package com.quavetec;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavetec.Models.GetFeesResponse;
import com.quavetec.NetworkService.ApiInterface;
import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.utils.Constans;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are filled by Bindview and then read by the Retrofit callback, so they must be bound
 * before any response can arrive.
 */
public class FeesActivity extends MainActivity {

    TextView tv_pendingFee,tv_payment,tv_fees,tv_credit,tv_debit,tvNoDataFound,tvLoading;
    RecyclerView recyclerView;
    LinearLayout lv_fees;
    ImageView ivNoWifi;
    FeesAdapter feesAdapter;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.activity_fees);

        // Bindview must come before getFees, because getFees writes to tvLoading at once and its
        // callback uses the other bound views.
        Bindview();
        getFees();
        init();
        // A banner ad is added only when the dealer type is exactly "Free"; any other value shows
        // no ad.
        if (Constans.Dealer_Type.equals("Free")){
            Constans.BannerAd(FeesActivity.this,ad_view_container);
        }
    }

    public void Bindview(){
        toolbar.setTitle(getResources().getString(R.string.fees));
        tv_pendingFee = findViewById(R.id.tv_pendingFee);
        tv_payment = findViewById(R.id.tv_payment);
        tv_fees = findViewById(R.id.tv_fees);
        tv_credit = findViewById(R.id.tv_credit);
        tv_debit = findViewById(R.id.tv_debit);
        recyclerView = findViewById(R.id.recyclerview);
        ivNoWifi = findViewById(R.id.ivNoWifi);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvLoading = findViewById(R.id.tvLoading);
        lv_fees = findViewById(R.id.lv_fees);
    }

    public void init(){
        tv_pendingFee.setPaintFlags(tv_pendingFee.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * The progress panel shown here is hidden again in both onResponse and onFailure, so every
     * finished request removes it.
     */
    public void getFees(){
        findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        tvLoading.setText(getString(R.string.getting_fees));
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        // The member id comes from the launching intent's "memberId" extra and is passed to the
        // API as given.
        apiInterface.getFees(getIntent().getStringExtra("memberId")).enqueue(new Callback<GetFeesResponse>() {
            @Override
            public void onResponse(Call<GetFeesResponse> call, Response<GetFeesResponse> response) {
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                // Clears the window's not-touchable flag so touches reach the screen again;
                // onFailure does the same.
                getWindow().clearFlags(WindowManager.LayoutParams. FLAG_NOT_TOUCHABLE);
                // Resets the no-data panel before the branches below decide whether it should show
                // again.
                findViewById(R.id.lvNoDataFound).setVisibility(View.GONE);
                GetFeesResponse feesResponse = response.body();
                if(feesResponse != null){
                    if(feesResponse.getSuccess() == 1){
                        // A null or empty entry list counts as a server error, but this branch
                        // hides only the list and leaves the totals panel as it was.
                        if(feesResponse.getStudFee() != null && feesResponse.getStudFee().size()>0){
                            lv_fees.setVisibility(View.VISIBLE);
                            // If either total is null, the totals panel stays visible but no
                            // adapter is attached, so no entries are shown.
                            if(feesResponse.getCredit() != null && feesResponse.getDebit() != null){
                                tv_credit.setText("\u20B9 "+ feesResponse.getCredit());
                                tv_debit.setText("\u20B9 "+ feesResponse.getDebit());
                                // Both fields are strings parsed as decimal numbers, so a blank
                                // value throws NumberFormatException inside the callback.
                                // Example: credit "5000" and debit "3200" show a pending fee of
                                // 1800, and "5000.50" and "3200" show 1800.50.
                                BigDecimal totalFee = new BigDecimal(feesResponse.getCredit()).subtract(new BigDecimal(feesResponse.getDebit()));
                                // BigDecimal keeps the scale of its inputs, so the balance shows
                                // as many decimal places as the larger of the two totals.
                                tv_pendingFee.setText("\u20B9"+" "+totalFee);
                                List<GetFeesResponse.StudFee> studFees = feesResponse.getStudFee();
                                // The adapter keeps a reference to the response's list rather than
                                // a copy.
                                feesAdapter =new FeesAdapter(FeesActivity.this,studFees);
                                recyclerView.setLayoutManager(new LinearLayoutManager(FeesActivity.this,RecyclerView.VERTICAL,false));
                                recyclerView.setAdapter(feesAdapter);

                            }
                        }else {
                            findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(getString(R.string.server_error));
                            ivNoWifi.setImageResource(R.drawable.warning);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }else {
                        // When the server reports failure, its own message is shown and the whole
                        // fees panel is hidden.
                        findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                        tvNoDataFound.setText(feesResponse.getMessage());
                        ivNoWifi.setImageResource(R.drawable.warning);
                        lv_fees.setVisibility(View.GONE);
                    }
                }else {
                    findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                    tvNoDataFound.setText(getString(R.string.server_error));
                    ivNoWifi.setImageResource(R.drawable.warning);
                    lv_fees.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GetFeesResponse> call, Throwable t) {
                // Network or parsing failures show the same generic server error as a null body.
                findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                tvNoDataFound.setText(getString(R.string.server_error));
                ivNoWifi.setImageResource(R.drawable.warning);
                lv_fees.setVisibility(View.GONE);
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams. FLAG_NOT_TOUCHABLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always returns to HomeScreen; clear-top removes the activities above it, and finish
        // closes this screen.
        Intent intent = new Intent(this, HomeScreen.class);
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    /**
     * Inner, not static, so binding can call the activity's getResources for colours.
     */
    class FeesAdapter extends RecyclerView.Adapter<FeesAdapter.FeesHolder>{

        Context context;
        List<GetFeesResponse.StudFee> studFees;

        public FeesAdapter(Context context, List<GetFeesResponse.StudFee> studFees) {
            this.context = context;
            this.studFees = studFees;
        }

        @Override
        public FeesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fees, parent, false);
            return new FeesHolder(view);
        }

        @Override
        public void onBindViewHolder(FeesHolder holder, int position) {
            // The list is never null here, because the adapter is created only after the
            // response's list passed the null and size check.
            final GetFeesResponse.StudFee feesmodel = studFees.get(position);

            // Backgrounds alternate by position: rows 0, 2 and 4 get the right-side drawable, rows
            // 1, 3 and 5 the left-side one.
            if((position % 2) == 0){
                holder.ll_main.setBackgroundResource(R.drawable.timetable_rightback);
            }else {
                holder.ll_main.setBackgroundResource(R.drawable.timetable_leftback);
            }

            // Type 1 is shown as paid in green and type 0 as a charge in red; any other value sets
            // neither the label nor the colour, so a recycled holder keeps the previous row's
            // values.
            if(feesmodel.getFeesType() == 1){
                holder.tv_type.setText("Fees Paid");
                holder.tv_amount.setTextColor(getResources().getColor(R.color.color_green));
            }else if(feesmodel.getFeesType() == 0){
                holder.tv_type.setText("Charges");
                holder.tv_amount.setTextColor(getResources().getColor(R.color.color_red));
            }

            // A yyyy-MM-dd date is shown as dd/MM/yyyy. A null, empty or unparseable date leaves
            // tv_date unchanged, which can also keep a recycled row's old text.
            if(feesmodel.getFeesDate() != null && !feesmodel.getFeesDate().isEmpty()){
                try {
                    SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
                    Date date = parseFormat.parse(feesmodel.getFeesDate());
                    SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    String newDate = displayFormat.format(date);
                    holder.tv_date.setText(newDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Row amounts get the rupee sign with no space, while the totals above put a space
            // after it.
            holder.tv_amount.setText("\u20B9"+ feesmodel.getFeesAmount());
            holder.tv_remarks.setText(feesmodel.getRemarks());
        }

        @Override
        public int getItemCount() {
            return studFees.size();
        }

        /**
         * Caches the row's views once per inflated layout so binding does not look them up again;
         * tv_remarks is bound to the tv_remark id.
         */
        class FeesHolder extends RecyclerView.ViewHolder{
            TextView tv_type,tv_date,tv_amount,tv_remarks;
            RelativeLayout ll_main;
            FeesHolder(View itemView) {
                super(itemView);

                ll_main = itemView.findViewById(R.id.ll_main);
                tv_type = itemView.findViewById(R.id.tv_type);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_amount = itemView.findViewById(R.id.tv_amount);
                tv_remarks = itemView.findViewById(R.id.tv_remark);
            }

            @Override
            public String toString() {
                return super.toString();
            }
        }
    }
}
