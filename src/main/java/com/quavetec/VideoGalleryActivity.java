/*
 * Lists videos for the member, standard, division, company key and subject given in the launching
 * Intent, one row each with a title and a thumbnail. Tapping a row opens its link through an
 * ACTION_VIEW intent. onCreate reads the extras, binds views and calls GetVideos, which blocks
 * touches, shows the progress panel and enqueues the request. The callback either builds a new
 * VideoGalleryAdapter for the returned list or shows the error panel, whose try-again button calls
 * GetVideos again.
 */
package com.quavetec;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavetec.Models.VideoGalleryModel;
import com.quavetec.NetworkService.ApiInterface;
import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.utils.GujaratiTextViewBold;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoGalleryActivity extends AppCompatActivity {
    RecyclerView rv_PhotoList;
    VideoGalleryAdapter videoGalleryAdapter;

    Toolbar toolbar;
    TextView tvLoading;
    ImageView ivNoWifi;
    TextView tvNoDataFound;
    /**
     * getStringExtra returns null for any of these keys that the launching Intent lacks.
     */
    String companyKey, standard, division, memid, subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        companyKey = getIntent().getStringExtra("cmpKey");
        standard = getIntent().getStringExtra("standard");
        division = getIntent().getStringExtra("division");
        memid = getIntent().getStringExtra("memid");
        subject = getIntent().getStringExtra("subject");
        // Bindview has to come before GetVideos, which writes tvLoading and later uses
        // rv_PhotoList, tvNoDataFound and ivNoWifi.
        Bindview();
        // GetVideos runs before init and AddListener, so the request is already queued before the
        // back and retry listeners are attached.
        GetVideos();
        init();
        AddListener();
    }

    public void Bindview() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.VideoGallery));
        ivNoWifi = findViewById(R.id.ivNoWifi);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvLoading = findViewById(R.id.tvLoading);
        rv_PhotoList = findViewById(R.id.rv_PhotoList);
    }

    public void init() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    public void AddListener() {
        findViewById(R.id.buttonTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetVideos();

            }
        });
    }

    /**
     * Each call enqueues a fresh request. Touches stay blocked until either callback clears the
     * flag, so retry taps cannot stack requests while one is pending.
     */
    public void GetVideos() {

        findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        tvLoading.setText(getString(R.string.gettingVideos));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        RetrofitClient.getClient().create(ApiInterface.class).getVideo(memid, standard, division, "all", companyKey, subject).enqueue(new Callback<VideoGalleryModel>() {
            @Override
            public void onResponse(Call<VideoGalleryModel> call, Response<VideoGalleryModel> response) {
                // The touch block is lifted before the body is examined, so every branch below
                // leaves the screen usable.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                VideoGalleryModel videoGalleryModel = response.body();
                if (videoGalleryModel != null) {
                    // A success code other than 1, or an empty list, shows the server's own
                    // message. A null body shows the fixed server_error string instead.
                    if (videoGalleryModel.getSuccess() == 1) {

                        if (videoGalleryModel.getVideos() != null && videoGalleryModel.getVideos().size() > 0) {
                            rv_PhotoList.setVisibility(View.VISIBLE);
                            findViewById(R.id.lvNoDataFound).setVisibility(View.GONE);
                            rv_PhotoList.setNestedScrollingEnabled(false);
                            // A grid with a span count of 1 lays the rows out as a single column.
                            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(VideoGalleryActivity.this, 1);
                            rv_PhotoList.setLayoutManager(mLayoutManager);
                            // A new adapter is built and set on every successful load, replacing
                            // the previous list rather than appending to it.
                            videoGalleryAdapter = new VideoGalleryAdapter(videoGalleryModel.getVideos());
                            rv_PhotoList.setAdapter(videoGalleryAdapter);
                            videoGalleryAdapter.notifyDataSetChanged();

                        } else {
                            findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                            ivNoWifi.setImageResource(R.drawable.warning);
                            tvNoDataFound.setText(videoGalleryModel.getMessage());
                            rv_PhotoList.setVisibility(View.GONE);

                        }
                    } else {
                        findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                        ivNoWifi.setImageResource(R.drawable.warning);
                        tvNoDataFound.setText(videoGalleryModel.getMessage());
                        rv_PhotoList.setVisibility(View.GONE);

                    }
                } else {
                    findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                    ivNoWifi.setImageResource(R.drawable.warning);
                    tvNoDataFound.setText(getString(R.string.server_error));
                    rv_PhotoList.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<VideoGalleryModel> call, Throwable t) {
                // A network failure shows the error panel with its try-again button.
                rv_PhotoList.setVisibility(View.GONE);
                findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                tvNoDataFound.setText(getString(R.string.server_error));
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        });
    }


    /**
     * Binds rows from fileLists, the list taken from the response, and getItemCount counts that
     * same list.
     */
    public class VideoGalleryAdapter extends RecyclerView.Adapter<VideoGalleryAdapter.VideoHolder> {
        List<VideoGalleryModel.Video> fileLists;
        List<VideoGalleryModel.Video> fileListsFiltered;

        VideoGalleryAdapter(List<VideoGalleryModel.Video> fileList) {
            this.fileLists = fileList;
            this.fileListsFiltered = new ArrayList<>(fileList);
        }

        @Override
        public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.video_gallery_item, parent, false);
            return new VideoHolder(view);
        }

        @Override
        public void onBindViewHolder(VideoHolder holder, final int position) {
            holder.tv_title.setSelected(true);
            holder.tv_title.setText(fileLists.get(holder.getAdapterPosition()).getTitle());
            VideoGalleryModel.Video video = fileLists.get(position);
            // The value is trimmed first because matches() requires Patterns.WEB_URL to cover the
            // whole string, including any stray spaces at either end.
            String url = video.getVideo().trim();
            // Thumbnails load only for values that match Patterns.WEB_URL; any other value clears
            // the image the recycled holder last showed.
            if (Patterns.WEB_URL.matcher(url).matches()) {
                // The candidate id is the last path segment; for example, a short link ending in
                // "/abc123" gives "abc123".
                String videoID = url.substring(url.lastIndexOf("/") + 1);
                if (videoID.contains("?")) {
                    // With a query, the id is its "v" parameter, else the part before "?"; for
                    // example "watch?v=abc123&t=5" and "abc123?si=x" both give "abc123".
                    Matcher v = Pattern.compile("[?&]v=([^&]*)").matcher(videoID);
                    videoID = v.find() ? v.group(1) : videoID.substring(0, videoID.indexOf("?"));
                }
                // Builds the YouTube thumbnail image address for that id. A failed load shows the
                // app's launcher icon in its place.
                String img_url = "https://img.youtube.com/vi/" + videoID + "/0.jpg";
                Glide.with(getApplicationContext()).load(img_url).error(R.mipmap.ic_launcher).into(holder.iv_image);
            } else {
                // clear cancels any pending Glide load into the recycled view, so a late result
                // cannot overwrite the empty image set next.
                Glide.with(getApplicationContext()).clear(holder.iv_image);
                holder.iv_image.setImageDrawable(null);
            }
            // The listener captures the bind-time position and reads the link again from fileLists
            // on click. Uri.parse turns it into the intent's data, which Android resolves to an
            // app that can view it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = fileLists.get(position).getVideo().trim();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount() {
            return fileLists.size();
        }

        /**
         * Caches the title and thumbnail views found once per inflated row, so binding does not
         * repeat findViewById.
         */
        class VideoHolder extends RecyclerView.ViewHolder {
            GujaratiTextViewBold tv_title;
            ImageView iv_image;

            VideoHolder(View itemView) {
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
}
