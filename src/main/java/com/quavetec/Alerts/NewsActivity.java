package com.quavetec.Alerts;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quavetec.Database.DatabaseHelper;
import com.quavetec.HomeScreen;
import com.quavetec.MainActivity;
import com.quavetec.Models.GetNewsResponse;
import com.quavetec.NetworkService.ApiInterface;
import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.R;
import com.quavetec.utils.Constans;
import com.quavetec.utils.CustomToast;
import com.quavetec.utils.GujaratiTextView;
import com.quavetec.utils.PreferencesHandler;
import com.quavetec.utils.SizeGenerator;
import com.quavetec.utils.Validator;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds on MainActivity, whose inherited toolbar field and two-argument onCreate this class uses.
 * The fields below are shared by the network callback, the adapter's listeners and the download
 * receiver, so they can change between any two taps.
 */
public class NewsActivity extends MainActivity {
    /**
     * Set to the activity passed to getNotice once one of its callbacks runs, and null until then.
     * onComplete falls back to NewsActivity.this while it is null, as happens on the offline path
     * through init.
     */
    Activity globalActivity = null;
    RecyclerView rv_alert;
    LinearLayout lvProgress;
    /**
     * Static, so each onCreate overwrites these values for every instance. memberId keys every
     * cache read and write, companyKey is sent with the news request, and companyId selects the
     * server folder used for thumbnails and downloads.
     */
    static String companyKey = "", memberId = "", companyId;
    TextView tvLoading;
    /**
     * Adapter position of the row whose download button was tapped last. onComplete scrolls back
     * to it after rebuilding the list. Taps on the thumbnails do not update it.
     */
    private int clickpos;
    /**
     * Holds the dialog from the latest permissionGenerate call. It is dismissed by onComplete, by
     * the permission-prompt path, or when downloadFile catches an exception, and a new call
     * replaces the reference.
     */
    private ProgressDialog progress;

