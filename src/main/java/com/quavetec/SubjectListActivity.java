/*
 * Shows the subjects of one standard for a company and opens a gallery for the tapped subject.
 * onCreate reads the company key, standard, division, member id and mode from the launching
 * intent, binds the views, and then calls GetSubjects. GetSubjects asks the server for subjects
 * using only the company key and standard, and fills either the list or a notice panel from the
 * reply. Try Again repeats the same request. Tapping a row starts the photo, PDF or video gallery
 * chosen by mode, passing the subject along with the intent values read at start.
 */
package com.quavetec;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavetec.Models.GetSubjects;
import com.quavetec.NetworkService.ApiInterface;
import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.utils.GujaratiTextViewBold;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectListActivity extends MainActivity {
    String standard;
    String division;
    String companyKey;
    String memid;
    /**
     * Picks the gallery in onBindViewHolder. Only "PHOTO", "PDF" and "VIDEO" start a screen; any
     * other value makes a row tap do nothing.
     */
    String mode;
    RecyclerView rv_SubjectList;
    GetSubjectAdapter getSubjectAdapter;
    ImageView ivNoWifi;
    TextView tvLoading;
    TextView tvNoDataFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is handed to MainActivity's onCreate, and Bindview runs after it so the
        // views and toolbar it uses are already in place.
        super.onCreate(savedInstanceState, R.layout.activity_subject_list);
        companyKey = getIntent().getStringExtra("companyKey");
        standard = getIntent().getStringExtra("standard");
        division = getIntent().getStringExtra("division");
        memid = getIntent().getStringExtra("memid");
        mode = getIntent().getStringExtra("mode");
        // Bindview must run before GetSubjects, which writes to tvLoading straight away.
        Bindview();
        GetSubjects();
        init();
        AddListener();
    }

    private void Bindview() {
        toolbar.setTitle(getResources().getString(R.string.subject));
        ivNoWifi = findViewById(R.id.ivNoWifi);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvLoading = findViewById(R.id.tvLoading);
        rv_SubjectList = findViewById(R.id.rv_SubjectList);
    }

    private void init() {
    }

    private void AddListener() {
        // Retries with the same companyKey and standard and does no connectivity check, so a
        // failing call just brings the notice back.
        findViewById(R.id.buttonTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetSubjects();
            }
        });
    }

    private void GetSubjects() {
        // Shows the progress panel and blocks every touch on the window until one of the callbacks
        // clears FLAG_NOT_TOUCHABLE, so nothing can be tapped while a reply is pending.
        findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        tvLoading.setText(getString(R.string.getting_subjects));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
        // Only companyKey and standard go to the server; division and memid are used only when a
        // gallery is opened.
        Call<GetSubjects> call = apiService.getSubjects(companyKey, standard);
        call.enqueue(new Callback<GetSubjects>() {
            @Override
            public void onResponse(Call<GetSubjects> call, Response<GetSubjects> response) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                // body() is null for a non-2xx reply or an empty body, and that case falls through
                // to the server_error branch.
                GetSubjects getSubjects = response.body();
                if (getSubjects != null) {
                    // Only success == 1 with at least one exam shows the list. success == 1 with a
                    // null or empty list, and any other success value, both show the server's
                    // message with the warning icon.
                    if (getSubjects.getSuccess() == 1) {
                        if (getSubjects.getExam() != null && getSubjects.getExam().size() > 0) {
                            rv_SubjectList.setVisibility(View.VISIBLE);
                            findViewById(R.id.lvNoDataFound).setVisibility(View.GONE);
                            rv_SubjectList.setNestedScrollingEnabled(false);
                            rv_SubjectList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                            // A fresh adapter is built on every successful reply, so a retry
                            // replaces the old rows instead of adding to them.
                            getSubjectAdapter = new GetSubjectAdapter(getSubjects.getExam());
                            rv_SubjectList.setAdapter(getSubjectAdapter);
                            getSubjectAdapter.notifyDataSetChanged();
                        } else {
                            findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                            ivNoWifi.setImageResource(R.drawable.warning);
                            tvNoDataFound.setText(getSubjects.getMessage());
                            rv_SubjectList.setVisibility(View.GONE);
                        }
                    } else {
                        findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                        ivNoWifi.setImageResource(R.drawable.warning);
                        tvNoDataFound.setText(getSubjects.getMessage());
                        rv_SubjectList.setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                    ivNoWifi.setImageResource(R.drawable.warning);
                    tvNoDataFound.setText(getString(R.string.server_error));
                    rv_SubjectList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GetSubjects> call, Throwable t) {
                // Reached on a network or conversion error: hides the list, shows the generic
                // server error and gives the window its touches back.
                rv_SubjectList.setVisibility(View.GONE);
                findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                tvNoDataFound.setText(getString(R.string.server_error));
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    class GetSubjectAdapter extends RecyclerView.Adapter<GetSubjectAdapter.SubjectHolder> {
        List<GetSubjects.Exam> exams;

        public GetSubjectAdapter(List<GetSubjects.Exam> exams) {
            this.exams = exams;
        }


        @NonNull
        @Override
        public SubjectListActivity.GetSubjectAdapter.SubjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_subject, parent, false);
            return new SubjectHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SubjectListActivity.GetSubjectAdapter.SubjectHolder holder, int position) {
            final GetSubjects.Exam data = exams.get(position);
            holder.tv_subject.setText(data.getSubject());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // mode is compared case-sensitively. Each branch forwards the same five
                    // extras, with the company key under "cmpKey" instead of "companyKey".
                    if (mode.equals("PHOTO")) {
                        startActivity(new Intent(getApplicationContext(), PhotoGalleryActivity.class).putExtra("subject", data.getSubject()).putExtra("memid", memid).putExtra("standard", standard).putExtra("division", division).putExtra("cmpKey", companyKey));
                    } else if (mode.equals("PDF")) {
                        startActivity(new Intent(getApplicationContext(), PDFGalleryActivity.class).putExtra("subject", data.getSubject()).putExtra("memid", memid).putExtra("standard", standard).putExtra("division", division).putExtra("cmpKey", companyKey));
                    } else if (mode.equals("VIDEO")) {
                        startActivity(new Intent(getApplicationContext(), VideoGalleryActivity.class).putExtra("subject", data.getSubject()).putExtra("memid", memid).putExtra("standard", standard).putExtra("division", division).putExtra("cmpKey", companyKey));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return exams.size();
        }

        class SubjectHolder extends RecyclerView.ViewHolder {
            GujaratiTextViewBold tv_subject;


            SubjectHolder(@NonNull View itemView) {
                super(itemView);
                // Looked up once per holder; onBindViewHolder only sets the text and click
                // listener on it.
                tv_subject = itemView.findViewById(R.id.tv_subject);
            }

            @NonNull
            @Override
            public String toString() {
                return super.toString();
            }
        }
    }
}
