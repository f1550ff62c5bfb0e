/*
 * Shows a member's notices in a RecyclerView: it reads the rows stored by DatabaseHelper, syncs
 * them with the server through Retrofit, writes the result back to the database and then rebuilds
 * the list from it. onCreate must copy the intent extras into the static companyKey, memberId and
 * companyId fields before init runs, because the fetch, the database queries and the media URLs
 * all read them. ChatAdapter binds up to three attachments per notice, loads their thumbnails with
 * Picasso and stores them as JPEG bytes for offline use. Tapping an attachment opens the stored
 * file or starts a DownloadManager download through permissionGenerate and downloadFile, and the
 * onComplete receiver rebuilds the list when the download finishes.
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
import android.util.Log;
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
import com.quavetec.Models.GetChatResponse;
import com.quavetec.NetworkService.ApiInterface;
import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.R;
import com.quavetec.utils.Constans;
import com.quavetec.utils.CustomToast;
import com.quavetec.utils.GujaratiTextView;
import com.quavetec.utils.PreferencesHandler;
import com.quavetec.utils.SizeGenerator;
import com.quavetec.utils.Validator;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertsActivity extends MainActivity {

    /**
     * Static, so the value read from the intent is shared by the adapter, the network callbacks
     * and the download receiver, and every instance of this activity sees the value of whichever
     * one was created last.
     */
    static String companyId;
     /**
      * Starts as an empty string but is overwritten in onCreate, where a missing extra leaves it
      * null.
      */
     static String companyKey = "";
    static String memberId = "";
    /**
     * Fetched in bindview; downloadFile fetches it again from the activity it is given if it is
     * still null.
     */
    DownloadManager dManager;
    /**
     * Holds the id DownloadManager.enqueue returned for the most recent request.
     */
    long did;
    RecyclerView rv_alert;
    LinearLayout lvProgress;
    TextView tvLoading;
    /**
     * Set to the activity passed to getNotice once a response or failure arrives; onComplete uses
     * it, when it is set, to rebuild the list and show its toast.
     */
    Activity globalActivity = null;
    /**
     * Filled by a row's long-press listener with the attachment files it finds, then passed to
     * shareMultiple, which empties it after starting the share chooser, so each long-press starts
     * from an empty list.
     */
    static List<File> Imgfiles = new ArrayList<>();
    public static MenuItem menuItem;
    /**
     * Adapter position of the last row whose download button was pressed; onComplete scrolls back
     * to it after the rebuilt list is shown.
     */
    int clickpos;
    /**
     * Created fresh on each permissionGenerate call and dismissed by onComplete, by downloadFile's
     * catch block or when the permission dialog is shown.
     */
    ProgressDialog progress;
    private AdLoader adLoader;
    static Menu menus;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    public static final int NUMBER_OF_ADS = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindview calls findViewById right after this, so the layout passed to the parent here
        // must contain rv_msg, tvLoading and lvProgress.
        super.onCreate(savedInstanceState, R.layout.activity_alerts);

        // Default VM policy, so file:// URIs can be handed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The extras are read before init, because init and getNotice pass memberId to the
        // database and the API; getStringExtra returns null for any extra the launching intent did
        // not set.
        companyKey= getIntent().getStringExtra("companyKey");
        memberId= getIntent().getStringExtra("memberId");
        companyId= getIntent().getStringExtra("companyId");
        bindview();
        init();
        AddListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu in the static field; inflating R.menu.menu supplies the refresh item that
        // onOptionsItemSelected handles.
        menus= menu;
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    public void bindview() {
        // The toolbar field comes from the parent class; its title is set from the message string
        // resource.
        toolbar.setTitle(getResources().getString(R.string.message));
        // Only views are looked up here; listeners are attached per row in the adapter.
        rv_alert = findViewById(R.id.rv_msg);
        tvLoading = findViewById(R.id.tvLoading);
        dManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        lvProgress = findViewById(R.id.lvProgress);
    }

    public void AddListener() {
    }

    /**
     * Chooses how to fill the list from the cached rows and the connection state: online with
     * cached rows, it asks only for new notices; online with an empty cache, it asks for all of
     * them; offline, it shows the cache as it is.
     */
    public void init() {

        // Cached notices for this member; the count decides between an incremental and a full
        // fetch, e.g. 12 cached rows leads to getNotice(this, false), which asks the server for
        // "New".
        final List<GetChatResponse.StudNotice> chatList = new DatabaseHelper(this).getChatList(memberId);
        if (Validator.isInternetConnected(AlertsActivity.this)) {
            if (chatList != null && chatList.size() > 0) {
                // isReload false keeps the stored rows and only appends what the server returns.
                getNotice(this, false);

            } else {
                // isReload true makes the response handler delete this member's stored rows before
                // inserting, so the server's full list replaces the cache.
                getNotice(this, true);
            }
        } else {

            // Offline path: the adapter shows the cached rows directly; unlike the network paths,
            // no scroll to the last item follows.
            ChatAdapter adapter = new ChatAdapter(chatList, AlertsActivity.this);
            rv_alert.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rv_alert.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            // Refresh online always performs a full reload, replacing every stored row for this
            // member with the server's "All" list.
            case R.id.refresh:
                if (Validator.isInternetConnected(AlertsActivity.this)) {
                    getNotice(this, true);
                } else {
                    // Offline refresh only rebuilds the list from the database and scrolls to the
                    // newest row, the last index, e.g. 4 for five rows.
                    List<GetChatResponse.StudNotice> chatList = new DatabaseHelper(this).getChatList(memberId);
                    ChatAdapter adapter = new ChatAdapter(chatList, AlertsActivity.this);
                    rv_alert.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    rv_alert.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    rv_alert.scrollToPosition(chatList.size() - 1);

                }
                // Returning true marks the refresh item as handled so the parent's handler is not
                // called for it.
                return true;

        }
        // Other menu items are passed to the parent activity.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests notices for memberId and always ends by rebuilding the list from the database,
     * whether the call succeeds, returns no data, reports an error code or fails outright.
     */
    void getNotice(final Activity activity, boolean isReload) {

        // The loading panel and the not-touchable window flag stay on until one of the two
        // callbacks below clears them; both callbacks do so first, so the screen becomes usable
        // again on every outcome.
        lvProgress.setVisibility(View.VISIBLE);
        tvLoading.setText(R.string.chat_received);
        // FLAG_NOT_TOUCHABLE makes the window ignore touches while the request runs, which
        // prevents taps on list rows or the menu during the sync.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        ApiInterface apiService =
                RetrofitClient.getClient().create(ApiInterface.class);

        // The two calls differ only in the mode argument: "All" for a full reload, "New" for
        // notices the server has not yet delivered; the other arguments are memberId, companyKey,
        // the stored login mobile number, the stored user login mobile and an empty string.
        Call<GetChatResponse> call;
        if (isReload) {
             call = apiService.getMessage(memberId, companyKey, PreferencesHandler.getStringPreference(activity, Constans.LOGIN_MOBILE_NUMBER),"All",PreferencesHandler.getStringPreference(this, Constans.USERLOGINMOBILE),"");
        } else {
         call = apiService.getMessage(memberId, companyKey, PreferencesHandler.getStringPreference(activity, Constans.LOGIN_MOBILE_NUMBER),"New",PreferencesHandler.getStringPreference(this, Constans.USERLOGINMOBILE),"");
        }

        // enqueue runs the request off the main thread and delivers the callbacks on the main
        // thread, so the views can be changed directly inside them.
        call.enqueue(new Callback<GetChatResponse>() {
            @Override
            public void onResponse(Call<GetChatResponse> call, Response<GetChatResponse> response) {
                lvProgress.setVisibility(View.GONE);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // body() is null for an unsuccessful HTTP status or an empty body; that case falls
                // through to showing the cached rows.
                GetChatResponse chatResponse = response.body();

                if (chatResponse != null) {
                    // A success value other than 1 is treated like an empty result: the cached
                    // rows are shown unchanged.
                    if (chatResponse.getSuccess() == 1) {
                        if (chatResponse.getStudNotice() != null && chatResponse.getStudNotice().size() > 0) {

                            List<GetChatResponse.StudNotice> list = chatResponse.getStudNotice();

                            // Deleting before inserting is what lets a full reload drop notices
                            // the server no longer returns; in "New" mode the old rows stay and
                            // the new ones are appended.
                            if (isReload) {
                                new DatabaseHelper(activity).DeleteAllChatMemberWise(memberId);
                            }
                            // Each notice is stored with null thumbnail bytes; the adapter fills
                            // them later through updateThumbnail1 to updateThumbnail3 once Picasso
                            // has loaded an image.
                            for (int j = 0; j < chatResponse.getStudNotice().size(); j++) {
                                // The reply value is stored in its string form; the member id is
                                // stored alongside so getChatList can filter by it.
                                new DatabaseHelper(activity).addChat(list.get(j).getFile1(), null,list.get(j).getFile1Size(),
                                        list.get(j).getFile1Type(), list.get(j).getFile2(),null,list.get(j).getFile2Size(),
                                        list.get(j).getFile2Type(),list.get(j).getFile3(),null,list.get(j).getFile3Size(),
                                        list.get(j).getFile3Type(),list.get(j).getMobile1Status(),
                                        list.get(j).getMobile2Status(),list.get(j).getMobile3Status(),list.get(j).getNoticeDate(),
                                        list.get(j).getNoticeMsg(), String.valueOf(list.get(j).getNoticeReplay()),list.get(j).getNoticeType(),list.get(j).getNotification(),
                                        list.get(j).getReplayType(),list.get(j).getViewMessage(),memberId);
                            }
                            // The list is re-read from the database rather than taken from the
                            // response, so in "New" mode it also holds earlier rows, e.g. 10
                            // cached plus 2 received gives 12 rows with the scroll landing on
                            // index 11.
                            final List<GetChatResponse.StudNotice> itemList = new DatabaseHelper(activity).getChatList(memberId);
                            // Recording the activity here lets onComplete rebuild the list with
                            // the same context after a later download.
                            globalActivity = activity;
                            ChatAdapter adapter = new ChatAdapter(itemList, activity);
                            rv_alert.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                            rv_alert.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            rv_alert.scrollToPosition(itemList.size() - 1);

                        } else {
                            // Successful response with no notices: nothing is written, and the
                            // stored rows are shown as they are.
                            final List<GetChatResponse.StudNotice> itemList = new DatabaseHelper(activity).getChatList(String.valueOf(memberId));
                            globalActivity = activity;
                            ChatAdapter adapter = new ChatAdapter(itemList, activity);
                            rv_alert.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                            rv_alert.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            rv_alert.scrollToPosition(itemList.size() - 1);
                        }
                    } else {
                        // Server reported failure: the cache is shown instead.
                        final List<GetChatResponse.StudNotice> itemList = new DatabaseHelper(activity).getChatList(String.valueOf(memberId));
                        globalActivity = activity;
                        ChatAdapter adapter = new ChatAdapter(itemList, activity);
                        rv_alert.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                        rv_alert.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        rv_alert.scrollToPosition(itemList.size() - 1);

                    }
                } else {
                    // No parsed body: the cache is shown instead.
                    final List<GetChatResponse.StudNotice> itemList = new DatabaseHelper(activity).getChatList(String.valueOf(memberId));
                    globalActivity = activity;
                    ChatAdapter adapter = new ChatAdapter(itemList, activity);
                    rv_alert.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    rv_alert.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    rv_alert.scrollToPosition(itemList.size() - 1);
                }
            }

            @Override
            public void onFailure(Call<GetChatResponse> call, Throwable t) {
                // Network or parsing failure: the loading state is undone first, then the cached
                // rows are shown so the screen is never left empty because of a failed sync.
                lvProgress.setVisibility(View.GONE);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                final List<GetChatResponse.StudNotice> itemList = new DatabaseHelper(activity).getChatList(memberId);
                globalActivity = activity;
                ChatAdapter adapter = new ChatAdapter(itemList, activity);
                rv_alert.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                rv_alert.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                rv_alert.scrollToPosition(itemList.size() - 1);
            }
        });


    }

    /**
     * Binds each stored notice to one item_message row; instead of being updated in place, a new
     * adapter is created on every refresh, after a download and on start-up.
     */
    class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Context used for the database, for resources and for launching viewer and share
         * activities.
         */
        Activity activity;
        /**
         * The rows as read from DatabaseHelper; the thumbnail callbacks write freshly stored
         * thumbnail bytes back into these objects.
         */
        List<GetChatResponse.StudNotice> chatList;

        ChatAdapter(List<GetChatResponse.StudNotice> chatList, Activity activity) {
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

                // Every row uses the item_message layout and ChatFromHolder, which is what makes
                // the cast at the start of onBindViewHolder hold for every view type.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message, parent, false);
                return new ChatFromHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

                final ChatFromHolder chatFromHolder = (ChatFromHolder) holder;
                final GetChatResponse.StudNotice data = chatList.get(position);
                try {
                    // Converts the stored "yyyy-MM-dd HH:mm:ss" timestamp to "dd-MM-yyyy HH:mm:ss"
                    // with the US locale; if parsing throws, the exception is printed and the date
                    // view keeps whatever text it held before, which for a recycled row is the
                    // previous notice's date.
                    chatFromHolder.tvFromDateChat.setText(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(chatList.get(holder.getAdapterPosition()).getNoticeDate())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The regex matches a literal backslash followed by n, and the replacement turns
                // each such two-character sequence into a real newline before the text is parsed
                // as HTML.
                chatFromHolder.tvFromMessage.setText(Html.fromHtml(chatList.get(holder.getAdapterPosition()).getNoticeMsg().replaceAll("\\\\n", "\\\n")));
                // An empty notice type hides the label entirely instead of showing a blank one.
                if (chatList.get(holder.getAdapterPosition()).getNoticeType().isEmpty()) {
                    chatFromHolder.tvFromType.setVisibility(View.GONE);
                } else {
                    chatFromHolder.tvFromType.setText(chatList.get(holder.getAdapterPosition()).getNoticeType());
                    chatFromHolder.tvFromType.setVisibility(View.VISIBLE);
                }
                // Long-press marks the row and shares the notice text together with any of its
                // attachment files.
                chatFromHolder.ll_View.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // View.setForeground on this layout exists only from API 23, so below that
                        // the row is neither tinted nor marked as selected.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            chatFromHolder.ll_View.setForeground(new ColorDrawable(ContextCompat.getColor(activity, R.color.selctedblue)));
                            data.setSelectedItem(true);
                        }
                        // Attachments are collected in order: file2 is only looked at when file1
                        // is non-empty and file3 only when file2 is non-empty, and each path is
                        // built as external storage root, then the Pictures directory, then the
                        // stored file name.
                        if (data.getFile1().length() != 0) {
                            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));
                            Imgfiles.add(f);
                            if (data.getFile2().length() != 0) {
                                File f1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2()));
                                Imgfiles.add(f1);
                                if (data.getFile3().length() != 0) {
                                    File f2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3()));
                                    Imgfiles.add(f2);
                                    // Every branch ends in shareMultiple; with no files collected
                                    // it shares only the message text.
                                    shareMultiple(Imgfiles, activity, data.getNoticeMsg());
                                } else
                                    shareMultiple(Imgfiles, activity, data.getNoticeMsg());

                            }
                            else{
                                shareMultiple(Imgfiles, activity, data.getNoticeMsg());
                            }
                        } else
                            shareMultiple(Imgfiles, activity, data.getNoticeMsg());
                        // Returning false leaves the long-press unconsumed, so the row's click
                        // listener, which clears the tint, can still run when the finger lifts.
                        return false;
                    }
                });
                // A tap clears the selection tint set by the long-press; the item's selected flag
                // set there is left as it is.
                chatFromHolder.ll_View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            chatFromHolder.ll_View.setForeground(new ColorDrawable(ContextCompat.getColor(activity, android.R.color.transparent)));
                        }
                    }
                });
                // Slot 1 is shown only when its type is non-null and non-empty; otherwise the
                // whole frame is hidden.
                if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type()!=null&&!chatList.get(holder.getAdapterPosition()).getFile1Type().isEmpty()) {
                    chatFromHolder.frameImage1.setVisibility(View.VISIBLE);
                    chatFromHolder.ivImage1.setVisibility(View.VISIBLE);
                    // The stored byte count is formatted by SizeGenerator.bytes2String for the
                    // size label.
                    chatFromHolder.tvSize1.setText(SizeGenerator.bytes2String(chatList.get(holder.getAdapterPosition()).getFile1Size()));
                    // A pdf type shows a fixed icon; no thumbnail is fetched for it.
                    if (chatList.get(holder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("pdf")) {
                        File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(holder.getAdapterPosition()).getFile1()));
                        // The download button shows only while the file is absent from the
                        // Pictures directory, which is where downloadFile saves it; after
                        // onComplete rebuilds the list, a finished download hides the button.
                        if (myFile.exists()) {
                            chatFromHolder.lvDownload1.setVisibility(View.GONE);

                        } else {
                            chatFromHolder.lvDownload1.setVisibility(View.VISIBLE);

                        }
                        chatFromHolder.ivImage1.setImageResource(R.drawable.pdf);

                    } else {
                        // Any type other than pdf is treated as an image and gets a server
                        // thumbnail: online it is fetched, offline the bytes stored earlier are
                        // decoded.
                        if (Validator.isInternetConnected(activity)) {
                            // The thumbnail URL is the notice media path, then companyId, then the
                            // Thumbnail folder, then the file name; the error drawable is shown
                            // when loading fails.
                            Picasso.get().load("http://media.example/img/notice/".concat(companyId).concat("/").concat("Thumbnail".concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()))).error(R.drawable.no_thumbnail1).into(chatFromHolder.ivImage1, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    try {
                                        chatFromHolder.ivImage1.setVisibility(View.VISIBLE);
                                        // Reads back the bitmap Picasso placed in the view; if the
                                        // drawable is not a BitmapDrawable the cast throws, and
                                        // the catch below hides the image.
                                        Bitmap bitmap = ((BitmapDrawable) chatFromHolder.ivImage1.getDrawable()).getBitmap();
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        // JPEG at quality 100 keeps the thumbnail as close to the
                                        // loaded image as the format allows; the bytes are what
                                        // offline binding later decodes.
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                        byte[] byteArray = stream.toByteArray();
                                        // Persists the bytes against the row's autoId; only when
                                        // the database call does not return -1 is the in-memory
                                        // row updated too, so memory and database stay in step.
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
                                    // A failed load hides the image view, so the error drawable
                                    // set above is not visible.
                                    chatFromHolder.ivImage1.setVisibility(View.GONE);
                                }
                            });


                        } else {
                            // Offline with no stored thumbnail, the image view keeps whatever it
                            // showed before.
                            if (chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail1() != null) {
                                try {
                                    Bitmap bmp = BitmapFactory.decodeByteArray(chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail1(),
                                            0, chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail1().length);
                                    // decodeByteArray returns null for bytes it cannot decode, in
                                    // which case the view is left unchanged.
                                    if (bmp != null) {
                                        chatFromHolder.ivImage1.setImageBitmap(bmp);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Image attachments get the same file-exists check as pdfs to decide
                        // whether the download button shows.
                        File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));
                        if (myFile.exists()) {
                            chatFromHolder.lvDownload1.setVisibility(View.GONE);

                        } else {
                            chatFromHolder.lvDownload1.setVisibility(View.VISIBLE);

                        }
                    }
                }
                else{
                    // Hiding the frame hides the slot's image, size and download button together.
                    chatFromHolder.frameImage1.setVisibility(View.GONE);

                }
                // Slot 2 follows the same rules as slot 1, using file2's fields and
                // updateThumbnail2.
                if (chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type()!=null&&!chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().isEmpty()) {
                    chatFromHolder.frameImage2.setVisibility(View.VISIBLE);
                    chatFromHolder.ivImage2.setVisibility(View.VISIBLE);
                    chatFromHolder.tvSize2.setText(SizeGenerator.bytes2String(chatList.get(chatFromHolder.getAdapterPosition()).getFile2Size()));
                    if (chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("pdf")) {
                        File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2()));
                        if (myFile.exists()) {
                            chatFromHolder.lvDownload2.setVisibility(View.GONE);

                        } else {
                            chatFromHolder.lvDownload2.setVisibility(View.VISIBLE);

                        }
                        chatFromHolder.ivImage2.setImageResource(R.drawable.pdf);

                    } else {
                        if (Validator.isInternetConnected(activity)) {
                            Picasso.get().load("http://media.example/img/notice/".concat(companyId).concat("/").concat("Thumbnail".concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2()))).error(R.drawable.no_thumbnail1).into(chatFromHolder.ivImage2, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    try {
                                        chatFromHolder.ivImage2.setVisibility(View.VISIBLE);
                                        Bitmap bitmap = ((BitmapDrawable) chatFromHolder.ivImage2.getDrawable()).getBitmap();
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                        byte[] byteArray = stream.toByteArray();
                                        // The thumbnail is saved under the row's autoId in the
                                        // second thumbnail column.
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
                            // Offline: slot 2's thumbnail comes from the bytes cached by a
                            // previous online bind.
                            if (chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail2() != null) {
                                try {
                                    Bitmap bmp = BitmapFactory.decodeByteArray(chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail2(),
                                            0, chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail2().length);
                                    if (bmp != null) {
                                        chatFromHolder.ivImage2.setImageBitmap(bmp);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2()));
                        if (myFile.exists()) {
                            chatFromHolder.lvDownload2.setVisibility(View.GONE);

                        } else {
                            chatFromHolder.lvDownload2.setVisibility(View.VISIBLE);

                        }
                    }
                }
                else{
                    chatFromHolder.frameImage2.setVisibility(View.GONE);

                }
                // Slot 3 follows the same rules as slot 1, using file3's fields and
                // updateThumbnail3.
                if (chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type()!=null&&!chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type().isEmpty()) {
                    chatFromHolder.frameImage3.setVisibility(View.VISIBLE);
                    chatFromHolder.ivImage3.setVisibility(View.VISIBLE);
                    chatFromHolder.tvSize3.setText(SizeGenerator.bytes2String(chatList.get(chatFromHolder.getAdapterPosition()).getFile3Size()));
                    if (chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("pdf")) {
                        File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3()));
                        if (myFile.exists()) {
                            chatFromHolder.lvDownload3.setVisibility(View.GONE);

                        } else {
                            chatFromHolder.lvDownload3.setVisibility(View.VISIBLE);

                        }
                        chatFromHolder.ivImage3.setImageResource(R.drawable.pdf);

                    } else {
                        if (Validator.isInternetConnected(activity)) {
                            Picasso.get().load("http://media.example/img/notice/".concat(companyId).concat("/").concat("Thumbnail".concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3()))).error(R.drawable.no_thumbnail1).into(chatFromHolder.ivImage3, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    try {
                                        chatFromHolder.ivImage3.setVisibility(View.VISIBLE);
                                        Bitmap bitmap = ((BitmapDrawable) chatFromHolder.ivImage3.getDrawable()).getBitmap();
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                        byte[] byteArray = stream.toByteArray();
                                        // The thumbnail is saved under the row's autoId in the
                                        // third thumbnail column.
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
                            // Offline: slot 3's thumbnail comes from the bytes cached by a
                            // previous online bind.
                            if (chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail3() != null) {
                                try {
                                    Bitmap bmp = BitmapFactory.decodeByteArray(chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail3(),
                                            0, chatList.get(chatFromHolder.getAdapterPosition()).getThumbnail3().length);
                                    if (bmp != null) {
                                        chatFromHolder.ivImage3.setImageBitmap(bmp);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3()));
                        if (myFile.exists()) {
                            chatFromHolder.lvDownload3.setVisibility(View.GONE);

                        } else {
                            chatFromHolder.lvDownload3.setVisibility(View.VISIBLE);

                        }
                    }
                }
                else{
                    chatFromHolder.frameImage3.setVisibility(View.GONE);

                }
                // Download button for slot 1: requires a connection, opens the file if it already
                // exists and otherwise starts the download; types other than image, img or pdf do
                // nothing.
                chatFromHolder.lvDownload1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Validator.isInternetConnected(activity)) {
                            // Stored so that onComplete can scroll back to this row after it
                            // rebuilds the list.
                            clickpos =holder.getAdapterPosition();
                            if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("image") || chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("img")) {
                                File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));
                                if (myFile.exists()) {

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(myFile), "image/*");
                                        // setFlags replaces any flags set earlier, and
                                        // FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the
                                        // back stack once the user leaves it; the read grant is
                                        // added after it so it is not overwritten.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        activity.startActivity(intent);
                                    } else {

                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(myFile), "image/*");
                                        activity.startActivity(intent);
                                    }
                                } else {
                                    // The file is missing, so the download starts through
                                    // permissionGenerate with the image type and the company id as
                                    // the media folder.
                                    permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile1(), "image", companyId, activity);
                                }
                            } else if(chatList.get(holder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("pdf")){
                                File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(holder.getAdapterPosition()).getFile1()));
                                if (myFile.exists()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(myFile), "application/pdf");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        activity.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(myFile), "application/pdf");
                                        activity.startActivity(intent);
                                    }
                                } else {
                                    // Missing pdf: permissionGenerate is called with the pdf type,
                                    // which picks the pdf branch there and in downloadFile.
                                    permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile1(), "pdf", companyId, activity);
                                }

                            }

                        } else{
                            // Offline presses only show a toast; nothing is queued.
                            new CustomToast().ShowCustomToast(getString(R.string.no_internet_connection_found),getApplicationContext());
                        }
                    }
                });
                // Tapping the slot 1 image opens or downloads the file without the connection
                // check the download button does, so offline a missing file still reaches
                // permissionGenerate.
                chatFromHolder.ivImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("image") || chatList.get(chatFromHolder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("img")) {
                            File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile1()));
                            if (myFile.exists()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    // From API 23, the file is passed as a content Uri from the
                                    // FileProvider whose authority is the package name plus
                                    // ".provider", with read permission granted to the viewer;
                                    // older versions use a plain file Uri.
                                    intent.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", myFile), "image/*");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(myFile), "image/*");
                                    activity.startActivity(intent);
                                }
                            } else {
                                // Missing file: the download path is the same one the download
                                // button uses.
                                permissionGenerate(chatList.get(chatFromHolder.getAdapterPosition()).getFile1(), "image", companyId, activity);
                            }

                        }
                        else if(chatList.get(holder.getAdapterPosition()).getFile1Type().equalsIgnoreCase("pdf")){
                            File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(holder.getAdapterPosition()).getFile1()));
                            if (myFile.exists()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider",
                                            myFile), "application/pdf");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(myFile), "application/pdf");
                                    activity.startActivity(intent);
                                }
                            } else {
                                // Missing pdf: downloaded through the same path as the download
                                // button.
                                permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile1(), "pdf", companyId, activity);
                            }

                        }
                    }
                });
                // Same open or download behaviour as the slot 1 image, using file2's name and
                // type.
                chatFromHolder.ivImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("image") || chatList.get(chatFromHolder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("img")) {
                            File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile2()));
                            if (myFile.exists()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", myFile), "image/*");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(myFile), "image/*");
                                    activity.startActivity(intent);
                                }
                            } else {
                                permissionGenerate(chatList.get(chatFromHolder.getAdapterPosition()).getFile2(), "image", companyId, activity);
                            }

                        }
                        else if(chatList.get(holder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("pdf")){
                            File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(holder.getAdapterPosition()).getFile2()));
                            if (myFile.exists()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider",
                                            myFile), "application/pdf");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(myFile), "application/pdf");
                                    activity.startActivity(intent);
                                }
                            } else {
                                permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile2(), "pdf", companyId, activity);
                            }

                        }
                    }
                });
                // Same open or download behaviour as the slot 1 image, using file3's name and
                // type.
                chatFromHolder.ivImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("image") || chatList.get(chatFromHolder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("img")) {
                            File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(chatFromHolder.getAdapterPosition()).getFile3()));
                            if (myFile.exists()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", myFile), "image/*");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(myFile), "image/*");
                                    activity.startActivity(intent);
                                }
                            } else {
                                permissionGenerate(chatList.get(chatFromHolder.getAdapterPosition()).getFile3(), "image", companyId, activity);
                            }

                        }
                        else if(chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("pdf")){
                            File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(holder.getAdapterPosition()).getFile3()));
                            if (myFile.exists()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider",
                                            myFile), "application/pdf");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(myFile), "application/pdf");
                                    activity.startActivity(intent);
                                }
                            } else {
                                permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile3(), "pdf", companyId, activity);
                            }

                        }
                    }
                });
                // Download button for slot 2, with the same connection check, clickpos update and
                // open or download choice as slot 1.
                chatFromHolder.lvDownload2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Validator.isInternetConnected(activity)) {
                            clickpos =holder.getAdapterPosition();

                            if (chatList.get(holder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("image") || chatList.get(holder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("img")) {
                                File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(holder.getAdapterPosition()).getFile2()));
                                if (myFile.exists()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(myFile), "image/*");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        activity.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(myFile), "image/*");
                                        activity.startActivity(intent);
                                    }
                                } else {
                                    permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile2(), "image", companyId, activity);
                                }
                            } else if(chatList.get(holder.getAdapterPosition()).getFile2Type().equalsIgnoreCase("pdf")){
                                File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(holder.getAdapterPosition()).getFile2()));
                                if (myFile.exists()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(myFile), "application/pdf");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        activity.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(myFile), "application/pdf");
                                        activity.startActivity(intent);                                    }
                                } else {
                                    permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile2(), "pdf", companyId, activity);
                                }

                            }
                        } else{
                            new CustomToast().ShowCustomToast(getString(R.string.no_internet_connection_found),getApplicationContext());
                        }
                    }
                });
                // Download button for slot 3, with the same rules as slot 1 applied to file3.
                chatFromHolder.lvDownload3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Validator.isInternetConnected(activity)) {
                            clickpos =holder.getAdapterPosition();

                            if (chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("image") || chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("img")) {
                                File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(holder.getAdapterPosition()).getFile3()));
                                if (myFile.exists()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(myFile), "image/*");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        activity.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(myFile), "image/*");
                                        activity.startActivity(intent);
                                    }
                                } else {
                                    permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile3(), "image", companyId, activity);
                                }
                            } else if(chatList.get(holder.getAdapterPosition()).getFile3Type().equalsIgnoreCase("pdf")){
                                File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(Environment.DIRECTORY_PICTURES).concat("/").concat(chatList.get(holder.getAdapterPosition()).getFile3()));
                                if (myFile.exists()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(myFile), "application/pdf");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        activity.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(myFile), "application/pdf");
                                        activity.startActivity(intent);                                    }
                                } else {
                                    permissionGenerate(chatList.get(holder.getAdapterPosition()).getFile3(), "pdf", companyId, activity);
                                }

                            }
                        } else{
                            new CustomToast().ShowCustomToast(getString(R.string.no_internet_connection_found),getApplicationContext());
                        }
                    }
                });
        }



        @Override
        public int getItemCount() {
            // The row count is the size of the list given at construction; the adapter never
            // changes the list after it is built.
            return chatList.size();
        }


        /**
         * Caches the views of one item_message row so binding does not repeat findViewById; each
         * attachment slot has a frame, an image, a size label and a download button.
         */
        class ChatFromHolder extends RecyclerView.ViewHolder {
            ImageView ivImage1, ivImage2, ivImage3;
            LinearLayout lvDownload1, lvDownload2, lvDownload3;
            FrameLayout ll_View;
            TextView tvFromType;
            GujaratiTextView  tvFromMessage;
            TextView tvSize1, tvSize2, tvSize3, tvFromDateChat;
            FrameLayout frameImage1, frameImage2, frameImage3;

            ChatFromHolder(View item) {
                super(item);
                ivImage1 = item.findViewById(R.id.ivImage1);
                ivImage2 = item.findViewById(R.id.ivImage2);
                ivImage3 = item.findViewById(R.id.ivImage3);
                lvDownload1 = item.findViewById(R.id.lvDownload1);
                lvDownload2 = item.findViewById(R.id.lvDownload2);
                lvDownload3 = item.findViewById(R.id.lvDownload3);
                ll_View = item.findViewById(R.id.ll_View);
                tvSize1 = item.findViewById(R.id.tvSize1);
                tvSize2 = item.findViewById(R.id.tvSize2);
                tvSize3 = item.findViewById(R.id.tvSize3);
                frameImage1 = item.findViewById(R.id.frameImage1);
                frameImage2 = item.findViewById(R.id.frameImage2);
                frameImage3 = item.findViewById(R.id.frameImage3);
                tvFromType = item.findViewById(R.id.tvFromType);
                tvFromMessage = item.findViewById(R.id.tvFromMessage);
                // The date view's layout id is tvDateChat, not tvFromDateChat.
                tvFromDateChat = item.findViewById(R.id.tvDateChat);
            }

            @Override
            public String toString() {
                return super.toString();
            }

        }


    }
    /**
     * Starts a share chooser: with no files it sends the message as plain text; with files it
     * sends every file as a stream Uri together with the message text, using the wildcard MIME
     * type because attachments can mix images and pdfs.
     */
    public static void shareMultiple(List<File> Images, Activity activity, String message) {
        // An empty list means none of the row's attachment names were set, so only the text is
        // shared.
        if (Images.size() == 0) {
            Intent intentShare = new Intent();
            intentShare.setAction(Intent.ACTION_SEND);
            intentShare.setType("text/plain");
            intentShare.putExtra(Intent.EXTRA_TEXT, message);
            activity.startActivity(Intent.createChooser(intentShare, "share"));
            // Both lists are cleared; the adapter passes Imgfiles itself, so these two calls empty
            // the same list and the next long-press starts fresh.
            Imgfiles.clear();
            Images.clear();
        } else {
            ArrayList<Uri> uris = new ArrayList<Uri>();
            //convert from paths to Android friendly Parcelable Uri's
            for (File file : Images) {
                uris.add(Uri.fromFile(file));

            }
            // ACTION_SEND_MULTIPLE is used even for a single file, so receiving apps read the Uris
            // from a list extra.
            Intent intentShare = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intentShare.setType("*/*");
            intentShare.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intentShare.putExtra(Intent.EXTRA_TEXT,message);
            activity.startActivity(Intent.createChooser(intentShare, "share"));
            Imgfiles.clear();
            Images.clear();

        }

    }


    /**
     * Shows a progress dialog, checks storage permission from API 23, creates the local folders,
     * builds the media URL from schoolId and fileName, starts the download and registers
     * onComplete to rebuild the list when it finishes.
     */
    void permissionGenerate(final String fileName, final String fileType, final String schoolId, final Activity activity) {

        // The dialog is stored in the field because onComplete and downloadFile's catch block
        // dismiss it later, from outside this method.
        progress = new ProgressDialog(this);
        progress.setMessage("Downloading File");
        progress.setIndeterminate(true);
        // Cancelable, so the user can close the dialog while the download continues in the
        // system's download service.
        progress.setCancelable(true);
        progress.show();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 this permission is granted at install time, so the runtime check runs
            // only on newer versions.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (fileType.equalsIgnoreCase("image") || fileType.equalsIgnoreCase("img")) {
                    // The folder is created under the external storage root; downloadFile still
                    // saves the file into the public Pictures directory.
                    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/".concat("digitalDiaryApp")).concat("/".concat("digitalDiaryApp/image")));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                } else if (fileType.equalsIgnoreCase("pdf")){
                    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/".concat("digitalDiaryApp")).concat("/".concat("digitalDiaryApp/pdf")));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                }

                // Download URL: the notice media path, then schoolId, then the file name, e.g.
                // company id 12 and file "a.jpg" gives a URL ending in "12/a.jpg".
                String url = "http://media.example/img/notice/".concat(schoolId).concat("/").concat(fileName);

                 downloadFile(url, fileName, fileType,activity);
                // Registered after the request is queued; onComplete unregisters itself on the
                // first completion broadcast it receives.
                activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                // Returning here skips the permission dialog below.
                return;
            } else {
                // Without permission the progress dialog is dismissed before the explanation
                // dialog appears, so the two are not shown together.
                progress.dismiss();
                AlertDialog alertDialog = new  AlertDialog.Builder(activity).create();
                alertDialog.setTitle("Permission needed");
                alertDialog.setMessage("We need permission for accessing storage from this device . Kindly grant this permission so that you can download media to this device.");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Grant",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                // Request code 1 identifies this permission request in the
                                // activity's permission result callback.
                                ActivityCompat.requestPermissions(activity, permissions, 1);
                                return;
                            }
                        });
                // Not cancelable, so the dialog can only be closed through its Grant button.
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        } else {
            // Pre-API 23 path: the folders are created without any runtime check.
            if (fileType.equalsIgnoreCase("image") || fileType.equalsIgnoreCase("img")) {
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/".concat("digitalDiaryApp")).concat("/".concat("digitalDiaryApp/image")));
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            } else if (fileType.equalsIgnoreCase("pdf")){
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/".concat("digitalDiaryApp")).concat("/".concat("digitalDiaryApp/pdf")));
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            }
             new CustomToast().ShowCustomToast("Your File Will Be Downloaded, Check Notifications !", getApplicationContext());
            // On this path the receiver is registered before the download is queued, the reverse
            // of the API 23 path.
            activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            String url = "http://media.example/img/notice/".concat(schoolId).concat("/").concat(fileName);
            downloadFile(url, fileName, fileType,activity);
        }
    }

    /**
     * Handles DownloadManager's completion broadcast: it stops listening, closes the progress
     * dialog and rebuilds the list from the database, so each row's download button is
     * re-evaluated against the files now on disk.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Unregistering on the first broadcast means each registration made in
            // permissionGenerate handles exactly one completion.
            ctxt.unregisterReceiver(this);
            progress.dismiss();
            // globalActivity is set once getNotice has had a response or failure; before that,
            // this activity itself supplies the context.
            if (globalActivity != null) {
                new CustomToast().ShowCustomToast("Download completed!", globalActivity);
                final List<GetChatResponse.StudNotice> itemList = new DatabaseHelper(globalActivity).getChatList(memberId);
                ChatAdapter adapter = new ChatAdapter(itemList, globalActivity);
                rv_alert.setLayoutManager(new LinearLayoutManager(globalActivity, LinearLayoutManager.VERTICAL, false));
                rv_alert.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Scrolls back to the row whose download button was pressed last, so the user sees
                // the row that was just downloaded.
                rv_alert.scrollToPosition(clickpos);
            } else {
                new CustomToast().ShowCustomToast("Download completed!", getApplicationContext());
                final List<GetChatResponse.StudNotice> itemList = new DatabaseHelper(AlertsActivity.this).getChatList(memberId);
                ChatAdapter adapter = new ChatAdapter(itemList, AlertsActivity.this);
                rv_alert.setLayoutManager(new LinearLayoutManager(AlertsActivity.this, LinearLayoutManager.VERTICAL, false));
                rv_alert.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                rv_alert.scrollToPosition(clickpos);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

    }



    /**
     * Queues a DownloadManager request that saves fileName into the public Pictures directory, the
     * same place the adapter checks for existing files; an empty URL does nothing, and any
     * exception is reported with a toast and a log entry.
     */
    public void downloadFile(String url, String fileName, String fileType, Activity activity) {
        if (!url.equals("")) {
            try {
                // Names that resolve outside the Pictures directory, such as "../x.pdf", make the
                // method return without queueing anything; see isInsideFolder.
                if (!isInsideFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName)) {
                    return;
                }
                // The notification title is the text after the last slash of the URL, which for
                // URLs built in permissionGenerate is the file name.
                final String title = url.substring(url.lastIndexOf("/") + 1);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                // The system notification is visible while the download runs and stays after it
                // completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDescription("Please Wait, Downloading...");
                request.setTitle(title);

                // Image types are matched against the R.string.image text or "img", unlike the
                // literal "image" used in permissionGenerate.
                if (fileType.equalsIgnoreCase(activity.getString(R.string.image)) || fileType.equalsIgnoreCase("img")) {
                    File folder = new  File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat("digitalDiaryApp/image").concat("/"));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // Images and pdfs both go to Pictures under the plain file name, which is the
                    // path the adapter's existence checks and open actions read.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName);
                } else if (fileType.equalsIgnoreCase("pdf")) {
                    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat("digitalDiaryApp/pdf").concat("/"));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // A type that is neither image nor pdf gets no destination on the request.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName);
                }
                // Covers the case where bindview's getSystemService lookup returned null.
                if (dManager == null) {
                    dManager = (DownloadManager) activity.getSystemService(DOWNLOAD_SERVICE);
                }

                // enqueue returns immediately; the file arrives later and the completion broadcast
                // triggers onComplete.
                did = dManager.enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();
                // progress is the dialog shown by permissionGenerate, so a failed request does not
                // leave it spinning.
                progress.dismiss();
                new CustomToast().ShowCustomToast(getString(R.string.server_error), getApplicationContext());
                Log.i("catch-->" , String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Reports whether name, resolved against baseDir, stays inside baseDir; canonical paths
     * resolve ".." and symbolic links before the comparison.
     */
    private static boolean isInsideFolder(File baseDir, String name) throws IOException {
        // A null or empty name resolves to the base directory itself, so it is rejected outright.
        if (name == null || name.isEmpty()) {
            return false;
        }
        String basePath = baseDir.getCanonicalPath();
        String targetPath = new File(baseDir, name).getCanonicalPath();
        // The separator is appended so a sibling whose name merely starts with the base name is
        // rejected, e.g. base "/s/Pictures" accepts "/s/Pictures/a.jpg" but not
        // "/s/Pictures2/a.jpg"; a name such as "." that resolves to the base itself also fails.
        return targetPath.startsWith(basePath + File.separator);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, HomeScreen.class);
        // CLEAR_TOP removes activities above an existing HomeScreen in the task instead of
        // stacking a second copy; finish then closes this screen as well.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

}