    /**
     * Fetched in bindview. downloadFile fetches it again from its context if it is still null.
     */
    DownloadManager dManager;
    /**
     * Id returned by the most recent DownloadManager.enqueue call in downloadFile.
     */
    long did;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Passes the layout to MainActivity's two-argument overload. bindview reads the inherited
        // toolbar, so it has to run after this call.
        super.onCreate(savedInstanceState, R.layout.activity_alerts);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The extras are read before init, because init and getNotice filter the cache and the
        // request by memberId. A missing extra leaves the field null.
        companyKey = getIntent().getStringExtra("companyKey");
        memberId = getIntent().getStringExtra("memberId");
        companyId = getIntent().getStringExtra("companyId");
        // The order matters: bindview finds the views that init then fills, and AddListener comes
        // last.
        bindview();
        init();
        AddListener();
    }

    /**
     * Sets the toolbar title and looks up the list, the loading overlay and its label, plus the
     * download service. The views come from activity_alerts, which must contain rv_msg, tvLoading
     * and lvProgress.
     */
    public void bindview() {
        toolbar.setTitle(getResources().getString(R.string.news));
        rv_alert = findViewById(R.id.rv_msg);
        tvLoading = findViewById(R.id.tvLoading);
        dManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        lvProgress = findViewById(R.id.lvProgress);
    }

    /**
     * Picks one of three start-up paths from connectivity and the cache. Offline, it shows the
     * cache. Online with cached rows, it fetches only new notices. Online with an empty cache, it
     * runs a full reload.
     */
    public void init() {
        // The cache is read first. Offline it is shown as it is; online, whether it is empty
        // decides which fetch to run.
        List<GetNewsResponse.StudNotice> list = new DatabaseHelper(this).getNewsList(memberId);
        if (Validator.isInternetConnected(this)) {
            // When cached rows exist, only "New" notices are requested and appended. A null or
            // empty cache triggers a full "All" reload, which clears the member's rows before
            // inserting.
            if (list != null && list.size() > 0) {
                getNotice(this, false);
            } else {
                getNotice(this, true);
            }
        } else {
            // With no connection, the cached list is shown without any network attempt, and
            // globalActivity is not set.
            ChatAdapter chtAdapter = new ChatAdapter(list, this);
            rv_alert.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
            rv_alert.setAdapter(chtAdapter);
            chtAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates R.menu.menu; onOptionsItemSelected handles only its refresh item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Refresh online always forces a full reload that replaces the member's cached rows.
        // Offline it re-reads the cache and jumps to the last row.
        if (id == R.id.refresh) {
            if (Validator.isInternetConnected(this)) {
                getNotice(this, true);
            } else {
                List<GetNewsResponse.StudNotice> list = new DatabaseHelper(this).getNewsList(memberId);
                ChatAdapter chtAdapter = new ChatAdapter(list, this);
                rv_alert.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
                rv_alert.setAdapter(chtAdapter);
                chtAdapter.notifyDataSetChanged();
                // Scrolls to the last row; for example, 12 rows scroll to index 11.
                rv_alert.scrollToPosition(list.size() - 1);
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the loading overlay, blocks touches, and sends the news request. isReload picks a full
     * reload with "All" or an incremental fetch with "New". Both callbacks hide the overlay,
     * restore touch, and rebuild the adapter from the database, so the screen always ends on
     * cached data.
     */
    void getNotice(final Activity activity, boolean isReload) {
        lvProgress.setVisibility(View.VISIBLE);
        tvLoading.setText(R.string.news_received);
        // While FLAG_NOT_TOUCHABLE is set, the window ignores touches. Both onResponse and
        // onFailure clear the flag, so the screen stays blocked only until the request settles.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Call<GetNewsResponse> newsCall;
        // A new ApiInterface is created from RetrofitClient's client on every call.
        ApiInterface apiService =
                RetrofitClient.getClient().create(ApiInterface.class);
        // The two requests differ only in the fourth argument, "All" or "New". The others are
        // memberId, companyKey, the two stored mobile-number preferences and the fixed "News"
        // string.
        if (isReload) {
            newsCall = apiService.getNews(memberId, companyKey,
                    PreferencesHandler.getStringPreference(activity, Constans.LOGIN_MOBILE_NUMBER),
                    "All", PreferencesHandler.getStringPreference(this, Constans.USERLOGINMOBILE), "News");
        } else {
            newsCall = apiService.getNews(memberId, companyKey,
                    PreferencesHandler.getStringPreference(activity, Constans.LOGIN_MOBILE_NUMBER),
                    "New", PreferencesHandler.getStringPreference(this, Constans.USERLOGINMOBILE), "News");
        }
        // enqueue runs the request off the main thread. Retrofit on Android delivers these
        // callbacks on the main thread, so the views are updated directly inside them.
        newsCall.enqueue(new Callback<GetNewsResponse>() {
            @Override
            public void onResponse(Call<GetNewsResponse> call, Response<GetNewsResponse> response) {
                lvProgress.setVisibility(View.GONE);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // body() is null for a non-2xx response, which falls through to the else branch
                // and shows the cache.
                GetNewsResponse newsResponse = response.body();
                // Only a body with success equal to 1 and a non-empty notice list writes to the
                // database. Any other outcome shows the existing cache unchanged.
                if (newsResponse != null && newsResponse.getSuccess() == 1 && newsResponse.getStudNotice() != null && newsResponse.getStudNotice().size() > 0) {
                    List<GetNewsResponse.StudNotice> list = newsResponse.getStudNotice();
                    // Full reload only: the member's rows are deleted just before the fresh rows
                    // are inserted. A failed, unsuccessful or empty response therefore leaves the
                    // cache intact.
                    if (isReload) {
                        new DatabaseHelper(activity).DeleteAllNewsMemberWise(memberId);
                    }
                    // Stores one row per notice, with memberId appended. The three thumbnail
                    // columns start as null and are filled later by onBindViewHolder when each
                    // image thumbnail loads. noticeReplay is stored as its string value.
                    for (int i = 0; i < newsResponse.getStudNotice().size(); i++) {
                        new DatabaseHelper(activity).addNews(list.get(i).getFile1(), null
                                , list.get(i).getFile1Size(), list.get(i).getFile1Type()
                                , list.get(i).getFile2(), null
                                , list.get(i).getFile2Size(), list.get(i).getFile2Type()
                                , list.get(i).getFile3(), null
                                , list.get(i).getFile3Size(), list.get(i).getFile3Type()
                                , list.get(i).getMobile1Status(), list.get(i).getMobile2Status()
                                , list.get(i).getMobile3Status(), list.get(i).getNoticeDate()
                                , list.get(i).getNoticeMsg(), String.valueOf(list.get(i).getNoticeReplay())
                                , list.get(i).getNoticeType(), list.get(i).getNotification()
                                , list.get(i).getReplayType(), list.get(i).getViewMessage(), memberId);

                    }
                    // The list is re-read from the database instead of using the response, so the
                    // adapter shows the stored rows, old and new together, in the order
                    // getNewsList returns them.
                    List<GetNewsResponse.StudNotice> listNews = new DatabaseHelper(activity).getNewsList(memberId);
                    globalActivity = activity;
                    ChatAdapter chtAdapter = new ChatAdapter(listNews, activity);
                    rv_alert.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
                    rv_alert.setAdapter(chtAdapter);
                    chtAdapter.notifyDataSetChanged();
                    rv_alert.scrollToPosition(listNews.size() - 1);
                } else {
                    // Same rendering as the success branch, but from the cache alone.
                    List<GetNewsResponse.StudNotice> listNews = new DatabaseHelper(activity).getNewsList(String.valueOf(memberId));
                    globalActivity = activity;
                    ChatAdapter chtAdapter = new ChatAdapter(listNews, activity);
                    rv_alert.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
                    rv_alert.setAdapter(chtAdapter);
                    chtAdapter.notifyDataSetChanged();
                    rv_alert.scrollToPosition(listNews.size() - 1);
                }
            }

            @Override
            public void onFailure(Call<GetNewsResponse> call, Throwable t) {
                lvProgress.setVisibility(View.GONE);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // On network failure, whatever is cached is still shown, so the screen remains
                // usable without the server.
                List<GetNewsResponse.StudNotice> listNews = new DatabaseHelper(activity).getNewsList(memberId);
                globalActivity = activity;
                ChatAdapter chtAdapter = new ChatAdapter(listNews, activity);
                rv_alert.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
                rv_alert.setAdapter(chtAdapter);
                chtAdapter.notifyDataSetChanged();
                rv_alert.scrollToPosition(listNews.size() - 1);

            }
        });

    }

    /**
     * Static list of attachment files collected by a long press. shareMultiple clears it after
     * every share, so each long press starts from empty.
     */
    static List<File> Imgfiles = new ArrayList<>();

    /**
     * Renders each notice as a message bubble with up to three attachment slots. Every data change
     * in this class builds a new adapter rather than updating this one.
     */
    class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<GetNewsResponse.StudNotice> chatList;
        Activity activity;

        /**
         * Keeps the given list itself. Thumbnail bytes saved during binding are written back into
         * these same items.
         */
        ChatAdapter(List<GetNewsResponse.StudNotice> chatList, Activity activity) {
            this.chatList = chatList;
            this.activity = activity;
        }

        /**
         * Every row is inflated from item_message into a ChatFromHolder, whatever getItemViewType
         * returns. attachToRoot is false because RecyclerView adds the view to the parent itself.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View chatView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message, parent, false);
            return new ChatFromHolder(chatView);
        }

        /**
         * Binds the date, message, type label, selection highlight and three attachment slots,
         * then installs the click, long-click and download listeners. Most reads use
         * holder.getAdapterPosition(), which equals position during binding; the listeners read it
         * again at tap time.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ChatFromHolder chatFromHolder = (ChatFromHolder) holder;
            // The long-click and click listeners capture data to toggle the selection flag and
            // read the file names.
            final GetNewsResponse.StudNotice data = chatList.get(position);
            try {
                // Rewrites the server's year-month-day 24-hour timestamp as day-month-year with
                // the same time. Locale.US keeps parsing and digits independent of the device
                // locale. An unparseable or null date is caught and logged, and the date view is
                // not set.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss",Locale.US);
                Date dateT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US).parse(chatList.get(holder.getAdapterPosition()).getNoticeDate());
                chatFromHolder.tvFromDateChat.setText(sdf.format(dateT));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The regex matches a literal backslash followed by n. The replacement turns each such
            // two-character sequence into a real newline character before the text is parsed as
            // HTML. getNoticeMsg must not be null here.
            chatFromHolder.tvFromMessage.setText(Html.fromHtml(chatList.get(holder.getAdapterPosition()).getNoticeMsg().replaceAll("\\\\n", "\\\n")));

            // An empty type hides the label, and a non-empty one sets and shows it. Both cases set
            // visibility, so a recycled view does not keep another row's state.
            if (chatList.get(holder.getAdapterPosition()).getNoticeType().isEmpty()) {
                chatFromHolder.tvFromType.setVisibility(View.GONE);
            } else {
                chatFromHolder.tvFromType.setText(chatList.get(holder.getAdapterPosition()).getNoticeType());
                chatFromHolder.tvFromType.setVisibility(View.VISIBLE);
            }
            // This is guarded to API 23 (M), where View.setForeground is available, and the
            // selection flag is only ever set under the same guard. The highlight is re-derived
            // from the item's flag on every bind, so recycled views do not inherit it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                chatFromHolder.ll_View.setForeground(data.isSelectedItem() ? new ColorDrawable(ContextCompat.getColor(activity, R.color.selctedblue)) : null);
            }
            // On a row that is not yet selected, the handler highlights the row, collects its
            // attachment files in order, and shares them with the message text. File2 is checked
            // only when file1 is non-empty, and file3 only when file2 is. A row whose first file
            // name is empty therefore shares the text alone. The paths point into the Pictures
            // folder whether or not the file has been downloaded.
            chatFromHolder.ll_View.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (!data.isSelectedItem()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            chatFromHolder.ll_View.setForeground(new ColorDrawable(ContextCompat.getColor(activity, R.color.selctedblue)));
                            data.setSelectedItem(true);
                        }
                        // getFile1, getFile2 and getFile3 must be non-null here; a length of 0
                        // means that slot has no file.
                        if (data.getFile1().length() != 0) {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(chatFromHolder.getAdapterPosition()).getFile1());
                            Imgfiles.add(file);

                            if (data.getFile2().length() != 0 ) {
                                File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(chatFromHolder.getAdapterPosition()).getFile2());
                                Imgfiles.add(file1);

                                if (data.getFile3().length()!=0){
                                    File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(chatFromHolder.getAdapterPosition()).getFile3());
                                    Imgfiles.add(file2);
                                    shareMultiple(Imgfiles, activity,data.getNoticeMsg());
                                }else {
                                    shareMultiple(Imgfiles, activity,data.getNoticeMsg());
                                }

                            } else {
                                shareMultiple(Imgfiles, activity,data.getNoticeMsg());
                            }
                        } else {
                            shareMultiple(Imgfiles, activity,data.getNoticeMsg());
                        }
                    }
                    // Returns false, so the long press is reported as not consumed.
                    return false;
                }
            });
            // A normal tap clears the highlight and the selection flag, again only on M and up.
            // After that the row can be long-pressed and shared again.
            chatFromHolder.ll_View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        chatFromHolder.ll_View.setForeground(null);
                        data.setSelectedItem(false);
                    }
                }
            });


            // Slot 1 is shown only when its type is non-null and non-empty. Otherwise the whole
            // frame is hidden, which also resets a recycled view.
            if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type() != null && !chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().isEmpty()) {
                chatFromHolder.frameImage1.setVisibility(View.VISIBLE);
                chatFromHolder.ivImage1.setVisibility(View.VISIBLE);

                chatFromHolder.tvSize1.setText(SizeGenerator.bytes2String(chatList.get(chatFromHolder.getAdapterPosition()).getFile1Size()));
                // PDFs get a fixed icon and no network load. The download button shows exactly
                // when the file is not yet in the external-storage Pictures folder, where
                // downloadFile saves it.
                if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("pdf")) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(chatFromHolder.getAdapterPosition()).getFile1());
                    if (file.exists()) {
                        chatFromHolder.lvDownload1.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload1.setVisibility(View.VISIBLE);
                    }
                    chatFromHolder.ivImage1.setImageResource(R.drawable.pdf);
                } else {
                    // For other types, the thumbnail is fetched from the company's Thumbnail
                    // folder on the server when online. Offline, the bytes saved by an earlier
                    // successful load are decoded instead.
                    if (Validator.isInternetConnected(activity)) {
                        // If loading fails, Picasso sets no_thumbnail1 and onError then hides the
                        // image view.
                        Picasso.get().load("http://www.notice-host.example/img/notice/" + companyId + "/" + "Thumbnail" + "/" + chatList.get(chatFromHolder.getAdapterPosition()).getFile1()).error(R.drawable.no_thumbnail1).into(chatFromHolder.ivImage1, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                try {
                                    chatFromHolder.ivImage1.setVisibility(View.VISIBLE);
                                    // Picasso's displayed drawable is a BitmapDrawable subclass,
                                    // so the loaded bitmap is read back from the view. Any
                                    // exception in this block, a failed cast included, hides the
                                    // view.
                                    Bitmap bitmap = ((BitmapDrawable) chatFromHolder.ivImage1.getDrawable()).getBitmap();
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    // Encodes as JPEG at quality 100. The bytes go to the database
                                    // row keyed by getAutoId, and, when the update does not return
                                    // -1, also into the in-memory item, so the offline branch can
                                    // decode them on the next bind.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    byte[] byteArray = stream.toByteArray();
                                    long updatedRows = new DatabaseHelper(activity).updateThumbnail1(chatList.get(chatFromHolder.getAdapterPosition()).getAutoId(), byteArray);
                                    if (updatedRows != -1) {
                                        chatList.get(chatFromHolder.getAdapterPosition()).setThumbnail1(byteArray);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    chatFromHolder.ivImage1.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                chatFromHolder.ivImage1.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // Null thumbnail bytes leave the image view as it was. decodeByteArray
                        // returns null for bytes it cannot decode, which is checked before use.
                        if (chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail1() != null) {
                            try {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail1(), 0, chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail1().length);
                                if (bitmap != null) {
                                    chatFromHolder.ivImage1.setImageBitmap(bitmap);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Uses the same existence test as the PDF branch, on the same folder
                    // downloadFile writes into, so the button disappears once a download lands.
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(chatFromHolder.getAdapterPosition()).getFile1());
                    if (file.exists()) {
                        chatFromHolder.lvDownload1.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload1.setVisibility(View.VISIBLE);
                    }

                }

            } else {
                chatFromHolder.frameImage1.setVisibility(View.GONE);
            }
            // Slot 2 repeats slot 1's logic with getFile2 fields, ivImage2, lvDownload2 and
            // updateThumbnail2/setThumbnail2.
            if (chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type() != null && !chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().isEmpty()) {
                chatFromHolder.frameImage2.setVisibility(View.VISIBLE);
                chatFromHolder.ivImage2.setVisibility(View.VISIBLE);
                chatFromHolder.tvSize2.setText(SizeGenerator.bytes2String(chatList.get(chatFromHolder.getAdapterPosition()).getFile2Size()));
                // A PDF in slot 2 shows the fixed icon, and its download button shows only while
                // the file is missing.
                if (chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("pdf")) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(chatFromHolder.getAdapterPosition()).getFile2());
                    if (file.exists()) {
                        chatFromHolder.lvDownload2.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload2.setVisibility(View.VISIBLE);
                    }
                    chatFromHolder.ivImage2.setImageResource(R.drawable.pdf);
                } else {
                    // Online, the slot-2 thumbnail is loaded and cached; offline, the cached bytes
                    // for slot 2 are decoded.
                    if (Validator.isInternetConnected(activity)) {
                        Picasso.get().load("http://www.notice-host.example/img/notice/" + companyId + "/" + "Thumbnail" + "/" + chatList.get(chatFromHolder.getAdapterPosition()).getFile2()).error(R.drawable.no_thumbnail1).into(chatFromHolder.ivImage2, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                try {
                                    chatFromHolder.ivImage2.setVisibility(View.VISIBLE);
                                    Bitmap bitmap = ((BitmapDrawable) chatFromHolder.ivImage2.getDrawable()).getBitmap();
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    byte[] byteArray = stream.toByteArray();
                                    long updatedRows = new DatabaseHelper(activity).updateThumbnail2(chatList.get(chatFromHolder.getAdapterPosition()).getAutoId(), byteArray);
                                    if (updatedRows != -1) {
                                        chatList.get(chatFromHolder.getAdapterPosition()).setThumbnail2(byteArray);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    chatFromHolder.ivImage2.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                chatFromHolder.ivImage2.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // getThumbnail2 is filled only after an earlier online bind stored it, or
                        // read from the database row.
                        if (chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail2() != null) {
                            try {
                                Bitmap image = BitmapFactory.decodeByteArray(chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail2(), 0, chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail2().length);
                                if (image != null) {
                                    chatFromHolder.ivImage2.setImageBitmap(image);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The slot-2 download button follows whether the file exists in the Pictures
                    // folder.
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(chatFromHolder.getAdapterPosition()).getFile2());
                    if (file.exists()) {
                        chatFromHolder.lvDownload2.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload2.setVisibility(View.VISIBLE);
                    }

                }

            } else {
                chatFromHolder.frameImage2.setVisibility(View.GONE);
            }
            // Slot 3 repeats the same logic with getFile3 fields, ivImage3, lvDownload3 and
            // updateThumbnail3/setThumbnail3.
            if (chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type() != null && !chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type().isEmpty()) {
                chatFromHolder.frameImage3.setVisibility(View.VISIBLE);
                chatFromHolder.ivImage3.setVisibility(View.VISIBLE);
                chatFromHolder.tvSize3.setText(SizeGenerator.bytes2String(chatList.get(chatFromHolder.getAdapterPosition()).getFile3Size()));
                // holder and chatFromHolder are the same object, so reading the position through
                // either gives the same row.
                if (chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("pdf")) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(chatFromHolder.getAdapterPosition()).getFile3());
                    if (file.exists()) {
                        chatFromHolder.lvDownload3.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload3.setVisibility(View.VISIBLE);
                    }
                    chatFromHolder.ivImage3.setImageResource(R.drawable.pdf);
                } else {
                    // Online, the slot-3 thumbnail is loaded and cached; offline, the cached bytes
                    // for slot 3 are decoded.
                    if (Validator.isInternetConnected(activity)) {
                        Picasso.get().load("http://www.notice-host.example/img/notice/" + companyId + "/" + "Thumbnail" + "/" + chatList.get(chatFromHolder.getAdapterPosition()).getFile3()).error(R.drawable.no_thumbnail1).into(chatFromHolder.ivImage3, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                try {
                                    chatFromHolder.ivImage3.setVisibility(View.VISIBLE);
                                    Bitmap bitmap = ((BitmapDrawable) chatFromHolder.ivImage3.getDrawable()).getBitmap();
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    byte[] byteArray = stream.toByteArray();
                                    long updatedRows = new DatabaseHelper(activity).updateThumbnail3(chatList.get(chatFromHolder.getAdapterPosition()).getAutoId(), byteArray);
                                    if (updatedRows != -1) {
                                        chatList.get(chatFromHolder.getAdapterPosition()).setThumbnail3(byteArray);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    chatFromHolder.ivImage3.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                chatFromHolder.ivImage3.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // Decodes only when bytes were stored for slot 3.
                        if (chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail3() != null) {
                            try {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail3(), 0, chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail3().length);
                                if (bitmap != null) {
                                    chatFromHolder.ivImage3.setImageBitmap(bitmap);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The slot-3 download button follows whether the file exists in the Pictures
                    // folder.
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(chatFromHolder.getAdapterPosition()).getFile3());
                    if (file.exists()) {
                        chatFromHolder.lvDownload3.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload3.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                chatFromHolder.frameImage3.setVisibility(View.GONE);
            }
            // Download button for slot 1. It needs a connection even when the file already exists,
            // and it records clickpos so onComplete can scroll back. An existing file opens in a
            // viewer through a file Uri on every API level. A missing one starts
            // permissionGenerate with the file name, "image" or "pdf", and companyId. Types other
            // than image, img and pdf do nothing.
            chatFromHolder.lvDownload1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Validator.isInternetConnected(activity)) {
                        clickpos = holder.getAdapterPosition();
                        // "image" and "img" are both treated as images, compared without case.
                        if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("image") || chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("img")) {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(chatFromHolder.getAdapterPosition()).getFile1());
                            if (file.exists()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                                    // setFlags replaces all of the intent's flags, so it must come
                                    // before addFlags or the read grant would be wiped. NO_HISTORY
                                    // keeps the viewer out of the back stack once the user leaves
                                    // it.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                                    activity.startActivity(intent);

                                }
                            } else {
                                // The type is passed as the fixed "image" string, so
                                // permissionGenerate and downloadFile see "image" even when the
                                // stored type was "img".
                                permissionGenerate(chatList.get(chatFromHolder.getAdapterPosition()).getFile1(), "image", companyId, activity);

                            }
                        } else if (chatList.get(holder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("pdf")) {
                            // The PDF path mirrors the image path with the application/pdf MIME
                            // type.
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(holder.getAdapterPosition()).getFile1());
                            if (file.exists()) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                                    activity.startActivity(intent);
                                }
                            } else {
                                permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile1(), "pdf", companyId, activity);

                            }
                        }
                    } else {
                        // Offline, only a toast is shown, and nothing is opened or downloaded.
                        new CustomToast().ShowCustomToast(getString(R.string.no_internet_connection_found), getApplicationContext());
                    }


                }
            });

            // Tapping the slot-1 thumbnail behaves like the download button, except that there is
            // no connection check and clickpos is not updated. On M and up, an existing file is
            // passed through FileProvider with authority packageName + ".provider" and a read
            // grant.
            chatFromHolder.ivImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("image") || chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("img")) {
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(chatFromHolder.getAdapterPosition()).getFile1());
                        if (file.exists()) {
                            // The API split decides between a content Uri (M and up) and a file
                            // Uri (below M).
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                // getUriForFile throws IllegalArgumentException if the file lies
                                // outside the paths declared for that provider.
                                intent.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", file), "image/*");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(intent);
                            } else {
                                // Below M, a plain file Uri is passed without extra flags.
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), "image/*");
                                activity.startActivity(intent);

                            }
                        } else {
                            permissionGenerate(chatList.get(chatFromHolder.getAdapterPosition()).getFile1(), "image", companyId, activity);

                        }
                    } else if (chatList.get(holder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("pdf")) {
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(holder.getAdapterPosition()).getFile1());
                        if (file.exists()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", file), "application/pdf");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                                activity.startActivity(intent);
                            }
                        } else {
                            permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile1(), "pdf", companyId, activity);

                        }
                    }

                }
            });
            // Thumbnail 2 uses the same handling with getFile2 and getFile2Type.
            chatFromHolder.ivImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("image") || chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("img")) {
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(chatFromHolder.getAdapterPosition()).getFile2());
                        if (file.exists()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", file), "image/*");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), "image/*");
                                activity.startActivity(intent);
                            }
                        } else {
                            permissionGenerate(chatList.get(chatFromHolder.getAdapterPosition()).getFile2(), "image", companyId, activity);

                        }
                    } else if (chatList.get(holder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("pdf")) {
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(holder.getAdapterPosition()).getFile2());
                        if (file.exists()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", file), "application/pdf");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                                activity.startActivity(intent);
                            }
                        } else {
                            permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile2(), "pdf", companyId, activity);

                        }
                    }

                }
            });
            // Thumbnail 3 uses the same handling with getFile3 and getFile3Type.
            chatFromHolder.ivImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("image") || chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("img")) {
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(chatFromHolder.getAdapterPosition()).getFile3());
                        if (file.exists()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", file), "image/*");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), "image/*");
                                activity.startActivity(intent);
                            }
                        } else {
                            permissionGenerate(chatList.get(chatFromHolder.getAdapterPosition()).getFile3(), "image", companyId, activity);

                        }
                    } else if (chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("pdf")) {

                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(holder.getAdapterPosition()).getFile3());
                        if (file.exists()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", file), "application/pdf");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                                activity.startActivity(intent);
                            }
                        } else {

                            permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile3(), "pdf", companyId, activity);
                        }
                    }

                }
            });
            // Download button for slot 2. It follows the same flow as lvDownload1, using getFile2,
            // and reads the holder's current position when tapped.
            chatFromHolder.lvDownload2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Validator.isInternetConnected(activity)) {

                        clickpos = holder.getAdapterPosition();
                        if (chatList.get(holder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("image") || chatList.get(holder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("img")) {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(holder.getAdapterPosition()).getFile2());
                            if (file.exists()) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                                    activity.startActivity(intent);

                                }
                            } else {
                                permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile2(), "image", companyId, activity);

                            }
                        } else if (chatList.get(holder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("pdf")) {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(holder.getAdapterPosition()).getFile2());
                            if (file.exists()) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                                    activity.startActivity(intent);
                                }
                            } else {

                                permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile2(), "pdf", companyId, activity);

                            }
                        }
                    } else {
                        new CustomToast().ShowCustomToast(getString(R.string.no_internet_connection_found), getApplicationContext());
                    }

                }
            });
            // Download button for slot 3. It follows the same flow as lvDownload1, using getFile3.
            chatFromHolder.lvDownload3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Validator.isInternetConnected(activity)) {

                        clickpos = holder.getAdapterPosition();
                        if (chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("image") || chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("img")) {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(holder.getAdapterPosition()).getFile3());
                            if (file.exists()) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                                    activity.startActivity(intent);

                                }
                            } else {
                                permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile3(), "image", companyId, activity);
                            }
                        } else if (chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("pdf")) {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + chatList.get(holder.getAdapterPosition()).getFile3());
                            if (file.exists()) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                                    activity.startActivity(intent);
                                }
                            } else {
                                permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile3(), "pdf", companyId, activity);

                            }
                        }
                    } else {
                        new CustomToast().ShowCustomToast(getString(R.string.no_internet_connection_found), getApplicationContext());
                    }
                }
            });
        }

        /**
         * Size of the list given to the constructor. Items are not added or removed here; each
         * refresh builds a new adapter.
         */
        @Override
        public int getItemCount() {
            return chatList.size();
        }

        /**
         * Returns 1 for notices whose getNoticeReplay is 1 and 0 otherwise. onCreateViewHolder
         * inflates the same layout for both values.
         */
        @Override
        public int getItemViewType(int position) {
            if (chatList.get(position).getNoticeReplay() == 1) {
                return 1;
            } else {
                return 0;
            }
        }

        /**
         * Looks up the row's views by id in item_message. ll_View is the bubble that carries the
         * highlight and the click and long-click listeners, and frameImage1 to frameImage3 wrap
         * the attachment slots.
         */
        class ChatFromHolder extends RecyclerView.ViewHolder {
            TextView tvFromDateChat;
            GujaratiTextView tvFromMessage;
            TextView tvFromType, tvSize1, tvSize2, tvSize3;
            FrameLayout ll_View,frameImage1,frameImage2,frameImage3;
            ImageView ivImage1, ivImage2, ivImage3;
            LinearLayout lvDownload1, lvDownload2, lvDownload3;

            /**
             * The ids must exist in item_message. tvFromDateChat maps to R.id.tvDateChat, not to a
             * same-named id.
             */
            ChatFromHolder(View itemView) {
                super(itemView);
                ivImage1 = itemView.findViewById(R.id.ivImage1);
                ivImage2 = itemView.findViewById(R.id.ivImage2);
                ivImage3 = itemView.findViewById(R.id.ivImage3);
                lvDownload1 = itemView.findViewById(R.id.lvDownload1);
                lvDownload2 = itemView.findViewById(R.id.lvDownload2);
                lvDownload3 = itemView.findViewById(R.id.lvDownload3);
                ll_View = itemView.findViewById(R.id.ll_View);
                tvSize1 = itemView.findViewById(R.id.tvSize1);
                tvSize2 = itemView.findViewById(R.id.tvSize2);
                tvSize3 = itemView.findViewById(R.id.tvSize3);
                frameImage1 = itemView.findViewById(R.id.frameImage1);
                frameImage2 = itemView.findViewById(R.id.frameImage2);
                frameImage3 = itemView.findViewById(R.id.frameImage3);
                tvFromType = itemView.findViewById(R.id.tvFromType);
                tvFromMessage = itemView.findViewById(R.id.tvFromMessage);
                tvFromDateChat = itemView.findViewById(R.id.tvDateChat);
            }

            /**
             * Adds nothing to ViewHolder's own toString.
             */
            @Override
            public String toString() {
                return super.toString();
            }

        }
    }

    /**
     * Shows an indeterminate progress dialog, then branches. On M and up with
     * WRITE_EXTERNAL_STORAGE granted, it prepares a folder, registers onComplete and starts the
     * download. On M and up without the permission, it dismisses the dialog and shows a
     * non-cancelable prompt whose button requests the permission, without downloading. Below M it
     * shows a toast and downloads. schoolId fills the server folder in the URL.
     */
    void permissionGenerate(final String filename, final String filetype, final String schoolId, final Activity activity) {

        // Stored in the field so onComplete and downloadFile can dismiss it later.
        progress = new ProgressDialog(NewsActivity.this);
        progress.setMessage("Downloading File");
        progress.setIndeterminate(true);
        progress.show();
        // Runtime permission checks exist only from API 23 (M); below that, the manifest grant
        // applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Makes sure a folder under the external-storage root exists for the type. mkdirs
                // creates missing parents, and its result is not checked. downloadFile itself
                // targets the public Pictures folder.
                if (filetype.equalsIgnoreCase("image") || filetype.equalsIgnoreCase("img")) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ("digitalDiaryApp") + "/" + ("digitalDiaryApp/image"));
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                } else if (filetype.equalsIgnoreCase("pdf")) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ("digitalDiaryApp") + "/" + ("digitalDiaryApp/pdf"));
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
                // Registered on the passed activity before enqueueing, so the completion broadcast
                // is received whenever it arrives. onComplete unregisters itself from the context
                // it is called with.
                activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                downloadFile("http://www.notice-host.example/img/notice/" + schoolId + "/" + filename, filename, filetype, activity);
            } else {
                // The dialog is dismissed because nothing is downloaded on this path; the user
                // taps again after granting.
                progress.dismiss();
                // Non-cancelable, so it closes only through its single Grant button.
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle("Permission needed");
                alertDialog.setMessage("We need permission for accessing storage from this device . Kindly grant this permission so that you can download media to this device.");
                alertDialog.setButton(Dialog.BUTTON_POSITIVE, "Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        int PERMISSION_ALL = 1;
                        // ActivityCompat shows the system permission prompt with request code 1.
                        // This code does not restart the download after the answer.
                        ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_ALL);
                    }
                });
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        } else {
            // Below M no check is made. Both types get the same digitalDiaryApp/Pictures folder.
            if (filetype.equalsIgnoreCase("image") || filetype.equalsIgnoreCase("img")) {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ("digitalDiaryApp") + "/" + (Environment.DIRECTORY_PICTURES));
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else if (filetype.equalsIgnoreCase("pdf")) {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ("digitalDiaryApp") + "/" + (Environment.DIRECTORY_PICTURES));
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
            // The toast tells the user to watch the system notification, which downloadFile keeps
            // visible after completion.
            new CustomToast().ShowCustomToast("Your File Will Be Downloaded, Check Notifications !", getApplicationContext());
            activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            downloadFile("http://www.notice-host.example/img/notice/" + schoolId + "/" + filename, filename, filetype, activity);
        }
    }

    /**
     * Validates the name, builds a DownloadManager request with a visible notification, places the
     * file in the public Pictures folder by type, and enqueues it. Completion is reported later to
     * onComplete.
     */
    public void downloadFile(String url, String fileName, String fileType, Activity context) {
        // An empty URL does nothing.
        if (!url.equals("")) {
            try {
                // Stops before any request is built when fileName is empty or resolves outside the
                // public Pictures folder, for example "../a.pdf".
                if (!isInsideDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName)) {
                    return;
                }
                // The notification title is the text after the last slash; for example, a URL
                // ending in /7/notice.pdf gives notice.pdf.
                String title = url.substring(url.lastIndexOf("/") + 1);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                // The notification stays visible after the download completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDescription("Please Wait, Downloading...");
                request.setTitle(title);
                // Image types are matched against the R.string.image text or "img", and PDFs
                // against "pdf", without case. Both land in the public Pictures folder under
                // fileName, the same place the adapter checks with file.exists(). Any other type
                // sets no destination, so DownloadManager uses its default location.
                if (fileType.equalsIgnoreCase(context.getString(R.string.image)) || fileType.equalsIgnoreCase("img")) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ("digitalDiaryApp") + "/" + ("digitalDiaryApp/image") + "/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Saves to the public Pictures folder under the file's own name, which the
                    // adapter later finds by that name.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName);
                } else if (fileType.equalsIgnoreCase("pdf")) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ("digitalDiaryApp") + "/" + ("digitalDiaryApp/pdf") + "/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // java.io.File normalizes the trailing slash, so this is the same Pictures
                    // folder as the image branch.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES + "/", fileName);
                }
                // Falls back to the given context if bindview has not yet fetched the service.
                if (dManager == null) {
                    dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                }
                // enqueue returns at once with an id. Completion arrives later as
                // ACTION_DOWNLOAD_COMPLETE at onComplete.
                did = dManager.enqueue(request);
            } catch (Exception e) {
                // Any exception while building or enqueueing, such as a URL that is not http or
                // https, dismisses the dialog and shows the server-error toast.
                e.printStackTrace();
                progress.dismiss();
                new CustomToast().ShowCustomToast(getString(R.string.server_error), getApplicationContext());
            }
        }

    }

    /**
     * True only when base/name, after resolving ".", ".." and symlinks, names a path strictly
     * below base. With base /sdcard/Pictures, "a.jpg" gives /sdcard/Pictures/a.jpg and passes.
     * "../a.jpg" gives /sdcard/a.jpg and fails. "." resolves to base itself, which lacks the
     * trailing separator, and fails.
     */
    private static boolean isInsideDirectory(File base, String name) {
        // A null or empty name never counts as inside.
        if (name == null || name.isEmpty()) {
            return false;
        }
        try {
            String basePath = base.getCanonicalPath();
            String path = new File(base, name).getCanonicalPath();
            // The separator is appended so that a sibling such as Pictures2 does not match the
            // prefix Pictures.
            return path.startsWith(basePath + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalized counts as outside.
            return false;
        }
    }


    /**
     * Handles the download-complete broadcast. It confirms with a toast, rebuilds the adapter from
     * the database so the finished file's download button hides, and scrolls back to clickpos.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Unregisters on the first completion broadcast it receives, so each registration
            // handles a single broadcast.
            ctxt.unregisterReceiver(this);
            // Dismisses the dialog created by the latest permissionGenerate call.
            progress.dismiss();

            // globalActivity is set once getNotice has delivered a callback, and the rebuild then
            // uses that activity.
            if (globalActivity != null) {
                new CustomToast().ShowCustomToast("Download completed!", globalActivity);
                List<GetNewsResponse.StudNotice> listNews = new DatabaseHelper(globalActivity).getNewsList(memberId);
                ChatAdapter chtAdapter = new ChatAdapter(listNews, globalActivity);
                rv_alert.setLayoutManager(new LinearLayoutManager(globalActivity, OrientationHelper.VERTICAL, false));
                rv_alert.setAdapter(chtAdapter);
                chtAdapter.notifyDataSetChanged();
                rv_alert.scrollToPosition(clickpos);
            } else {
                // globalActivity is still null, so the rebuild uses this activity and the
                // application context for the toast.
                new CustomToast().ShowCustomToast("Download completed!", getApplicationContext());
                List<GetNewsResponse.StudNotice> listNews = new DatabaseHelper(NewsActivity.this).getNewsList(memberId);
                ChatAdapter chtAdapter = new ChatAdapter(listNews, NewsActivity.this);
                rv_alert.setLayoutManager(new LinearLayoutManager(NewsActivity.this, OrientationHelper.VERTICAL, false));
                rv_alert.setAdapter(chtAdapter);
                chtAdapter.notifyDataSetChanged();
                rv_alert.scrollToPosition(clickpos);
            }
        }
    };

    /**
     * Opens a share chooser for a notice. With no files it sends only the message text; otherwise
     * it sends every file as a stream along with the text. Both cases clear the static Imgfiles
     * list and the given list afterwards.
     */
    public static void shareMultiple(List<File> files, Activity activity, String noticeMsg) {

        // With no files, the share is plain text containing the message.
        if (files.size()==0){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, noticeMsg);
            activity.startActivity(Intent.createChooser(intent, "share"));
            Imgfiles.clear();
            files.clear();
        }else {
            ArrayList<Uri> uris = new ArrayList<>();
            for (File file : files) {
                uris.add(Uri.fromFile(file));
            }
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("*/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.putExtra(Intent.EXTRA_TEXT, noticeMsg);
            activity.startActivity(Intent.createChooser(intent, "share"));
            // Both lists are cleared. The callers in this class pass Imgfiles itself, so the next
            // long press starts empty.
            Imgfiles.clear();
            files.clear();
        }
    }

    /**
     * Back navigation goes to HomeScreen instead of the previous screen. CLEAR_TOP removes
     * activities above an existing HomeScreen, and NEW_TASK is added alongside it, before this
     * activity finishes.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(NewsActivity.this, HomeScreen.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Called last in onCreate; its body is empty, so it adds no listeners.
     */
    public void AddListener() {

    }
}
