/*
 * Shows a Gujarati help screen: it inflates the help layout, makes the lvBack view act like the
 * back button, and shows the help string in a Gujarati font.
 */
package com.quavetec.help;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavetec.R;

public class Gujarati_Help extends Activity {

    private TextView text_GujaratiHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_gujarati_dialog);

        findViewById(R.id.lvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The font is read from the asset file on every onCreate. createFromAsset throws if the
        // asset is absent, so the file must ship with the app.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Lohit-Gujarati.ttf");
        text_GujaratiHelp = findViewById(R.id.text_GujaratiHelp);
        text_GujaratiHelp.setTypeface(typeface);
        text_GujaratiHelp.setText(getString(R.string.help_gujrati_desc));


    }
}
