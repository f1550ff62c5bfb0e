/*
 * Logs a user in with a mobile number and a one-time code, or goes straight to the student list
 * when a stored login flag is already set. Typing exactly ten digits requests a code from the
 * server, once a Firebase instance token exists and the device is online. A successful reply
 * stores the number and the returned password in preferences and reveals the code field and login
 * button. The login button compares the typed code with that stored password and, on a match, sets
 * the login flag and opens the student list.
 */
package com.quavetec.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quavetec.Database.DatabaseHelper;
import com.quavetec.Models.GetOtpResponse;
import com.quavetec.NetworkService.ApiInterface;
import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.R;
import com.quavetec.StudentListActivity;
import com.quavetec.help.Gujarati_Help;
import com.quavetec.help.Help_English;
import com.quavetec.help.Hindi_Help;
import com.quavetec.utils.Constans;
import com.quavetec.utils.CustomToast;
import com.quavetec.utils.GeneralAnimation;
import com.quavetec.utils.PreferencesHandler;
import com.quavetec.utils.Validator;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginScreen extends AppCompatActivity {
    EditText edt_mobile, edt_otp;
    TextView btn_login, tvNotVerified, tvLoading;
    LinearLayout ll_otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login_screen);
        new DatabaseHelper(this);
        // finish() does not end onCreate, so the views are still bound and their listeners set on
        // this closing activity.
        if (PreferencesHandler.getBooleanPreference(LoginScreen.this, Constans.IS_LOGIN)) {
            startActivity(new Intent(LoginScreen.this, StudentListActivity.class));
            finish();
        }
        // Order matters: click() uses the fields that Bindview() assigns.
        Bindview();
        init();
        click();
    }

    public void Bindview() {
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_otp = findViewById(R.id.edt_otp);
        btn_login = findViewById(R.id.btn_login);
        tvNotVerified = findViewById(R.id.tvNotVerified);
        tvLoading = findViewById(R.id.tvLoading);
        ll_otp = findViewById(R.id.ll_otp);
    }

    public void init() {
    }

    public void click() {
        findViewById(R.id.iv_help_guj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Gujarati_Help.class));
            }
        });
        findViewById(R.id.iv_help_hindi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Hindi_Help.class));
            }
        });
        findViewById(R.id.iv_help_eng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Help_English.class));
            }
        });
        edt_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    // Fires each time the text becomes exactly ten characters, so deleting and
                    // retyping one digit sends a new code request.
                    if (charSequence.toString().length() == 10) {
                        // Until a Firebase token is available, no request is made and the user
                        // only sees "Please wait"; the token itself is not passed to getOTP.
                        if (FirebaseInstanceId.getInstance().getToken() != null && !FirebaseInstanceId.getInstance().getToken().isEmpty()) {
                            if (Validator.isInternetConnected(LoginScreen.this)) {
                                getOTP(charSequence.toString());
                            } else {
                                new CustomToast().ShowCustomToast(getString(R.string.no_internet_connection_found), getApplicationContext());
                            }
                            // The keyboard is hidden whether the request was sent or the
                            // no-internet toast was shown.
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (inputManager != null) {
                                inputManager.hideSoftInputFromWindow(edt_mobile.getWindowToken(), 0);
                            }
                        } else {
                            new CustomToast().ShowCustomToast("Please wait", getApplicationContext());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Validator.isInternetConnected(LoginScreen.this)) {
                    if (edt_otp.getText().toString().isEmpty()) {
                        new CustomToast().ShowCustomToast(getString(R.string.enter_password), getApplicationContext());
                    } else if (!edt_otp.getText().toString().equals(PreferencesHandler.getStringPreference(LoginScreen.this, Constans.LOGIN_PASSWORD))) {
                        new CustomToast().ShowCustomToast(getString(R.string.password_not_match), getApplicationContext());
                    } else {
                        // Setting this flag makes the check in onCreate skip this screen on later
                        // launches.
                        PreferencesHandler.setBooleanPreference(LoginScreen.this, Constans.IS_LOGIN, true);
                        new CustomToast().ShowCustomToast(getString(R.string.login_successfully), getApplicationContext());
                        startActivity(new Intent(LoginScreen.this, StudentListActivity.class));
                        finish();
                    }
                } else {
                    new CustomToast().ShowCustomToast(getString(R.string.no_internet_connection_found), getApplicationContext());
                }
            }
        });

    }

    /**
     * Shows a "verifying" overlay and asks the API for a code for the given number; the result
     * decides whether the code-entry controls appear.
     */
    public void getOTP(String number) {
        tvLoading.setText(getString(R.string.verifying));
        findViewById(R.id.lvProgress).setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE blocks all touches on the window while the request runs; both
        // callbacks clear it, so input comes back whichever way the call ends.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ApiInterface api = RetrofitClient.getClient().create(ApiInterface.class);
        Call<GetOtpResponse> call = api.getOTP(number);
        call.enqueue(new Callback<GetOtpResponse>() {
            @Override
            public void onResponse(Call<GetOtpResponse> call, Response<GetOtpResponse> response) {
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                GetOtpResponse otpResponse = response.body();
                if (otpResponse != null) {
                    if (otpResponse.getSuccess().equals("1")) {
                        // The number is read from the field when the reply arrives, not taken from
                        // the number argument, so an edit made during the request is what gets
                        // stored.
                        PreferencesHandler.setStringPreference(LoginScreen.this, Constans.LOGIN_MOBILE_NUMBER, edt_mobile.getText().toString());
                        PreferencesHandler.setStringPreference(LoginScreen.this, Constans.LOGIN_PASSWORD, otpResponse.getPassword());

                        ll_otp.setVisibility(View.VISIBLE);
                        btn_login.setVisibility(View.VISIBLE);
                        tvNotVerified.setVisibility(View.VISIBLE);
                        tvNotVerified.setText("Check your sms box for OTP");
                        GeneralAnimation.growFromMiddle(edt_otp, LoginScreen.this);
                        GeneralAnimation.growFromMiddle(btn_login, LoginScreen.this);

                    } else {
                        // A failure reply only makes tvNotVerified visible, with whatever text it
                        // currently holds.
                        tvNotVerified.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvNotVerified.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<GetOtpResponse> call, Throwable t) {
                findViewById(R.id.lvProgress).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                tvNotVerified.setVisibility(View.VISIBLE);
                // Concatenating with "" turns a null exception message into the text "null" for
                // the toast.
                Toast.makeText(LoginScreen.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
