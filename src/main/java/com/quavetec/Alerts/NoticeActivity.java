/*
 * Shows a member's notices as a scrolling list and keeps a local database copy, so the list still
 * appears with no connection. On start and on refresh, getNotice asks the server for either all
 * notices or only new ones, writes any returned notices into the database, and then rebuilds
 * ChatAdapter from the database. The list therefore always shows stored rows rather than the raw
 * response. ChatAdapter binds each notice's text, date and up to three attachments, loading image
 * thumbnails from the server when online and from stored bytes when offline. Tapping an attachment
 * that is not on the device goes through permissionGenerate and downloadFile to the system
 * DownloadManager, and the onComplete receiver rebuilds the list when that download finishes.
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
import com.quavetec.Models.GetNoticeResponse;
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
 * Builds on MainActivity, whose two-argument onCreate and inherited toolbar field this screen
 * relies on; the nested adapter is an inner class so it can reach the fields below and call
 * permissionGenerate directly.
 */
public class NoticeActivity extends MainActivity {


    /**
     * Every load path gives this view a new layout manager and a new adapter instead of updating
     * the existing adapter, so the view never holds a stale list object.
     */
    RecyclerView rv_alert;
    /**
     * Holds the id that DownloadManager.enqueue returned for the most recent download request made
     * by downloadFile.
     */
    long did;
    /**
     * Loading overlay. getNotice shows it before the request and hides it in both onResponse and
     * onFailure, so every request ends with it gone.
     */
    LinearLayout lvProgress;
    /**
     * These three are static, so the values from the latest launch intent are shared by every
     * instance and read by the adapter. Each onCreate overwrites all three from its own intent
     * extras.
     */
    static String companyKey="";
    static String memberId="";
    /**
     * Used as the folder segment when building thumbnail paths in the adapter and download paths
     * in permissionGenerate.
     */
    static String companyId;
    TextView tvLoading;
    /**
     * Set only when a notice response or failure callback runs. Until then it stays null, and
     * onComplete falls back to this activity as its context.
     */
    Activity globalActivity = null;
    DownloadManager dManager;
    /**
     * Adapter position of the last download button tapped. onComplete scrolls back to this row
     * after it rebuilds the list, so the user stays on the item they downloaded.
     */
    private int clickpos;
    /**
     * Created fresh by each permissionGenerate call. It is dismissed by the permission prompt
     * branch, by downloadFile on early exit or error, or by onComplete when the download finishes.
     */
    private ProgressDialog progress;
    /**
     * Static scratch list. The long-press handler fills it with attachment paths, and
     * shareMultiple empties it after each share, so it only holds entries between those two calls.
     */
    static List<File> Imgfiles = new ArrayList<>();
    /**
     * Reads the member and company values from the intent, then wires views and loads the list.
     * bindview must run after super.onCreate so that findViewById can see the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the layout to the base-class overload rather than calling setContentView here.
        super.onCreate(savedInstanceState, R.layout.activity_alerts);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // A missing extra leaves the field null. The values are then used as request arguments and
        // path segments.
        companyKey = getIntent().getStringExtra("companyKey");
        memberId = getIntent().getStringExtra("memberId");
        companyId = getIntent().getStringExtra("companyId");
        // bindview comes before init because init and getNotice both use the views it looks up.
        bindview();
        init();

        AddListener();
    }

    public void AddListener() {
    }


    /**
     * Looks up the list, the loading overlay and its label, and fetches the DownloadManager
     * service. downloadFile fetches the service again if it is still null here.
     */
    public void bindview() {

        // The toolbar field is inherited, so this only works once the base class has set it up
        // during super.onCreate.
        toolbar.setTitle(getResources().getString(R.string.notice));
        rv_alert = findViewById(R.id.rv_msg);
        tvLoading = findViewById(R.id.tvLoading);
        dManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        lvProgress = findViewById(R.id.lvProgress);
    }

    /**
     * Chooses between three load paths: an incremental fetch, a full fetch, or showing stored
     * notices with no network call. The choice depends on connectivity and on whether this member
     * already has rows in the database.
     */
    public void init() {

        // Notices are stored per memberId, so members sharing the device each see only their own
        // rows.
        List<GetNoticeResponse.StudNotice> noticeLists = new DatabaseHelper(NoticeActivity.this).getNoticeList(memberId);
        if (Validator.isInternetConnected(NoticeActivity.this)) {
            // When rows are already stored, only new notices are requested (isReload false), so
            // existing rows are kept and appended to. When nothing is stored, a full reload
            // fetches everything.
            if (noticeLists != null && noticeLists.size() > 0)
                getNotice(NoticeActivity.this, false);
            else getNotice(NoticeActivity.this, true);
        } else {
            // Offline: shows whatever is stored, scrolled to the last stored row. Thumbnails come
            // from bytes saved during earlier online binds.
            ChatAdapter chatAdapter = new ChatAdapter(noticeLists, NoticeActivity.this);

            rv_alert.setLayoutManager(new LinearLayoutManager(NoticeActivity.this,LinearLayoutManager.VERTICAL,false));
            rv_alert.setAdapter(chatAdapter);
            chatAdapter.notifyDataSetChanged();
            rv_alert.scrollToPosition((noticeLists.size() - 1));
        }
    }

