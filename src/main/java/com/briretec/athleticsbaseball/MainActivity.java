/*
 * Entry activity that opens the news screen right away and closes itself, so it shows no content
 * of its own.
 */
package com.briretec.athleticsbaseball;

import android.content.Intent;
import android.os.Bundle;

import com.briretec.athleticsbaseball.base.ModalActionbarActivity;
import com.briretec.athleticsbaseball.views.news.ActivityNews;

public class MainActivity extends ModalActionbarActivity {

    /** tag for logging purposes */
    private static String TAG = "MainActivity";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // display news
        Intent i = new Intent(getApplicationContext(), ActivityNews.class);
        startActivity(i);
        // Finishing removes this activity from the back stack, so leaving the news screen does not
        // return to an empty screen.
        finish();
    }

}
