package com.briretec.athleticsbaseball.coreengine.dataaccess;

import android.os.AsyncTask;
import android.util.Log;

import com.briretec.athleticsbaseball.coreengine.ITaskDelegate;
import com.briretec.athleticsbaseball.coreengine.businesslogic.APIConnector;
import com.briretec.athleticsbaseball.coreengine.dataclasses.Notification;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Service that downloads notification elements.
 */
public class BLNotifications extends AsyncTask<String, Void, Object>
{
    /** tag for logging purposes */
    private static String TAG = "BLNotifications";

    private ITaskDelegate dataHandler = null;

    public BLNotifications(ITaskDelegate handler)
    {
        dataHandler = handler;
    }

    @Override
    protected void onPreExecute()
    {
        dataHandler.beginLoadingData();
    }

    /**
     * During a background thread the server's api is called and the notifications information are downloaded in JSON format.
     * @param urls Unused parameter.
     * @return Array list of notifications.
     */
    @Override
    protected ArrayList<Notification> doInBackground(String... urls)
    {
        // initialize data structure
        ArrayList<Notification> newsdata = new ArrayList<Notification>();

        try
        {
            // fetch notifications from server
            String r = APIConnector.requestServer("getNotifications.php", null);

            // convert json into readable format
            JSONArray list = (new JSONObject(r)).getJSONArray("notifications");

            // loop through notifications list
            for (int i = 0; i < list.length(); i++)
            {
                // get notification entry
                JSONObject o = list.getJSONObject(i);

                // use notification entry
                Notification e = new Notification();
                e.date = o.getString("date");
                e.message = o.getString("message");

                newsdata.add(e);
            }
        }
        catch (Exception ex)
        {
            // on error exit safely
            Log.e(TAG, "error when downloading notifications: " + ex.getMessage());
            return null;
        }

        return newsdata;
    }

    /**
     * Assign the updated data to the calling class UI to display the notifications.
     * @param data Notification data forwarded by doInBackground method.
     */
    @Override
    protected void onPostExecute(Object data)
    {
        dataHandler.updateData(this, data);
    }

}
