/*
 * Shows the English help screen from its layout. Tapping the lvBack view behaves like the system
 * back button, which by default finishes this activity.
 */
package com.quavetec.help;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.quavetec.R;

public class Help_English extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_english);

        findViewById(R.id.lvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
