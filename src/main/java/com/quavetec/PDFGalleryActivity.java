/*
 * Lists the PDF files of one subject and opens a chosen file in an external viewer. onCreate reads
 * the session values and the subject from intent extras, binds views and sends the list request
 * through Retrofit; while the request is in flight a progress panel is shown and the window
 * ignores touches. Each callback path hides the progress and restores touch, then either fills a
 * three-column grid or shows the no-data panel with a message, whose try-again button sends the
 * same request again. Tapping a grid item builds the file's web address from a stored company id
 * preference and the item's file name.
 */
package com.quavetec;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavetec.Models.GetPDFResponse;
import com.quavetec.NetworkService.ApiInterface;
import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.utils.Constans;
import com.quavetec.utils.GujaratiTextViewBold;
import com.quavetec.utils.PreferencesHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PDFGalleryActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate from intent extras and reused unchanged by every request, including
     * retries.
     */
    String companyKey, standard, division, memid,subject;
    Toolbar toolbar;
    RecyclerView rv_PhotoList;
    ImageView ivNoWifi;
    TextView tvNoDataFound, tvLoading;
    PDFGalleryAdapter pdfGalleryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        // The company key arrives under cmpKey, not companyKey, so a caller must use that key;
        // otherwise it stays null.
        companyKey = getIntent().getStringExtra("cmpKey");
        standard = getIntent().getStringExtra("standard");
        division = getIntent().getStringExtra("division");
        memid = getIntent().getStringExtra("memid");
        subject = getIntent().getStringExtra("subject");
        Bindview();
        // The request is sent before init and AddListener attach their listeners; the callback comes
        // later on the main thread, so all views are already bound by then.
        GetPDF();
        init();
        AddListener();
    }

    /**
     * Must run before GetPDF, which writes to tvLoading and the list views found here.
     */
    public void Bindview() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.pdf));
        ivNoWifi=findViewById(R.id.ivNoWifi);
        tvNoDataFound=findViewById(R.id.tvNoDataFound);
        tvLoading=findViewById(R.id.tvLoading);
        rv_PhotoList=findViewById(R.id.rv_PhotoList);
    }

    public void init() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The try-again button re-sends the request with the same extras; touches on it work only once
     * a callback has cleared the not-touchable flag.
     */
    public void AddListener(){
        findViewById(R.id.buttonTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetPDF();
            }
        });
    }
    /**
     * Shows the list from one successful response in the order received; each successful load
     * replaces it with a new adapter rather than updating it.
     */
    class PDFGalleryAdapter extends RecyclerView.Adapter<PDFGalleryAdapter.PdfGalleryHolder> {
        List<GetPDFResponse.PDF> fileLists;
        List<GetPDFResponse.PDF> fileListsFiltered;

        PDFGalleryAdapter(List<GetPDFResponse.PDF> fileLists) {
            this.fileLists = fileLists;
            this.fileListsFiltered = new ArrayList<>(fileLists);
        }

        @NonNull
        @Override
        public PdfGalleryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_gallery_item, parent, false);
            return new PdfGalleryHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final PdfGalleryHolder holder, final int position) {
            holder.tv_title.setText(fileLists.get(holder.getAdapterPosition()).getTitle());
            // Every item shows the same bundled PDF drawable as its image; no page preview is
            // made.
            Picasso.get().load(R.drawable.pdf).into(holder.iv_image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The address is rebuilt on each tap from a fixed base, the pdfgallary folder,
                    // the cmpId preference read at that moment and the file name; with cmpId 12
                    // and file a.pdf the path ends in pdfgallary/12/a.pdf.
                    String StudentPdf= "http://www.notebook-portal.example/img/"+"pdfgallary"
                    +"/"+ PreferencesHandler.getStringPreference(PDFGalleryActivity.this,Constans.cmpId)
                            +"/"+fileLists.get(position).getFile();
                    Uri webpage = Uri.parse(StudentPdf);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // setDataAndType sets both at once; setData followed by setType would clear
                    // the data again and leave the viewer with no address.
                    intent.setDataAndType(webpage,"application/pdf");
                    // The PDF opens in whatever app handles application/pdf; if none is installed,
                    // a toast says so.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(PDFGalleryActivity.this, "No app found to open PDF", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return fileLists.size();
        }

        class PdfGalleryHolder extends RecyclerView.ViewHolder {
            GujaratiTextViewBold tv_title;
            ImageView iv_image;

            PdfGalleryHolder(@NonNull View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                iv_image = itemView.findViewById(R.id.iv_image);
            }

            @Override
            public String toString() {
                return super.toString();
            }
        }
    }
    /**
     * Called from onCreate and from the try-again button; each call shows the progress panel and
     * blocks touches until one of the two callbacks runs.
     */
    public void GetPDF(){
        findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        tvLoading.setText(getString(R.string.getting_pdf));
        // block touches while loading
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Arguments go in the order the interface declares: member id, standard, division, the
        // fixed value all, company key and subject.
        RetrofitClient.getClient().create(ApiInterface.class)
                .getPdf(memid,standard, division,"all", companyKey,subject)
                .enqueue(new Callback<GetPDFResponse>() {
                    @Override
                    public void onResponse(Call<GetPDFResponse> call, Response<GetPDFResponse> response) {
                        // Touch and progress are reset before any branch, so every response
                        // outcome leaves the screen usable.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        findViewById(R.id.lvProgress).setVisibility(View.GONE);
                        if (response.body() != null) {
                            // Only a success value of 1 with a non-empty list shows the grid; a
                            // value of 1 with a null or empty list, or any other value, shows the
                            // server's message in the no-data panel instead.
                            if (response.body().getSuccess() == 1) {
                                if (response.body().getPDF() != null && response.body().getPDF().size() > 0) {
                                    rv_PhotoList.setVisibility(View.VISIBLE);
                                    findViewById(R.id.lvNoDataFound).setVisibility(View.GONE);
                                    rv_PhotoList.setNestedScrollingEnabled(false);
                                    // Three items per row; a new layout manager and a new adapter
                                    // are set on every successful load.
                                    rv_PhotoList.setLayoutManager(new GridLayoutManager(PDFGalleryActivity.this, 3));
                                    pdfGalleryAdapter = new PDFGalleryAdapter(response.body().getPDF());
                                    rv_PhotoList.setAdapter(pdfGalleryAdapter);
                                    pdfGalleryAdapter.notifyDataSetChanged();
                                } else {
                                    findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                                    ivNoWifi.setImageResource(R.drawable.warning);
                                    tvNoDataFound.setText(response.body().getMessage());
                                    rv_PhotoList.setVisibility(View.GONE);
                                }
                            } else {
                                findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                                ivNoWifi.setImageResource(R.drawable.warning);
                                tvNoDataFound.setText(response.body().getMessage());
                                rv_PhotoList.setVisibility(View.GONE);
                            }
                        } else {
                            // body() is null for any non-2xx status and can be null for a 2xx
                            // response with no content; response.message() then shows the HTTP
                            // status text, for example Not Found for a 404.
                            findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                            ivNoWifi.setImageResource(R.drawable.warning);
                            tvNoDataFound.setText(response.message());
                            rv_PhotoList.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onFailure(Call<GetPDFResponse> call, Throwable t) {
                        // On network failure the error panel with its try-again button is shown
                        // and touches are allowed again.
                        rv_PhotoList.setVisibility(View.GONE);
                        findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                        // No response arrived, so there is no server message, and a fixed string
                        // resource is shown instead.
                        tvNoDataFound.setText(getString(R.string.server_error));
                        findViewById(R.id.lvProgress).setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }
                });
    }
}
