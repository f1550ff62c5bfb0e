/*
 * Drives the leave screen under Robolectric against the stub school server from
 * TestSupport.server(), whose data has dates set relative to today. Each test opens the screen for
 * one member through open(), which returns only after the first list reply has been applied. The
 * tests then check the listed leaves, apply for a new leave through the date dialogs and text
 * fields, or check that the form's own checks stop a bad request. pick() sets a date through the
 * dialog that a date label opens, and toast() reads the latest custom toast. settle() after each
 * test waits until no request of the app is under way.
 */
package com.quavetec;

import static com.quavetec.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quavetec.utils.Constans;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest {
    @Before
    public void setUp() {
        TestSupport.server();
        // The dealer type is a static field shared by every test in the JVM, so each test sets it
        // before the activity is built instead of relying on test order.
        Constans.Dealer_Type = "Gold";
    }

    private LeaveActivity open(String memberId) {
        // Both extras go to the activity; the member id selects which stub data is served, so
        // "1001" has two leaves and "1002" has one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveActivity.class)
                .putExtra("memberId", memberId).putExtra("companyKey", "SNV01");
        LeaveActivity activity = Robolectric.buildActivity(LeaveActivity.class, intent).setup().get();
        // The progress panel is hidden once the first list reply has been handled, so the list can
        // be read as soon as this returns.
        TestSupport.await(() -> activity.findViewById(R.id.lvProgress).getVisibility() == View.GONE);
        return activity;
    }

    private static void pick(LeaveActivity activity, int label, LocalDate date) {
        activity.findViewById(label).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0 to 11 while LocalDate months run from 1 to 12, so one is
        // taken off: a date in March becomes month 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date-set callback, so the label shows the new date
        // before the next step reads or submits the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.tv_toast);
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void listsTheMembersLeaves() {
        LeaveActivity activity = open("1001");
        RecyclerView list = activity.findViewById(R.id.rv_leave);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Family function", text(row, R.id.tv_reason));
        assertEquals("Travelling to Surat", text(row, R.id.tv_remarks));
        LocalDate month = LocalDate.now().minusMonths(1);
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("dd/MM/yy");
        // The stub's first leave runs from the 24th to the 25th of last month, shown as two
        // "dd/MM/yy" dates joined by two spaces, a dash and two spaces.
        assertEquals(month.withDayOfMonth(24).format(shown) + "  -  " + month.withDayOfMonth(25).format(shown), text(row, R.id.tv_leavedate));
        assertEquals("Approved", text(row, R.id.tv_status));
        assertEquals("Pending", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_status));
    }

    @Test
    public void applyingShowsTheMessageClearsTheFormAndListsTheNewLeave() {
        LeaveActivity activity = open("1002");
        RecyclerView list = activity.findViewById(R.id.rv_leave);
        assertEquals(1, list.getAdapter().getItemCount());
        LocalDate from = LocalDate.now().plusDays(1), to = LocalDate.now().plusDays(3);
        pick(activity, R.id.tv_fromdate, from);
        pick(activity, R.id.tv_todate, to);
        ((EditText) activity.findViewById(R.id.edt_reason)).setText("Cousin's wedding");
        ((EditText) activity.findViewById(R.id.edt_remarks)).setText("Back on Monday");
        activity.findViewById(R.id.btn_sendreq).performClick();

        // The apply reply arrives on another thread, so the test waits until the list has grown
        // from one row to two.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Leave applied successfully", toast());
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.edt_reason));
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.edt_remarks));
        // After a successful request both date labels go back to today, written with the day and
        // month names in English.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("EEE, MMM d yyyy", Locale.US));
        assertEquals(today, text(activity.getWindow().getDecorView(), R.id.tv_fromdate));
        assertEquals(today, text(activity.getWindow().getDecorView(), R.id.tv_todate));
        // The new leave is placed after the existing one, at position 1, and starts as Pending.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("dd/MM/yy");
        assertEquals("Cousin's wedding", text(row, R.id.tv_reason));
        assertEquals("Back on Monday", text(row, R.id.tv_remarks));
        assertEquals(from.format(shown) + "  -  " + to.format(shown), text(row, R.id.tv_leavedate));
        assertEquals("Pending", text(row, R.id.tv_status));
    }

    @Test
    public void theFormsChecksStopABadRequest() {
        LeaveActivity activity = open("1001");
        ((EditText) activity.findViewById(R.id.edt_remarks)).setText("Back on Monday");
        activity.findViewById(R.id.btn_sendreq).performClick();
        assertEquals("Enter leave reason", toast());
        // The progress panel is still hidden, which shows the missing reason stopped the form
        // before any request was sent.
        assertEquals(View.GONE, activity.findViewById(R.id.lvProgress).getVisibility());

        ((EditText) activity.findViewById(R.id.edt_reason)).setText("Fever");
        pick(activity, R.id.tv_fromdate, LocalDate.now().plusDays(2));
        // The to date is one day before the from date, which the form's date check must refuse.
        pick(activity, R.id.tv_todate, LocalDate.now().plusDays(1));
        activity.findViewById(R.id.btn_sendreq).performClick();
        assertEquals("From date must be before of to date", toast());
        assertEquals(View.GONE, activity.findViewById(R.id.lvProgress).getVisibility());
    }
}
