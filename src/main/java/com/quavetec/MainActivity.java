/*
 * Serves as a shared base screen: a subclass passes its own layout to onCreate(Bundle, int), which
 * nests it inside a common frame with a toolbar set as the action bar. Navigation runs through
 * selectItem, which is reached by messages posted to mHandler whose what field carries a menu item
 * id, and each id starts one feature screen. Session values such as memberId, companyKey, standard
 * and division are read from HomeScreen's static fields when a screen is launched and passed on as
 * intent extras. Logout asks for confirmation first, then clears stored students, chat rows and
 * preferences and starts LoginScreen as a fresh task.
 */
package com.quavetec;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quavetec.Alerts.AlertsActivity;
import com.quavetec.Alerts.ClassworkActivity;
import com.quavetec.Alerts.HomeworkActivity;
import com.quavetec.Alerts.NewsActivity;
import com.quavetec.Alerts.NoticeActivity;
import com.quavetec.Database.DatabaseHelper;
import com.quavetec.Login.LoginScreen;
import com.quavetec.utils.Constans;
import com.quavetec.utils.CustomToast;
import com.quavetec.utils.PreferencesHandler;

public class MainActivity extends AppCompatActivity {

    private View shadowView;
    private FrameLayout relMain;
    private int lastPos;
    DatabaseHelper databaseHandler;
    public Toolbar toolbar;
    MenuItem menuItems;
    /**
     * Public so other classes can set it; onResume puts it back to false every time this screen
     * returns to the foreground.
     */
    public boolean isNotForFinish = false;
    public static boolean isHome = true;

