/*
 * Feeds data-only messages straight into the app's Firebase messaging service and checks what
 * reaches the notification manager. message() builds one payload in which only "type" changes
 * between cases. A "chat_message" type posts one notification whose tap intent opens the home
 * screen for the member; another type or no type posts nothing.
 */
package com.quavetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Builds a new mutable map on every call, so a test can remove a key without touching another
     * payload.
     */
    private static Map<String, String> message(String type) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("messagetype", "Homework");
        data.put("memberName", "Aarav Patel");
        data.put("message", "Maths: complete exercise 7.2");
        data.put("companyKey", "SNV01");
        data.put("memberId", "1001");
        data.put("standard", "5");
        data.put("division", "A");
        data.put("companyId", "101");
        return data;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aChatMessagePostsANotificationThatOpensTheHomeScreen() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The service's handler is called directly with a built message, without going through
        // Firebase.
        service.onMessageReceived(new RemoteMessage(message("chat_message")));

        assertEquals(1, shadowOf(notifications()).size());
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        // The title comes from "messagetype" and the text from "message".
        assertEquals("Homework", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Maths: complete exercise 7.2", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's tap action starts an activity rather than a service or broadcast.
        assertTrue(shadowOf(notification.contentIntent).isActivity());
        // The saved intent carries the member and school keys copied from the payload.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeScreen.class.getName(), tap.getComponent().getClassName());
        assertEquals("1001", tap.getStringExtra("memberId"));
        assertEquals("SNV01", tap.getStringExtra("companyKey"));
        assertEquals("101", tap.getStringExtra("companyId"));
        assertEquals("5", tap.getStringExtra("standard"));
        assertEquals("A", tap.getStringExtra("division"));
    }

    @Test
    public void anotherTypeOrNoTypePostsNothing() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(message("attendance")));
        Map<String, String> untyped = message("chat_message");
        // The "type" key is removed from a fresh chat payload, so only its absence differs from
        // the posting case.
        untyped.remove("type");
        service.onMessageReceived(new RemoteMessage(untyped));
        assertEquals(0, shadowOf(notifications()).size());
    }
}
