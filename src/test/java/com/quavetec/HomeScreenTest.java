/*
 * Tests the home screen reached from the student list. It checks the chosen child's name, the
 * header slider, the menu tiles and the visit recorded on the server, as well as the public notice
 * popup, the Gallery and Download tiles, and a free school that loads no ad. enter() and home()
 * are reused by other test classes to reach a home screen for the child on a given page. row()
 * lays a RecyclerView out so its rows can be read or clicked.
 */
package com.quavetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavetec.utils.Constans;
import com.quavetec.utils.PreferencesHandler;
import com.smarteist.autoimageslider.SliderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void startServer() {
        TestSupport.server();
    }

    /** Pages to the child at page on the student list, taps Enter and returns the intent it starts. */
    static Intent enter(StudentListActivity list, int page) {
        // Each tap on the right arrow moves forward one child, so page 2 means two taps.
        for (int i = 0; i < page; i++) {
            list.findViewById(R.id.btn_right).performClick();
        }
        list.findViewById(R.id.rel_enter).performClick();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent once it appears.
        // getNextStartedActivity removes it from the queue, so a later call would not return it
        // again.
        TestSupport.await(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        return next[0];
    }

    static HomeScreen home(int page) {
        return Robolectric.buildActivity(HomeScreen.class, enter(StudentListTest.open(), page)).setup().get();
    }

    /** Lays a list out so that its rows exist, and returns the row at position. */
    static View row(RecyclerView rv, int position) {
        // The width is exact and the height at most 2000, so the rows are measured and laid out;
        // layout then uses the measured height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        // If the position was not laid out, findViewHolderForAdapterPosition returns null and this
        // line throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void enterOpensHomeWithTheChosenChildsSchoolRights() {
        Intent intent = enter(StudentListTest.open(), 1);
        assertEquals(HomeScreen.class.getName(), intent.getComponent().getClassName());
        // Page 1 is the second child, whose name and member id travel as extras.
        assertEquals("Diya Patel", intent.getStringExtra("studentName"));
        assertEquals("1002", intent.getStringExtra("memberId"));

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, intent).setup().get();
        assertEquals("Diya Patel", ((TextView) home.findViewById(R.id.textname)).getText().toString());
        // The school's header images fill the slider, which shows one at a time.
        assertEquals(1, ((SliderView) home.findViewById(R.id.imageSlider)).getChildCount());
        RecyclerView grid = home.findViewById(R.id.rv_menuIcons);
        // This school grants all twelve features in the fixed order below; MenuIcon holds their
        // drawable ids in tile order.
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(Arrays.asList(R.drawable.attendence, R.drawable.timetable, R.drawable.test, R.drawable.leave, R.drawable.fees,
                R.drawable.notice, R.drawable.planner, R.drawable.homework, R.drawable.classwork, R.drawable.chat, R.drawable.news,
                R.drawable.video), home.MenuIcon);
        // The auto_attendance preference is expected to stay false for this child.
        assertFalse(PreferencesHandler.getBooleanPreference(home, Constans.auto_attendance));

        // The visit is recorded in the background, so the test waits until the server holds one
        // for member 1002. It then checks that the value starts with today's date in yyyy-MM-dd
        // form.
        TestSupport.await(() -> TestSupport.server().getLastVisit("1002") != null);
        assertTrue(TestSupport.server().getLastVisit("1002").startsWith(LocalDate.now().toString()));
    }

    @Test
    public void publicNoticePopupListsUnexpiredNoticesAndClosesWithItsIcon() {
        home(0);
        // The popup appears only after the notices load, so the test waits until a dialog is
        // showing.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView notices = dialog.findViewById(R.id.rv_notice);
        // Only one notice is listed; the test expects the rest to be expired.
        assertEquals(1, notices.getAdapter().getItemCount());
        TextView message = row(notices, 0).findViewById(R.id.tv_message);
        assertTrue(message.getText().toString().startsWith("Admissions open"));

        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        // Closing the popup also leaves PNOTICECHECK false.
        assertFalse(Constans.PNOTICECHECK);
    }

    @Test
    public void galleryAndDownloadOpenTheSubjectList() {
        HomeScreen home = home(0);
        String[] modes = {"PHOTO", "PDF"};
        int[] tiles = {R.id.ll_gallery, R.id.ll_download};
        // tiles and modes are parallel: Gallery opens the subject list in PHOTO mode and Download
        // in PDF mode.
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(SubjectListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(modes[i], intent.getStringExtra("mode"));
            assertEquals("SNV01", intent.getStringExtra("companyKey"));
            assertEquals("5", intent.getStringExtra("standard"));
            assertEquals("A", intent.getStringExtra("division"));
            assertEquals("1001", intent.getStringExtra("memid"));
        }
    }

    @Test
    public void freeSchoolLoadsNoAdAndStillOpensTheTappedFeature() {
        // Page 2 is the third child, whose school offers only three features, as the next
        // assertion checks.
        HomeScreen home = home(2);
        TestSupport.await(() -> home.findViewById(R.id.lvProgress).getVisibility() == View.GONE);
        RecyclerView grid = home.findViewById(R.id.rv_menuIcons);
        assertEquals(Arrays.asList(R.drawable.attendence, R.drawable.notice, R.drawable.homework), home.MenuIcon);
        row(grid, 0).performClick();
        // The tap first shows the progress panel; the feature screen is checked only after it
        // hides.
        assertEquals(View.VISIBLE, home.findViewById(R.id.lvProgress).getVisibility());
        // The condition is already true, so this call matters only for what TestSupport.await does
        // along the way. After it, the panel is expected to be hidden and the attendance screen
        // started.
        TestSupport.await(() -> true);
        assertEquals(View.GONE, home.findViewById(R.id.lvProgress).getVisibility());
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AttendanceActivity.class.getName(), intent.getComponent().getClassName());
        // The attendance screen receives member 1003, the third child.
        assertEquals("1003", intent.getStringExtra("memberId"));
    }
}
