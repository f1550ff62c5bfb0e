/*
 * Shows a three-column grid of gallery photos fetched over Retrofit, using the class, division,
 * member, subject and company values passed in the launching Intent. onCreate binds the views,
 * then either starts GetPhotos or shows the no-data panel with a no-internet message, and the
 * try-again button repeats GetPhotos. While a request is pending, the progress panel is shown and
 * the window ignores touches; every callback hides the panel and clears that flag again. The inner
 * adapter builds each image address from a stored company id and the photo's file name, loads it
 * with Glide, and hands it to an external viewer on tap.
 */
package com.quavetec;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quavetec.Models.CommonResponse;
import com.quavetec.Models.PhotoGalleryModel;
import com.quavetec.NetworkService.ApiInterface;
import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.utils.Constans;
import com.quavetec.utils.CustomToast;
import com.quavetec.utils.GujaratiTextViewBold;
import com.quavetec.utils.PreferencesHandler;
import com.quavetec.utils.Validator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoGalleryActivity extends AppCompatActivity {

    ImageView ivNoWifi;
    TextView tvLoading, tvNoDataFound;
    /**
     * Filled from Intent extras in onCreate and sent as request parameters; getStringExtra returns
     * null for any extra the caller left out.
     */
    String standard,division,memid,subject,companyKey;
    RecyclerView rv_PhotoList;
    PhotoGalleryAdapter photoGalleryAdapter;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);



        // The extras must be read before GetPhotos runs, because the request is built from these
        // fields.
        companyKey = getIntent().getStringExtra("cmpKey");
        standard = getIntent().getStringExtra("standard");
        division = getIntent().getStringExtra("division");
        memid = getIntent().getStringExtra("memid");
        subject = getIntent().getStringExtra("subject");

        // Bindview has to come before the connectivity check, since both branches use ivNoWifi,
        // tvNoDataFound or tvLoading.
        Bindview();
        if (Validator.isInternetConnected(PhotoGalleryActivity.this)) {
            GetPhotos();
        } else {
            findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
            ivNoWifi.setImageResource(R.drawable.warning);
            tvNoDataFound.setText(getString(R.string.no_internet_connection_found));
        }

        // init uses the toolbar found in Bindview, so it must follow it.
        init();
        AddListener();


    }

    public void Bindview() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.gallery));
        ivNoWifi = findViewById(R.id.ivNoWifi);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvLoading = findViewById(R.id.tvLoading);
        rv_PhotoList = findViewById(R.id.rv_PhotoList);

    }

    public void init() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    public void AddListener() {
        findViewById(R.id.buttonTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetPhotos();
            }
        });
    }

    /**
     * Fetches the photo list and picks one of four outcomes: the grid for a non-empty list with
     * success 1, the server message for an empty list or another success value, server_error for a
     * null body, and server_error on failure.
     */
    public void  GetPhotos()
    {
        findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        tvLoading.setText(getString(R.string.getting_photos));
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touch until a callback clears it, so
        // the try-again button cannot start a second request while one is pending.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
        // The fourth argument is always the literal "all"; the other five come from the Intent
        // extras.
        Call<PhotoGalleryModel> call = apiService.getPhotos(memid,standard,division,"all",companyKey,subject);

        call.enqueue(new Callback<PhotoGalleryModel>() {
            @Override
            public void onResponse(Call<PhotoGalleryModel> call, Response<PhotoGalleryModel> response) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                // Retrofit gives a null body for non-2xx responses, which falls through to the
                // server_error branch below.
                PhotoGalleryModel photoGalleryModel = response.body();
                if (photoGalleryModel != null) {
                    if (photoGalleryModel.getSuccess() == 1) {
                        if (photoGalleryModel.getPhotos()!=null && photoGalleryModel.getPhotos().size() > 0) {
                            rv_PhotoList.setVisibility(View.VISIBLE);
                            findViewById(R.id.lvNoDataFound).setVisibility(View.GONE);
                            rv_PhotoList.setNestedScrollingEnabled(false);
                            // A new layout manager and adapter are built on each successful load,
                            // so a retry replaces the shown list instead of adding to it.
                            rv_PhotoList.setLayoutManager(new GridLayoutManager(PhotoGalleryActivity.this,3));
                            photoGalleryAdapter  = new PhotoGalleryAdapter(photoGalleryModel.getPhotos()
                            );
                            rv_PhotoList.setAdapter(photoGalleryAdapter);
                            photoGalleryAdapter.notifyDataSetChanged();

                        } else {
                            findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                            ivNoWifi.setImageResource(R.drawable.warning);
                            tvNoDataFound.setText(photoGalleryModel.getMessage());
                            rv_PhotoList.setVisibility(View.GONE);
                        }
                    } else {
                        findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                        ivNoWifi.setImageResource(R.drawable.warning);
                        tvNoDataFound.setText(photoGalleryModel.getMessage());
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
            public void onFailure(Call<PhotoGalleryModel> call, Throwable t) {
                // Reached when the request cannot be sent or the reply cannot be converted; unlike
                // onResponse, the warning icon is not set here.
                rv_PhotoList.setVisibility(View.GONE);
                findViewById(R.id.lvNoDataFound).setVisibility(View.VISIBLE);
                tvNoDataFound.setText(getString(R.string.server_error));
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }



    /**
     * Sends a delete request for one photo id through the getClientOld client, with the same
     * progress panel, loading text and touch blocking as GetPhotos. The server message is shown as
     * a custom toast, and a short "deleted" toast follows when success is 1.
     */
    public void deletePhotos(String id) {

        findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        tvLoading.setText(getString(R.string.getting_photos));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        ApiInterface apiService = RetrofitClient.getClientOld(getApplicationContext()).create(ApiInterface.class);
        Call<CommonResponse> call = apiService.deletePhotos(id);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                CommonResponse commonResponse = response.body();
                if (commonResponse != null) {
                    CustomToast customToast = new CustomToast();
                    customToast.ShowCustomToast(commonResponse.getMessage(), getApplicationContext());
                    if (commonResponse.getSuccess()==1)
                    {
                        Toast.makeText(PhotoGalleryActivity.this, "deleted", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    CustomToast customToast = new CustomToast();
                    customToast.ShowCustomToast(getString(R.string.server_error), getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }


    /**
     * Binds each Photo to a grid cell showing its title and image, and opens the full image on
     * tap.
     */
    public  class PhotoGalleryAdapter extends RecyclerView.Adapter<PhotoGalleryAdapter.PhotoGalleryHolder>{

        List<PhotoGalleryModel.Photo> fileLists;
        List<PhotoGalleryModel.Photo> fileListsFiltered ;

        PhotoGalleryAdapter(List<PhotoGalleryModel.Photo> fileLists){
            this.fileLists =fileLists;
            // The filtered list is a separate ArrayList copy, so changing it leaves fileLists as
            // it was; a null list would throw here, and the caller only builds the adapter after a
            // null and empty check.
            this.fileListsFiltered = new ArrayList<>(fileLists);
        }

        @NonNull
        @Override
        public PhotoGalleryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_gallery_item,parent,false);
            return new PhotoGalleryHolder(v);

        }

        @Override
        public void onBindViewHolder(@NonNull PhotoGalleryHolder holder, int position) {
            // A TextView must be selected for a marquee to scroll, if the item layout enables one.
            holder.tv_title.setSelected(true);
            holder.tv_title.setText(fileLists.get(holder.getAdapterPosition()).getTitle());

            // The address is a fixed base path, then "photogallary/", then the company id from
            // preferences, then "/" and the file name; for company id 12 and photo a.jpg it ends
            // in photogallary/12/a.jpg. thumbnail(0.25f) shows a quarter-size image first, and
            // DiskCacheStrategy.ALL caches both source and resized copies.
            Glide.with(PhotoGalleryActivity.this).
                    load("http://www.schoolportal.example/img/".concat("photogallary").concat("/").concat(
                            PreferencesHandler.getStringPreference(PhotoGalleryActivity.this,Constans.cmpId)).concat("/").concat(fileLists.get(holder.getAdapterPosition()).getPhoto()))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).thumbnail(0.25f)
                    .error(R.drawable.placeholder)
                    .into(holder.iv_image);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This rebuilds the same address as the Glide load, so tapping opens exactly
                    // the image shown in the cell.
                    Uri path = Uri.parse("http://www.schoolportal.example/img/".concat("photogallary").concat("/").concat(
                            PreferencesHandler.getStringPreference(PhotoGalleryActivity.this,Constans.cmpId)).concat("/").concat(fileLists.get(position).getPhoto()));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path,"image/*");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Consume the long press without any action
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from fileLists, the same list onBindViewHolder reads.
            return fileLists.size();
        }

        /**
         * Looks up the title and image views once per inflated cell, so binding does not repeat
         * findViewById.
         */
        class PhotoGalleryHolder extends RecyclerView.ViewHolder{
            ImageView iv_image;
            GujaratiTextViewBold tv_title;
            PhotoGalleryHolder(View view){
                super(view);
                tv_title = view.findViewById(R.id.tv_title);
                iv_image = view.findViewById(R.id.iv_image);
            }

            @Override
            public String toString() {
                return super.toString();
            }
        }
    }
}