    /**
     * Inflates the menu that holds the refresh item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Refresh always asks for the full list when online, so the member's stored notices are
        // deleted and rewritten whenever the server returns any. Offline, it only redraws from the
        // database.
        switch (item.getItemId()) {
            case R.id.refresh: {
                if (Validator.isInternetConnected(NoticeActivity.this)) {

                    getNotice(NoticeActivity.this,true);
                }else {
                    List<GetNoticeResponse.StudNotice> noticeLists = new DatabaseHelper(NoticeActivity.this).getNoticeList(memberId);
                    NoticeActivity.ChatAdapter chatAdapter = new NoticeActivity.ChatAdapter(noticeLists, NoticeActivity.this);

                    rv_alert.setLayoutManager(new LinearLayoutManager(NoticeActivity.this,LinearLayoutManager.VERTICAL,false));
                    rv_alert.setAdapter(chatAdapter);
                    chatAdapter.notifyDataSetChanged();
                    rv_alert.scrollToPosition((noticeLists.size() - 1));
                }
                return true;
            }

            default:
                // Any item other than refresh goes to the base class, for example toolbar
                // navigation it may handle.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fetches notices for memberId and, in every outcome, redraws the list from the database.
     * isReload true asks for the "All" set and, when notices come back, wipes this member's rows
     * before inserting; false asks for "New" and only appends. The activity argument is the window
     * whose touch blocking is set and cleared, and the context given to DatabaseHelper and the
     * adapter.
     */
    void getNotice(Activity activity, boolean isReload) {

        // Shows the overlay and makes the whole window ignore touches until a callback clears the
        // flag. Both onResponse and onFailure clear it, so neither callback may return before that
        // line.
        lvProgress.setVisibility(View.VISIBLE);
        tvLoading.setText(R.string.chat_received);
       activity. getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Creates a fresh service proxy from the shared Retrofit client for each call.
        ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
        Call<GetNoticeResponse> call = null;
        // The two calls differ only in the fourth argument: "All" for a full reload and "New" for
        // an incremental one. Both also pass the member id, the company key and two mobile numbers
        // read from preferences.
        if (isReload)
            call = apiService.getNotice(memberId,companyKey,PreferencesHandler.getStringPreference(activity,Constans.LOGIN_MOBILE_NUMBER),"All",PreferencesHandler.getStringPreference(NoticeActivity.this, Constans.USERLOGINMOBILE),"Notice");
        else
            call = apiService.getNotice(memberId,companyKey,PreferencesHandler.getStringPreference(activity,Constans.LOGIN_MOBILE_NUMBER),"New",PreferencesHandler.getStringPreference(NoticeActivity.this, Constans.USERLOGINMOBILE),"Notice");

        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // change views and window flags directly.
        call.enqueue(new Callback<GetNoticeResponse>() {
            @Override
            public void onResponse(Call<GetNoticeResponse> call, Response<GetNoticeResponse> response) {
                // The overlay and touch block are released before anything else, so later steps
                // that throw do not leave the screen frozen.
                lvProgress.setVisibility(View.GONE);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                // Retrofit gives a null body for a non-2xx status or an empty response, which
                // falls through to the last else branch below.
                GetNoticeResponse noticeResponse = response.body();
                if (noticeResponse != null) {
                    // Only a success value of 1 with a non-empty notice list changes the database.
                    // Every other outcome just redisplays what is stored.
                    if (noticeResponse.getSuccess() == 1) {
                        if (noticeResponse.getStudNotice() != null && noticeResponse.getStudNotice().size() > 0) {
                            List<GetNoticeResponse.StudNotice> studNoticeList = noticeResponse.getStudNotice();
                            // The delete happens only on reload, and only after the response is
                            // known to hold notices. A failed or empty reload therefore never
                            // clears the stored list, and incremental fetches keep earlier rows.
                            if (isReload)
                                new DatabaseHelper(activity).DeleteAllNoticeMemberWise(memberId);
                            for (int i = 0; i < noticeResponse.getStudNotice().size(); i++) {
                                // Each notice is inserted with null thumbnails. The adapter fills
                                // them in later through updateThumbnail1 to updateThumbnail3 once
                                // Picasso has loaded the images. noticeReplay is stored as its
                                // string form.
                                new DatabaseHelper(activity).addNotice(studNoticeList.get(i).getFile1(), null, studNoticeList.get(i).getFile1Size(), studNoticeList.get(i).getFile1Type(),
                                        studNoticeList.get(i).getFile2(), null, studNoticeList.get(i).getFile2Size(), studNoticeList.get(i).getFile2Type(),
                                        studNoticeList.get(i).getFile3(), null, studNoticeList.get(i).getFile3Size(), studNoticeList.get(i).getFile3Type(),
                                        studNoticeList.get(i).getMobile1Status(), studNoticeList.get(i).getMobile2Status(), studNoticeList.get(i).getMobile3Status(),
                                        studNoticeList.get(i).getNoticeDate(), studNoticeList.get(i).getNoticeMsg(),String.valueOf(studNoticeList.get(i).getNoticeReplay()), studNoticeList.get(i).getNoticeType(),
                                        studNoticeList.get(i).getNotification(), studNoticeList.get(i).getReplayType(),studNoticeList.get(i).getViewMessage(), memberId);
                            }
                            // The list is read back from the database instead of using the
                            // response list, so the rows from an incremental fetch appear together
                            // with the notices stored before it.
                            List<GetNoticeResponse.StudNotice> noticeLists = new DatabaseHelper(activity).getNoticeList(memberId);
                            // Recorded so onComplete can build its adapter with the same activity.
                            globalActivity = activity;
                            ChatAdapter chatAdapter = new ChatAdapter(noticeLists, activity);
                            rv_alert.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
                            rv_alert.setAdapter(chatAdapter);
                            chatAdapter.notifyDataSetChanged();
                            // Jumps to the last stored row after the adapter is attached.
                            rv_alert.scrollToPosition((noticeLists.size() - 1));
                        } else {
                            // Successful but empty response: nothing is written and the stored
                            // notices are shown unchanged.
                            List<GetNoticeResponse.StudNotice> chatMessageList = new DatabaseHelper(activity).getNoticeList(String.valueOf(memberId));
                            globalActivity = activity;
                            ChatAdapter chatAdapter = new ChatAdapter(chatMessageList, activity);
                            rv_alert.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
                            rv_alert.setAdapter(chatAdapter);
                            chatAdapter.notifyDataSetChanged();
                            rv_alert.scrollToPosition((chatMessageList.size() - 1));
                        }
                    } else {
                        // The server returned a success value other than 1, so the stored notices
                        // are shown unchanged.
                        List<GetNoticeResponse.StudNotice> chatMessageList = new DatabaseHelper(activity).getNoticeList(String.valueOf(memberId));
                        globalActivity = activity;
                        ChatAdapter chatAdapter = new ChatAdapter(chatMessageList, activity);

                        rv_alert.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
                        rv_alert.setAdapter(chatAdapter);
                        chatAdapter.notifyDataSetChanged();
                        rv_alert.scrollToPosition((chatMessageList.size() - 1));
                    }
                } else {
                    // No body at all. Falls back to the stored notices exactly as the failure path
                    // does.
                    List<GetNoticeResponse.StudNotice> chatMessageList = new DatabaseHelper(activity).getNoticeList(String.valueOf(memberId));
                    globalActivity = activity;
                    ChatAdapter chatAdapter = new ChatAdapter(chatMessageList, activity);
                    rv_alert.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
                    rv_alert.setAdapter(chatAdapter);
                    chatAdapter.notifyDataSetChanged();
                    rv_alert.scrollToPosition((chatMessageList.size() - 1));
                }
            }

            @Override
            public void onFailure(Call<GetNoticeResponse> call, Throwable t) {
                // Network or conversion failure. After releasing the overlay and the touch block,
                // the member's stored notices are shown as the fallback.
                lvProgress.setVisibility(View.GONE);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                List<GetNoticeResponse.StudNotice> chatMessageList = new DatabaseHelper(activity).getNoticeList(memberId);
                globalActivity = activity;
                ChatAdapter chatAdapter = new ChatAdapter(chatMessageList, activity);
                rv_alert.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
                rv_alert.setAdapter(chatAdapter);
                chatAdapter.notifyDataSetChanged();
                rv_alert.scrollToPosition((chatMessageList.size() - 1));
            }
        });
    }

