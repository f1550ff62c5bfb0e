/*
 * Shows the blank layout under a toolbar titled by the intent's "title" extra.
 */
package com.quavetec;

import android.os.Bundle;

public class BlankActivity extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_blank);
        toolbar.setTitle(getIntent().getStringExtra("title"));
    }
}
