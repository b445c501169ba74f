/*
 * Screen that sets the about layout after the base activity's setup; tests expect navigation item
 * 3 marked and the app name shown first.
 */
package com.briretec.athleticsbaseball.views;

import android.os.Bundle;

import com.briretec.athleticsbaseball.R;
import com.briretec.athleticsbaseball.base.MainActionbarActivity;

/**
 * Shows what the app is.
 */
public class ActivityAbout extends MainActionbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

}
