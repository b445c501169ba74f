/*
 * Fetches notifications with a BLNotifications task and shows a progress dialog while it runs. It
 * then lists the result through ListAdapterNotifications, or shows a download error if there is
 * none. The list is kept in Cache.notifications, and a Flurry session spans onStart to onStop.
 */
package com.briretec.athleticsbaseball.views.news;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.briretec.athleticsbaseball.R;
import com.briretec.athleticsbaseball.base.ModalActionbarActivity;
import com.briretec.athleticsbaseball.coreengine.ITaskDelegate;
import com.briretec.athleticsbaseball.coreengine.dataaccess.BLNotifications;
import com.briretec.athleticsbaseball.data.Cache;
import com.briretec.athleticsbaseball.data.MessageController;

import java.util.ArrayList;

public class ActivityNotifications extends ModalActionbarActivity implements ITaskDelegate {
    private static String TAG = "ActivityNotifications";

    private ListView listView;

    /**
     * Created in beginLoadingData; updateData assumes that call came first.
     */
    ProgressDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionbarTitle("Notifications");
        setContentView(R.layout.activity_notifications);

        listView = (ListView) findViewById(R.id.listNotifications);

        FlurryAgent.logEvent("Notifications");

        loadData();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        FlurryAgent.onStartSession(this, Cache.FLURRY_TOKEN);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    private void loadData() {
        BLNotifications notificationsTask = new BLNotifications(this);
        notificationsTask.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the menu stays empty; Up is still handled in
        // onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void beginLoadingData() {
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("Please wait...");
        mDialog.show();
    }

    @Override
    public void updateData(Object sender, Object data) {
        // Only one task reports to this screen, so the sender is not checked.
        if(mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            }
            catch (Exception e) {
                // ignore any error here
            }
        }

        if(data != null) {
            // Raw-type cast of the task's result, which is shared through Cache with the adapter.
            Cache.notifications = (ArrayList)data;

            ListAdapterNotifications adapter = new ListAdapterNotifications(this, android.R.layout.simple_list_item_1, Cache.notifications);
            listView.setAdapter(adapter);
        }
        else {
            // Something happened when trying to download data.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // A null result means the download failed, and the shared error message is shown
            // instead of a list.
            MessageController.displayDownloadError(builder);
        }
    }
}
