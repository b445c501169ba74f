/*
 * Shows the news list and starts two background tasks whose results come back through the
 * ITaskDelegate callbacks: BLNews fills the list, and BLLiveData decides whether the live-stream
 * menu item is visible. updateData tells the two apart by the sender's class and stores each
 * result in the static Cache. onItemClick later reads that Cache entry to map a tapped row to a
 * news entry. News loads on create and on the reload item, and live data is checked on every
 * resume. Tapping a story opens ActivityNewsDetails, and the menu also opens ActivityLiveStream
 * and ActivityNotifications.
 */
package com.briretec.athleticsbaseball.views.news;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.briretec.athleticsbaseball.R;
import com.briretec.athleticsbaseball.base.MainActionbarActivity;
import com.briretec.athleticsbaseball.coreengine.ITaskDelegate;
import com.briretec.athleticsbaseball.coreengine.dataaccess.BLLiveData;
import com.briretec.athleticsbaseball.coreengine.dataaccess.BLNews;
import com.briretec.athleticsbaseball.coreengine.dataclasses.LiveData;
import com.briretec.athleticsbaseball.coreengine.dataclasses.NewsData;
import com.briretec.athleticsbaseball.coreengine.dataclasses.NewsEntry;
import com.briretec.athleticsbaseball.data.Cache;
import com.briretec.athleticsbaseball.data.MessageController;
import com.briretec.athleticsbaseball.views.ActivityLiveStream;
import com.briretec.ssdlibrary.imagedownloader.ImageDownloader;

public class ActivityNews extends MainActionbarActivity implements ITaskDelegate, AdapterView.OnItemClickListener {

    private static String TAG = "ActivityNews";

    private ListView listView;
    ProgressDialog mDialog;
    /**
     * Null until onCreateOptionsMenu runs; a live-data result that arrives earlier only updates
     * Cache, and the item then starts hidden.
     */
    private MenuItem menu_stream = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        listView = (ListView) findViewById(R.id.list);

        listView.setOnItemClickListener(this);

        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();

        ImageDownloader.getInstance().stopAllDownloads();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the stream item follows the on-air state after the user returns
        // from another screen.
        BLLiveData liveDataTask = new BLLiveData(this);
        liveDataTask.execute();
    }

    private void loadData() {
        // Pending downloads are stopped and the image cache is cleared before the news is fetched
        // again, so the rebuilt list requests its thumbnails anew.
        ImageDownloader.getInstance().stopAllDownloads();
        ImageDownloader.getInstance().clearCache();

        BLNews newsTask = new BLNews(this);
        newsTask.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_news, menu);
        this.menu_stream = menu.findItem(R.id.menu_stream);
        // Start out by hiding the item until the onair is confirmed
        menu_stream.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_stream) {
            Intent intent = new Intent(this, ActivityLiveStream.class);
            startActivity(intent);
        }
        else if(item.getItemId() == R.id.menu_reload){
            loadData();
        }
        else if(item.getItemId() == R.id.menu_notifications){
            Intent intent = new Intent(this, ActivityNotifications.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void beginLoadingData() {
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("Please wait...");
        // The user may cancel the dialog with Back, which is why updateData checks isShowing
        // before dismissing.
        mDialog.setCancelable(true);
        mDialog.show();
    }

    @Override
    public void updateData(Object sender, Object data) {
        if(sender.getClass() == BLLiveData.class) {
            if(data != null) {
                Cache.liveData = (LiveData)data;

                if(menu_stream != null) {
                    menu_stream.setVisible(Cache.liveData.onAir);
                }
            }
        }
        else if(sender.getClass() == BLNews.class) {
            // Relies on beginLoadingData having created mDialog before the news result arrives.
            if(mDialog.isShowing()) {
                try {
                    mDialog.dismiss();
                }
                catch (Exception e) {
                    // ignore any error here
                }
            }

            if(data != null) {
                // Kept in Cache because onItemClick reads the same data the adapter shows.
                Cache.news = (NewsData)data;

                ListAdapterNews adapter = new ListAdapterNews(this, android.R.layout.simple_list_item_1, Cache.news);
                listView.setAdapter(adapter);
            }
            else {
                // Something happened when trying to download data.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                MessageController.displayDownloadError(builder);
            }
        }
    }

    // Show the user the news details view
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With top news the adapter puts one header row at position 0, so story rows are shifted
        // by one: position 3 gives news entry 2, and position 0 gives -1 and opens nothing.
        int shift = 0;

        if(Cache.news.topNews.size() > 0) {
            shift = 1;
        }

        int i = position - shift;
        if(i >= 0) {
            NewsEntry data = Cache.news.news.get(i);

            Intent intent = new Intent(this, ActivityNewsDetails.class);
            intent.putExtra("entry", data);
            startActivity(intent);
        }
    }
}
