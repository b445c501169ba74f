package com.briretec.athleticsbaseball.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.widget.ArrayAdapter;

import com.briretec.athleticsbaseball.R;
import com.briretec.athleticsbaseball.views.ActivityAbout;
import com.briretec.athleticsbaseball.views.games.ActivityGames;
import com.briretec.athleticsbaseball.views.news.ActivityNews;
import com.briretec.athleticsbaseball.views.standings.ActivityStandings;

/**
 * Custom base activity class that implements a standard actionbar.
 */
public class MainActionbarActivity extends ActionBarActivity implements ActionBar.OnNavigationListener {

    /** tag for logging purposes */
    private static String TAG = "MainActionbarActivity";

    String[] actions = new String[]{
        "News",
        "Standings",
        "Games",
        "About"
    };

    /** navigation was hit the first time by reloading the activity */
    private boolean mNaviFirstHit = true;

    /** called upon activity creation for initial setup */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // customize action bar
        getSupportActionBar().setIcon(R.drawable.ab_icon);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // initialize headliners
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, actions);
        getSupportActionBar().setListNavigationCallbacks(spinnerArrayAdapter, this);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // display current navigation item
        setNavigationTitle();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // avoid animations on navigation change
        overridePendingTransition(0, 0);
    }

    /**
     * Changes the actionbar spinner value for the current activity tab.
     */
    public void setNavigationTitle()
    {
        if (getLocalClassName() != null)
        {
            if (getLocalClassName().contains("News")) getSupportActionBar().setSelectedNavigationItem(0);
            else if (getLocalClassName().contains("Standings")) getSupportActionBar().setSelectedNavigationItem(1);
            else if (getLocalClassName().contains("Games")) getSupportActionBar().setSelectedNavigationItem(2);
            else if (getLocalClassName().contains("About")) getSupportActionBar().setSelectedNavigationItem(3);
        }
    }

    /**
     * Triggered every time the actionbar spinner item is hit to determine which activity tab to use.
     * @param itemPosition Current position as integer.
     * @param itemId Current position as item id.
     * @return True on the first (automatic) hit, false after switching the activity tab.
     */
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId)
    {
        // is a reload or automatic navigation change triggered
        if (mNaviFirstHit)
        {
            // first hit completed
            mNaviFirstHit = false;
        }
        else
        {
            Intent i = null;

            // Handle item selection
            if (itemPosition == 0) i = new Intent(MainActionbarActivity.this, ActivityNews.class);
            else if (itemPosition == 1) i = new Intent(MainActionbarActivity.this, ActivityStandings.class);
            else if (itemPosition == 2) i = new Intent(MainActionbarActivity.this, ActivityGames.class);
            else if (itemPosition == 3) i = new Intent(MainActionbarActivity.this, ActivityAbout.class);

            // display new view
            if (i != null)
            {
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                startActivity(i);
            }

            return false;
        }

        return true;
    }
}
