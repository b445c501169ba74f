package com.briretec.athleticsbaseball.coreengine.dataaccess;

import android.os.AsyncTask;
import android.util.Log;

import com.briretec.athleticsbaseball.coreengine.ITaskDelegate;
import com.briretec.athleticsbaseball.coreengine.businesslogic.APIConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Service that downloads the years for which the server holds standings.
 */
public class BLStandingsYears extends AsyncTask<String, Void, Object>
{
    /** tag for logging purposes */
    private static String TAG = "BLStandingsYears";

    private ITaskDelegate dataHandler = null;

    public BLStandingsYears(ITaskDelegate handler)
    {
        dataHandler = handler;
    }

    @Override
    protected void onPreExecute()
    {
        dataHandler.beginLoadingData();
    }

    /**
     * During a background thread the server's api is called and the years are downloaded in JSON format.
     * @param urls Unused parameter.
     * @return Array list of years, oldest first.
     */
    @Override
    protected ArrayList<Integer> doInBackground(String... urls)
    {
        ArrayList<Integer> years = new ArrayList<Integer>();

        try
        {
            // fetch years from server
            String r = APIConnector.requestServer("getStandingsYears.php", null);

            // convert json into readable format
            JSONArray list = (new JSONObject(r)).getJSONArray("years");
            for (int i = 0; i < list.length(); i++)
                years.add(list.getInt(i));
        }
        catch (Exception ex)
        {
            // on error exit safely
            Log.e(TAG, "error when downloading standings years: " + ex.getMessage());
            return null;
        }

        return years;
    }

    /**
     * Assign the years to the calling class UI to load the standings.
     * @param data Years forwarded by doInBackground method.
     */
    @Override
    protected void onPostExecute(Object data)
    {
        dataHandler.updateData(this, data);
    }

}
