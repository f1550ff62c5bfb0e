/*
 * Shows the classwork notices for one member as a scrolling list, caches them in the local
 * database, and lets the user open, download or share up to three attachments per notice. onCreate
 * copies companyKey, memberId and companyId from the launching intent into static fields. init
 * then either shows the cached rows or calls getNotice, which fetches from the server, writes the
 * rows through DatabaseHelper, and rebuilds the list from what the database returns. ChatAdapter
 * binds each row, loads or restores thumbnails and wires the taps: a file already in the public
 * Pictures directory is opened with an ACTION_VIEW intent, and a missing one goes through
 * permissionGenerate, which shows a progress dialog, registers onComplete and hands the file to
 * DownloadManager through downloadFile. When the download finishes, onComplete dismisses that
 * dialog and rebuilds the list, so the row's download strip disappears.
 */
package com.quavetec.Alerts;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import androidx.recyclerview.widget.RecyclerView;

import com.quavetec.Database.DatabaseHelper;
import com.quavetec.HomeScreen;
import com.quavetec.MainActivity;
import com.quavetec.Models.GetClassworkResponse;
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
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class ClassworkActivity extends MainActivity {

    /**
     * The only list on the screen. Every load path gives it a new layout manager and a new adapter
     * rather than updating the existing adapter.
     */
    RecyclerView rv_alert;
    /**
     * Created anew by each permissionGenerate call. It is dismissed by onComplete, by the
     * permission-denied branch or by a failed enqueue in downloadFile, so those paths expect
     * permissionGenerate to have run first.
     */
    ProgressDialog progress;
    /**
     * Fetched in bindview; downloadFile fetches it again if it is still null.
     */
    DownloadManager dManager;
    /**
     * Holds the id returned by the most recent DownloadManager enqueue; each new download
     * overwrites it.
     */
    long did;
    /**
     * Adapter position recorded by the three download-strip listeners; onComplete scrolls back to
     * it after rebuilding the list. Taps on the thumbnails themselves leave it unchanged.
     */
    int clickpos;
    /**
     * Set to the activity passed to getNotice once its request completes. onComplete uses it as
     * the context when it is set, and falls back to this activity otherwise.
     */
    Activity globalActivity = null;
    /**
     * Inline loading panel, visible only while getNotice waits for the server.
     */
    LinearLayout lvProgress;
    TextView tvLoading;
    /**
     * These three are static, so each launch overwrites the values left by an earlier instance.
     * They feed the API call, the per-member cache queries and the attachment paths.
     */
    static String companyKey = "";
    static String memberId = "";
    static String companyId;
    /**
     * Static scratch list that the long-click handler fills with attachment files. shareMultiple
     * empties it after starting the chooser, so each share starts from an empty list.
     */
    static List<File> Imgfiles = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_alerts);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // getStringExtra returns null for a missing extra, and the field then holds that null.
        companyKey = getIntent().getStringExtra("companyKey");
        memberId = getIntent().getStringExtra("memberId");
        companyId = getIntent().getStringExtra("companyId");

        // Order matters here: bindview must find the views and the DownloadManager before init can
        // fill the list or start a request.
        bindview();
        init();
        AddListener();
    }

    /**
     * Looks up the views and the download service. It runs after super.onCreate, which receives
     * the layout id, and it uses the inherited toolbar.
     */
    public void bindview() {

        toolbar.setTitle(getResources().getString(R.string.classwork));
        rv_alert = findViewById(R.id.rv_msg);
        tvLoading = findViewById(R.id.tvLoading);
        dManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        lvProgress = findViewById(R.id.lvProgress);

    }

    /**
     * Decides the first load from the rows cached for memberId.
     */
    public void init() {
        List<GetClassworkResponse.StudNotice> dblist = new DatabaseHelper(this).getClassworkList(memberId);

        // Three cases. Offline, the cached rows are shown as they are. Online with at least one
        // cached row, only new notices are requested and added to the cache. Online with a null or
        // empty cache, everything is requested and the cache is rebuilt.
        if (Validator.isInternetConnected(this)) {
            if (dblist != null && dblist.size() > 0) {
                getNotice(ClassworkActivity.this, false);
            } else {
                getNotice(ClassworkActivity.this, true);
            }
        } else {
            // This path makes no network call, so the loading panel is not shown and the list is
            // not scrolled; it starts at the top.
            ChatAdapter classworkAdapter = new ChatAdapter(dblist, ClassworkActivity.this);
            rv_alert.setLayoutManager(new LinearLayoutManager(ClassworkActivity.this, RecyclerView.VERTICAL, false));
            rv_alert.setAdapter(classworkAdapter);
            classworkAdapter.notifyDataSetChanged();
        }

    }

    // menu in header for refresh
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // A manual refresh asks for the full list whenever the device is online. That clears
            // and rewrites this member's cache only if the server returns rows.
            case R.id.refresh:

                if (Validator.isInternetConnected(this)) {
                    getNotice(ClassworkActivity.this, true);

                } else {
                    // Offline, the cached rows are shown again and the list scrolls to the last
                    // one.
                    List<GetClassworkResponse.StudNotice> dblist = new DatabaseHelper(this).getClassworkList(memberId);

                    ChatAdapter classworkAdapter = new ChatAdapter(dblist, ClassworkActivity.this);
                    rv_alert.setLayoutManager(new LinearLayoutManager(ClassworkActivity.this, RecyclerView.VERTICAL, false));
                    rv_alert.setAdapter(classworkAdapter);
                    classworkAdapter.notifyDataSetChanged();
                    rv_alert.scrollToPosition(dblist.size() - 1);
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fetches classwork from the server, and both callbacks end by rebuilding the list from the
     * database, whether the request brings rows, brings none or fails. When isReload is true it
     * sends All and, if rows arrive, first deletes this member's cached rows. When false it sends
     * New and inserts the returned rows alongside those already cached.
     */
    void getNotice(Activity activity, boolean isReload) {
        lvProgress.setVisibility(View.VISIBLE);
        tvLoading.setText(R.string.classwork_received);

        // Blocks every touch on the window until one of the two callbacks clears the flag, so no
        // row or menu item can be used while the request is in flight.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<GetClassworkResponse> call;
        if (isReload) {
            call = apiInterface.getClasswork(memberId, companyKey, PreferencesHandler.getStringPreference(activity, Constans.LOGIN_MOBILE_NUMBER), "All", PreferencesHandler.getStringPreference(ClassworkActivity.this, Constans.USERLOGINMOBILE), "Classwork");
        } else {
            call = apiInterface.getClasswork(memberId, companyKey, PreferencesHandler.getStringPreference(activity, Constans.LOGIN_MOBILE_NUMBER), "New", PreferencesHandler.getStringPreference(ClassworkActivity.this, Constans.USERLOGINMOBILE), "Classwork");
        }

        call.enqueue(new retrofit2.Callback<GetClassworkResponse>() {
            @Override
            public void onResponse(Call<GetClassworkResponse> call, Response<GetClassworkResponse> response) {
                lvProgress.setVisibility(View.GONE);
                // The touch block is cleared before the list is rebuilt, so the window accepts
                // touches again even if the rebuild below throws.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                GetClassworkResponse getClassworkResponse = response.body();

                // Only a body with success equal to 1 and a non-empty notice list changes the
                // cache. A null body, which Retrofit returns for an HTTP error, another success
                // value or an empty list falls through to showing the existing cached rows.
                if (getClassworkResponse != null && getClassworkResponse.getSuccess() == 1 && getClassworkResponse.getStudNotice() != null && getClassworkResponse.getStudNotice().size() > 0) {

                    List<GetClassworkResponse.StudNotice> studNoticeList = getClassworkResponse.getStudNotice();

                    if (isReload) {
                        // The delete runs only after rows have arrived, so a reload that returns
                        // nothing keeps the old cache.
                        new DatabaseHelper(activity).DeleteAllClassworkMemberWise(memberId);
                    }
                    // Each notice becomes one insert through a new DatabaseHelper. A null is
                    // passed after each attachment's name, and noticeReplay is stored as its
                    // string form.
                    for (int i = 0; i < getClassworkResponse.getStudNotice().size(); i++) {
                        new DatabaseHelper(activity).addClasswork(

                                studNoticeList.get(i).getFile1(),
                                null,
                                studNoticeList.get(i).getFile1Size(),
                                studNoticeList.get(i).getFile1Type(),
                                studNoticeList.get(i).getFile2(),
                                null,
                                studNoticeList.get(i).getFile2Size(),
                                studNoticeList.get(i).getFile2Type(),
                                studNoticeList.get(i).getFile3(),
                                null,
                                studNoticeList.get(i).getFile3Size(),
                                studNoticeList.get(i).getFile3Type(),
                                studNoticeList.get(i).getMobile1Status(),
                                studNoticeList.get(i).getMobile2Status(),
                                studNoticeList.get(i).getMobile3Status(),
                                studNoticeList.get(i).getNoticeDate(),
                                studNoticeList.get(i).getNoticeMsg(),
                                String.valueOf(studNoticeList.get(i).getNoticeReplay()),
                                studNoticeList.get(i).getNoticeType(),
                                studNoticeList.get(i).getNotification(),
                                studNoticeList.get(i).getReplayType(),
                                studNoticeList.get(i).getViewMessage(),
                                memberId);
                    }

                    // The adapter is built from the rows read back from the database, not from
                    // studNoticeList. After a New fetch it therefore shows the earlier cached
                    // notices together with the new ones, and it then scrolls to the last row.
                    List<GetClassworkResponse.StudNotice> dblist = new DatabaseHelper(activity).getClassworkList(memberId);
                    globalActivity = activity;

                    ChatAdapter classworkAdapter = new ChatAdapter(dblist, activity);
                    rv_alert.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                    rv_alert.setAdapter(classworkAdapter);
                    classworkAdapter.notifyDataSetChanged();
                    rv_alert.scrollToPosition(dblist.size() - 1);

                } else {
                    // This path makes the same rebuild with no writes. String.valueOf turns a null
                    // memberId into the text null, whereas the other queries pass null itself.
                    List<GetClassworkResponse.StudNotice> dblist = new DatabaseHelper(activity).getClassworkList(String.valueOf(memberId));
                    globalActivity = activity;

                    ChatAdapter classworkAdapter = new ChatAdapter(dblist, activity);
                    rv_alert.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                    rv_alert.setAdapter(classworkAdapter);
                    classworkAdapter.notifyDataSetChanged();
                    rv_alert.scrollToPosition(dblist.size() - 1);

                }
            }

            @Override
            public void onFailure(Call<GetClassworkResponse> call, Throwable t) {
                // Network or conversion failure: the panel and touch block are cleared as in
                // onResponse, and the cached rows are shown unchanged.
                lvProgress.setVisibility(View.GONE);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                List<GetClassworkResponse.StudNotice> dblist = new DatabaseHelper(activity).getClassworkList(memberId);
                globalActivity = activity;

                ChatAdapter classworkAdapter = new ChatAdapter(dblist, activity);
                rv_alert.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                rv_alert.setAdapter(classworkAdapter);
                classworkAdapter.notifyDataSetChanged();
                rv_alert.scrollToPosition(dblist.size() - 1);

            }
        });
    }

    /**
     * Binds cached classwork rows to item_message views. It keeps the list it is given as is, and
     * writes thumbnail bytes and the selected flag back into those row objects, so a later bind of
     * the same row sees them.
     */
    class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<GetClassworkResponse.StudNotice> chatList;
        Activity activity;

        public ChatAdapter(List<GetClassworkResponse.StudNotice> chatList, Activity activity) {
            this.chatList = chatList;
            this.activity = activity;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses the item_message layout; the viewType from getItemViewType is not
            // consulted here.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            return new ChatFromHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChatFromHolder chatFromHolder = (ChatFromHolder) holder;
            // data is the row at the bound position, and the listeners below capture it. Most
            // other lookups call getAdapterPosition when they run, so they follow the row's
            // current position.
            final GetClassworkResponse.StudNotice data = chatList.get(position);

            SimpleDateFormat fromSdf = null;
            SimpleDateFormat toSdf = null;

            try {
                // Reorders the stored yyyy-MM-dd HH:mm:ss stamp into dd-MM-yyyy HH:mm:ss;
                // Locale.US keeps the digits ASCII. If the date is null or does not parse, the
                // exception is logged and a recycled view keeps its previous date text.
                fromSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                toSdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
                chatFromHolder.tvFromDateChat.setText(toSdf.format(fromSdf.parse(chatList.get(holder.getAdapterPosition()).getNoticeDate())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each two-character sequence of backslash followed by n in the stored text becomes a
            // real newline before the text is parsed as HTML.
            chatFromHolder.tvFromMessage.setText(Html.fromHtml(chatList.get(holder.getAdapterPosition()).getNoticeMsg().replaceAll("\\\\n", "\\\n")));

            // getNoticeType() must be non-null here. An empty type hides the label, and any other
            // value is shown.
            if (chatList.get(holder.getAdapterPosition()).getNoticeType().isEmpty()) {
                chatFromHolder.tvFromType.setVisibility(View.GONE);
            } else {
                chatFromHolder.tvFromType.setText(chatList.get(holder.getAdapterPosition()).getNoticeType());
                chatFromHolder.tvFromType.setVisibility(View.VISIBLE);


            }

            // Restores the highlight from the row's selected flag, so a recycled view does not
            // keep another row's highlight. This happens only on API 23 and up, matching the
            // listeners below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                chatFromHolder.ll_View.setForeground(data.isSelectedItem() ? new ColorDrawable(ContextCompat.getColor(activity, R.color.selctedblue)) : null);
            }
            // A long press on an unselected row highlights it on API 23 and up and shares the
            // notice. Attachments are collected in order, and a later one is looked at only when
            // the earlier one is present: with file1 and file3 set but file2 empty, only file1 is
            // shared. Files are named by their path in Pictures and are not checked for existence.
            // Below API 23 the selected flag is never set, so every long press shares again.
            chatFromHolder.ll_View.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!data.isSelectedItem()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            chatFromHolder.ll_View.setForeground(new ColorDrawable(ContextCompat.getColor(activity, R.color.selctedblue)));
                            data.setSelectedItem(true);

                        }

                        if (data.getFile1().length() != 0) {

                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));
                            Imgfiles.add(file);

                            if (data.getFile2().length() != 0) {

                                File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2()));
                                Imgfiles.add(file1);

                                if (data.getFile3().length() != 0) {

                                    File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3()));
                                    Imgfiles.add(file2);
                                    shareMultiple(Imgfiles, activity,data.getNoticeMsg());
                                }else {
                                    shareMultiple(Imgfiles, activity,data.getNoticeMsg());
                                }
                            }else {
                                shareMultiple(Imgfiles, activity,data.getNoticeMsg());
                            }
                        }else {
                            shareMultiple(Imgfiles, activity,data.getNoticeMsg());

                        }

                    }
                    // Returning false reports the long click as not consumed.
                    return false;
                }
            });
            // A normal tap clears the highlight and the flag, which lets the next long press share
            // again.
            chatFromHolder.ll_View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //for release selected item when click on normal click.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        chatFromHolder.ll_View.setForeground(null);
                        data.setSelectedItem(false);
                    }

                }

            });

            // Attachment slot 1 is shown only when its type is non-null and non-empty. A pdf type
            // gets a fixed icon, and any other type is treated as an image and gets a thumbnail.
            // In both cases the download strip is shown exactly when the file is not yet in the
            // public Pictures directory, the same place downloadFile saves to.
            if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type() != null && chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().isEmpty() == false) {

                chatFromHolder.frameImage1.setVisibility(View.VISIBLE);
                chatFromHolder.ivImage1.setVisibility(View.VISIBLE);
                chatFromHolder.tvSize1.setText(SizeGenerator.bytes2String(chatList.get(chatFromHolder.getAdapterPosition()).getFile1Size()));

                if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("pdf")) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));

                    if (file.exists()) {
                        chatFromHolder.lvDownload1.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload1.setVisibility(View.VISIBLE);
                    }
                    chatFromHolder.ivImage1.setImageResource(R.drawable.pdf);
                } else {
                    if (Validator.isInternetConnected(activity)) {
                        // Online, the thumbnail comes from the server's Thumbnail folder for this
                        // companyId. If the load fails, Picasso sets no_thumbnail1 and onError
                        // then hides the image view.
                        Picasso.get().load("http://www.school-notices.example/img/notice/".concat(companyId).concat("/").concat("Thumbnail").concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()))
                                .error(R.drawable.no_thumbnail1)
                                .into(chatFromHolder.ivImage1, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        try {

                                            chatFromHolder.ivImage1.setVisibility(View.VISIBLE);
                                            // The loaded drawable is re-encoded as JPEG at quality
                                            // 100 and saved against the row's getAutoId(), so it
                                            // can be drawn later without a network. The in-memory
                                            // row is updated only when the database call does not
                                            // return -1. Any failure, such as a drawable that is
                                            // not a BitmapDrawable, hides the image instead.
                                            Bitmap bitmap = ((BitmapDrawable) chatFromHolder.ivImage1.getDrawable()).getBitmap();

                                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                            byte[] image1 = stream.toByteArray();

                                            long updatedRows = new DatabaseHelper(activity).updateThumbnail1(chatList.get(chatFromHolder.getAdapterPosition()).getAutoId(), image1);
                                            if (updatedRows != -1)
                                                chatList.get(chatFromHolder.getAdapterPosition()).setThumbnail1(image1);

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
                        // Offline, the bytes saved by an earlier online bind are decoded. If none
                        // were saved, or the bytes do not decode, the view keeps its current
                        // image.
                        if (chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail1() != null) {
                            try {
                                Bitmap bitmapImage1 = BitmapFactory.decodeByteArray(chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail1(), 0, chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail1().length);
                                if (bitmapImage1 != null)
                                    chatFromHolder.ivImage1.setImageBitmap(bitmapImage1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));

                    if (file.exists()) {
                        chatFromHolder.lvDownload1.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload1.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                chatFromHolder.frameImage1.setVisibility(View.GONE);
            }
            // Slot 2 repeats slot 1 with the file2 fields and updateThumbnail2. It is decided
            // independently of slot 1, so a row can show slot 2 while slot 1 is hidden.
            if (chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type() != null && chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().isEmpty() == false) {

                chatFromHolder.frameImage2.setVisibility(View.VISIBLE);
                chatFromHolder.ivImage2.setVisibility(View.VISIBLE);
                chatFromHolder.tvSize2.setText(SizeGenerator.bytes2String(chatList.get(chatFromHolder.getAdapterPosition()).getFile2Size()));

                if (chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("pdf")) {
                    File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2()));

                    if (file2.exists()) {
                        chatFromHolder.lvDownload2.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload2.setVisibility(View.VISIBLE);
                    }

                    chatFromHolder.ivImage2.setImageResource(R.drawable.pdf);
                } else {
                    if (Validator.isInternetConnected(activity)) {
                        Picasso.get().load("http://www.school-notices.example/img/notice/".concat(companyId).concat("/").concat("Thumbnail").concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2()))
                                .error(R.drawable.no_thumbnail1)
                                .into(chatFromHolder.ivImage2, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        try {

                                            chatFromHolder.ivImage2.setVisibility(View.VISIBLE);
                                            Bitmap bitmap = ((BitmapDrawable) chatFromHolder.ivImage2.getDrawable()).getBitmap();

                                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                            byte[] image2 = stream.toByteArray();

                                            long updatedRows = new DatabaseHelper(activity).updateThumbnail2(chatList.get(chatFromHolder.getAdapterPosition()).getAutoId(), image2);
                                            if (updatedRows != -1)
                                                chatList.get(chatFromHolder.getAdapterPosition()).setThumbnail2(image2);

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
                                Bitmap bitmapImage2 = BitmapFactory.decodeByteArray(chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail2(), 0, chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail2().length);
                                if (bitmapImage2 != null)
                                    chatFromHolder.ivImage2.setImageBitmap(bitmapImage2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2()));

                    if (file2.exists()) {
                        chatFromHolder.lvDownload2.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload2.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                chatFromHolder.frameImage2.setVisibility(View.GONE);
            }
            // Slot 3 follows the same steps with the file3 fields and updateThumbnail3.
            if (chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type() != null && chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type().isEmpty() == false) {
                chatFromHolder.frameImage3.setVisibility(View.VISIBLE);
                chatFromHolder.ivImage3.setVisibility(View.VISIBLE);
                chatFromHolder.tvSize3.setText(SizeGenerator.bytes2String(chatList.get(chatFromHolder.getAdapterPosition()).getFile3Size()));

                if (chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("pdf")) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3()));

                    if (file.exists()) {
                        chatFromHolder.lvDownload3.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload3.setVisibility(View.VISIBLE);
                    }

                    chatFromHolder.ivImage3.setImageResource(R.drawable.pdf);
                } else {
                    if (Validator.isInternetConnected(activity)) {
                        Picasso.get().load("http://www.school-notices.example/img/notice/".concat(companyId).concat("/").concat("Thumbnail").concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3()))
                                .error(R.drawable.no_thumbnail1)
                                .into(chatFromHolder.ivImage3, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        try {

                                            chatFromHolder.ivImage3.setVisibility(View.VISIBLE);
                                            Bitmap bitmap = ((BitmapDrawable) chatFromHolder.ivImage3.getDrawable()).getBitmap();

                                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                            byte[] image3 = stream.toByteArray();

                                            long updatedRows = new DatabaseHelper(activity).updateThumbnail3(chatList.get(chatFromHolder.getAdapterPosition()).getAutoId(), image3);
                                            if (updatedRows != -1)
                                                chatList.get(chatFromHolder.getAdapterPosition()).setThumbnail3(image3);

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
                                Bitmap bitmapImage3 = BitmapFactory.decodeByteArray(chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail3(), 0, chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail3().length);
                                if (bitmapImage3 != null)
                                    chatFromHolder.ivImage3.setImageBitmap(bitmapImage3);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3()));

                    if (file.exists()) {
                        chatFromHolder.lvDownload3.setVisibility(View.GONE);
                    } else {
                        chatFromHolder.lvDownload3.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                chatFromHolder.frameImage3.setVisibility(View.GONE);
            }

            // The download strip needs a network connection even when the file already exists
            // locally; offline it only shows a toast. It records clickpos for onComplete, then
            // opens an existing file or downloads a missing one. Only the types image, img and
            // pdf, in any case, lead anywhere; any other type does nothing.
            chatFromHolder.lvDownload1.setOnClickListener(v -> {
                if (Validator.isInternetConnected(activity)) {
                    clickpos = holder.getAdapterPosition();
                    if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("image") || chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("img")) {

                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));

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
                            // A missing file is downloaded with the type label image.
                            // permissionGenerate matches that against image or img, and
                            // downloadFile against the R.string.image resource or img.
                            permissionGenerate(chatList.get(chatFromHolder.getAdapterPosition()).getFile1(), "image", companyId, activity);
                        }

                    } else if (chatList.get(holder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("pdf")) {
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(holder.getAdapterPosition()).getFile1()));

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
                    new CustomToast().ShowCustomToast(getString(R.string.no_internet_connection_found), getApplicationContext());
                }
            });

            // Tapping the thumbnail does what the strip does but without the connection check. On
            // API 23 and up it opens existing files through FileProvider with the authority
            // packageName plus .provider, which must match a provider the app declares for this
            // path, or getUriForFile throws. Downloads started here leave clickpos unchanged.
            chatFromHolder.ivImage1.setOnClickListener(v -> {
                if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("image") || chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("img")) {

                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));

                    if (file.exists()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri photoURI = FileProvider.getUriForFile(
                                    activity,
                                    getApplicationContext().getPackageName() + ".provider",file);
                            intent.setDataAndType(photoURI, "image/*");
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
                        permissionGenerate(chatList.get(chatFromHolder.getAdapterPosition()).getFile1(), "image", companyId, activity);
                    }

                } else if (chatList.get(holder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("pdf")) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(holder.getAdapterPosition()).getFile1()));

                    if (file.exists()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri photoURI = FileProvider.getUriForFile(
                                    activity,
                                    getApplicationContext().getPackageName() + ".provider",file);
                            intent.setDataAndType(photoURI, "application/pdf");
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
            });
            // Slot 2 thumbnail, with the same rules as slot 1 applied to the file2 fields.
            chatFromHolder.ivImage2.setOnClickListener(v -> {
                if (chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("image") || chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("img")) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2()));

                    if (file.exists()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);

                            Uri photoURI = FileProvider.getUriForFile(
                                    activity,
                                    getApplicationContext().getPackageName() + ".provider",file);
                            intent.setDataAndType(photoURI, "image/*");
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
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(holder.getAdapterPosition()).getFile2()));

                    if (file.exists()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri photoURI = FileProvider.getUriForFile(
                                    activity,
                                    getApplicationContext().getPackageName() + ".provider",file);
                            intent.setDataAndType(photoURI, "application/pdf");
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
            });
            // Slot 3 thumbnail, with the same rules applied to the file3 fields.
            chatFromHolder.ivImage3.setOnClickListener(v -> {
                if (chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("image") || chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("img")) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3()));

                    if (file.exists()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri photoURI = FileProvider.getUriForFile(
                                    activity,
                                    getApplicationContext().getPackageName() + ".provider",file);
                            intent.setDataAndType(photoURI, "image/*");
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
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(holder.getAdapterPosition()).getFile3()));

                    if (file.exists()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri photoURI = FileProvider.getUriForFile(
                                    activity,
                                    getApplicationContext().getPackageName() + ".provider",file);
                            intent.setDataAndType(photoURI, "application/pdf");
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
            });
            // Same as the slot 1 strip but for file2; every lookup here reads the holder's current
            // position.
            chatFromHolder.lvDownload2.setOnClickListener(v -> {
                if (Validator.isInternetConnected(activity)) {
                    clickpos = holder.getAdapterPosition();
                    if (chatList.get(holder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("image") || chatList.get(holder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("img")) {

                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(holder.getAdapterPosition()).getFile2()));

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
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(holder.getAdapterPosition()).getFile2()));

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
            });

            // Same as the slot 1 strip but for file3.
            chatFromHolder.lvDownload3.setOnClickListener(v -> {
                if (Validator.isInternetConnected(activity)) {
                    clickpos = holder.getAdapterPosition();
                    if (chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("image") || chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("img")) {

                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(holder.getAdapterPosition()).getFile3()));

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
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(holder.getAdapterPosition()).getFile3()));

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
            });


        }

        @Override
        public int getItemCount() {
            // chatList must be non-null; an empty list simply shows no rows.
            return chatList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Rows with noticeReplay equal to 1 get view type 1 and all others get 0, but
            // onCreateViewHolder builds the same holder for both.
            if (chatList.get(position).getNoticeReplay() == 1) {
                return 1;
            }
            return 0;
        }

        /**
         * Caches the views of one item_message row. Each of the three slots has its own frame,
         * image, size label and download strip, numbered 1 to 3.
         */
        class ChatFromHolder extends RecyclerView.ViewHolder {
            TextView tvFromDateChat;
            GujaratiTextView tvFromMessage;
            TextView tvFromType;
            FrameLayout ll_View;
            FrameLayout frameImage1, frameImage2, frameImage3;
            ImageView ivImage1, ivImage2, ivImage3;
            TextView tvSize1, tvSize2, tvSize3;
            LinearLayout lvDownload1, lvDownload2, lvDownload3;

            public ChatFromHolder(@NonNull View itemView) {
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
                return super.toString();
            }
        }
    }

    /**
     * Registered by permissionGenerate before each enqueue and unregistered on the first
     * ACTION_DOWNLOAD_COMPLETE it receives, so one registration handles one finished download. It
     * then rebuilds the list from the database and scrolls to clickpos, which redraws the download
     * strips against the files now on disk.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            context.unregisterReceiver(this);
            progress.dismiss();

            if (globalActivity != null) {
                // globalActivity is set only once a getNotice request has completed. A download
                // that finishes after an offline start, where no request was made, uses this
                // activity instead.
                new CustomToast().ShowCustomToast("Download completed!", globalActivity);
                List<GetClassworkResponse.StudNotice> dblist = new DatabaseHelper(globalActivity).getClassworkList(memberId);

                ChatAdapter classworkAdapter = new ChatAdapter(dblist, globalActivity);
                rv_alert.setLayoutManager(new LinearLayoutManager(globalActivity, RecyclerView.VERTICAL, false));
                rv_alert.setAdapter(classworkAdapter);
                classworkAdapter.notifyDataSetChanged();
                rv_alert.scrollToPosition(clickpos);
            } else {
                new CustomToast().ShowCustomToast("Download completed!", ClassworkActivity.this.getApplicationContext());
                List<GetClassworkResponse.StudNotice> dblist = new DatabaseHelper(ClassworkActivity.this).getClassworkList(memberId);

                ChatAdapter classworkAdapter = new ChatAdapter(dblist, ClassworkActivity.this);
                rv_alert.setLayoutManager(new LinearLayoutManager(ClassworkActivity.this, RecyclerView.VERTICAL, false));
                rv_alert.setAdapter(classworkAdapter);
                classworkAdapter.notifyDataSetChanged();
                rv_alert.scrollToPosition(clickpos);
            }
        }
    };

    /**
     * Starts a download of filename from the server folder for schoolId, behind an indeterminate
     * progress dialog. On API 23 and up it first checks WRITE_EXTERNAL_STORAGE. When granted, it
     * prepares a folder, registers onComplete and calls downloadFile. When not granted, it closes
     * the dialog and shows a non-cancelable prompt whose Grant button requests the permission with
     * request code 1, without starting the download. Below API 23 storage permission comes with
     * the install, so it goes straight to the download after a toast.
     */
    void permissionGenerate(String filename, String type, String schoolId, Activity activity) {

        progress = new ProgressDialog(ClassworkActivity.this);
        progress.setMessage("Downloading File");
        progress.setIndeterminate(true);
        progress.show();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                if (type.equalsIgnoreCase("image") || type.equalsIgnoreCase("img")) {
                    // This folder is created ahead of time, but the file itself is saved by
                    // downloadFile into the public Pictures directory.
                    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/".concat("digitalDiaryApp")).concat("/".concat("digitalDiaryApp/image")));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                } else if (type.equalsIgnoreCase("pdf")) {
                    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/".concat("digitalDiaryApp")).concat("/".concat("digitalDiaryApp/pdf")));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                }

                // The receiver is registered before the request is queued, so it is already
                // listening when the completion broadcast is sent.
                activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                downloadFile("http://www.school-notices.example/img/notice/".concat(schoolId).concat("/").concat(filename), filename, type, activity);

            } else {
                progress.dismiss();
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle("Permission needed");
                alertDialog.setMessage("We need permission for accessing storage from this device . Kindly grant this permission so that you can download media to this device.");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Grant",
                        (dialog, which) -> {
                            String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            int PERMISSION_ALL = 1;
                            ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_ALL);
                        });
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        } else {
            if (type.equalsIgnoreCase("image") || type.equalsIgnoreCase("img")) {
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/".concat("digitalDiaryApp")).concat("/".concat("digitalDiaryApp/image")));
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            } else if (type.equalsIgnoreCase("pdf")) {
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/".concat("digitalDiaryApp")).concat("/".concat("digitalDiaryApp/pdf")));
                if (!folder.exists()) {
                    folder.mkdirs();
                }

            }
            new CustomToast().ShowCustomToast("Your File Will Be Downloaded, Check Notifications !", getApplicationContext());
            activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            downloadFile("http://www.school-notices.example/img/notice/".concat(schoolId).concat("/").concat(filename), filename, type, activity);
        }
    }

    /**
     * Queues url with DownloadManager, saving it under fileName in the public Pictures directory
     * and titling the notification with the last path segment of url: for a url ending in
     * /12/report.pdf the title is report.pdf. An empty url queues nothing.
     */
    public void downloadFile(String url, String fileName, String type, Activity activity) {
        if (!url.equals("")) {
            String fileNameWithExtension = url.substring(url.lastIndexOf("/") + 1);
            try {
                // fileName is stored server data, so it is checked before use. A name that would
                // resolve outside Pictures makes the method return without queuing anything.
                if (!isInsideFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName)) {
                    return;
                }
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                // The system notification shows the title and description while the download runs
                // and stays visible after it completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDescription("Please Wait, Downloading...");
                request.setTitle(fileNameWithExtension);

                // Image types match the R.string.image text or img, ignoring case. A type that
                // matches neither branch leaves the request without a destination set.
                if (type.equalsIgnoreCase(activity.getString(R.string.image)) || type.equalsIgnoreCase("img")) {
                    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat("digitalDiaryApp/image").concat("/"));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    // Saving into Pictures is what lets the adapter's file.exists() checks find
                    // the file, since they build the same Pictures path from the same name.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName);
                } else if (type.equalsIgnoreCase("pdf")) {
                    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat("digitalDiaryApp/pdf").concat("/"));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName);
                }
                // Fetches the service again if bindview has not set it.
                if (dManager == null) {
                    dManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                }
                // enqueue returns at once. The file arrives later, and onComplete reacts to the
                // broadcast.
                did = dManager.enqueue(request);

            } catch (Exception e) {
                // Any exception while building or queuing the request closes the progress dialog
                // and shows the server error toast.
                e.printStackTrace();
                progress.dismiss();
                new CustomToast().ShowCustomToast(getString(R.string.server_error), getApplicationContext());
            }
        }
    }

    /**
     * Resolves both paths canonically, which removes dot segments and follows symlinks, then
     * requires the target to lie strictly below base. With base /x/Pictures, a.jpg passes, while
     * ../a.jpg resolves to /x/a.jpg and fails. Appending the separator also rejects a sibling name
     * such as ../Pictures2/a.jpg, which a plain prefix test would accept. A null name or an
     * IOException gives false.
     */
    private static boolean isInsideFolder(File base, String name) {
        if (name == null) {
            return false;
        }
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = new File(base, name).getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

   public static void shareMultiple(List<File> files, Activity activity,String Message) {

        if (files.size()==0){
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, Message);
            activity.startActivity(Intent.createChooser(shareIntent,"share"));
            Imgfiles.clear();
            files.clear();

        }else {
            // The URIs are copied into their own list, so clearing files afterwards does not
            // change what the chooser intent carries.
            ArrayList<Uri> uris = new ArrayList<>();

            for (File file : files) {
                uris.add(Uri.fromFile(file));
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("*/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            shareIntent.putExtra(Intent.EXTRA_TEXT, Message);
            activity.startActivity(Intent.createChooser(shareIntent,"share"));
            Imgfiles.clear();
            files.clear();

        }
    }

    /**
     * Back always goes to HomeScreen, clearing any activities above an existing HomeScreen in the
     * task, and then finishes this screen instead of popping the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeScreen.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
        finish();
    }

    public void AddListener() {

    }
}
