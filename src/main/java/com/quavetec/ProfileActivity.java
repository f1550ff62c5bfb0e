/*
 * Shows a student's profile from Intent extras in a layout passed to the MainActivity base
 * onCreate overload, and offers logout from the options menu. onCreate lets the base class set the
 * layout, then Bindview looks up the views and init reads the extras into them. The photo extra is
 * Base64 text decoded into a Bitmap for Glide. Back returns to HomeScreen; logout, once confirmed,
 * wipes the local student and chat tables and the preferences, then starts the login screen in a
 * fresh task.
 */
package com.quavetec;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.quavetec.Database.DatabaseHelper;
import com.quavetec.Login.LoginScreen;
import com.quavetec.utils.Constans;
import com.quavetec.utils.CustomToast;
import com.quavetec.utils.GujaratiTextView;
import com.quavetec.utils.GujaratiTextViewBold;
import com.quavetec.utils.PreferencesHandler;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity extends MainActivity {


    FrameLayout ad_view_container;
    CircleImageView ivProfileImage;
    GujaratiTextViewBold tv_name;
    GujaratiTextView tv_class,tv_gr,tv_rollno,tv_admission,tv_address,tv_bdate,tv_email;
    TextView tv_mobile;

    /**
     * These defaults are overwritten in init; getStringExtra returns null for any missing extra,
     * so any of them may be null afterwards.
     */
    String studentPhoto = null,studentName = "",standard = "",division = "",mobile1 = "",mobile2 = "",mobile3 = "",email = "",grNumber = "",rollNumber = ""
            ,dob = "",address = "",admissionDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // toolbar is inherited rather than declared here, and it is used right after this call.
        super.onCreate(savedInstanceState , R.layout.activity_profile);

        toolbar.setTitle("Profile");

        Bindview();
        init();


        // The banner is shown only for the "Free" dealer type; equals is called on
        // Constans.Dealer_Type, so that value must not be null here.
        if (Constans.Dealer_Type.equals("Free"))
            Constans.BannerAd(ProfileActivity.this,ad_view_container);

    }

    public void Bindview(){

        ivProfileImage = findViewById(R.id.ivProfileImage);
        tv_name = findViewById(R.id.tv_name);
        tv_class = findViewById(R.id.tv_class);

        tv_gr = findViewById(R.id.tv_gr);
        tv_rollno = findViewById(R.id.tv_rollno);
        tv_admission = findViewById(R.id.tv_admission);
        tv_address = findViewById(R.id.tv_address);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_email = findViewById(R.id.tv_email);
        tv_bdate = findViewById(R.id.tv_bdate);

    }

    public void init() {

        studentPhoto = getIntent().getStringExtra("studentPhoto");
        studentName = getIntent().getStringExtra("studentName");
        standard = getIntent().getStringExtra("standard");
        division = getIntent().getStringExtra("division");
        mobile1 = getIntent().getStringExtra("mobile1");
        mobile2 = getIntent().getStringExtra("mobile2");
        mobile3 = getIntent().getStringExtra("mobile3");
        email = getIntent().getStringExtra("email");
        grNumber = getIntent().getStringExtra("grNumber");
        rollNumber = getIntent().getStringExtra("rollNumber");
        dob = getIntent().getStringExtra("dob");
        address = getIntent().getStringExtra("address");
        admissionDate = getIntent().getStringExtra("admissionDate");

        tv_gr.setText(grNumber);
        tv_rollno.setText(rollNumber);
        tv_admission.setText(admissionDate);

        try {
            tv_admission.setText(admissionDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_bdate.setText(dob);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_address.setText(address);

        // The photo is decoded only for non-empty text; otherwise the image view keeps whatever
        // the layout sets.
        if (studentPhoto != null && !studentPhoto.isEmpty()) {
            Glide.with(ProfileActivity.this).load(decodeBase64(studentPhoto))
                    .into(ivProfileImage);
        }
        tv_name.setText(studentName);
        // String concatenation prints null as "null"; standard "5" and division "A" give "Class :
        // 5 - A".
        tv_class.setText("Class : "+standard+" - "+division);
        tv_email.setText(email);
        tv_mobile.setText(mobile1);
        // Extra numbers are added on new lines only when present; mobile1 "111", mobile2 "222" and
        // an empty mobile3 give two lines.
        if (mobile2!=null && !mobile2.isEmpty())
            tv_mobile.append("\n"+mobile2);
        if (mobile3!=null && !mobile3.isEmpty())
            tv_mobile.append("\n"+mobile3);

    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
     * returns null when the bytes are not a readable image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }



    @Override
    public void onBackPressed() {
        // CLEAR_TOP closes any activities stacked above an existing HomeScreen instead of adding
        // another copy on top.
        startActivity(new Intent(ProfileActivity.this, HomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    public void Logout() {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to logout?")
                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Local student and chat rows are deleted before preferences are cleared,
                        // so no stored data survives into the next login.
                        new DatabaseHelper(ProfileActivity.this).DeleteAllStudents();
                        new DatabaseHelper(ProfileActivity.this).DeleteAllChat();
                        CustomToast customToast = new CustomToast();
                        customToast.ShowCustomToast(getString(R.string.logout_success), getApplicationContext());
                        PreferencesHandler.clearPreferences(ProfileActivity.this);
                        // CLEAR_TASK together with NEW_TASK empties the whole back stack, so Back
                        // from the login screen cannot return to this profile.
                        startActivity(new Intent(ProfileActivity.this, LoginScreen.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared contact menu is reused, with contactus hidden and logout shown.
        getMenuInflater().inflate(R.menu.contact, menu);
        menu.findItem(R.id.contactus).setVisible(false);
        menu.findItem(R.id.logout).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only logout is handled here; every item, logout included, is still passed on to the base
        // class.
        if (item.getItemId() == R.id.logout) {
            Logout();
        }
        return super.onOptionsItemSelected(item);
    }
}
