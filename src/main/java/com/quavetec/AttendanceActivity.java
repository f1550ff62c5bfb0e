/*
 * Shows one member's attendance in a tabbed pager with a single page chosen from stored
 * preferences. onCreate saves the memberId extra, builds the pager and tabs, and wires the back
 * button. The inner adapter serves pages and tab titles from two parallel lists. Leaving always
 * goes back to HomeScreen.
 */
package com.quavetec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavetec.Fragments.AttendanceFragment;
import com.quavetec.Fragments.DailyAttendance;
import com.quavetec.utils.Constans;
import com.quavetec.utils.PreferencesHandler;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AttendanceActivity extends MainActivity {

    public String memberId;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_attendance);

        // The id goes into the static Constans.attendanceMemberID as well as the field, so code
        // outside this activity can read it through Constans.
        Constans.attendanceMemberID=memberId = getIntent().getStringExtra("memberId");
        toolbar.setTitle(R.string.attendance);

        Bindview();
        init();
        AddListener();

        // Constans.BannerAd is called only when Dealer_Type equals "Free", compared
        // case-sensitively.
        if (Constans.Dealer_Type.equals("Free")) {
            Constans.BannerAd(this, adContainerView);
        }

    }

    public void Bindview() {

        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        // setupViewPager has already set the adapter, so setupWithViewPager creates one tab per
        // page, titled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

    }

    public void init() {
    }

    public void AddListener() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls the overridden onBackPressed, which opens HomeScreen and finishes, so
                // the button leaves the same way as the system back key.
                onBackPressed();
                finish();
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Lecture-wise wins when both preferences are on, so at most one page is added; with
        // neither on, the pager has zero pages and no tabs.
        if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.lecture_attendance)) {
            adapter.addFragment(new DailyAttendance(), "Lecture Wise");
        }
        else if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.class_attendance)) {
            adapter.addFragment(new AttendanceFragment(), "Attendance");
        }

        viewPager.setAdapter(adapter);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            // Fragment and title are stored at the same index, which keeps getItem and
            // getPageTitle matched by position.
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP with NEW_TASK brings up HomeScreen and clears activities above it, so back
        // from here never just returns to the previous screen.
        startActivity(new Intent(this, HomeScreen.class).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
