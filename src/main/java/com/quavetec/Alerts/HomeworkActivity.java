/*
 * Shows one member's homework notices as a scrolling list and lets the user open, download and
 * share up to three attachments per notice. The rows come from a local database that is refreshed
 * from a Retrofit endpoint. onCreate copies memberId, companyKey and companyId from the launching
 * intent into static fields, and init then either calls getHomework or, when offline, binds the
 * cached rows directly. Every getHomework callback path rebuilds the adapter from DatabaseHelper,
 * so the list always shows database rows rather than the raw response. Tapping a missing
 * attachment goes through permissionGenerate, which shows the shared progress dialog and registers
 * onComplete before downloadFile enqueues the request; onComplete dismisses that dialog and
 * rebinds the list.
 */
package com.quavetec.Alerts;

import android.Manifest;
import android.app.Activity;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavetec.Database.DatabaseHelper;
import com.quavetec.HomeScreen;
import com.quavetec.MainActivity;
import com.quavetec.Models.GetHomeworkResponse;
import com.quavetec.NetworkService.ApiInterface;
import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.R;
import com.quavetec.utils.Constans;
import com.quavetec.utils.CustomToast;
import com.quavetec.utils.GujaratiTextView;
import com.quavetec.utils.PreferencesHandler;
import com.quavetec.utils.SizeGenerator;
import com.quavetec.utils.Validator;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Relies on MainActivity for the toolbar field and for the onCreate overload that takes a layout
 * id. The fields below are shared between the activity, the inner adapter and the download
 * receiver, so changing one usually affects all three.
 */
