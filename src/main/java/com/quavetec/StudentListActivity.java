/*
 * Shows the students linked to the logged-in parent in a swipeable pager and opens the home screen
 * for the chosen one. On creation it posts the stored mobile, password and push token to the
 * parent-login endpoint. A successful reply with at least one student replaces the local student
 * table and fills the pager. Pressing the enter area records which of that student's three mobiles
 * matches the login, then fetches the school's company details. Those details set the
 * feature-right preferences, the static company fields and a database row, and then start
 * HomeScreen with the student's data as extras. Logout clears stored students, chat and
 * preferences.
 */
package com.quavetec;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quavetec.Database.DatabaseHelper;
import com.quavetec.Login.LoginScreen;
import com.quavetec.Models.CompanyDetailsResponse;
import com.quavetec.Models.ParentsLoginResponse;
import com.quavetec.NetworkService.ApiInterface;
import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.utils.Constans;
import com.quavetec.utils.CustomToast;
import com.quavetec.utils.GujaratiTextViewBold;
import com.quavetec.utils.PreferencesHandler;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentListActivity extends AppCompatActivity {
    ViewPager viewPager;
    ImageView image, btn_left, btn_right,iv_logo;
    RelativeLayout rel_enter;
    GujaratiTextViewBold textname;
    /**
     * Index of the page last reported by onPageSelected; the enter handler and the HomeScreen
     * extras read the student at this index. It stays 0 until a page is selected, which matches
     * the pager's first page.
     */
    int pos = 0;
    CompanyDetailsResponse companyDetailsResponse;
    /**
     * Set from the login reply body and static, so it outlives this activity instance. The
     * adapter, the page listener and the enter handler all index into its student list, so they
     * assume a successful reply with a non-empty list has already arrived.
     */
    public static ParentsLoginResponse parentsLoginResponse;
    /**
     * Holds the JSON body of the most recent login request.
     */
    String json;
    TextView tvLoading;
    /**
     * Whether the student table existed when the views were bound.
     */
    boolean check;

    /**
     * This field and the string fields below are copied from the first company record each time a
     * company-details reply succeeds. The strings start empty, the id starts at 0, and the three
     * header images start null.
     */
    public static int companyId;
    public static String Address = "";
    public static String City = "";
    public static String Country = "";
    public static String Dealer_type = "";
    public static String District = "";
    public static String Email = "";
    public static String GPSLocation = "";
    public static String Mobile = "";
    public static String Name = "";
    public static String Owner = "";
    public static String Pincode = "";
    public static String State = "";
    public static String Website = "";
    public static String fb = "";
    public static String wp = "";
    public static String insta = "";
    public static String twitter = "";
    public static String youtube = "";
    public static String img1;
    public static String img2;
    public static String img3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before the layout is set, so the content is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_student_list);
        new DatabaseHelper(StudentListActivity.this);
        // Views must be bound first: init writes to tvLoading, and AddListener attaches to
        // btn_left, btn_right, rel_enter and viewPager, which are null until bindview runs.
        bindview();
        init();
        AddListener();
    }

    public void bindview() {
        // Checked once here, before any reply has had a chance to delete or refill the student
        // table.
        check = new DatabaseHelper(this).checkForTableExists(getResources().getString(R.string.Table_student_list));
        textname = findViewById(R.id.textname);
        viewPager = findViewById(R.id.viewpager);
        iv_logo = findViewById(R.id.iv_logo);
        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);
        rel_enter = findViewById(R.id.rel_enter);
        tvLoading = findViewById(R.id.tvLoading);
    }

    /**
     * Starts the only work done at creation: the asynchronous login request that fills the pager.
     */
    public void init() {
        GetStudentsList();
    }

    /**
     * Shows the progress view, sends the login request, and on success rebuilds the student table
     * and attaches the pager adapter. The result arrives only through the callback, so the pager
     * stays empty until then.
     */
    public void GetStudentsList() {
        tvLoading.setText(getString(R.string.getting_member_list));
        findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        // Touches are blocked for the whole window until a reply or a failure hides the progress
        // view and clears this flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
        // The login body is built by string concatenation; the stored mobile and password are
        // quoted as JSON strings, and the push token is inserted as it is. CmpID "0" asks for every
        // student linked to this parent login.
        json = "{\"CmpID\":\"0\",\"Mobile\":" + JSONObject.quote(PreferencesHandler.getStringPreference(StudentListActivity.this,
                Constans.LOGIN_MOBILE_NUMBER)) + ",\"Password\":" + JSONObject.quote(PreferencesHandler.getStringPreference(StudentListActivity.this,
                Constans.LOGIN_PASSWORD)) + ",\"TokenID\":\"" + FirebaseInstanceId.getInstance().getToken() + "\"}";
        // The endpoint takes the hand-built JSON string as its body, and the call is queued so
        // both callbacks run on the main thread.
        Call<ParentsLoginResponse> responseCall = apiService.addParentsLogin(json);
        responseCall.enqueue(new Callback<ParentsLoginResponse>() {
            @Override
            public void onResponse(Call<ParentsLoginResponse> call, Response<ParentsLoginResponse> response) {
                // Retrofit gives a null body for a non-2xx response. The progress view is hidden
                // and touches restored before any check, so each reply unblocks the screen
                // whatever it contains.
                parentsLoginResponse = response.body();
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Only a reply with success 1 and a non-empty student list changes anything. In
                // other cases the no-data view stays visible and the pager keeps no adapter.
                if (parentsLoginResponse != null && parentsLoginResponse.getSuccess() == 1) {
                    if (parentsLoginResponse.getParentsLogin() != null && parentsLoginResponse.getParentsLogin().size() > 0) {
                        // The table is emptied first so rows from an earlier login do not mix with
                        // this one. Then one row is added per student in reply order; for example,
                        // three students give one delete and three addStudents calls.
                        new DatabaseHelper(StudentListActivity.this).DeleteAllStudents();
                        for(int i=0;i<parentsLoginResponse.getParentsLogin().size();i++){
                            Log.i("ParentLogin==>",""+parentsLoginResponse.getParentsLogin().size());
                            // Gender and status arrive as a data list; only the first element is
                            // stored, gender through toString and status through String.valueOf.
                            // The member id is stored as text.
                            new DatabaseHelper(StudentListActivity.this).addStudents(parentsLoginResponse.getParentsLogin().get(i).getAddress(), parentsLoginResponse.getParentsLogin().get(i).getAdmissionDate(),
                                    parentsLoginResponse.getParentsLogin().get(i).getCmpkey(), parentsLoginResponse.getParentsLogin().get(i).getCmpName(), parentsLoginResponse.getParentsLogin().get(i).getdOB(), parentsLoginResponse.getParentsLogin().get(i).getDivision(),
                                    parentsLoginResponse.getParentsLogin().get(i).getEmail(), parentsLoginResponse.getParentsLogin().get(i).getgRNo(), parentsLoginResponse.getParentsLogin().get(i).getGender().getData().get(0).toString(),
                                    String.valueOf(parentsLoginResponse.getParentsLogin().get(i).getMemID()), parentsLoginResponse.getParentsLogin().get(i).getMobile1(), parentsLoginResponse.getParentsLogin().get(i).getMobile2(),
                                    parentsLoginResponse.getParentsLogin().get(i).getMobile3(), parentsLoginResponse.getParentsLogin().get(i).getName(), parentsLoginResponse.getParentsLogin().get(i).getPhoto(),parentsLoginResponse.getParentsLogin().get(i).getLogo(),parentsLoginResponse.getParentsLogin().get(i).getRollNo(),
                                    String.valueOf(parentsLoginResponse.getParentsLogin().get(i).getStatus().getData().get(0)), parentsLoginResponse.getParentsLogin().get(i).getStd());
                            Log.i("","Address=>"+parentsLoginResponse.getParentsLogin().get(i).getDisplayType());
                        }
                        findViewById(R.id.lvNoDataFound).setVisibility(View.GONE);
                        // The adapter is attached only after the list is known to be non-empty,
                        // because getCount reads the static list directly.
                        viewPager.setAdapter(mAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<ParentsLoginResponse> call, Throwable t) {
                // Log error here since request failed
                Log.i("error->",""+t.getMessage());
                // On failure the screen is unblocked and nothing else changes; the pager keeps
                // whatever it showed before.
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Wires logout, the arrow buttons, the page listener and the enter area. It must run after
     * bindview, since it uses the bound views.
     */
    public void AddListener() {
        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(StudentListActivity.this)
                        .setMessage("Are you sure you want to logout?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Order: stored students and chat are deleted, a toast confirms,
                                // preferences are cleared, and the login screen starts with
                                // clear-task flags so this screen's task is dropped. finish then
                                // closes this activity.
                                new DatabaseHelper(StudentListActivity.this).DeleteAllStudents();
                                new DatabaseHelper(StudentListActivity.this).DeleteAllChat();
                                new CustomToast().ShowCustomToast(getString(R.string.logout_success),getApplicationContext());
                                PreferencesHandler.clearPreferences(StudentListActivity.this);
                                startActivity(new Intent(StudentListActivity.this, LoginScreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();

            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the requested index to the page range, so pressing right on the
                // last page, or left on the first, leaves the page unchanged.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembered so that the enter handler acts on the student now on screen.
                pos = position;
                // "Free" and "TESTING" dealers, and students without a logo, show the bundled
                // splash logo instead of the school's own logo. Any other type decodes the Base64
                // logo sent by the server.
                if (parentsLoginResponse.getParentsLogin().get(viewPager.getCurrentItem()).getLogo() == null ||
                        parentsLoginResponse.getParentsLogin().get(position).getDealerType().equals("Free") ||
                        parentsLoginResponse.getParentsLogin().get(position).getDealerType().equals("TESTING")) {
                    Glide.with(getApplicationContext()).load(R.drawable.splash_logo).into(iv_logo);
                }else{
                    Glide.with(getApplicationContext()).load(decodeBase64(parentsLoginResponse.getParentsLogin().get(viewPager.getCurrentItem()).getLogo())).into(iv_logo);
                }
                // The header name follows the selected page.
                textname.setText(parentsLoginResponse.getParentsLogin().get(position).getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        rel_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored login mobile is compared with the student's mobile1, mobile2 and
                // mobile3 in that order, and the first match is saved as "1", "2" or "3". For
                // example, a login mobile equal to mobile2 but not mobile1 saves "2". If none
                // match, the previous value is kept.
                if (parentsLoginResponse.getParentsLogin().get(pos).getMobile1().equals
                        (PreferencesHandler.getStringPreference(StudentListActivity.this, Constans.LOGIN_MOBILE_NUMBER))) {
                    PreferencesHandler.setStringPreference(StudentListActivity.this, Constans.USERLOGINMOBILE, "1");
                } else if (parentsLoginResponse.getParentsLogin().get(pos).getMobile2().equals
                        (PreferencesHandler.getStringPreference(StudentListActivity.this, Constans.LOGIN_MOBILE_NUMBER))) {
                    PreferencesHandler.setStringPreference(StudentListActivity.this, Constans.USERLOGINMOBILE, "2");
                } else if (parentsLoginResponse.getParentsLogin().get(pos).getMobile3().equals
                        (PreferencesHandler.getStringPreference(StudentListActivity.this, Constans.LOGIN_MOBILE_NUMBER))) {
                    PreferencesHandler.setStringPreference(StudentListActivity.this, Constans.USERLOGINMOBILE, "3");
                }
                // The company request is only queued here, and the notice flag is set right after,
                // before any reply has arrived.
                getCompanyDetails(parentsLoginResponse.getParentsLogin().get(pos).getCmpkey());
                Constans.PNOTICECHECK=true;
            }
        });
    }

    /**
     * One page per student. Each page is inflated from student_item, carries the student model as
     * its tag, and shows the student's photo.
     */
    PagerAdapter mAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // Counts straight from the static reply list, so the adapter is only attached once
            // that list is filled.
            return parentsLoginResponse.getParentsLogin().size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            LayoutInflater layoutInflater = LayoutInflater.from(StudentListActivity.this);
            // Inflated without a parent, then added to the container by hand below.
            View view = layoutInflater.inflate(R.layout.student_item, null);
            //Set model object as tag to view
            view.setTag(parentsLoginResponse.getParentsLogin().get(position));
            ((ViewPager) container).addView(view);
            // image is a single activity field, so each page built overwrites it; it ends up
            // pointing at the last page instantiated.
            image = view.findViewById(R.id.image);
            if (parentsLoginResponse.getParentsLogin().get(position).getPhoto() != null) {
                try {
                    // The photo is Base64 decoded to a Bitmap before Glide loads it. Decoding
                    // errors are caught and printed, and the page is kept without a photo.
                    Glide.with(StudentListActivity.this).load(decodeBase64(parentsLoginResponse.getParentsLogin().get(position).getPhoto())).into(image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Same logo rule as onPageSelected: bundled logo for a missing logo or for Free and
            // TESTING dealers, and the decoded school logo otherwise. iv_logo is the activity's
            // one header view, so each page built sets it again.
            if (parentsLoginResponse.getParentsLogin().get(position).getLogo() != null) {
                if (parentsLoginResponse.getParentsLogin().get(position).getDealerType().equals("Free") ||
                        parentsLoginResponse.getParentsLogin().get(position).getDealerType().equals("TESTING")) {
                    Glide.with(StudentListActivity.this).load(R.drawable.splash_logo).into(iv_logo);
                }else{
                    Glide.with(StudentListActivity.this).load(decodeBase64(parentsLoginResponse.getParentsLogin().get(position).getLogo())).into(iv_logo);
                }
            } else {
                Glide.with(StudentListActivity.this).load(R.drawable.splash_logo).into(iv_logo);
            }
            // The name comes from the pager's current item, not from the page being built, so
            // building neighbouring pages keeps the visible student's name.
            textname.setText(parentsLoginResponse.getParentsLogin().get(viewPager.getCurrentItem()).getName());
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself, so identity
            // comparison suffices.
            return view == object;
        }
    };

        /**
         * Blocks the screen while the company for the given key is fetched. On success it stores
         * rights, static fields and a database row, then opens HomeScreen for the student at pos.
         */
        public void getCompanyDetails(final String companyKey) {
        findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        tvLoading.setText(getString(R.string.getting_company_details));
        ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
        Call<CompanyDetailsResponse> responseCall = apiService.getCompanyDetails(companyKey);
        responseCall.enqueue(new Callback<CompanyDetailsResponse>() {
            @Override
            public void onResponse(Call<CompanyDetailsResponse> call, Response<CompanyDetailsResponse> response) {
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // setPref runs before the success check, and it clears the rights first, so a
                // null, failed or empty reply leaves every right cleared.
                companyDetailsResponse = response.body();
                setPref(companyDetailsResponse);
                if (companyDetailsResponse != null && companyDetailsResponse.getSuccess() == 1) {
                    // Existing company rows are deleted only when the student table exists.
                    if ((new DatabaseHelper(StudentListActivity.this)).checkForTableExists(getResources().getString(R.string.Table_student_list))) {
                        new DatabaseHelper(getApplicationContext()).DeleteCompany();
                    }
                    if (companyDetailsResponse.getCompany() != null && companyDetailsResponse.getCompany().size() > 0) {
                        // Only the first company record is read; any further records are ignored.
                        Address = companyDetailsResponse.getCompany().get(0).getAddress();
                        City = companyDetailsResponse.getCompany().get(0).getCity();
                        Country = companyDetailsResponse.getCompany().get(0).getCountry();
                        District = companyDetailsResponse.getCompany().get(0).getDistict();
                        Email = companyDetailsResponse.getCompany().get(0).getEmail();
                        GPSLocation = companyDetailsResponse.getCompany().get(0).getGPSLocation();
                        Mobile = companyDetailsResponse.getCompany().get(0).getMobile();
                        Name = companyDetailsResponse.getCompany().get(0).getName();
                        Owner = companyDetailsResponse.getCompany().get(0).getOwner();
                        Pincode = companyDetailsResponse.getCompany().get(0).getPincode();
                        State = companyDetailsResponse.getCompany().get(0).getState();
                        Website = companyDetailsResponse.getCompany().get(0).getWebsite();
                        companyId = companyDetailsResponse.getCompany().get(0).getCmpID();
                        Dealer_type = companyDetailsResponse.getCompany().get(0).getDealerType();
                        // The dealer type is also copied into the shared constants holder.
                        Constans.Dealer_Type = Dealer_type;
                        fb = companyDetailsResponse.getCompany().get(0).getFacebook();
                        wp = companyDetailsResponse.getCompany().get(0).getWhatsApp();
                        insta = companyDetailsResponse.getCompany().get(0).getInstagram();
                        twitter = companyDetailsResponse.getCompany().get(0).getTwitter();
                        youtube = companyDetailsResponse.getCompany().get(0).getYoutube();
                        img1 = companyDetailsResponse.getCompany().get(0).getPageHeader();
                        img2 = companyDetailsResponse.getCompany().get(0).getPageHeader1();
                        img3 = companyDetailsResponse.getCompany().get(0).getPageHeader2();
                        // Deleting by key before adding keeps at most one stored row per company
                        // key from this path.
                        new DatabaseHelper(StudentListActivity.this).DeleteCompanyDetails(companyKey);
                        new DatabaseHelper(StudentListActivity.this).addCompanyDetails(companyKey,
                                Address, City, Country, District, Email, GPSLocation,
                                Mobile, Name, Owner, Pincode, State, Website, String.valueOf(companyId), Dealer_type, fb, wp, insta, twitter, youtube,
                                companyDetailsResponse.getCompany().get(0).getPageHeader(),companyDetailsResponse.getCompany().get(0).getPageHeader1(),
                                companyDetailsResponse.getCompany().get(0).getPageHeader2());
                        // The company id is also saved as a text preference.
                        PreferencesHandler.setStringPreference(getApplicationContext(), Constans.cmpId, String.valueOf(companyId));
                        try {
                            // The saved student index comes from the pager's current item, while
                            // the extras below use pos.
                            Constans.Student_pos = viewPager.getCurrentItem();
                            // Every student field needed by HomeScreen is sent as an extra,
                            // including the Base64 photo under the "byteArray" key and the member
                            // id as text.
                            startActivity(new Intent(StudentListActivity.this, HomeScreen.class).putExtra("companyKey", parentsLoginResponse.getParentsLogin().get(pos).getCmpkey())
                                    .putExtra("studentName", parentsLoginResponse.getParentsLogin().get(pos).getName()).putExtra("standard", parentsLoginResponse.getParentsLogin().get(pos).getStd())
                                    .putExtra("division", parentsLoginResponse.getParentsLogin().get(pos).getDivision()).putExtra("byteArray", parentsLoginResponse.getParentsLogin().get(pos).getPhoto())
                                    .putExtra("mobile1", parentsLoginResponse.getParentsLogin().get(pos).getMobile1()).putExtra("mobile2", parentsLoginResponse.getParentsLogin().get(pos).getMobile2())
                                    .putExtra("mobile3", parentsLoginResponse.getParentsLogin().get(pos).getMobile3()).putExtra("email", parentsLoginResponse.getParentsLogin().get(pos).getEmail())
                                    .putExtra("grNumber", parentsLoginResponse.getParentsLogin().get(pos).getgRNo()).putExtra("rollNumber", parentsLoginResponse.getParentsLogin().get(pos).getRollNo())
                                    .putExtra("dob", parentsLoginResponse.getParentsLogin().get(pos).getdOB()).putExtra("address", parentsLoginResponse.getParentsLogin().get(pos).getAddress())
                                    .putExtra("admissionDate", parentsLoginResponse.getParentsLogin().get(pos).getAdmissionDate()).putExtra("memberId", String.valueOf(parentsLoginResponse.getParentsLogin().get(pos).getMemID())));
                            // The same animation is used for the entering and the exiting screen.
                            overridePendingTransition(R.anim.enter, R.anim.enter);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // This repeats the launch above without the photo extra, which can be
                            // too large to send (HomeScreen reads the photo from the login reply),
                            // and then shows the server error toast, so HomeScreen is still opened
                            // when the first attempt throws.
                            startActivity(new Intent(StudentListActivity.this, HomeScreen.class).putExtra("companyKey", parentsLoginResponse.getParentsLogin().get(pos).getCmpkey())
                                    .putExtra("studentName", parentsLoginResponse.getParentsLogin().get(pos).getName()).putExtra("standard", parentsLoginResponse.getParentsLogin().get(pos).getStd())
                                    .putExtra("division", parentsLoginResponse.getParentsLogin().get(pos).getDivision())
                                    .putExtra("mobile1", parentsLoginResponse.getParentsLogin().get(pos).getMobile1()).putExtra("mobile2", parentsLoginResponse.getParentsLogin().get(pos).getMobile2())
                                    .putExtra("mobile3", parentsLoginResponse.getParentsLogin().get(pos).getMobile3()).putExtra("email", parentsLoginResponse.getParentsLogin().get(pos).getEmail())
                                    .putExtra("grNumber", parentsLoginResponse.getParentsLogin().get(pos).getgRNo()).putExtra("rollNumber", parentsLoginResponse.getParentsLogin().get(pos).getRollNo())
                                    .putExtra("dob", parentsLoginResponse.getParentsLogin().get(pos).getdOB()).putExtra("address", parentsLoginResponse.getParentsLogin().get(pos).getAddress())
                                    .putExtra("admissionDate", parentsLoginResponse.getParentsLogin().get(pos).getAdmissionDate()).putExtra("memberId", String.valueOf(parentsLoginResponse.getParentsLogin().get(pos).getMemID())));
                            overridePendingTransition(R.anim.enter, R.anim.enter);
                            // The toast follows the second launch, so the user reaches HomeScreen
                            // and also sees the server-error message.
                            new CustomToast().ShowCustomToast(getString(R.string.server_error),getApplicationContext());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CompanyDetailsResponse> call, Throwable throwable) {
                // On failure the screen is only unblocked; rights were not touched, and no screen
                // is opened.
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Rebuilds the feature-right flags from the first company record. Each feature arrives as a
     * data list, and a first element of 1 sets its flag to true. Rights are cleared first, so
     * flags from a previously chosen school do not carry over. For example, ClassAttendance 1 with
     * every other feature 0 sets only attendance and class_attendance.
     */
    public void setPref(CompanyDetailsResponse companyDetailsResponse) {
        PreferencesHandler.clearRights(this);
        // Nothing to read when the server sent no company
        if (companyDetailsResponse == null || companyDetailsResponse.getCompany() == null
                || companyDetailsResponse.getCompany().isEmpty()) {
            return;
        }
        // The general attendance right is set when any of the auto, class or lecture attendance
        // features is on.
        if (companyDetailsResponse.getCompany().get(0).getAutoAttendance().getData().get(0) == 1 ||
                companyDetailsResponse.getCompany().get(0).getClassAttendance().getData().get(0) == 1 ||
                companyDetailsResponse.getCompany().get(0).getLectureAttendance().getData().get(0) == 1) {
            PreferencesHandler.setBooleanPreference(getApplicationContext(), Constans.attendance, true);
        }
        if (companyDetailsResponse.getCompany().get(0).getClassAttendance().getData().get(0) == 1) {
            PreferencesHandler.setBooleanPreference(getApplicationContext(), Constans.class_attendance, true);
        }
        if (companyDetailsResponse.getCompany().get(0).getAutoAttendance().getData().get(0) == 1) {
            PreferencesHandler.setBooleanPreference(getApplicationContext(), Constans.auto_attendance, true);
        }
        if (companyDetailsResponse.getCompany().get(0).getLectureAttendance().getData().get(0) == 1) {
            PreferencesHandler.setBooleanPreference(getApplicationContext(), Constans.lecture_attendance, true);
        }
        if (companyDetailsResponse.getCompany().get(0).getTimetable().getData().get(0) == 1) {
            PreferencesHandler.setBooleanPreference(getApplicationContext(), Constans.timetable, true);
        }
        if (companyDetailsResponse.getCompany().get(0).getTest().getData().get(0) == 1) {
            PreferencesHandler.setBooleanPreference(getApplicationContext(), Constans.test, true);
        }
        if (companyDetailsResponse.getCompany().get(0).getLeave().getData().get(0) == 1) {
            PreferencesHandler.setBooleanPreference(getApplicationContext(), Constans.leave, true);
        }
        if (companyDetailsResponse.getCompany().get(0).getHomework().getData().get(0) == 1) {
            PreferencesHandler.setBooleanPreference(getApplicationContext(), Constans.homework, true);
        }
        if (companyDetailsResponse.getCompany().get(0).getExam().getData().get(0) == 1) {
            PreferencesHandler.setBooleanPreference(getApplicationContext(), Constans.exam, true);
        }
        if (companyDetailsResponse.getCompany().get(0).getClasswork().getData().get(0) == 1) {
            PreferencesHandler.setBooleanPreference(getApplicationContext(), Constans.classwork, true);
        }
        if (companyDetailsResponse.getCompany().get(0).getVideoGallery().getData().get(0) == 1) {
            PreferencesHandler.setBooleanPreference(getApplicationContext(), Constans.video, true);
        }
        if (companyDetailsResponse.getCompany().get(0).getNotice().getData().get(0) == 1) {
            PreferencesHandler.setBooleanPreference(getApplicationContext(), Constans.notice, true);
        }
        if (companyDetailsResponse.getCompany().get(0).getPhotoGallery().getData().get(0) == 1) {
            PreferencesHandler.setBooleanPreference(getApplicationContext(), Constans.photo_gallery, true);
        }
        if (companyDetailsResponse.getCompany().get(0).getPhotoGallery().getData().get(0) == 1) {
            PreferencesHandler.setBooleanPreference(getApplicationContext(), Constans.pdf_gallery, true);
        }
        if (companyDetailsResponse.getCompany().get(0).getFees().getData().get(0) == 1) {
            PreferencesHandler.setBooleanPreference(getApplicationContext(), Constans.fees, true);
        }
        if (companyDetailsResponse.getCompany().get(0).getNews().getData().get(0) == 1) {
            PreferencesHandler.setBooleanPreference(getApplicationContext(), Constans.news, true);
        }
        if (companyDetailsResponse.getCompany().get(0).getChat().getData().get(0) == 1) {
            PreferencesHandler.setBooleanPreference(getApplicationContext(), Constans.chat, true);
        }
    }

    /**
     * Bytes that are not a decodable image give a null Bitmap, and a
     * null input string throws.
     */
    public static Bitmap decodeBase64(String input) {
        // Base64.DEFAULT accepts line breaks in the input. Malformed Base64 makes decode throw
        // IllegalArgumentException, which the photo loader catches but the logo loaders do not.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }
}