    /**
     * Binds stored notices to item_message rows. It keeps the list it was given and never reloads
     * it; every refresh in the activity builds a new adapter instead. Attachment state is read
     * from disk and from the notice fields each time a row binds.
     */
    class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Activity activity;
        List<GetNoticeResponse.StudNotice> chatList;

        /**
         * The context is the activity used for colours, connectivity checks, DatabaseHelper and
         * starting viewer and share intents.
         */
        ChatAdapter(List<GetNoticeResponse.StudNotice> chatList, Activity context) {
            this.chatList = chatList;
            this.activity = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout and holder, whatever getItemViewType reports for it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            return new ChatFromHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ChatFromHolder chatFromHolder = (ChatFromHolder) holder;
            final GetNoticeResponse.StudNotice data = chatList.get(position);

            try {
                // Reorders the stored year-first timestamp into day-first order with the same time
                // part. If parsing fails, the exception is logged and the date view keeps the text
                // it already held, which on a recycled row is the previous item's date.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
                final SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Date parsedDate = parser.parse(chatList.get(holder.getAdapterPosition()).getNoticeDate());
                chatFromHolder.tvFromDateChat.setText(formatter.format(parsedDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The regex matches a literal backslash followed by n, and the replacement turns each
            // such pair into a real newline before HTML parsing. Text stored as a, backslash, n, b
            // comes out with a line break between a and b.
            chatFromHolder.tvFromMessage.setText(Html.fromHtml(chatList.get(holder.getAdapterPosition()).getNoticeMsg().replaceAll("\\\\n", "\\\n")));
            // An empty type hides the label. The else branch sets it visible again because holders
            // are reused for rows that had it hidden.
            if(chatList.get(holder.getAdapterPosition()).getNoticeType().isEmpty()) {
                chatFromHolder.tvFromType.setVisibility(View.GONE);
            }else {
                chatFromHolder.tvFromType.setText(chatList.get(holder.getAdapterPosition()).getNoticeType());
                chatFromHolder.tvFromType.setVisibility(View.VISIBLE);
            }
            // View.setForeground exists only from API 23, so the selection highlight and the
            // selectedItem flag are kept only on those versions. The foreground is set on every
            // bind so a reused holder does not carry another row's highlight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                chatFromHolder.ll_View.setForeground(data.isSelectedItem() ? new ColorDrawable(ContextCompat.getColor(activity, R.color.selctedblue)) : null);
            }
            //Long press view for msg selection
            chatFromHolder.ll_View.setOnLongClickListener(new View.OnLongClickListener() {
                // A long press on an unselected notice highlights it and shares it. file2 is only
                // checked when file1 is non-empty, and file3 only when file2 is. Returning true
                // consumes the event, so the tap handler does not also run.
                @Override
                public boolean onLongClick(View v) {

                    // A notice that is already selected ignores further long presses until a tap
                    // clears it.
                    if (!data.isSelectedItem()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            chatFromHolder.ll_View.setForeground(new ColorDrawable(ContextCompat.getColor(activity, R.color.selctedblue)));
                            data.setSelectedItem(true);
                        }
                        if (data.getFile1().length()!= 0) {
                            // Attachment paths point into Pictures under external storage, which
                            // is where downloadFile saves them. No existence check is made before
                            // a path is added to the share list.
                            File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                    .concat("/").concat(Environment.DIRECTORY_PICTURES)+"/"+chatList.get(chatFromHolder.getAdapterPosition()).getFile1());
                            Imgfiles.add(file1);

                            if (data.getFile2().length()!= 0) {

                                File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                        .concat("/").concat(Environment.DIRECTORY_PICTURES)+"/"+chatList.get(chatFromHolder.getAdapterPosition()).getFile2());
                                Imgfiles.add(file2);

                                if (data.getFile3().length()!= 0) {

                                    File file3 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                            .concat("/").concat(Environment.DIRECTORY_PICTURES)+"/"+chatList.get(chatFromHolder.getAdapterPosition()).getFile3());
                                    Imgfiles.add(file3);
                                    // shareMultiple clears Imgfiles afterwards, so the next long
                                    // press starts from an empty list.
                                    NoticeActivity.shareMultiple(Imgfiles,activity,data.getNoticeMsg());

                                }
                                else {
                                    NoticeActivity.shareMultiple(Imgfiles,activity,data.getNoticeMsg());
                                        notifyDataSetChanged();
                                  
                                }
                            } else {
                                NoticeActivity.shareMultiple(Imgfiles,activity,data.getNoticeMsg());
                                    notifyDataSetChanged();
                               
                            }
                        }
                        else {
                            // No first attachment: this branch adds nothing to Imgfiles, so
                            // shareMultiple sends only the message text.
                            NoticeActivity.shareMultiple(Imgfiles,activity,data.getNoticeMsg());
                                notifyDataSetChanged();
                        }
                    }
                    return true;
                }
            });
            //Click view for msg un-selection
            chatFromHolder.ll_View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // On API 23 and above a tap removes the highlight and the flag, which
                    // re-enables the long-press share for this notice.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        chatFromHolder.ll_View.setForeground(null);
                        data.setSelectedItem(false);
                    }
                }
            });

            // Slot 1 is shown only when its type is non-null and non-empty. SizeGenerator formats
            // the stored byte count into the size label. Both views are made visible explicitly
            // because a reused holder may have had them hidden.
            if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type() != null && !chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().isEmpty()) {
                chatFromHolder.frameImage1.setVisibility(View.VISIBLE);
                chatFromHolder.ivImage1.setVisibility(View.VISIBLE);
                chatFromHolder.tvSize1.setText(SizeGenerator.bytes2String(chatList.get(chatFromHolder.getAdapterPosition()).getFile1Size()));
                // PDFs show a fixed icon instead of a thumbnail. The download button appears only
                // while the file is not yet in the Pictures directory.
                if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("pdf")) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                            .concat(Environment.DIRECTORY_PICTURES).concat("/")
                            .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));
                    if (file.exists())
                        chatFromHolder.lvDownload1.setVisibility(View.GONE);
                    else chatFromHolder.lvDownload1.setVisibility(View.VISIBLE);

                    chatFromHolder.ivImage1.setImageResource(R.drawable.pdf);

                } else {
                    // Image attachments: online, Picasso loads the server thumbnail for this
                    // companyId and file name; offline, the thumbnail bytes saved during an
                    // earlier online bind are decoded instead.
                    if (Validator.isInternetConnected(activity)) {
                        Picasso.get().load("http://media.example/img/notice/".concat(companyId).concat("/").concat("Thumbnail").concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1())).error(R.drawable.no_thumbnail1).into(chatFromHolder.ivImage1, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                                // After a successful load the drawable is taken as a
                                // BitmapDrawable, re-encoded as JPEG at quality 100 and stored
                                // against the notice's autoId. The in-memory item is updated only
                                // when the database update does not return -1. Any exception, such
                                // as a different drawable type, hides the image.
                                try {
                                    chatFromHolder.ivImage1.setVisibility(View.VISIBLE);
                                    Bitmap bitmap = ((BitmapDrawable) chatFromHolder.ivImage1.getDrawable()).getBitmap();
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    byte[] imageInByte = stream.toByteArray();
                                    if (new DatabaseHelper(activity).updateThumbnail1(chatList.get(chatFromHolder.getAdapterPosition()).getAutoId(), imageInByte) != -1) {
                                        chatList.get(chatFromHolder.getAdapterPosition()).setThumbnail1(imageInByte);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    chatFromHolder.ivImage1.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                // A failed load hides the thumbnail view; the slot's frame, size
                                // label and download button stay as set.
                                chatFromHolder.ivImage1.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // With no stored bytes the image view is left as it is. decodeByteArray
                        // returns null for bytes it cannot decode, and that case also leaves the
                        // image untouched.
                        if (chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail1() != null) {
                            try {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail1(), 0, chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail1().length);
                                if (bitmap != null)
                                    chatFromHolder.ivImage1.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // For images the download button is decided by the same existence check as for
                    // PDFs, regardless of how the thumbnail load turns out.
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                            .concat(Environment.DIRECTORY_PICTURES).concat("/")
                            .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));
                    if (file.exists())
                        chatFromHolder.lvDownload1.setVisibility(View.GONE);
                    else chatFromHolder.lvDownload1.setVisibility(View.VISIBLE);

                }
            } else {
                // An empty or missing type hides the whole slot, including its image, size and
                // download button.
                chatFromHolder.frameImage1.setVisibility(View.GONE);
            }

            // Slot 2 follows slot 1's rules using the file2 fields, updateThumbnail2 and the
            // second set of views.
            if (chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type() != null && !chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().isEmpty()) {
                chatFromHolder.frameImage2.setVisibility(View.VISIBLE);
                chatFromHolder.ivImage2.setVisibility(View.VISIBLE);
                chatFromHolder.tvSize2.setText(SizeGenerator.bytes2String(chatList.get(chatFromHolder.getAdapterPosition()).getFile2Size()));
                if (chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("pdf")) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                            .concat(Environment.DIRECTORY_PICTURES).concat("/")
                            .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2()));
                    if (file.exists())
                        chatFromHolder.lvDownload2.setVisibility(View.GONE);
                    else chatFromHolder.lvDownload2.setVisibility(View.VISIBLE);
                    chatFromHolder.ivImage2.setImageResource(R.drawable.pdf);

                } else {

                    if (Validator.isInternetConnected(activity)) {
                        Picasso.get().load("http://media.example/img/notice/".concat(companyId).concat("/").concat("Thumbnail").concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2())).error(R.drawable.no_thumbnail1).into(chatFromHolder.ivImage2, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                                try {


                                    chatFromHolder.ivImage2.setVisibility(View.VISIBLE);
                                    Bitmap bitmap = ((BitmapDrawable) chatFromHolder.ivImage2.getDrawable()).getBitmap();
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    byte[] imageInByte = stream.toByteArray();
                                    if (new DatabaseHelper(activity).updateThumbnail2(chatList.get(chatFromHolder.getAdapterPosition()).getAutoId(), imageInByte) != -1) {
                                        chatList.get(chatFromHolder.getAdapterPosition()).setThumbnail2(imageInByte);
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
                                if (bitmap != null)
                                    chatFromHolder.ivImage2.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                            .concat(Environment.DIRECTORY_PICTURES).concat("/")
                            .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2()));
                    if (file.exists())
                        chatFromHolder.lvDownload2.setVisibility(View.GONE);
                    else chatFromHolder.lvDownload2.setVisibility(View.VISIBLE);

                }
            } else {
                chatFromHolder.frameImage2.setVisibility(View.GONE);
            }

            // Slot 3 follows slot 1's rules using the file3 fields, updateThumbnail3 and the third
            // set of views.
            if (chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type() != null && !chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type().isEmpty()) {
                chatFromHolder.frameImage3.setVisibility(View.VISIBLE);
                chatFromHolder.ivImage3.setVisibility(View.VISIBLE);
                chatFromHolder.tvSize3.setText(SizeGenerator.bytes2String(chatList.get(chatFromHolder.getAdapterPosition()).getFile3Size()));
                if (chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("pdf")) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                            .concat(Environment.DIRECTORY_PICTURES).concat("/")
                            .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3()));
                    if (file.exists())
                        chatFromHolder.lvDownload3.setVisibility(View.GONE);
                    else chatFromHolder.lvDownload3.setVisibility(View.VISIBLE);
                    chatFromHolder.ivImage3.setImageResource(R.drawable.pdf);

                } else {

                    if (Validator.isInternetConnected(activity)) {
                        Picasso.get().load("http://media.example/img/notice/".concat(companyId).concat("/").concat("Thumbnail").concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3())).error(R.drawable.no_thumbnail1).into(chatFromHolder.ivImage3, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                                try {
                                    chatFromHolder.ivImage3.setVisibility(View.VISIBLE);
                                    Bitmap bitmap = ((BitmapDrawable) chatFromHolder.ivImage3.getDrawable()).getBitmap();
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    byte[] imageInByte = stream.toByteArray();
                                    if (new DatabaseHelper(activity).updateThumbnail3(chatList.get(chatFromHolder.getAdapterPosition()).getAutoId(), imageInByte) != -1) {
                                        chatList.get(chatFromHolder.getAdapterPosition()).setThumbnail3(imageInByte);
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
                                if (bitmap != null)
                                    chatFromHolder.ivImage3.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                            .concat(Environment.DIRECTORY_PICTURES).concat("/")
                            .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3()));
                    if (file.exists())
                        chatFromHolder.lvDownload3.setVisibility(View.GONE);
                    else chatFromHolder.lvDownload3.setVisibility(View.VISIBLE);

                }
            } else {
                chatFromHolder.frameImage3.setVisibility(View.GONE);
            }

            // Download button for slot 1. It needs connectivity and stores the row in clickpos for
            // onComplete's scroll. It then opens the file if it is already on disk, or starts a
            // download through permissionGenerate. Types other than image, img or pdf do nothing.
            chatFromHolder.lvDownload1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (Validator.isInternetConnected(activity))
                    {
                        clickpos = holder.getAdapterPosition();
                        if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("image")
                                || chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("img"))
                        {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES).concat("/")
                                    .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));
                            if (file.exists())
                            {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                }
                                else
                                    {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                                    activity.startActivity(intent);
                                }
                            }
                            else
                            {
                                // Both "image" and "img" types are passed on as "image", so later
                                // type checks only need to handle one image spelling plus "pdf".
                                permissionGenerate(chatList.get(chatFromHolder.getAdapterPosition()).getFile1(),"image",companyId,activity);
                            }
                        }
                        else if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("pdf"))
                        {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES).concat("/")
                                    .concat(chatList.get(holder.getAdapterPosition()).getFile1()));
                            if (file.exists())
                            {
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
                            }
                            else
                            {
                                permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile1(), "pdf",companyId,activity);
                            }
                        }
                    }
                    else
                    {
                        // Without a connection nothing is opened or downloaded; only the toast is
                        // shown.
                        new CustomToast().ShowCustomToast(getString(R.string.no_internet_connection_found), getApplicationContext());
                    }
                }
            });

            chatFromHolder.ivImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("image")
                            || chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("img")) {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES).concat("/")
                                    .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));
                            if (file.exists()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                // getUriForFile needs a FileProvider registered under the package
                                // name plus ".provider" whose configured paths cover this file;
                                // otherwise it throws IllegalArgumentException.
                                intent.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider",file), "image/*");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), "image/*");
                                activity.startActivity(intent);
                            }
                            }
                            else
                            {
                                permissionGenerate(chatList.get(chatFromHolder.getAdapterPosition()).getFile1(),"image",companyId,activity);
                            }
                        }
                    else if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("pdf")) {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES).concat("/")
                                    .concat(chatList.get(holder.getAdapterPosition()).getFile1()));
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

            // Thumbnail tap for slot 2, with the same image and PDF handling as slot 1 but using
            // the file2 name and type.
            chatFromHolder.ivImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("image")
                            || chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("img")) {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES).concat("/")
                                    .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2()));
                            if (file.exists())
                            {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider",file), "image/*");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                }
                                else
                                {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                                    activity.startActivity(intent);
                                }
                            }
                            else
                            {
                                permissionGenerate(chatList.get(chatFromHolder.getAdapterPosition()).getFile2(),"image",companyId,activity);
                            }
                        }
                     else if (chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("pdf"))
                    {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES).concat("/")
                                    .concat(chatList.get(holder.getAdapterPosition()).getFile2()));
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

            // Thumbnail tap for slot 3, with the same image and PDF handling as slot 1 but using
            // the file3 name and type.
            chatFromHolder.ivImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("image")
                            || chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("img")) {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES).concat("/")
                                    .concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3()));
                            if (file.exists())
                            {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider",file), "image/*");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                }
                                else
                                {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                                    activity.startActivity(intent);
                                }

                            }
                            else
                            {
                                permissionGenerate(chatList.get(chatFromHolder.getAdapterPosition()).getFile3(),"image",companyId,activity);
                            }
                        }
                    else if (chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("pdf"))
                    {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES).concat("/")
                                    .concat(chatList.get(holder.getAdapterPosition()).getFile3()));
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

            // Download button for slot 2. It behaves like slot 1's button, reading file2 and its
            // type through holder.getAdapterPosition().
            chatFromHolder.lvDownload2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Validator.isInternetConnected(activity)) {
                        clickpos = holder.getAdapterPosition();

                        if (chatList.get(holder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("image")
                                || chatList.get(holder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("img")) {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES).concat("/")
                                    .concat(chatList.get(holder.getAdapterPosition()).getFile2()));
                            if (file.exists()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                {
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
                        }
                       else if (chatList.get(holder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("pdf"))
                        {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES).concat("/")
                                    .concat(chatList.get(holder.getAdapterPosition()).getFile2()));
                            if (file.exists())
                            {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                }
                                else
                                {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                                    activity.startActivity(intent);
                                }
                            }
                            else
                            {
                            permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile2(), "pdf",companyId,activity);
                        }
                    }
                    }
                    else
                    {
                        new CustomToast().ShowCustomToast(getString(R.string.no_internet_connection_found), getApplicationContext());
                    }
                }
            });

            // Download button for slot 3. It behaves like slot 1's button, reading file3 and its
            // type through holder.getAdapterPosition().
            chatFromHolder.lvDownload3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Validator.isInternetConnected(activity)) {
                        clickpos = holder.getAdapterPosition();

                        if (chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("image")
                                || chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("img")) {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES).concat("/")
                                    .concat(chatList.get(holder.getAdapterPosition()).getFile3()));
                            if (file.exists()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                {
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
                        }
                        else if (chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("pdf"))
                        {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/")
                                    .concat(Environment.DIRECTORY_PICTURES).concat("/")
                                    .concat(chatList.get(holder.getAdapterPosition()).getFile3()));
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
                    }
                    else
                        {
                        new CustomToast().ShowCustomToast(getString(R.string.no_internet_connection_found), getApplicationContext());
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes from the list passed in at construction, which the adapter never
            // changes.
            return chatList.size();
        }

        @Override
        public int getItemViewType(int position) {

            // Notices whose noticeReplay equals 1 report view type 1, and all others report 0.
            if (chatList.get(position).getNoticeReplay() == 1) {
                return 1;
            } else {
                return 0;
            }
        }

        /**
         * Looks up each row view once per inflated layout, so binding does not repeat findViewById
         * for every row.
         */
        class ChatFromHolder extends RecyclerView.ViewHolder {

            TextView tvFromDateChat, tvSize1, tvSize2, tvSize3, tvFromType;
            GujaratiTextView tvFromMessage;
            ImageView ivImage1, ivImage2, ivImage3;
            LinearLayout lvDownload1, lvDownload2, lvDownload3 ;
            FrameLayout ll_View;
            FrameLayout frameImage1,frameImage2,frameImage3;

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

            @Override
            public String toString() {
                return super.toString();
            }
        }


    }

    /**
     * Runs when DownloadManager broadcasts a finished download. It unregisters itself first, so
     * each registration made in permissionGenerate yields one callback. It then closes the
     * progress dialog and rebuilds the list from the database, so the finished file's download
     * button hides, and scrolls back to clickpos.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
           ctxt.unregisterReceiver(this);
           // progress is always assigned in permissionGenerate before the receiver is registered,
           // so it is set by the time this runs.
           progress.dismiss();
            // Prefers the activity recorded by getNotice; before any notice callback has run it
            // uses this activity directly.
            if (globalActivity != null) {
                new CustomToast().ShowCustomToast("Download completed!", globalActivity);

                List<GetNoticeResponse.StudNotice> noticeLists = new DatabaseHelper(globalActivity).getNoticeList(memberId);
                NoticeActivity.ChatAdapter chatAdapter = new NoticeActivity.ChatAdapter(noticeLists, globalActivity);
                rv_alert.setLayoutManager(new LinearLayoutManager(globalActivity,LinearLayoutManager.VERTICAL,false));
                rv_alert.setAdapter(chatAdapter);
                chatAdapter.notifyDataSetChanged();
                // Returns to the row whose download was tapped rather than to the end of the list.
                rv_alert.scrollToPosition((clickpos));
            } else {
                new CustomToast().ShowCustomToast("Download completed!", getApplicationContext());
                List<GetNoticeResponse.StudNotice> noticeLists = new DatabaseHelper(NoticeActivity.this).getNoticeList(memberId);
                NoticeActivity.ChatAdapter chatAdapter = new NoticeActivity.ChatAdapter(noticeLists, NoticeActivity.this);
                rv_alert.setLayoutManager(new LinearLayoutManager(NoticeActivity.this,LinearLayoutManager.VERTICAL,false));
                rv_alert.setAdapter(chatAdapter);
                chatAdapter.notifyDataSetChanged();
                rv_alert.scrollToPosition((clickpos));
            }
        }
    };

    /**
     * Starts downloading fileName from the server folder for schoolId (callers pass companyId). An
     * indeterminate progress dialog is shown first. On API 23 and above the download runs only if
     * WRITE_EXTERNAL_STORAGE is already granted. Otherwise the dialog closes and a non-cancelable
     * prompt offers to request it, and the user must tap the attachment again after granting.
     */
    void permissionGenerate(String fileName,String filetype,String schoolId,Activity activity)
    {
        // The dialog belongs to this activity, not to the activity argument, and is kept in the
        // field so later steps can dismiss it.
        progress=new ProgressDialog(this);
        progress.setMessage("Downloading File");
        progress.setIndeterminate(true);
        progress.show();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // Creates an app folder for the type if it is missing. The downloaded file itself
                // goes to the public Pictures directory set in downloadFile.
                if(filetype.equalsIgnoreCase("image")|| filetype.equalsIgnoreCase("img")) {
                    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat("digitalDiaryApp").concat("/").concat("digitalDiaryApp/image"));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                }
                else if (filetype.equalsIgnoreCase("pdf")){
                    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat("digitalDiaryApp").concat("/" ).concat("digitalDiaryApp/pdf"));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                }
                // The receiver is registered before the request is enqueued, so it already exists
                // when the completion broadcast arrives.
                activity.registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                // The download path is the server notice folder for schoolId followed by the
                // stored file name.
                downloadFile("http://media.example/img/notice/".concat(schoolId).concat("/").concat(fileName), fileName, filetype,activity);


            } else {
                progress.dismiss();
                // Closing the progress dialog first leaves only this prompt on screen.
                // setCancelable(false) leaves Grant as its only button, and Grant requests the
                // permission with request code 1.
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle("Permission needed");
                alertDialog.setMessage("We need permission for accessing storage from this device . Kindly grant this permission so that you can download media to this device.");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Grant",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        });
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        }
        else {

            // Below API 23 storage permission is granted at install time, so the folder is
            // prepared and the download starts with no runtime check.
            if(filetype.equalsIgnoreCase("image")|| filetype.equalsIgnoreCase("img")) {
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat("digitalDiaryApp").concat("/").concat(Environment.DIRECTORY_PICTURES));
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            }
            else if (filetype.equalsIgnoreCase("pdf")){
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat("digitalDiaryApp").concat("/").concat(Environment.DIRECTORY_PICTURES));
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            }
            // The toast points the user to the system notification that DownloadManager shows for
            // the transfer.
            new CustomToast().ShowCustomToast("Your File Will Be Downloaded, Check Notifications !", getApplicationContext());
            activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            downloadFile("http://media.example/img/notice/".concat(schoolId).concat("/").concat(fileName), fileName, filetype,activity);

        }
    }

    /**
     * Queues one file with DownloadManager, saving it as fileName inside the public Pictures
     * directory. That is the same path the adapter checks with file.exists() to decide whether to
     * open a file or show a download button. An empty URL skips everything.
     */
    public void downloadFile(String downloadUrl, String fileName, String filetype, Activity activity) {

        if (!downloadUrl.equals("")) {
            try {
                // The notification title is the last path segment: for a URL ending in
                // /7/report.pdf the title is report.pdf.
                String title = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                File picturesDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
                // Rejects a null name or one that would resolve outside Pictures, such as
                // ../other.pdf. The dialog is closed because no request is queued.
                if (fileName == null || !isInsideDirectory(picturesDir, fileName)) {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    return;
                }
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                    // The system notification stays visible while downloading and after
                    // completion.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDescription("Please Wait, Downloading...");
                request.setTitle(title);
                // The image check compares against the R.string.image text as well as "img", while
                // permissionGenerate passes the literal "image".
                if (filetype.equalsIgnoreCase(activity.getString(R.string.image)) || filetype.equalsIgnoreCase("img")) {
                    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat("digitalDiaryApp/image").concat("/"));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // setDestinationInExternalPublicDir resolves to Pictures/fileName under
                    // external storage, which matches the paths built in the adapter.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES.concat("/"), fileName);
                } else if (filetype.equalsIgnoreCase("pdf")) {
                    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat("digitalDiaryApp/pdf").concat("/"));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // PDFs go to the same Pictures directory as images; only the pre-created
                    // folder differs. Any other type gets no destination call and keeps
                    // DownloadManager's default location.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES.concat("/"), fileName);
                }
                // Covers a call where bindview's lookup left the field null.
                if (dManager == null) {
                    dManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                }

                // enqueue returns at once and the transfer continues in the system service.
                // Completion is reported only through the onComplete broadcast.
                did = dManager.enqueue(request);
            }catch (Exception e)
            {
                // Any failure while building or queuing the request closes the dialog and shows
                // the server error toast.
                e.printStackTrace();
                progress.dismiss();
                new CustomToast().ShowCustomToast(getString(R.string.server_error), getApplicationContext());
            }
        }

    }

    /**
     * Canonicalizes both paths, which resolves .. segments and symbolic links, then requires the
     * target to sit strictly below baseDir. For name a.pdf the target is base/a.pdf and passes;
     * ../a.pdf resolves to the parent of base and fails. The appended separator also stops a
     * sibling such as PicturesX from matching, and any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File baseDir, String name) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = new File(baseDir, name).getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static void shareMultiple(List<File> files, Activity activity, String message) {
        if(files.size()==0)
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            activity.startActivity(Intent.createChooser(intent, "share"));
            Imgfiles.clear();
            files.clear();
        }
        else {
            ArrayList<Uri> uris = new ArrayList<Uri>();
            for (File file : files) {
                uris.add(Uri.fromFile(file));
                }
            Intent in = new Intent(Intent.ACTION_SEND_MULTIPLE);
            in.setType("*/*");
            in.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            in.putExtra(Intent.EXTRA_TEXT, message);
            activity.startActivity(Intent.createChooser(in, "share"));
            Imgfiles.clear();
            files.clear();
}

    }

    @Override
    public void onBackPressed() {
        // Goes to HomeScreen instead of the previous screen. CLEAR_TOP removes activities above an
        // existing HomeScreen in the task, and this activity then finishes.
        Intent intent = new Intent(NoticeActivity.this, HomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
