/*
 * Inflates its layout and closes the screen when the background view is tapped.
 */
package com.sm.mysecurefolder.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.appcompat.app.AppCompatActivity;

import e1.TransparentViewIds;
import e1.TransparentLayoutIds;

public class TransparentActivity extends AppCompatActivity {

    /**
     * Takes a View so it matches View.OnClickListener and can be passed as a method reference; the
     * clicked view itself is ignored.
     */
    private void closeActivity(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TransparentLayoutIds.activity_transparent);

        RelativeLayout backgroundView = findViewById(TransparentViewIds.transparentBackground);
        AppCompatTextView textView = findViewById(TransparentViewIds.transparentText);

        // A tap on the background layout ends the activity.
        backgroundView.setOnClickListener(this::closeActivity);
    }
}
