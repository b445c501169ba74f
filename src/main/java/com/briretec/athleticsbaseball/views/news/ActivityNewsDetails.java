/*
 * Shows one news story passed in the "entry" extra, loads its image, lets the user share it, and
 * reports reading time to Flurry. onCreate logs a timed event with the title and category, and
 * onPause ends it. onStart and onStop open and close the Flurry session around the activity's
 * visible period.
 */
package com.briretec.athleticsbaseball.views.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.briretec.athleticsbaseball.R;
import com.briretec.athleticsbaseball.base.ModalActionbarActivity;
import com.briretec.athleticsbaseball.coreengine.dataclasses.NewsEntry;
import com.briretec.athleticsbaseball.data.Cache;
import com.briretec.ssdlibrary.imagedownloader.ImageDownloader;

import java.util.HashMap;
import java.util.Map;

public class ActivityNewsDetails extends ModalActionbarActivity {

    private static String TAG = "ActivityNewsDetails";
    private static String FLURRY_EVENT = "Reading News Article";

    private ListView listView;

    private NewsEntry entry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        setActionbarTitle("News");

        final ImageView imgView = (ImageView)findViewById(R.id.imgNews);
        final TextView lblTitle = (TextView)findViewById(R.id.lblTitle);
        final TextView lblDate = (TextView)findViewById(R.id.lblDate);
        final TextView lblDesc = (TextView)findViewById(R.id.lblDescription);
        final TextView lblCategory = (TextView)findViewById(R.id.lblCategory);

        // The caller must put a NewsEntry under "entry", as ActivityNews does; a missing extra
        // gives null and the field reads below fail.
        entry = getIntent().getParcelableExtra("entry");

        lblTitle.setText(entry.title);
        lblDate.setText(entry.getFullDate());
        lblDesc.setText(entry.description);
        lblCategory.setText(entry.category);

        // Placeholder shown until the download replaces it.
        imgView.setImageResource(R.drawable.img_template);

        // Center-crop is applied only when there is an image URL; otherwise the placeholder keeps
        // its default scaling.
        if(entry.imgURL.length()>0) {
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        ImageDownloader.getInstance().startDownload(entry.imgURL, imgView, null);

        // log the article read event to Flurry
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("Title", entry.title);
        articleParams.put("Category", entry.category);
        // The true flag makes this a timed event, measured until endTimedEvent in onPause; since
        // it is logged only in onCreate, a resume after pausing starts no new timing.
        FlurryAgent.logEvent(FLURRY_EVENT, articleParams, true);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        FlurryAgent.onStartSession(this, Cache.FLURRY_TOKEN);
    }

    @Override
    protected void onPause() {
        super.onPause();

        FlurryAgent.endTimedEvent(FLURRY_EVENT);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_news_details, menu);
        // Returning true makes the inflated share item show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
            // Up navigation just closes this screen and skips the superclass handling.
            return true;
        }

        if(item.getItemId() == R.id.menu_share) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, entry.title);
            // Shares the story's title as subject and its hyperlink as text through the system
            // chooser.
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, entry.hyperlink);
            startActivity(Intent.createChooser(sharingIntent, "Share..."));
        }

        return super.onOptionsItemSelected(item);
    }
}
