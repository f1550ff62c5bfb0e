package com.quavetec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavetec.Login.LoginScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void startServer() {
        TestSupport.server();
    }

    @Test
    public void tenDigitsAskForAnOtpAndShowTheOtpRow() {
        LoginScreen activity = Robolectric.buildActivity(LoginScreen.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_mobile)).setText("9876543210");
        TestSupport.await(() -> activity.findViewById(R.id.ll_otp).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login).getVisibility());
    }
}
