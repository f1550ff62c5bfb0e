/*
 * Checks that when a school grants only Chat, tapping the first home-screen tile starts
 * BlankActivity, and that the page it opens is titled Chat. HomeScreen reads static fields and the
 * chat preference while it is built, so all of them are set before buildActivity.
 */
package com.quavetec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quavetec.Models.ParentsLoginResponse;
import com.quavetec.utils.Constans;
import com.quavetec.utils.PreferencesHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlankActivityTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void theChatTileOpensThePlaceholderTitledChat() {
        TestSupport.server();
        // What the student list leaves behind for the chosen student of a school granting only Chat.
        StudentListActivity.parentsLoginResponse = new Gson().fromJson(
                "{\"Success\":1,\"ParentsLogin\":[{\"MemID\":1001,\"Name\":\"Aarav Patel\",\"Cmpkey\":\"SNV01\",\"Std\":\"5\",\"Division\":\"A\"}]}",
                ParentsLoginResponse.class);
        // Position 0 picks the single ParentsLogin entry parsed above.
        Constans.Student_pos = 0;
        // These are process-wide statics, so each one is assigned here rather than left to
        // whatever an earlier test stored.
        Constans.PNOTICECHECK = false;
        StudentListActivity.Dealer_type = "Gold";
        // With only this right set to true, Chat is expected to be the first tile, which is why
        // position 0 is tapped below.
        PreferencesHandler.setBooleanPreference(RuntimeEnvironment.getApplication(), Constans.chat, true);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class).putExtra("memberId", "1001").putExtra("companyKey", "SNV01"))
                .setup().get();
        RecyclerView tiles = home.findViewById(R.id.rv_menuIcons);
        // The list is measured and laid out by hand at 1080 by 1000 pixels so its tiles get view
        // holders. Without this, findViewHolderForAdapterPosition would return null.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 1000);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();

        // getNextStartedActivity removes the intent that the click recorded. That same intent then
        // builds BlankActivity, so the page sees the extras HomeScreen put in it.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(BlankActivity.class.getName(), chat.getComponent().getClassName());
        BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, chat).setup().get();
        assertEquals("Chat", blank.toolbar.getTitle().toString());
    }
}