    /**
     * Not an override of the framework onCreate(Bundle): a subclass calls this from its own
     * onCreate instead of super.onCreate, because this method already calls the framework method
     * and calling both would run it twice.
     */
    protected void onCreate(Bundle savedInstanceState, int layoutId) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        databaseHandler = new DatabaseHelper(getApplicationContext());
        relMain = findViewById(R.id.container);
        // Inflated with no parent, so the root's layout_ attributes from its XML are ignored and
        // addView gives it the FrameLayout's default parameters, which fill the container.
        View mView = LayoutInflater.from(this).inflate(layoutId, null);
        relMain.addView(mView);
        // Must come after setContentView, because it looks up the toolbar in activity_main2; if it
        // ran earlier, toolbar would be null and setTitle would throw.
        bindView();
    }

    @Override
    public void onResume() {
        super.onResume();
        isNotForFinish = false;
    }

    /**
     * Installs the toolbar as the support action bar, and setHeaderTitle relies on this through
     * getSupportActionBar.
     */
    private void bindView() {
        shadowView = findViewById(R.id.shadowView);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);
    }

    /**
     * Messages are handled on the thread that creates the activity, normally the main thread, so
     * selectItem can start activities and show dialogs; a sender puts the menu item id in
     * msg.what, for example mHandler.sendEmptyMessage(R.id.Fees) opens FeesActivity.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            selectItem(msg.what);
        }
    };

    /**
     * itemId is a view id from the menu; ids not listed here fall through and do nothing.
     */
    private void selectItem(int itemId) {
        switch (itemId) {
            case R.id.Classwork:
                Classwork();
                break;
            case R.id.Homework:
                Homework();
                break;
            case R.id.Profile:
                Profile();
                break;
            case R.id.Notice:
                Notice();
                break;
            case R.id.Alert:
                Alert();
                // Only this case also finishes the current screen, so backing out of
                // AlertsActivity does not return to it.
                finish();
                break;
            case R.id.Leave:
                leave();
                break;
            case R.id.Timetable:
                TimeTable();
                break;
            case R.id.Attendence:
                attendance();
                break;
            case R.id.Fees:
                fees();
                break;
            case R.id.Test:
                Tests();
                break;
            case R.id.Exam:
                Exam();
                break;
            case R.id.contactUs:
                contactUs();
                break;
            case R.id.News:
                News();
                break;
            case R.id.Chat:
                // Chat opens BlankActivity with the title text Chat instead of a feature screen.
                comingsoon("Chat");
                break;
            case R.id.Video:
                SubjectList("VIDEO");
                break;
            case R.id.Gallery:
                // The photo and PDF lists open only when the matching boolean preference is true;
                // otherwise a toast is shown and no screen starts. Videos have no such check.
                if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.photo_gallery)) {
                    SubjectList("PHOTO");
                } else {
                    Toast.makeText(MainActivity.this, "You have not authorized", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.Download:
                if (PreferencesHandler.getBooleanPreference(getApplicationContext(), Constans.pdf_gallery)) {
                    SubjectList("PDF");
                }else {
                    Toast.makeText(getApplicationContext(), "You have not authorized", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dashboard:
                // Dashboard leaves this screen the same way the back key does.
                onBackPressed();
                break;
            case R.id.logout:
                new AlertDialog.Builder(MainActivity.this).setMessage("Are you sure you want to logout?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The database calls, the toast and the preference clearing all
                                // run before LoginScreen is started, so the login screen opens
                                // with preferences already empty.
                                new DatabaseHelper(MainActivity.this).DeleteAllStudents();
                                new DatabaseHelper(MainActivity.this).DeleteAllChat();
                                CustomToast toast = new CustomToast();
                                toast.ShowCustomToast(MainActivity.this.getString(R.string.logout_success), getApplicationContext());
                                PreferencesHandler.clearPreferences(MainActivity.this);
                                // NEW_TASK together with CLEAR_TASK removes every activity of the
                                // old task, so Back from LoginScreen cannot reach screens of the
                                // logged-out session; finish also closes this one.
                                Intent intent = new Intent(MainActivity.this, LoginScreen.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
        }
    }
    /**
     * The argument goes out as the mode extra, so SubjectListActivity receives VIDEO, PHOTO or PDF
     * depending on which menu item led here; the four session values come from HomeScreen's static
     * fields.
     */
    public void SubjectList(String Gallery){
        startActivity(new Intent(this,SubjectListActivity.class)
                .putExtra("companyKey", HomeScreen.companyKey)
                .putExtra("standard", HomeScreen.standard)
                .putExtra("division", HomeScreen.division)
                .putExtra("memid", HomeScreen.memberId)
                .putExtra("mode",Gallery));
    }
    public void comingsoon(String btn_title){
        startActivity(new Intent(this,BlankActivity.class).putExtra("title",btn_title));
    }

    /**
     * Both overloads need the toolbar installed by bindView; the int form takes a string resource
     * id, not text.
     */
    public void setHeaderTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void setHeaderTitle(int title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Every extra is read from HomeScreen's static fields when this runs, so the profile shows
     * whatever HomeScreen last stored; the keys match the field names.
     */
    public void Profile() {
        startActivity(new Intent(getApplicationContext(), ProfileActivity.class).
                putExtra("studentPhoto", HomeScreen.studentPhoto).
                putExtra("studentName", HomeScreen.studentName).
                putExtra("standard", HomeScreen.standard).
                putExtra("division", HomeScreen.division).
                putExtra("mobile1", HomeScreen.mobile1).
                putExtra("mobile2", HomeScreen.mobile2).
                putExtra("mobile3", HomeScreen.mobile3).
                putExtra("email", HomeScreen.email).
                putExtra("grNumber", HomeScreen.grNumber).
                putExtra("rollNumber", HomeScreen.rollNumber).
                putExtra("dob", HomeScreen.dob).
                putExtra("address", HomeScreen.address).
                putExtra("admissionDate", HomeScreen.admissionDate));
    }

    /**
     * The keys repeat HomeScreen's field names except the last, where HomeScreen.twitter is sent
     * under twitter_con, the key the receiver must read.
     */
    public void contactUs() {
        startActivity(new Intent(getApplicationContext(), ContactUsActivity.class).
                putExtra("Address", HomeScreen.Address).
                putExtra("City", HomeScreen.City).
                putExtra("Country", HomeScreen.Country).
                putExtra("District", HomeScreen.District).
                putExtra("Email", HomeScreen.Email).
                putExtra("GPSLocation", HomeScreen.GPSLocation).
                putExtra("Mobile", HomeScreen.Mobile).
                putExtra("Name", HomeScreen.Name).
                putExtra("Owner", HomeScreen.Owner).
                putExtra("Pincode", HomeScreen.Pincode).
                putExtra("State", HomeScreen.State).
                putExtra("Website", HomeScreen.Website).
                putExtra("fb", HomeScreen.fb).
                putExtra("wp", HomeScreen.wp).
                putExtra("insta", HomeScreen.insta).
                putExtra("youtube", HomeScreen.youtube).
                putExtra("twitter_con", HomeScreen.twitter));
    }

    public void TimeTable() {
        startActivity(new Intent(getApplicationContext(), TimeTableActivity.class).
                putExtra("standard", HomeScreen.standard).
                putExtra("division", HomeScreen.division).
                putExtra("companyKey", HomeScreen.companyKey));
    }

    /**
     * Attendance, fees and tests each receive only memberId.
     */
    public void attendance() {
        startActivity(new Intent(getApplicationContext(), AttendanceActivity.class).putExtra("memberId", HomeScreen.memberId));
    }

    public void fees() {
        startActivity(new Intent(getApplicationContext(), FeesActivity.class).putExtra("memberId", HomeScreen.memberId));
    }

    public void Tests() {
        startActivity(new Intent(getApplicationContext(), TestActivity.class).putExtra("memberId", HomeScreen.memberId));
    }

    public void Exam() {
        startActivity(new Intent(getApplicationContext(), ExamActivity.class)
                .putExtra("companyKey", HomeScreen.companyKey)
                .putExtra("standard", HomeScreen.standard)
                .putExtra("division", HomeScreen.division));
    }

    /**
     * String.valueOf turns companyId into text whatever its type, so this screen and the next four
     * must read it with getStringExtra.
     */
    public void News() {
        startActivity(new Intent(getApplicationContext(), NewsActivity.class)
                .putExtra("memberId", HomeScreen.memberId)
                .putExtra("companyKey", HomeScreen.companyKey)
                .putExtra("companyId", String.valueOf(HomeScreen.companyId)));
    }

    public void Classwork() {
        startActivity(new Intent(getApplicationContext(), ClassworkActivity.class)
                .putExtra("memberId", HomeScreen.memberId)
                .putExtra("companyKey", HomeScreen.companyKey)
                .putExtra("companyId", String.valueOf(HomeScreen.companyId)));
    }

    public void Homework() {
        startActivity(new Intent(getApplicationContext(), HomeworkActivity.class)
                .putExtra("memberId", HomeScreen.memberId)
                .putExtra("companyKey", HomeScreen.companyKey)
                .putExtra("companyId", String.valueOf(HomeScreen.companyId)));
    }

    public void Notice() {
        startActivity(new Intent(getApplicationContext(), NoticeActivity.class)
                .putExtra("memberId", HomeScreen.memberId)
                .putExtra("companyKey", HomeScreen.companyKey)
                .putExtra("companyId", String.valueOf(HomeScreen.companyId)));
    }

    public void Alert() {
        startActivity(new Intent(getApplicationContext(), AlertsActivity.class)
                .putExtra("memberId", HomeScreen.memberId)
                .putExtra("companyKey", HomeScreen.companyKey)
                .putExtra("companyId", String.valueOf(HomeScreen.companyId)));

    }

    /**
     * Leave gets memberId and companyKey but, unlike the alert screens above, no companyId.
     */
    public void leave() {
        startActivity(new Intent(getApplicationContext(), LeaveActivity.class)
                .putExtra("memberId", HomeScreen.memberId)
                .putExtra("companyKey", HomeScreen.companyKey));
    }

    private long exitTime = 0;

}
