/*
 * Shows a school's contact card from intent extras, with a map, a direct call and social links.
 * onCreate binds the views, then init fills the text fields from the "Name", "Owner", "Address",
 * "Mobile", "Email" and "Website" extras and wires the buttons. Tapping directions reveals the map
 * container and asks the map fragment for its map, which arrives in onMapReady. There the stored
 * GPSLocation string is parsed into a marker and a zoomed camera. Calling needs the CALL_PHONE
 * permission: isPermissionGranted either allows the call at once or requests the permission with
 * code 1. onRequestPermissionsResult then places the call only if the permission was granted.
 */
package com.quavetec;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.quavetec.utils.Constans;
import com.quavetec.utils.GujaratiTextView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ContactUsActivity extends MainActivity implements OnMapReadyCallback {

    GujaratiTextView schoolName, ownerName, address, mobileNumber, emailAddress, website;
    CardView cv_get_direction, cv_call_now;
    FrameLayout adContainerView;
    /**
     * Holds the raw "lat,lng" text from the "GPSLocation" extra; it stays unparsed until
     * onMapReady.
     */
    String GPSLocation = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_contact_us);

        Bindview();
        init();

        // A banner is requested only for the "Free" dealer type.
        if (Constans.Dealer_Type.equals("Free")) {
            Constans.BannerAd(this, adContainerView);
        }
    }

    private void Bindview() {

        toolbar.setTitle(getResources().getString(R.string.contact_us));

        schoolName = findViewById(R.id.tv_school);
        ownerName = findViewById(R.id.tv_owner);
        address = findViewById(R.id.tv_address);
        mobileNumber = findViewById(R.id.tv_mobile);
        emailAddress = findViewById(R.id.tv_email);
        website = findViewById(R.id.tv_website);
        cv_get_direction = findViewById(R.id.cv_direction);
        cv_call_now = findViewById(R.id.cv_callNow);
    }

    public void init() {

        schoolName.setText(getIntent().getStringExtra("Name"));
        ownerName.setText(getIntent().getStringExtra("Owner"));
        address.setText(getIntent().getStringExtra("Address"));
        mobileNumber.setText(getIntent().getStringExtra("Mobile"));
        emailAddress.setText(getIntent().getStringExtra("Email"));
        website.setText(getIntent().getStringExtra("Website"));
        // The extra may be missing, in which case this is null; onMapReady checks for null and
        // empty before parsing.
        GPSLocation = getIntent().getStringExtra("GPSLocation");

        cv_get_direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map container is made visible before the map is requested, so the map has
                // room to show when onMapReady runs.
                findViewById(R.id.ll_maps).setVisibility(View.VISIBLE);
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                // getMapAsync calls back onMapReady on this activity once the map is ready; each
                // tap on the directions card makes a new request.
                mapFragment.getMapAsync(ContactUsActivity.this);
            }
        });

        cv_call_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is missing, isPermissionGranted starts the request and returns
                // false, and the call is placed later from onRequestPermissionsResult.
                if (isPermissionGranted())
                    call_action();
            }
        });

        findViewById(R.id.iv_fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each social icon opens the in-app WebviewActivity with a fixed title and a link
                // from its own extra: "fb", "wp", "insta", "twitter_con" or "youtube".
                startActivity(new Intent(getApplicationContext(), WebviewActivity.class)
                        .putExtra("title", "Facebook")
                        .putExtra("link", getIntent().getStringExtra("fb")));
            }
        });

        findViewById(R.id.iv_wp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), WebviewActivity.class)
                        .putExtra("title", "Whatsapp")
                        .putExtra("link", getIntent().getStringExtra("wp")));
            }
        });

        findViewById(R.id.iv_insta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), WebviewActivity.class)
                        .putExtra("title", "Instagram")
                        .putExtra("link", getIntent().getStringExtra("insta")));
            }
        });

        findViewById(R.id.iv_twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), WebviewActivity.class)
                        .putExtra("title", "Twitter")
                        .putExtra("link", getIntent().getStringExtra("twitter_con")));
            }
        });

        findViewById(R.id.iv_youtube).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), WebviewActivity.class)
                        .putExtra("title", "Youtube")
                        .putExtra("link", getIntent().getStringExtra("youtube")));
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        if (GPSLocation != null && !GPSLocation.isEmpty()) {

            // The text is split on the comma into latitude then longitude: for example
            // "23.02,72.57" gives lat 23.02 and lng 72.57.
            String[] strGPSLocation = GPSLocation.split(",");
            if (!strGPSLocation[0].isEmpty() && !strGPSLocation[1].isEmpty()) {
                double lat = Double.parseDouble(strGPSLocation[0]);
                double lng = Double.parseDouble(strGPSLocation[1]);

                LatLng schoolLocation = new LatLng(lat, lng);
                googleMap.addMarker(new MarkerOptions().position(schoolLocation).title(getIntent().getStringExtra("Name")));
                // The camera first jumps to the marker without animation, then animates to zoom
                // level 14 on the same point.
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(schoolLocation));

                // Zoom in, animating the camera.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(schoolLocation, 14.0f));
                ScrollView scrollView = findViewById(R.id.scrollView);
                // Scrolling to the bottom of the ScrollView brings the newly shown map into view.
                scrollView.scrollTo(0, scrollView.getBottom());
            }
        }
    }

    public boolean isPermissionGranted() {
        // Runtime permission checks exist only from API 23 (M); below that, the manifest grant is
        // enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // Request code 1 must match the case in onRequestPermissionsResult, or the call
                // would never be placed after the user grants access.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {

                // An empty grantResults array, as when the request is interrupted, counts as
                // denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                    call_action();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    private void call_action() {
        // ACTION_CALL dials the "Mobile" extra at once without the dialer's confirmation, which is
        // why CALL_PHONE must be granted first; for example, a Mobile value of 9876543210 gives
        // the URI "tel:9876543210".
        Intent mCallIntent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + getIntent().getStringExtra("Mobile")));
        startActivity(mCallIntent);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeScreen.class).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