public class HomeworkActivity extends MainActivity {
    /**
     * Static, so each new HomeworkActivity overwrites these in onCreate and every instance sees
     * the latest values. memberId keys the homework reads, inserts and deletes done through
     * DatabaseHelper in this class.
     */
    static String memberId = "";
    /**
     * companyKey is sent with the homework request. companyId becomes a path segment in both the
     * thumbnail URL and the download URL built by the adapter.
     */
    static String companyKey = "", companyId;
    /**
     * Caption inside the loading overlay; getHomework sets it to the homework_received string
     * before each request.
     */
    TextView tvLoading;
    /**
     * Loading overlay, made visible when getHomework starts and hidden again in both onResponse
     * and onFailure.
     */
    LinearLayout lvProgress;
    /**
     * Set by every getHomework callback and read by onComplete to choose which activity builds the
     * refreshed adapter; it stays null when init takes the offline path.
     */
    Activity globalActivity = null;
    /**
     * Adapter position of the last tapped download button (only the lvDownload listeners set it),
     * so onComplete can scroll back to that row after rebuilding the list.
     */
    int clickpos;
    /**
     * Static buffer of files collected by a long-press; shareMultiple clears it after starting the
     * share chooser, so each share starts from an empty list.
     */
    static List<File> Imgfiles = new ArrayList<>();
    /**
     * The single list view; every rebind in this class replaces its layout manager and adapter
     * rather than updating an existing adapter.
     */
    RecyclerView rv_alert;
    /**
     * Fetched in bindview; downloadFile fetches it again from its activity argument if it is still
     * null.
     */
    DownloadManager dManager;
    /**
     * One dialog shared by permissionGenerate, downloadFile and onComplete; whichever path ends
     * the download is expected to dismiss it.
     */
    ProgressDialog progress;
    /**
     * Id returned by the last DownloadManager.enqueue call.
     */
    long did;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the layout id to MainActivity's overload; this has to run before bindview, whose
        // findViewById calls need the inflated layout.
        super.onCreate(savedInstanceState, R.layout.activity_alerts);
        // Installs a VM policy with no detections enabled, which replaces any earlier policy; the
        // Uri.fromFile intents later in this class are therefore not flagged by StrictMode.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // getStringExtra returns null for a missing extra, and these values then flow unchanged
        // into the API call, the database key and the file URLs.
        companyKey = getIntent().getStringExtra("companyKey");
        memberId = getIntent().getStringExtra("memberId");
        companyId = getIntent().getStringExtra("companyId");
        // Order matters: bindview assigns rv_alert, tvLoading and lvProgress, which init and
        // getHomework use immediately.
        bindview();
        init();
        AddListener();
    }

    /**
     * Sets the toolbar title and looks up the views and the DownloadManager service used by the
     * rest of the class; it must run before init.
     */
    public void bindview() {
        toolbar.setTitle(getResources().getString(R.string.homework));
        rv_alert = findViewById(R.id.rv_msg);
        tvLoading = findViewById(R.id.tvLoading);
        dManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        lvProgress = findViewById(R.id.lvProgress);

    }


    /**
     * Picks the first load strategy. Online with cached rows (say five), it asks the server only
     * for "New" notices and appends them; online with no cached rows it asks for "All". Offline,
     * it shows whatever the database holds without a request.
     */
    public void init() {
        List<GetHomeworkResponse.StudNotice> chatList = new DatabaseHelper(this).getHomeworkList(memberId);
        if (Validator.isInternetConnected(this)) {
            if (chatList != null && chatList.size() > 0) {
                getHomework(this, false);
            } else {
                getHomework(this, true);
            }
        } else {
            // Offline path: globalActivity is not set here, so a later download completion falls
            // back to HomeworkActivity.this.
            ChatAdapter chatAdapter = new ChatAdapter(chatList, this);
            rv_alert.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            rv_alert.setAdapter(chatAdapter);
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.refresh) {
            if (Validator.isInternetConnected(this)) {
                getHomework(this, true);
            } else {
                List<GetHomeworkResponse.StudNotice> chatList = new DatabaseHelper(this).getHomeworkList(memberId);
                ChatAdapter chatAdapter = new ChatAdapter(chatList, this);
                rv_alert.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                rv_alert.setAdapter(chatAdapter);
                chatAdapter.notifyDataSetChanged();
                rv_alert.scrollToPosition(chatList.size() - 1);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts an asynchronous homework request and shows the overlay until it returns. isReload
     * true asks for "All" and replaces the member's cached rows; false asks for "New" and appends
     * them. Whatever the outcome, the list is rebuilt from the database.
     */
    void getHomework(Activity activity, boolean isReload) {
        // The overlay and the touch block set below are undone at the top of both onResponse and
        // onFailure, so every completed call restores input.
        lvProgress.setVisibility(View.VISIBLE);
        tvLoading.setText(R.string.homework_received);
        // Block touches while loading
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // One ApiInterface per call; the base configuration comes from RetrofitClient.getClient.
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<GetHomeworkResponse> getHomeworkResponseCall;
        // The two calls differ only in the fourth argument, "All" for a reload and "New"
        // otherwise; the last argument fixes the category to "Homework". The login mobile
        // preferences are read from activity and this, which are the same instance for every
        // caller in this class.
        if (isReload) {
            getHomeworkResponseCall = apiInterface.getHomework(memberId, companyKey, PreferencesHandler.getStringPreference(activity, Constans.LOGIN_MOBILE_NUMBER), "All", PreferencesHandler.getStringPreference(this, Constans.USERLOGINMOBILE), "Homework");
        } else {
            getHomeworkResponseCall = apiInterface.getHomework(memberId, companyKey, PreferencesHandler.getStringPreference(activity, Constans.LOGIN_MOBILE_NUMBER), "New", PreferencesHandler.getStringPreference(this, Constans.USERLOGINMOBILE), "Homework");

        }
        // enqueue runs the request off the main thread; Retrofit on Android delivers these
        // callbacks on the main thread, which is why they touch views directly.
        getHomeworkResponseCall.enqueue(new retrofit2.Callback<GetHomeworkResponse>() {
            @Override
            public void onResponse(Call<GetHomeworkResponse> call, Response<GetHomeworkResponse> response) {
                // Restores the screen first so that any exception later in this method cannot
                // leave the window untouchable.
                lvProgress.setVisibility(View.GONE);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                GetHomeworkResponse homeworkResponse = response.body();
                // A missing body (for example an HTTP error) or a success value other than 1 falls
                // to the last else branch and shows the cache unchanged.
                if (homeworkResponse != null && homeworkResponse.getSuccess() == 1) {
                    if (homeworkResponse.getStudNotice() != null && homeworkResponse.getStudNotice().size() > 0) {
                        List<GetHomeworkResponse.StudNotice> mList = homeworkResponse.getStudNotice();
                        // Only a full reload clears this member's rows first; on "New" the
                        // incoming rows are added next to the existing ones. A reload that returns
                        // no notices never reaches this line, so the cache is kept.
                        if (isReload) {
                            new DatabaseHelper(activity).DeleteAllHomeworkMemberWise(memberId);
                        }
                        // Inserts one database row per returned notice, tagged with memberId. The
                        // slot after each file name is passed as null, and the notice reply value
                        // is stored as text through String.valueOf.
                        for (int i = 0; i < homeworkResponse.getStudNotice().size(); i++) {
                            new DatabaseHelper(activity).addHomework(mList.get(i).getFile1(), null, mList.get(i).getFile1Size(), mList.get(i).getFile1Type(), mList.get(i).getFile2(), null, mList.get(i).getFile2Size(), mList.get(i).getFile2Type(), mList.get(i).getFile3(), null, mList.get(i).getFile3Size(), mList.get(i).getFile3Type(), mList.get(i).getMobile1Status(), mList.get(i).getMobile2Status(), mList.get(i).getMobile3Status(), mList.get(i).getNoticeDate(), mList.get(i).getNoticeMsg(), String.valueOf(mList.get(i).getNoticeReplay()), mList.get(i).getNoticeType(), mList.get(i).getNotification(), mList.get(i).getReplayType(), mList.get(i).getViewMessage(), memberId);
                        }
                        // Reads back from the database instead of using mList, so rows cached
                        // earlier show together with the new ones. With an empty result,
                        // chatList.size() - 1 is -1.
                        List<GetHomeworkResponse.StudNotice> chatList = new DatabaseHelper(activity).getHomeworkList(memberId);
                        globalActivity = activity;
                        ChatAdapter chatAdapter = new ChatAdapter(chatList, activity);
                        rv_alert.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                        rv_alert.setAdapter(chatAdapter);
                        chatAdapter.notifyDataSetChanged();
                        rv_alert.scrollToPosition(chatList.size() - 1);
                    } else {
                        List<GetHomeworkResponse.StudNotice> chatList = new DatabaseHelper(activity).getHomeworkList(String.valueOf(memberId));
                        globalActivity = activity;
                        ChatAdapter chatAdapter = new ChatAdapter(chatList, activity);
                        rv_alert.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                        rv_alert.setAdapter(chatAdapter);
                        chatAdapter.notifyDataSetChanged();
                        rv_alert.scrollToPosition(chatList.size() - 1);
                    }
                } else {
                    List<GetHomeworkResponse.StudNotice> chatList = new DatabaseHelper(activity).getHomeworkList(String.valueOf(memberId));
                    globalActivity = activity;
                    ChatAdapter chatAdapter = new ChatAdapter(chatList, activity);
                    rv_alert.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                    rv_alert.setAdapter(chatAdapter);
                    chatAdapter.notifyDataSetChanged();
                    rv_alert.scrollToPosition(chatList.size() - 1);
                }
            }

            @Override
            public void onFailure(Call<GetHomeworkResponse> call, Throwable t) {
                lvProgress.setVisibility(View.GONE);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                List<GetHomeworkResponse.StudNotice> chatList = new DatabaseHelper(activity).getHomeworkList(memberId);
                globalActivity = activity;
                ChatAdapter chatAdapter = new ChatAdapter(chatList, activity);
                rv_alert.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                rv_alert.setAdapter(chatAdapter);
                chatAdapter.notifyDataSetChanged();
                rv_alert.scrollToPosition(chatList.size() - 1);
            }
        });
    }


    /**
     * Renders the notices. It reads the outer companyId and writes the outer clickpos and
     * Imgfiles, so it only works as an inner class of this activity. Holders are recycled, so each
     * bind resets every visibility it depends on.
     */
    class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<GetHomeworkResponse.StudNotice> chatList;
        Activity activity;


        ChatAdapter(List<GetHomeworkResponse.StudNotice> chatList, Activity activity) {
            this.chatList = chatList;
            this.activity = activity;
        }

        @Override
        public int getItemViewType(int position) {
            if (chatList.get(position).getNoticeReplay() == 1) {
                return 1;
            } else {
                return 0;
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            return new ChatFromHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ChatFromHolder chatFromHolder = (ChatFromHolder) holder;
            final GetHomeworkResponse.StudNotice data = chatList.get(position);
            try {
                // Reformats "yyyy-MM-dd HH:mm:ss" into "dd-MM-yyyy HH:mm:ss", so day and year swap
                // places. If parsing fails, the exception is printed and setText is skipped, so a
                // recycled holder keeps its previous date text.
                chatFromHolder.tvFromDateChat.setText(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(chatList.get(holder.getAdapterPosition()).getNoticeDate())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The regex "\\\\n" matches a literal backslash followed by n, and the replacement
            // yields a real newline. Text stored as "Line1\nLine2" with a visible backslash-n is
            // therefore split before Html.fromHtml runs.
            chatFromHolder.tvFromMessage.setText(Html.fromHtml(chatList.get(holder.getAdapterPosition()).getNoticeMsg().replaceAll("\\\\n", "\\\n")));

            // An empty type hides the label; the else branch sets the visibility back to VISIBLE
            // because the holder may have been hidden for a previous row.
            if (chatList.get(holder.getAdapterPosition()).getNoticeType().isEmpty()) {
                chatFromHolder.tvFromType.setVisibility(View.GONE);
            } else {
                chatFromHolder.tvFromType.setText(chatList.get(holder.getAdapterPosition()).getNoticeType());
                chatFromHolder.tvFromType.setVisibility(View.VISIBLE);
            }
            // Long-press highlights the row, marks the notice selected and shares its files plus
            // the notice text. The whole block runs only on API 23 and up; on older versions a
            // long-press does nothing here.
            chatFromHolder.ll_View.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        chatFromHolder.ll_View.setForeground(new ColorDrawable(ContextCompat.getColor(activity, R.color.selctedblue)));
                        data.setSelectedItem(true);
                        // Files are collected in a chain: file2 is checked only when file1 is
                        // non-empty, and file3 only when file2 is. For example, with file1
                        // "a.jpg", file2 "" and file3 "c.jpg", only a.jpg is shared. All paths
                        // point to the public Pictures folder, where downloads are saved.
                        if (data.getFile1().length() != 0) {
                            File imgFile = new File(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath()
                                    .concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES)
                                    .concat("/")
                                    .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));
                            // Adds to the static Imgfiles list; shareMultiple clears that list
                            // once the chooser has been started.
                            Imgfiles.add(imgFile);
                            if (data.getFile2().length() != 0) {
                                File imgFile1 = new File(Environment.getExternalStorageDirectory()
                                        .getAbsolutePath()
                                        .concat("/")
                                        .concat(Environment.DIRECTORY_PICTURES)
                                        .concat("/")
                                        .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2()));
                                Imgfiles.add(imgFile1);
                                if (data.getFile3().length() != 0) {
                                    File imgFile2 = new File(Environment.getExternalStorageDirectory()
                                            .getAbsolutePath()
                                            .concat("/")
                                            .concat(Environment.DIRECTORY_PICTURES)
                                            .concat("/")
                                            .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3()));
                                    Imgfiles.add(imgFile2);
                                    shareMultiple(Imgfiles, activity, data.getNoticeMsg());
                                } else {
                                    shareMultiple(Imgfiles, activity, data.getNoticeMsg());
                                }

                            } else {
                                shareMultiple(Imgfiles, activity, data.getNoticeMsg());
                            }

                        } else {
                            // No first file: Imgfiles is empty here unless an earlier share left
                            // entries, so shareMultiple sends only the text.
                            shareMultiple(Imgfiles, activity, data.getNoticeMsg());
                        }
                    }

                    // Returning false leaves the long-press unconsumed.
                    return false;
                }
            });
            // A plain tap only removes the highlight overlay (again on API 23 and up).
            chatFromHolder.ll_View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        chatFromHolder.ll_View.setForeground(new ColorDrawable(ContextCompat.getColor(activity, android.R.color.transparent)));
                    }
                }
            });

            // Attachment slot 1. A null or empty type hides the whole frame. Otherwise the frame
            // and image are shown, the size is labelled, and PDFs get a fixed icon while other
            // types get a server thumbnail or the cached one.
            if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type() == null || chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().isEmpty()) {
                chatFromHolder.frameImage1.setVisibility(View.GONE);
            } else {
                chatFromHolder.frameImage1.setVisibility(View.VISIBLE);
                chatFromHolder.ivImage1.setVisibility(View.VISIBLE);
                // The size label is formatted by SizeGenerator.bytes2String from the stored size
                // of file 1.
                chatFromHolder.tvSize1.setText(SizeGenerator.bytes2String(chatList.get(chatFromHolder.getAdapterPosition()).getFile1Size()));
                // The PDF check is case-insensitive, so "PDF" and "pdf" both show the icon.
                if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("pdf")) {
                    File imgFile = new File(Environment.getExternalStorageDirectory()
                            .getAbsolutePath()
                            .concat("/")
                            .concat(Environment.DIRECTORY_PICTURES)
                            .concat("/")
                            .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));
                    // This path is external storage, then Pictures, then the file name, which
                    // matches the destination downloadFile sets. The download button is shown only
                    // while the file is absent.
                    if (imgFile.exists()) {
                        chatFromHolder.lvDownload1.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload1.setVisibility(View.VISIBLE);
                    }
                    chatFromHolder.ivImage1.setImageResource(R.drawable.pdf);
                } else {
                    // Online, the thumbnail is fetched from the server's Thumbnail folder for
                    // companyId. Offline, the bytes cached from an earlier successful load are
                    // decoded instead.
                    if (Validator.isInternetConnected(activity)) {
                        // Picasso sets no_thumbnail1 on failure, but onError then hides ivImage1,
                        // so a failed load shows no image at all.
                        Picasso.get().load("http://www.notice-files.example/img/notice/"
                                .concat(companyId).concat("/").concat("Thumbnail")
                                .concat("/")
                                .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1())).error(R.drawable.no_thumbnail1).into(chatFromHolder.ivImage1, new Callback() {
                            @Override
                            public void onSuccess() {
                                // A successful load is cached: the displayed bitmap is re-encoded
                                // and written to the row identified by getAutoId, so the offline
                                // branch can show it later.
                                try {
                                    chatFromHolder.ivImage1.setVisibility(View.VISIBLE);
                                    // If the drawable Picasso set is not a BitmapDrawable, the
                                    // cast throws; the catch prints it and hides the image.
                                    Bitmap bitmap = ((BitmapDrawable) chatFromHolder.ivImage1.getDrawable()).getBitmap();
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // Quality 100 keeps JPEG loss to a minimum; the stored size
                                    // therefore follows the thumbnail's dimensions.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                    byte[] byteArray = baos.toByteArray();
                                    // The in-memory copy is updated only when updateThumbnail1
                                    // does not return -1, which keeps the list consistent with
                                    // what the database accepted.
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
                        // Offline with no cached bytes, ivImage1 stays visible with whatever it
                        // already showed; a null result from decodeByteArray (bytes that are not
                        // an image) is skipped the same way.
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
                    // Non-PDF slot: the download button also depends on whether the full file
                    // exists in Pictures, independent of the thumbnail.
                    File imgFile = new File(Environment.getExternalStorageDirectory()
                            .getAbsolutePath()
                            .concat("/")
                            .concat(Environment.DIRECTORY_PICTURES)
                            .concat("/")
                            .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));
                    if (imgFile.exists()) {
                        chatFromHolder.lvDownload1.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload1.setVisibility(View.VISIBLE);
                    }
                }
            }


            // Slot 2 repeats slot 1's logic with the file2 fields, frameImage2, lvDownload2 and
            // updateThumbnail2.
            if (chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type() == null || chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().isEmpty()) {
                chatFromHolder.frameImage2.setVisibility(View.GONE);
            } else {
                chatFromHolder.frameImage2.setVisibility(View.VISIBLE);
                chatFromHolder.ivImage2.setVisibility(View.VISIBLE);
                chatFromHolder.tvSize2.setText(SizeGenerator.bytes2String(chatList.get(chatFromHolder.getAdapterPosition()).getFile2Size()));
                if (chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("pdf")) {
                    File imgFile = new File(Environment.getExternalStorageDirectory()
                            .getAbsolutePath()
                            .concat("/")
                            .concat(Environment.DIRECTORY_PICTURES)
                            .concat("/")
                            .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2()));
                    if (imgFile.exists()) {
                        chatFromHolder.lvDownload2.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload2.setVisibility(View.VISIBLE);
                    }
                    chatFromHolder.ivImage2.setImageResource(R.drawable.pdf);
                } else {
                    if (Validator.isInternetConnected(activity)) {
                        Picasso.get().load("http://www.notice-files.example/img/notice/"
                                .concat(companyId).concat("/").concat("Thumbnail")
                                .concat("/")
                                .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2())).error(R.drawable.no_thumbnail1).into(chatFromHolder.ivImage2, new Callback() {
                            @Override
                            public void onSuccess() {
                                try {
                                    chatFromHolder.ivImage2.setVisibility(View.VISIBLE);
                                    Bitmap bitmap = ((BitmapDrawable) chatFromHolder.ivImage2.getDrawable()).getBitmap();
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                    byte[] byteArray = baos.toByteArray();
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
                        if (chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail2() != null) {
                            try {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail2(), 0, chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail2().length);
                                if (bitmap != null) {
                                    chatFromHolder.ivImage2.setImageBitmap(bitmap);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    File imgFile = new File(Environment.getExternalStorageDirectory()
                            .getAbsolutePath()
                            .concat("/")
                            .concat(Environment.DIRECTORY_PICTURES)
                            .concat("/")
                            .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2()));
                    if (imgFile.exists()) {
                        chatFromHolder.lvDownload2.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload2.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Slot 3 repeats slot 1's logic with the file3 fields, frameImage3, lvDownload3 and
            // updateThumbnail3.
            if (chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type() == null || chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type().isEmpty()) {
                chatFromHolder.frameImage3.setVisibility(View.GONE);
            } else {
                chatFromHolder.frameImage3.setVisibility(View.VISIBLE);
                chatFromHolder.ivImage3.setVisibility(View.VISIBLE);
                chatFromHolder.tvSize3.setText(SizeGenerator.bytes2String(chatList.get(chatFromHolder.getAdapterPosition()).getFile3Size()));
                if (chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("pdf")) {
                    File imgFile = new File(Environment.getExternalStorageDirectory()
                            .getAbsolutePath()
                            .concat("/")
                            .concat(Environment.DIRECTORY_PICTURES)
                            .concat("/")
                            .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3()));
                    if (imgFile.exists()) {
                        chatFromHolder.lvDownload3.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload3.setVisibility(View.VISIBLE);
                    }
                    chatFromHolder.ivImage3.setImageResource(R.drawable.pdf);
                } else {
                    if (Validator.isInternetConnected(activity)) {
                        Picasso.get().load("http://www.notice-files.example/img/notice/"
                                .concat(companyId).concat("/").concat("Thumbnail")
                                .concat("/")
                                .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3())).error(R.drawable.no_thumbnail1).into(chatFromHolder.ivImage3, new Callback() {
                            @Override
                            public void onSuccess() {
                                try {
                                    chatFromHolder.ivImage3.setVisibility(View.VISIBLE);
                                    Bitmap bitmap = ((BitmapDrawable) chatFromHolder.ivImage3.getDrawable()).getBitmap();
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                    byte[] byteArray = baos.toByteArray();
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
                    File imgFile = new File(Environment.getExternalStorageDirectory()
                            .getAbsolutePath()
                            .concat("/")
                            .concat(Environment.DIRECTORY_PICTURES)
                            .concat("/")
                            .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3()));
                    if (imgFile.exists()) {
                        chatFromHolder.lvDownload3.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload3.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Download button for slot 1. It needs a connection, records the row in clickpos, then
            // opens the file if it already exists or starts a download through permissionGenerate.
            chatFromHolder.lvDownload1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Validator.isInternetConnected(activity)) {
                        clickpos = holder.getAdapterPosition();
                        // Types other than image/img reach this branch, but only "pdf" is handled,
                        // so any other type does nothing when tapped.
                        if (!chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("image") && !chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("img")) {
                            if (chatList.get(holder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("pdf")) {
                                File imgFile = new File(Environment.getExternalStorageDirectory()
                                        .getAbsolutePath()
                                        .concat("/")
                                        .concat(Environment.DIRECTORY_PICTURES)
                                        .concat("/")
                                        .concat(chatList.get(holder.getAdapterPosition()).getFile1()));
                                if (imgFile.exists()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Intent i = new Intent();
                                        i.setAction(Intent.ACTION_VIEW);
                                        i.setDataAndType(Uri.fromFile(imgFile), "application/pdf");
                                        // setFlags replaces all existing flags with NO_HISTORY,
                                        // and the read grant is added afterwards, so the order of
                                        // these two calls matters.
                                        i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        activity.startActivity(i);
                                    } else {
                                        Intent i = new Intent();
                                        i.setAction(Intent.ACTION_VIEW);
                                        i.setDataAndType(Uri.fromFile(imgFile), "application/pdf");
                                        activity.startActivity(i);
                                    }
                                } else {
                                    // Missing file: the download uses the same name, so the
                                    // existence checks above succeed once it finishes.
                                    permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile1(), "pdf", companyId, activity);
                                }
                            }
                        } else {
                            File imgFile = new File(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath()
                                    .concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES)
                                    .concat("/")
                                    .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));
                            if (imgFile.exists()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent i = new Intent();
                                    i.setAction(Intent.ACTION_VIEW);
                                    i.setDataAndType(Uri.fromFile(imgFile), "image/*");
                                    i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(i);
                                } else {
                                    Intent i = new Intent();
                                    i.setAction(Intent.ACTION_VIEW);
                                    i.setDataAndType(Uri.fromFile(imgFile), "image/*");
                                    activity.startActivity(i);
                                }
                            } else {
                                permissionGenerate(chatList.get(chatFromHolder.getAdapterPosition()).getFile1(), "image", companyId, activity);
                            }
                        }
                    } else {
                        // No connection: only a toast is shown, and clickpos keeps its previous
                        // value.
                        new CustomToast().ShowCustomToast(getString(R.string.no_internet_connection_found), getApplicationContext());
                    }

                }
            });

            // Tapping thumbnail 1 does the same as its download button but without a connection
            // check or clickpos update. On API 23 and up it passes a FileProvider URI whose
            // authority is the package name plus ".provider", which must match a provider declared
            // for the app.
            chatFromHolder.ivImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("image") && !chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("img")) {
                        if (chatList.get(holder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("pdf")) {
                            File imgFile = new File(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath()
                                    .concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES)
                                    .concat("/")
                                    .concat(chatList.get(holder.getAdapterPosition()).getFile1()));
                            if (imgFile.exists()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent i = new Intent();
                                    i.setAction(Intent.ACTION_VIEW);
                                    i.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", imgFile), "application/pdf");
                                    i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(i);
                                } else {
                                    Intent i = new Intent();
                                    i.setAction(Intent.ACTION_VIEW);
                                    i.setDataAndType(Uri.fromFile(imgFile), "application/pdf");
                                    activity.startActivity(i);
                                }
                            } else {
                                permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile1(), "pdf", companyId, activity);
                            }
                        }
                    } else {
                        File imgFile = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath()
                                .concat("/")
                                .concat(Environment.DIRECTORY_PICTURES)
                                .concat("/")
                                .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));
                        if (imgFile.exists()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_VIEW);
                                i.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", imgFile), "image/*");
                                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(i);
                            } else {
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_VIEW);
                                i.setDataAndType(Uri.fromFile(imgFile), "image/*");
                                activity.startActivity(i);
                            }
                        } else {
                            permissionGenerate(chatList.get(chatFromHolder.getAdapterPosition()).getFile1(), "image", companyId, activity);
                        }
                    }
                }
            });


            // Thumbnail 2 tap: same behaviour as thumbnail 1, using the file2 fields.
            chatFromHolder.ivImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("image") && !chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("img")) {
                        if (chatList.get(holder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("pdf")) {
                            File imgFile = new File(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath()
                                    .concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES)
                                    .concat("/")
                                    .concat(chatList.get(holder.getAdapterPosition()).getFile2()));
                            if (imgFile.exists()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent i = new Intent();
                                    i.setAction(Intent.ACTION_VIEW);
                                    i.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", imgFile), "application/pdf");
                                    i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(i);
                                } else {
                                    Intent i = new Intent();
                                    i.setAction(Intent.ACTION_VIEW);
                                    i.setDataAndType(Uri.fromFile(imgFile), "application/pdf");
                                    activity.startActivity(i);
                                }
                            } else {
                                permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile2(), "pdf", companyId, activity);
                            }
                        }
                    } else {
                        File imgFile = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath()
                                .concat("/")
                                .concat(Environment.DIRECTORY_PICTURES)
                                .concat("/")
                                .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2()));
                        if (imgFile.exists()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_VIEW);
                                i.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", imgFile), "image/*");
                                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(i);
                            } else {
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_VIEW);
                                i.setDataAndType(Uri.fromFile(imgFile), "image/*");
                                activity.startActivity(i);
                            }
                        } else {
                            permissionGenerate(chatList.get(chatFromHolder.getAdapterPosition()).getFile2(), "image", companyId, activity);
                        }
                    }
                }
            });

            // Thumbnail 3 tap: same behaviour as thumbnail 1, using the file3 fields.
            chatFromHolder.ivImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("image") && !chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("img")) {
                        if (chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("pdf")) {
                            File imgFile = new File(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath()
                                    .concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES)
                                    .concat("/")
                                    .concat(chatList.get(holder.getAdapterPosition()).getFile3()));
                            if (imgFile.exists()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent i = new Intent();
                                    i.setAction(Intent.ACTION_VIEW);
                                    i.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", imgFile), "application/pdf");
                                    i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(i);
                                } else {
                                    Intent i = new Intent();
                                    i.setAction(Intent.ACTION_VIEW);
                                    i.setDataAndType(Uri.fromFile(imgFile), "application/pdf");
                                    activity.startActivity(i);
                                }
                            } else {
                                permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile3(), "pdf", companyId, activity);
                            }
                        }
                    } else {
                        File imgFile = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath()
                                .concat("/")
                                .concat(Environment.DIRECTORY_PICTURES)
                                .concat("/")
                                .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3()));
                        if (imgFile.exists()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_VIEW);
                                i.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", imgFile), "image/*");
                                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(i);
                            } else {
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_VIEW);
                                i.setDataAndType(Uri.fromFile(imgFile), "image/*");
                                activity.startActivity(i);
                            }
                        } else {
                            permissionGenerate(chatList.get(chatFromHolder.getAdapterPosition()).getFile3(), "image", companyId, activity);
                        }
                    }
                }
            });


            chatFromHolder.lvDownload2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Validator.isInternetConnected(activity)) {
                        clickpos = holder.getAdapterPosition();
                        if (!chatList.get(holder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("image") && !chatList.get(holder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("img")) {
                            if (chatList.get(holder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("pdf")) {
                                File imgFile = new File(Environment.getExternalStorageDirectory()
                                        .getAbsolutePath()
                                        .concat("/")
                                        .concat(Environment.DIRECTORY_PICTURES)
                                        .concat("/")
                                        .concat(chatList.get(holder.getAdapterPosition()).getFile2()));
                                if (imgFile.exists()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Intent i = new Intent();
                                        i.setAction(Intent.ACTION_VIEW);
                                        i.setDataAndType(Uri.fromFile(imgFile), "application/pdf");
                                        i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        activity.startActivity(i);
                                    } else {
                                        Intent i = new Intent();
                                        i.setAction(Intent.ACTION_VIEW);
                                        i.setDataAndType(Uri.fromFile(imgFile), "application/pdf");
                                        activity.startActivity(i);
                                    }
                                } else {
                                    permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile2(), "pdf", companyId, activity);
                                }
                            }
                        } else {
                            File imgFile = new File(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath()
                                    .concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES)
                                    .concat("/")
                                    .concat(chatList.get(holder.getAdapterPosition()).getFile2()));
                            if (imgFile.exists()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent i = new Intent();
                                    i.setAction(Intent.ACTION_VIEW);
                                    i.setDataAndType(Uri.fromFile(imgFile), "image/*");
                                    i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(i);
                                } else {
                                    Intent i = new Intent();
                                    i.setAction(Intent.ACTION_VIEW);
                                    i.setDataAndType(Uri.fromFile(imgFile), "image/*");
                                    activity.startActivity(i);
                                }
                            } else {
                                permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile2(), "image", companyId, activity);
                            }
                        }
                    } else {
                        new CustomToast().ShowCustomToast(getString(R.string.no_internet_connection_found), getApplicationContext());
                    }

                }
            });


            // Download button for slot 3: same steps as slot 1's button, applied to the file3
            // fields.
            chatFromHolder.lvDownload3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Validator.isInternetConnected(activity)) {
                        clickpos = holder.getAdapterPosition();
                        if (!chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("image") && !chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("img")) {
                            if (chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("pdf")) {
                                File imgFile = new File(Environment.getExternalStorageDirectory()
                                        .getAbsolutePath()
                                        .concat("/")
                                        .concat(Environment.DIRECTORY_PICTURES)
                                        .concat("/")
                                        .concat(chatList.get(holder.getAdapterPosition()).getFile3()));
                                if (imgFile.exists()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Intent i = new Intent();
                                        i.setAction(Intent.ACTION_VIEW);
                                        i.setDataAndType(Uri.fromFile(imgFile), "application/pdf");
                                        i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        activity.startActivity(i);
                                    } else {
                                        Intent i = new Intent();
                                        i.setAction(Intent.ACTION_VIEW);
                                        i.setDataAndType(Uri.fromFile(imgFile), "application/pdf");
                                        activity.startActivity(i);
                                    }
                                } else {
                                    permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile3(), "pdf", companyId, activity);
                                }
                            }
                        } else {
                            File imgFile = new File(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath()
                                    .concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES)
                                    .concat("/")
                                    .concat(chatList.get(holder.getAdapterPosition()).getFile3()));
                            if (imgFile.exists()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent i = new Intent();
                                    i.setAction(Intent.ACTION_VIEW);
                                    i.setDataAndType(Uri.fromFile(imgFile), "image/*");
                                    i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(i);
                                } else {
                                    Intent i = new Intent();
                                    i.setAction(Intent.ACTION_VIEW);
                                    i.setDataAndType(Uri.fromFile(imgFile), "image/*");
                                    activity.startActivity(i);
                                }
                            } else {
                                permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile3(), "image", companyId, activity);
                            }
                        }
                    } else {
                        new CustomToast().ShowCustomToast(getString(R.string.no_internet_connection_found), getApplicationContext());
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            return chatList.size();
        }


        /**
         * Holds the row views; a single holder type serves both view types.
         */
        class ChatFromHolder extends RecyclerView.ViewHolder {
            TextView tvFromType, tvSize1, tvSize2, tvSize3, tvFromDateChat;
            GujaratiTextView tvFromMessage;
            LinearLayout lvDownload1, lvDownload2, lvDownload3;
            ImageView ivImage1, ivImage2, ivImage3;
            FrameLayout frameImage1, frameImage2, frameImage3, ll_View;

            /**
             * Looks up every view once per holder; tvFromDateChat is bound to the R.id.tvDateChat
             * id.
             */
            public ChatFromHolder(View itemView) {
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

            @Override
            public String toString() {
                // Delegates to the default RecyclerView.ViewHolder string.
                return super.toString();
            }
        }
    }

    public void AddListener() {

    }

    /**
     * Shows the blocking progress dialog, checks the storage permission on API 23 and up, creates
     * a per-type folder, registers onComplete and starts downloadFile. schoolId is always the
     * companyId passed by the adapter. When the permission is missing, it dismisses the dialog and
     * asks for it instead of downloading.
     */
    void permissionGenerate(String fileName, String fileType, String schoolId, final Activity activity) {
        // Built on HomeworkActivity.this rather than the activity argument. Because it is not
        // cancelable, it stays until onComplete, a downloadFile exit or the permission branch
        // dismisses it.
        progress = new ProgressDialog(HomeworkActivity.this);
        progress.setMessage("Downloading File");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only WRITE_EXTERNAL_STORAGE is checked; reading is not checked separately.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (fileType.equalsIgnoreCase("image") || fileType.equalsIgnoreCase("img")) {
                    // The concatenation yields root + "/digitalDiaryApp/digitalDiaryApp/image".
                    // This folder is separate from the Pictures destination that downloadFile
                    // sets.
                    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                            .concat("/".concat("digitalDiaryApp")).concat("/".concat("digitalDiaryApp/image")));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                } else {
                    if (fileType.equalsIgnoreCase("pdf")) {

                        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                .concat("/".concat("digitalDiaryApp")).concat("/".concat("digitalDiaryApp/pdf")));
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }

                    }
                }
                // Registered before enqueueing so the completion broadcast cannot arrive before
                // the receiver exists; onComplete unregisters itself when it fires.
                activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                downloadFile("http://www.notice-files.example/img/notice/".concat(schoolId).concat("/").concat(fileName), fileName, fileType, activity);
            } else {
                // The dialog is dismissed first so that the permission explanation is not shown
                // behind a non-cancelable progress dialog.
                progress.dismiss();
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle("Permission needed");
                alertDialog.setMessage("We need permission for accessing storage from this device . Kindly grant this permission so that you can download media to this device.");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The Grant button only requests the permission, with request code 1.
                        // Nothing here retries the download, so the user taps again once the
                        // permission is granted.
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);
                    }
                });
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        } else {
            // Below API 23 storage permission is granted at install time, so the same folder and
            // download steps run without a check, preceded by a notification hint toast.
            if (fileType.equalsIgnoreCase("image") || fileType.equalsIgnoreCase("img")) {
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        .concat("/".concat("digitalDiaryApp")).concat("/".concat("digitalDiaryApp/image")));
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            } else {
                if (fileType.equalsIgnoreCase("pdf")) {

                    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                            .concat("/".concat("digitalDiaryApp")).concat("/".concat("digitalDiaryApp/pdf")));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                }
            }
            new CustomToast().ShowCustomToast("Your File Will Be Downloaded, Check Notifications !", getApplicationContext());
            activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            downloadFile("http://www.notice-files.example/img/notice/".concat(schoolId).concat("/").concat(fileName), fileName, fileType, activity);
        }
    }

    /**
     * Builds and enqueues a DownloadManager request that saves fileName into the public Pictures
     * folder, with a notification shown during and after the download. On an early return or an
     * exception it dismisses the progress dialog.
     */
    public void downloadFile(String url, String fileName, String fileType, Activity activity) {
        // An empty URL skips everything, including dismissing the dialog; callers always pass a
        // non-empty URL.
        if (!url.equals("")) {
            try {
                File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // A null name, or one whose canonical path leaves Pictures (such as "../x.pdf"),
                // ends the call after dismissing the dialog. isInsideDir can throw IOException,
                // which the catch below turns into a server-error toast.
                if (fileName == null || !isInsideDir(picturesDir, fileName)) {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    return;
                }
                DownloadManager.Request request;
                // The title is the text after the last "/", so a URL ending in "/notes.pdf" gives
                // the title "notes.pdf".
                String title = url.substring(url.lastIndexOf("/") + 1);
                request = new DownloadManager.Request(Uri.parse(url));
                // The notification stays visible during the download and after it completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDescription("Please Wait, Downloading...");
                request.setTitle(title);
                // The image case compares against the R.string.image resource as well as "img". A
                // type that is neither image nor pdf gets no destination set, so DownloadManager
                // uses its default location.
                if (fileType.equalsIgnoreCase(activity.getString(R.string.image)) || fileType.equalsIgnoreCase("img")) {
                    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat("digitalDiaryApp/image").concat("/"));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // Saves to external storage, then Pictures, then fileName, which is the path
                    // the adapter's exists() checks use.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName);
                } else {
                    if (fileType.equalsIgnoreCase("pdf")) {
                        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat("digitalDiaryApp/pdf").concat("/"));
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName);
                    }
                }

                // Covers calls made before bindview has run, where dManager would still be null.
                if (dManager == null) {
                    dManager = (DownloadManager) activity.getSystemService(DOWNLOAD_SERVICE);
                }
                // did records the request id.
                this.did = dManager.enqueue(request);
            } catch (Exception e) {
                // Any failure while building or enqueuing the request dismisses the dialog and
                // reports a server error toast.
                e.printStackTrace();
                progress.dismiss();
                new CustomToast().ShowCustomToast(getString(R.string.server_error), getApplicationContext());
            }
        }
    }

    /**
     * Resolves both paths canonically, so "..", "." and symbolic links are taken into account
     * before the prefix comparison.
     */
    private static boolean isInsideDir(File base, String name) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = new File(base, name).getCanonicalPath();
        // The trailing separator prevents prefix matches on sibling folders: with base
        // /x/Pictures, the name "../Pictures2/a.jpg" resolves to /x/Pictures2/a.jpg, which fails
        // this check. An empty name resolves to the base itself and also fails.
        return targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Handles a download-complete broadcast. It unregisters itself first, so each registration
     * made by permissionGenerate handles exactly one broadcast, then dismisses the dialog and
     * rebuilds the list from the database, scrolling to clickpos.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            ctxt.unregisterReceiver(this);
            // progress is the dialog created by the permissionGenerate call that registered this
            // receiver.
            progress.dismiss();
            // Uses globalActivity when a getHomework callback has set it; otherwise, such as after
            // an offline init, it falls back to this activity. Both branches do the same work.
            if (globalActivity != null) {
                new CustomToast().ShowCustomToast("Download completed!", globalActivity);
                List<GetHomeworkResponse.StudNotice> chatList = new DatabaseHelper(globalActivity).getHomeworkList(memberId);
                ChatAdapter chatAdapter = new ChatAdapter(chatList, globalActivity);
                rv_alert.setLayoutManager(new LinearLayoutManager(globalActivity, RecyclerView.VERTICAL, false));
                rv_alert.setAdapter(chatAdapter);
                chatAdapter.notifyDataSetChanged();
                // Returns the user to the row whose download button was tapped. Thumbnail taps do
                // not update clickpos, so after such a download the list scrolls to an earlier
                // value.
                rv_alert.scrollToPosition(clickpos);
            } else {
                new CustomToast().ShowCustomToast("Download completed!", getApplicationContext());
                List<GetHomeworkResponse.StudNotice> chatList = new DatabaseHelper(HomeworkActivity.this).getHomeworkList(memberId);
                ChatAdapter chatAdapter = new ChatAdapter(chatList, HomeworkActivity.this);
                rv_alert.setLayoutManager(new LinearLayoutManager(HomeworkActivity.this, RecyclerView.VERTICAL, false));
                rv_alert.setAdapter(chatAdapter);
                chatAdapter.notifyDataSetChanged();
                rv_alert.scrollToPosition(clickpos);
            }
        }
    };

    public static void shareMultiple(List<File> files, Activity activity, String msg) {
        if (files.size() == 0) {
            Intent iShare = new Intent();
            iShare.setAction(Intent.ACTION_SEND);
            iShare.setType("text/plain");
            iShare.putExtra(Intent.EXTRA_TEXT, msg);
            activity.startActivity(Intent.createChooser(iShare, "share"));
            Imgfiles.clear();
            files.clear();
        } else {
            ArrayList<Uri> uris = new ArrayList<>();
            for (File file : files) {
                uris.add(Uri.fromFile(file));
            }

            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            // The wildcard MIME type lets the chooser offer apps for mixed images and PDFs.
            intent.setType("*/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.putExtra(Intent.EXTRA_TEXT, msg);
            activity.startActivity(Intent.createChooser(intent, "share"));
            // When files is Imgfiles, the two clear calls empty the same list.
            Imgfiles.clear();
            files.clear();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
