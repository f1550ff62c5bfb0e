/*
 * Builds the home screen for the student at index Constans.Student_pos of StudentListActivity's
 * login response. onCreate copies that student's and the school's details into static fields,
 * binds views, and fills a header image slider. It also builds a three-column grid of the features
 * enabled in preferences, sends the visit time through the API, and may fetch public notices into
 * a dialog. Every grid tile, toolbar item and button follows one rule: when Constans.Dealer_Type
 * is "Free", InterstitialAd shows an ad first and runs the action after the ad closes or fails to
 * load; otherwise the action runs at once. The network calls share a progress overlay and a window
 * flag that blocks touches until a callback clears it.
 */
package com.quavetec;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavetec.Database.DatabaseHelper;
import com.quavetec.Models.CommonResponse;
import com.quavetec.Models.ParentsLoginResponse;
import com.quavetec.NetworkService.ApiInterface;
import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.utils.Constans;
import com.quavetec.utils.GetPublicNoticeResponse;
import com.quavetec.utils.GujaratiTextView;
import com.quavetec.utils.PreferencesHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends MainActivity, which supplies the toolbar, the two-argument onCreate and the feature
 * actions such as attendance(), SubjectList() and contactUs(). This screen only chooses which of
 * those actions to call.
 */
public class HomeScreen extends MainActivity {

