package com.briretec.athleticsbaseball.base;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.briretec.athleticsbaseball.R;

/**
 * Custom base activity class that implements a modal actionbar.
 */
public class ModalActionbarActivity extends ActionBarActivity {

    /** tag for logging purposes */
    private static String TAG = "ModalActionbarActivity";

    /** called upon activity creation for initial setup */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // customize action bar
        getSupportActionBar().setIcon(R.drawable.ab_icon);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
    }

    /**
     * Change the content of the actionbar title section.
     * @param title New title as String value.
     */
    public void setActionbarTitle(String title)
    {
        getSupportActionBar().setTitle(title);
    }

}
