package com.briretec.athleticsbaseball.coreengine.dataaccess;

import android.os.AsyncTask;
import android.util.Log;

import com.briretec.athleticsbaseball.coreengine.ITaskDelegate;
import com.briretec.athleticsbaseball.coreengine.businesslogic.APIConnector;
import com.briretec.athleticsbaseball.coreengine.dataclasses.LiveData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Service that downloads the currently streamed video URL and other information.
 */
public class BLLiveData extends AsyncTask<String, Void, Object>
{
    /** tag for logging purposes */
    private static String TAG = "BLLiveData";

    private ITaskDelegate dataHandler = null;

    public BLLiveData(ITaskDelegate handler)
    {
        dataHandler = handler;
    }

    @Override
    protected void onPreExecute()
    {
    }

    /**
     * During a background thread the server's api is called and the live information are downloaded in JSON format.
     * @param urls Unused parameter.
     * @return LiveData object.
     */
    @Override
    protected LiveData doInBackground(String... urls)
    {
        LiveData data = null;

        try
        {
            // fetch live data from server
            String r = APIConnector.requestServer("getLiveData.php", null);

            // convert json into readable format
            JSONArray list = (new JSONObject(r)).getJSONArray("livedata");
            int size = list.length();

            // initialize data structure
            data = new LiveData();

            if (size > 0) {
                // get first entry
                JSONObject o = list.getJSONObject(0);

                // fill live data structure
                data.streamURL = o.getString("video_url");
                data.onAir = o.getInt("on_air") == 1;
            }
        }
        catch (Exception ex)
        {
            // on error exit safely
            Log.e(TAG, "error when downloading live data: " + ex.getMessage());
            return null;
        }

        return data;
    }

    /**
     * Assign the updated data to the calling class UI to display the live data.
     * @param data Live data forwarded by doInBackground method.
     */
    @Override
    protected void onPostExecute(Object data)
    {
        dataHandler.updateData(this, data);
    }

}
