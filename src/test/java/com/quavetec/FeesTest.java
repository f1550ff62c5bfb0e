/*
 * Checks the fees screen for a member. It covers the fee rows with credit, debit and pending
 * totals, the no-data panel for a member without fees, and a pending total that keeps its paise.
 * Each test opens FeesActivity through open(), which passes the member id as the memberId extra.
 */
package com.quavetec;

import static com.quavetec.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavetec.utils.Constans;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class FeesTest {
    @Before
    public void setUp() {
        TestSupport.server();
        // Dealer_Type is static and shared across tests, so it is set before each one.
        Constans.Dealer_Type = "Gold";
    }

    private FeesActivity open(String memberId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeesActivity.class).putExtra("memberId", memberId);
        return Robolectric.buildActivity(FeesActivity.class, intent).setup().get();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void showsTheMembersFeeRowsAndTotals() {
        FeesActivity activity = open("1001");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The adapter is set only once the reply arrives, so waiting for it means the totals are
        // filled in as well.
        TestSupport.await(() -> list.getAdapter() != null);
        View screen = activity.getWindow().getDecorView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_fees).getVisibility());
        // Totals show the rupee sign followed by a space. The expected figures fit pending =
        // credit minus debit: 20500 - 15000 = 5500.
        assertEquals("\u20B9 20500", text(screen, R.id.tv_credit));
        assertEquals("\u20B9 15000", text(screen, R.id.tv_debit));
        assertEquals("\u20B9 5500", text(screen, R.id.tv_pendingFee));

        assertEquals(4, list.getAdapter().getItemCount());
        View charge = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Charges", text(charge, R.id.tv_type));
        // Rows show dates as dd/MM/yyyy; this one is the 10th of the month six months back.
        assertEquals(LocalDate.now().minusMonths(6).withDayOfMonth(10).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(charge, R.id.tv_date));
        // Unlike the totals, row amounts have no space after the rupee sign.
        assertEquals("\u20B918000", text(charge, R.id.tv_amount));
        assertEquals("Tuition fee 2026-27", text(charge, R.id.tv_remark));
        assertEquals("Fees Paid", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_type));
    }

    @Test
    public void aMemberWithoutFeesSeesTheNoDataPanel() {
        // Member 2001 is expected to have no fee rows on the server.
        FeesActivity activity = open("2001");
        TestSupport.await(() -> activity.findViewById(R.id.lvProgress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lvNoDataFound).getVisibility());
        assertEquals("No data found", text(activity.getWindow().getDecorView(), R.id.tvNoDataFound));
        assertEquals(View.GONE, activity.findViewById(R.id.lv_fees).getVisibility());
    }

    @Test
    public void aTotalWithPaiseShowsThePendingFee() {
        // A single fee row for member 1003 is added to the server before the screen opens. Its
        // amount has paise: 150.50 with FeesType 0.
        JsonObject fee = new JsonObject();
        fee.addProperty("MemID", 1003);
        fee.addProperty("FeesType", 0);
        fee.addProperty("FeesDate", LocalDate.now().toString());
        fee.addProperty("FeesAmount", "150.50");
        TestSupport.server().add("fees", fee);
        FeesActivity activity = open("1003");
        TestSupport.await(() -> activity.findViewById(R.id.lvProgress).getVisibility() == View.GONE);
        // The total must keep both decimals, showing 150.50 rather than 150 or 150.5.
        assertEquals("\u20B9 150.50", text(activity, R.id.tv_pendingFee));
    }
}