    SliderView sliderView;
    /**
     * Filled once in init with up to three header image names, in the order img1, img2, img3. The
     * slider adapter reads this same list instance.
     */
    ArrayList<String> headerImageList = new ArrayList<>();
    RecyclerView rv_menuicons;
    MenuIconAdapter menuIconAdapter;
    /**
     * Label of the last button or toolbar item tapped, passed to InterstitialAd. Grid tiles pass
     * their own label instead.
     */
    String SelectedBtn = "";
    /**
     * Selected student's details, copied in GetData. Because they are statics, they keep the
     * values of the latest HomeScreen that ran GetData.
     */
    public static String studentName, standard, division, studentPhoto, mobile1, mobile2, mobile3, email, grNumber, rollNumber, dob, address, admissionDate, memberId;
    public static int companyId;
    /**
     * School-level details copied from StudentListActivity's statics. Name becomes the toolbar
     * title.
     */
    public static String Name = "", Address = "", Country = "", State = "", City = "", Pincode = "", Mobile = "", Email = "", GPSLocation = "", Website = "", Dealer_type = "", Owner = "", District = "", companyKey;
    public static String fb = "", wp = "", twitter = "", youtube = "", insta = "";
    public static String img1, img2, img3;
    /**
     * Parallel lists built in init: index i of MenuLabels names the action for the drawable at
     * index i of MenuIcon, so the two must always be appended together.
     */
    ArrayList<String> MenuLabels = new ArrayList<>();
    ArrayList<Integer> MenuIcon = new ArrayList<>();
    TextView tvLoading, textname;
    InterstitialAd interstitialAd;
    DatabaseHelper databaseHandler;
    ImageView ivProfileImage;
    PublicNoticeAdapter publicNoticeAdapter;
    ArrayList<GetPublicNoticeResponse.PublicNotice> publicNoticeArrayList;
    TextView tvSchoolName;
    /**
     * Position of the last tapped grid tile, set in the tile click handler.
     */
    int ClickPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before the window's content is set, so this call
        // precedes the base-class onCreate that takes the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState, R.layout.activity_home_screen);
        // Order matters: GetData fills the static fields that init reads, Bindview finds the views
        // that init and AddListener use, and init creates publicNoticeArrayList, which the notice
        // callback later clears.
        GetData();
        Bindview();
        init();
        // Notices are fetched only while Constans.PNOTICECHECK is true. The dialog's close button
        // clears it, so home screens created later skip the request.
        if(Constans.PNOTICECHECK)
            GetPublicNotice();
        AddListener();
    }

    /**
     * Reads the current student from the login response held by StudentListActivity and the school
     * details from that class's statics. Nothing is fetched here, so those values must already be
     * filled before this screen starts.
     */
    public void GetData() {
        databaseHandler = new DatabaseHelper(HomeScreen.this);
        try {
            ParentsLoginResponse.ParentsLogin parentsLoginResponse = databaseHandler.getParentsDetails().get(Constans.Student_pos);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Each per-student value comes from the login response's entry at Constans.Student_pos,
        // the same index used for the local database read above.
        companyKey = StudentListActivity.parentsLoginResponse.getParentsLogin().get(Constans.Student_pos).getCmpkey();
        studentName = StudentListActivity.parentsLoginResponse.getParentsLogin().get(Constans.Student_pos).getName();
        standard = StudentListActivity.parentsLoginResponse.getParentsLogin().get(Constans.Student_pos).getStd();
        division = StudentListActivity.parentsLoginResponse.getParentsLogin().get(Constans.Student_pos).getDivision();
        studentPhoto = StudentListActivity.parentsLoginResponse.getParentsLogin().get(Constans.Student_pos).getPhoto();
        mobile1 = StudentListActivity.parentsLoginResponse.getParentsLogin().get(Constans.Student_pos).getMobile1();
        mobile2 = StudentListActivity.parentsLoginResponse.getParentsLogin().get(Constans.Student_pos).getMobile2();
        mobile3 = StudentListActivity.parentsLoginResponse.getParentsLogin().get(Constans.Student_pos).getMobile3();
        email = StudentListActivity.parentsLoginResponse.getParentsLogin().get(Constans.Student_pos).getEmail();
        grNumber = StudentListActivity.parentsLoginResponse.getParentsLogin().get(Constans.Student_pos).getgRNo();
        rollNumber = StudentListActivity.parentsLoginResponse.getParentsLogin().get(Constans.Student_pos).getRollNo();
        dob = StudentListActivity.parentsLoginResponse.getParentsLogin().get(Constans.Student_pos).getdOB();
        address = StudentListActivity.parentsLoginResponse.getParentsLogin().get(Constans.Student_pos).getAddress();
        admissionDate = StudentListActivity.parentsLoginResponse.getParentsLogin().get(Constans.Student_pos).getAdmissionDate();
        // Converted to text because SetLastVisit sends the member id as a string parameter.
        memberId = String.valueOf(StudentListActivity.parentsLoginResponse.getParentsLogin().get(Constans.Student_pos).getMemID());
        Address = StudentListActivity.Address;
        City = StudentListActivity.City;
        Country = StudentListActivity.Country;
        District = StudentListActivity.District;
        Email = StudentListActivity.Email;
        GPSLocation = StudentListActivity.GPSLocation;
        Mobile = StudentListActivity.Mobile;
        Name = StudentListActivity.Name;
        Owner = StudentListActivity.Owner;
        Pincode = StudentListActivity.Pincode;
        State = StudentListActivity.State;
        Website = StudentListActivity.Website;
        companyId = StudentListActivity.companyId;
        Dealer_type = StudentListActivity.Dealer_type;
        // Mirrored into Constans.Dealer_Type because every click handler on this screen tests that
        // field, not the local copy.
        Constans.Dealer_Type = Dealer_type;
        fb = StudentListActivity.fb;
        wp = StudentListActivity.wp;
        insta = StudentListActivity.insta;
        twitter = StudentListActivity.twitter;
        youtube = StudentListActivity.youtube;
        img1 = StudentListActivity.img1;
        img2 = StudentListActivity.img2;
        img3 = StudentListActivity.img3;
    }

    /**
     * Looks up the views that init, GetPublicNotice and AddListener use, so it must run before
     * them.
     */
    public void Bindview() {
        rv_menuicons = findViewById(R.id.rv_menuIcons);
        sliderView = findViewById(R.id.imageSlider);
        tvLoading = findViewById(R.id.tvLoading);
        ivProfileImage = findViewById(R.id.ivProfileImage);
        textname = findViewById(R.id.textname);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the notice dialog first but shows it only once the server returns at least one notice
     * that has not expired. Meanwhile a progress overlay is shown and the window ignores touches.
     */
    public void GetPublicNotice() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.public_notice_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside taps cannot close the dialog; only the iv_close button
        // dismisses it, and that button also turns off later notice fetches.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constans.PNOTICECHECK = false;
                dialog.dismiss();
            }
        });
        RecyclerView rv_notice = dialog.findViewById(R.id.rv_notice);
        rv_notice.setLayoutManager(new LinearLayoutManager(HomeScreen.this, LinearLayoutManager.VERTICAL, false));
        tvLoading.setText(getString(R.string.getting_member_list));
        findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        // Blocks all touches on the screen until onResponse or onFailure clears the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ApiInterface service = RetrofitClient.getClient().create(ApiInterface.class);
        // Notices are requested for the school's companyId, copied earlier in GetData.
        Call<GetPublicNoticeResponse> publicNoticeCall = service.getPublicNotice(companyId);

        publicNoticeCall.enqueue(new Callback<GetPublicNoticeResponse>() {
            @Override
            public void onResponse(Call<GetPublicNoticeResponse> call, Response<GetPublicNoticeResponse> response) {
                // The overlay and the touch block are released before the body is checked. A null
                // body or a success code other than 1 leaves the dialog unshown with nothing else
                // to do.
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                GetPublicNoticeResponse getPublicNotice = response.body();
                if (getPublicNotice != null && getPublicNotice.getSuccess() == 1) {
                    if (getPublicNotice.getPublicNotice() != null && getPublicNotice.getPublicNotice().size() > 0) {
                        // The shared list is cleared before refilling, because the adapter built
                        // below holds this same list.
                        publicNoticeArrayList.clear();
                        for (int i = 0; i < getPublicNotice.getPublicNotice().size(); i++) {
                            try {
                                // A notice is kept only while today is not after its expiry date.
                                // Both dates parse to midnight at the start of their day, so a
                                // notice is still shown on the day it expires.
                                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                Date today = day.parse(day.format(Calendar.getInstance().getTime()));
                                Date expiry = day.parse(getPublicNotice.getPublicNotice().get(i).getExpiryDate());
                                // Notices whose expiry day is before today are dropped. The inner
                                // test only separates the expiry day itself from later days, and
                                // both branches add the notice, rebuild the adapter over the whole
                                // list and show the dialog. Example: three notices where the
                                // second expired earlier give a list of the first and third, the
                                // adapter set twice, and the dialog shown once the first is added.
                                if (!today.after(expiry)) {
                                    if (!today.before(expiry)) {
                                        publicNoticeArrayList.add(new GetPublicNoticeResponse.PublicNotice(getPublicNotice.getPublicNotice().get(i).getPIID(), getPublicNotice.getPublicNotice().get(i).getCmpID(), getPublicNotice.getPublicNotice().get(i).getDate(), getPublicNotice.getPublicNotice().get(i).getMessage(), getPublicNotice.getPublicNotice().get(i).getPhoto(), getPublicNotice.getPublicNotice().get(i).getWebLink(), getPublicNotice.getPublicNotice().get(i).getExpiryDate()));
                                        publicNoticeAdapter = new PublicNoticeAdapter(publicNoticeArrayList, getApplicationContext());
                                        rv_notice.setAdapter(publicNoticeAdapter);
                                        dialog.show();
                                    } else {
                                        publicNoticeArrayList.add(new GetPublicNoticeResponse.PublicNotice(getPublicNotice.getPublicNotice().get(i).getPIID(), getPublicNotice.getPublicNotice().get(i).getCmpID(), getPublicNotice.getPublicNotice().get(i).getDate(), getPublicNotice.getPublicNotice().get(i).getMessage(), getPublicNotice.getPublicNotice().get(i).getPhoto(), getPublicNotice.getPublicNotice().get(i).getWebLink(), getPublicNotice.getPublicNotice().get(i).getExpiryDate()));
                                        publicNoticeAdapter = new PublicNoticeAdapter(publicNoticeArrayList, getApplicationContext());
                                        rv_notice.setAdapter(publicNoticeAdapter);
                                        dialog.show();

                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }

                    } else {
                        // An empty or missing notice list closes the dialog, which was never shown
                        // on this path.
                        dialog.dismiss();
                    }
                }

            }

            @Override
            public void onFailure(Call<GetPublicNoticeResponse> call, Throwable t) {
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fills the views with the data from GetData and records the visit. It also creates
     * publicNoticeArrayList, so it must run before GetPublicNotice's callback can use that list.
     */
    public void init() {
        publicNoticeArrayList=new ArrayList<>();
        try {
            // The photo is Base64 text that StudentListActivity.decodeBase64 turns into loadable
            // data. Any exception while loading is logged, and the view keeps its layout image.
            if(studentPhoto!=null&&!studentPhoto.isEmpty()){
                Glide.with(getApplicationContext()).load(StudentListActivity.decodeBase64(studentPhoto)).into(ivProfileImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        textname.setText(studentName);
        // The visit time uses the device's default time zone and locale, to the minute, for
        // example shaped yyyy-MM-dd HH:mm.
        SetLastVisit(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));


        // toolbar is inherited from MainActivity; its title is the school name copied in GetData.
        toolbar.setTitle(Name);
        // Only null values are skipped, so an empty image name still adds a slider page.
        if (img1 != null) {
            headerImageList.add(img1);
        }
        if (img2 != null) {
            headerImageList.add(img2);
        }
        if (img3 != null) {
            headerImageList.add(img3);
        }

        // The adapter reads headerImageList directly, so its page count equals that list's size:
        // zero to three pages.
        SliderAdapterExample adapter = new SliderAdapterExample(getApplicationContext(), headerImageList);

        sliderView.setSliderAdapter(adapter);

        sliderView.setIndicatorAnimation(IndicatorAnimations.SLIDE);
        sliderView.setSliderTransformAnimation(SliderAnimations.CUBEINROTATIONTRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        // Auto-cycling starts right away, even when the list is empty.
        sliderView.startAutoCycle();

        //Common menu Icons
        if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.attendance)) {
            MenuIcon.add(R.drawable.attendence);
            MenuLabels.add("attendance");
        }
        if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.timetable)) {
            MenuIcon.add(R.drawable.timetable);
            MenuLabels.add("timetable");
        }
        if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.test)) {
            MenuIcon.add(R.drawable.test);
            MenuLabels.add("test");
        }
        if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.leave)) {
            MenuIcon.add(R.drawable.leave);
            MenuLabels.add("leave");
        }
        if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.fees)) {
            MenuIcon.add(R.drawable.fees);
            MenuLabels.add("fees");
        }
        if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.notice)) {
            MenuIcon.add(R.drawable.notice);
            MenuLabels.add("notice");
        }
        if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.exam)) {
            MenuIcon.add(R.drawable.planner);
            MenuLabels.add("exam");
        }

        if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.homework)) {
            MenuIcon.add(R.drawable.homework);
            MenuLabels.add("homework");
        }
        if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.classwork)) {
            MenuIcon.add(R.drawable.classwork);
            MenuLabels.add("classwork");
        }

        if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.chat)) {
            MenuIcon.add(R.drawable.chat);
            MenuLabels.add("chat");
        }
        if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.news)) {
            MenuIcon.add(R.drawable.news);
            MenuLabels.add("news");
        }
        if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.video)) {
            MenuIcon.add(R.drawable.video);
            MenuLabels.add("video");
        }


        // The grid order is fixed by the order of the checks above, not by the preferences. For
        // example, with attendance, fees, notice, homework, chat, news and video enabled, seven
        // tiles fill rows of 3, 3 and 1 in that order.
        menuIconAdapter = new MenuIconAdapter(getApplicationContext(), MenuLabels, MenuIcon);
        rv_menuicons.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        rv_menuicons.setAdapter(menuIconAdapter);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the contact menu, whose contactus item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.contact, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Contact us follows the same rule as the buttons: an ad first in "Free" mode, a direct
        // call otherwise.
        if (id == R.id.contactus) {
            SelectedBtn = "contactUs";
            if (Constans.Dealer_Type.equals("Free")) {
                InterstitialAd(SelectedBtn);
            } else {
                contactUs();
            }
        }

        // The base class still receives every item, including contactus, and its result is
        // returned.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Wires the gallery, download, profile and alert controls. Each one stores its label in
     * SelectedBtn and then either goes through InterstitialAd or acts at once.
     */
    public void AddListener() {
        findViewById(R.id.ll_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectedBtn = "Gallery";
                if (Constans.Dealer_Type.equals("Free")) {
                    InterstitialAd(SelectedBtn);
                } else {
                    // In paid mode the photo_gallery preference is checked here. In "Free" mode
                    // the same check runs in InterstitialAd's callbacks, after the ad.
                    if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.photo_gallery)) {
                        SubjectList("PHOTO");
                    } else {

                        Toast.makeText(HomeScreen.this, "You have not authorized", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        findViewById(R.id.ll_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectedBtn = "Download";
                if (Constans.Dealer_Type.equals("Free")) {
                    InterstitialAd(SelectedBtn);
                } else {
                    if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.pdf_gallery)) {
                        SubjectList("PDF");
                    } else {
                        Toast.makeText(getApplicationContext(), "You have not authorized", Toast.LENGTH_SHORT).show();

                    }

                }

            }

        });
        // Tapping the profile picture opens the profile, through an ad first in "Free" mode.
        ivProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedBtn = "Profile";
                if (Constans.Dealer_Type.equals("Free")) {
                    InterstitialAd(SelectedBtn);
                } else {
                    Profile();
                }
            }
        });
        findViewById(R.id.ll_btn_alert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedBtn = "Alert";
                if (Constans.Dealer_Type.equals("Free")) {
                    InterstitialAd(SelectedBtn);
                } else {
                    Alert();
                }
            }
        });
    }

    /**
     * Sends the member id and the visit time to the server and ignores the reply. Both callbacks
     * clear the touch-blocking flag, which is the same flag GetPublicNotice sets.
     */
    public void SetLastVisit(String CurrentDate) {
        ApiInterface service = RetrofitClient.getClient().create(ApiInterface.class);
        Call<CommonResponse> lastVisitCall = service.SetLastVisit(memberId, CurrentDate);
        lastVisitCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        });
    }

    /**
     * Loads an interstitial ad and, once it is closed or fails to load, runs the action named by
     * Type. Type must match one of the labels used in MenuLabels or SelectedBtn; any other value
     * runs nothing.
     */
    public void InterstitialAd(final String Type) {
        // The progress overlay stays up until the ad loads or fails to load; onAdLoaded and
        // onAdFailedToLoad both hide it.
        findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        tvLoading.setText("Please Wait");
        // A new InterstitialAd is created on each call and replaces the field, so the listener
        // below always works on the ad of the latest tap.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.InterestialAdId));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Each check is a separate if, but every label tested is different, so at most one
                // action runs per ad closing.
                if (Type.equals("attendance")) {
                    attendance();
                }
                if (Type.equals("timetable")) {
                    TimeTable();
                }
                if (Type.equals("test")) {
                    Tests();
                }
                if (Type.equals("leave")) {
                    leave();
                }
                if (Type.equals("homework")) {
                    Homework();
                }
                if (Type.equals("fees")) {
                    fees();
                }
                if (Type.equals("notice")) {
                    Notice();
                }
                if (Type.equals("exam")) {
                    Exam();
                }
                if (Type.equals("classwork")) {
                    Classwork();
                }
                if (Type.equals("chat")) {
                    comingsoon("Chat");
                }
                if (Type.equals("news")) {
                    News();
                }
                if (Type.equals("video")) {
                    SubjectList("VIDEO");
                }
                if (Type.equals("Alert")) {
                    Alert();
                }
                if (Type.equals("Profile")) {
                    Profile();
                }
                if (Type.equals("Download")) {
                    // Download and Gallery check their preference again after the ad, so an ad can
                    // be shown and still end in the not-authorized toast.
                    if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.pdf_gallery)) {
                        SubjectList("PDF");
                    } else {
                        Toast.makeText(getApplicationContext(), "You have not authorized", Toast.LENGTH_SHORT).show();

                    }
                }
                if (Type.equals("Gallery")) {
                    if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.photo_gallery)) {
                        SubjectList("PHOTO");
                    } else {
                        Toast.makeText(HomeScreen.this, "You have not authorized", Toast.LENGTH_SHORT).show();
                    }
                }
                if (Type.equals("contactUs")) {
                    contactUs();
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                if (Type.equals("attendance")) {
                    attendance();
                }
                if (Type.equals("timetable")) {
                    TimeTable();
                }
                if (Type.equals("test")) {
                    Tests();
                }
                if (Type.equals("leave")) {
                    leave();
                }
                if (Type.equals("homework")) {
                    Homework();
                }
                if (Type.equals("fees")) {
                    fees();
                }
                if (Type.equals("notice")) {
                    Notice();
                }
                if (Type.equals("exam")) {
                    Exam();
                }
                if (Type.equals("classwork")) {
                    Classwork();
                }
                if (Type.equals("chat")) {
                    comingsoon("Chat");
                }
                if (Type.equals("news")) {
                    News();
                }
                if (Type.equals("video")) {
                    SubjectList("VIDEO");
                }
                if (Type.equals("Alert")) {
                    Alert();
                }
                if (Type.equals("Profile")) {
                    Profile();

                }
                if (Type.equals("Download")) {
                    if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.pdf_gallery)) {
                        SubjectList("PDF");
                    } else {
                        Toast.makeText(getApplicationContext(), "You have not authorized", Toast.LENGTH_SHORT).show();

                    }
                }
                if (Type.equals("Gallery")) {
                    if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.photo_gallery)) {
                        SubjectList("PHOTO");
                    } else {
                        Toast.makeText(HomeScreen.this, "You have not authorized", Toast.LENGTH_SHORT).show();
                    }
                }
                if (Type.equals("contactUs")) {
                    contactUs();
                }

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoaded() {

                // The ad is shown as soon as it loads; the chosen action waits for onAdClosed.
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                interstitialAd.show();

            }

            @Override
            public void onAdOpened() {

            }


        });

    }

    /**
     * Grid adapter over the parallel MenuLabels and MenuIcon lists from init. A tile's label
     * decides both its action and whether "Free" mode routes it through an ad.
     */
    private class MenuIconAdapter extends RecyclerView.Adapter<MenuIconHolder> {
        Context context;
        ArrayList<String> menuLabels;
        ArrayList<Integer> menuIcon;

        public MenuIconAdapter(Context context, ArrayList<String> menuLabels, ArrayList<Integer> menuIcon) {
            this.context = context;
            this.menuLabels = menuLabels;
            this.menuIcon = menuIcon;
        }

        @Override
        public MenuIconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item, parent, false);
            return new MenuIconHolder(view);
        }

        @Override
        public void onBindViewHolder(MenuIconHolder holder, final int position) {
            // The icon is a drawable resource id, which Glide loads the same way it loads an image
            // address.
            Glide.with(context).load(menuIcon.get(position)).into(holder.icons);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured when this tile was bound, so the label lookup
                    // below uses the tile's bind-time index.
                    ClickPos = position;
                    if (Constans.Dealer_Type.equals("Free")) {
                        // In "Free" mode the tile's label is handed to InterstitialAd, whose
                        // dispatch covers every grid label.
                        InterstitialAd(menuLabels.get(position));
                    } else {
                        // A label with no matching branch does nothing. The grid never produces
                        // Alert, Profile, Download, Gallery or contactUs, which only the buttons
                        // and menu use.
                        if (menuLabels.get(position).equals("attendance")) {
                            attendance();
                        } else if (menuLabels.get(position).equals("timetable")) {
                            TimeTable();
                        } else if (menuLabels.get(position).equals("test")) {
                            Tests();
                        } else if (menuLabels.get(position).equals("leave")) {
                            leave();
                        } else if (menuLabels.get(position).equals("homework")) {
                            Homework();
                        } else if (menuLabels.get(position).equals("fees")) {
                            fees();
                        } else if (menuLabels.get(position).equals("notice")) {
                            Notice();
                        } else if (menuLabels.get(position).equals("exam")) {
                            Exam();
                        } else if (menuLabels.get(position).equals("classwork")) {
                            Classwork();
                        } else if (menuLabels.get(position).equals("chat")) {
                            comingsoon("Chat");
                        } else if (menuLabels.get(position).equals("news")) {
                            News();
                        } else if (menuLabels.get(position).equals("video")) {
                            SubjectList("VIDEO");
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts icons; because init appends to both lists together, this equals the label
            // count.
            return menuIcon.size();
        }
    }

    private class MenuIconHolder extends RecyclerView.ViewHolder {
        ImageView icons;

        public MenuIconHolder(View itemView) {
            super(itemView);
            icons = itemView.findViewById(R.id.iv_icon);
        }
    }


    /**
     * Slider adapter over headerImageList; each page shows one header image found by its stored
     * name.
     */
    private class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {
        private Context context;
        private int mCount;
        ArrayList<String> imglists;

        public SliderAdapterExample(Context context, ArrayList<String> imglists) {
            this.context = context;
            this.imglists = imglists;
        }

        @Override
        public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
            return new SliderAdapterVH(inflate);
        }

        @Override
        public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Each page loads the image at a fixed media path with the stored name appended.
            // fitCenter scales the whole image to fit inside the view without cropping.
            Glide.with(viewHolder.itemView)
                    .load("http://media.example/img/appheader/" + imglists.get(position))
                    .fitCenter()
                    .into(viewHolder.imageViewBackground);


        }

        @Override
        public int getCount() {
            //slider view count could be dynamic size
            return imglists.size();
        }

        class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

            View itemView;
            ImageView imageViewBackground;

            public SliderAdapterVH(View itemView) {
                super(itemView);
                imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
                this.itemView = itemView;
            }
        }
    }

    /**
     * Rewrites a server timestamp such as yyyy-MM-ddTHH:mm:ss.SSSZ into dd-MM-yyyy HH:mm:ss. The Z
     * is matched as a literal letter and both formats use the default time zone, so the clock time
     * is copied unchanged and only the milliseconds are dropped.
     */
    public String dataFormate(String time) {
        SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        SimpleDateFormat fileDateFormat1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        Date date = null;
        try {
            date = fileDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fileDateFormat1.format(date);
    }

    /**
     * Lists the kept public notices inside the notice dialog. It reads the list it is given
     * directly, so clearing or adding to that list changes what it shows.
     */
    class PublicNoticeAdapter extends RecyclerView.Adapter<PublicNoticeAdapter.ChatFromHolder> {
        List<GetPublicNoticeResponse.PublicNotice> noticeList;
        Context context;
        public PublicNoticeAdapter(List<GetPublicNoticeResponse.PublicNotice> noticeList, Context context) {
            this.noticeList = noticeList;
            this.context = context;
        }

        @Override
        public ChatFromHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.publicnotice_item_layout, parent, false);
            return new ChatFromHolder(view);
        }

        @Override
        public void onBindViewHolder(final ChatFromHolder holder, int position) {
            GetPublicNoticeResponse.PublicNotice notice = noticeList.get(position);
            // The notice date is shown through dataFormate, so it must match that method's input
            // pattern.
            holder.date.setText(dataFormate(notice.getDate()));
            // An empty photo name hides the image. Both branches set the visibility because
            // recycled rows can keep the previous notice's state.
            if(!notice.getPhoto().equals("")) {
                holder.ivImage.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load("http://media.example/img/"+"publicnotice/"+notice.getPhoto())
                        .placeholder(R.drawable.no_thumbnail1)
                        .into(holder.ivImage);
            }else{
                holder.ivImage.setVisibility(View.GONE);
            }
            // With a web link, the message and the link are joined with a <br> and parsed as HTML
            // so the link sits on its own line. Without one, the message is set as plain text and
            // any tags in it show literally.
            if(notice.getMessage()!=null){
                StringBuilder message= new StringBuilder();
               if(notice.getWebLink()!=null){
                   message.append(notice.getMessage()).append("<br>").append(notice.getWebLink());
                   holder.tv_message.setText(Html.fromHtml(message.toString()));
               }else{
                   holder.tv_message.setText(notice.getMessage());
               }
            }else{
                // A null message resets the text so a recycled row does not keep an earlier
                // notice's message.
                holder.tv_message.setText("");
            }
        }
        @Override
        public int getItemCount() {
            return noticeList.size();
        }
        /**
         * Holds one notice row's views; the message uses GujaratiTextView while the date uses a
         * plain TextView.
         */
        class ChatFromHolder extends RecyclerView.ViewHolder {
            GujaratiTextView tv_message;
            TextView date;
            ImageView ivImage;

            ChatFromHolder(View itemView) {
                super(itemView);
                ivImage=itemView.findViewById(R.id.ivImage);
                tv_message = itemView.findViewById(R.id.tv_message);
                date = itemView.findViewById(R.id.tvDateChat);
            }

            @Override
            public String toString() {
                return super.toString();
            }
        }
    }


}
