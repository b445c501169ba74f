package com.briretec.athleticsbaseball.coreengine.dataaccess;

import android.os.AsyncTask;
import android.util.Log;

import com.briretec.athleticsbaseball.coreengine.ITaskDelegate;
import com.briretec.athleticsbaseball.coreengine.businesslogic.APIConnector;
import com.briretec.athleticsbaseball.coreengine.dataclasses.LeagueStanding;
import com.briretec.athleticsbaseball.coreengine.dataclasses.StandingsData;
import com.briretec.athleticsbaseball.coreengine.dataclasses.TeamStanding;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Service that downloads the current league standings data from the server.
 */
public class BLStandings extends AsyncTask<String, Void, Object>
{
    /** tag for logging purposes */
    private static String TAG = "BLStandings";

    private ITaskDelegate dataHandler = null;

    /** parameter that contains the specified year */
    private int year;

    public BLStandings(ITaskDelegate handler, int year)
    {
        dataHandler = handler;
        this.year = year;
    }

    @Override
    protected void onPreExecute()
    {
        dataHandler.beginLoadingData();
    }

    /**
     * During a background thread the server's api is called and the standings information are downloaded in JSON format.
     * @param urls Unused parameter.
     * @return StandingsData object.
     */
    @Override
    protected StandingsData doInBackground(String... urls)
    {
        StandingsData data = null;

        try
        {
            // fetch standings from server
            String r = APIConnector.requestServer("getStandings.php", "year=" + year);

            // convert json into readable format
            JSONArray list = (new JSONObject(r)).getJSONArray("standings");
            int size = list.length();

            // initialize data structure
            data = new StandingsData();

            // loop through standings list
            for (int i = 0; i < size; i++)
            {
                // get standings entry
                JSONObject o = list.getJSONObject(i);

                // use standings entry
                TeamStanding e = new TeamStanding();
                String league = o.getString("league");
                String league_key = o.getString("league_short");
                e.team = o.getString("team");
                e.wins = o.getInt("wins");
                e.losses = o.getInt("losses");
                e.pct = o.getString("pct");
                e.gb = o.getString("gb");
                e.home = o.getString("home");
                e.road = o.getString("road");
                e.streak = o.getString("streak");
                e.playoffs_rank = o.getString("playoffs_rank");

                // assign standings entry to correct league
                if (!data.leagues.containsKey(league_key))
                {
                    LeagueStanding ld = new LeagueStanding();
                    ld.name = league;
                    ld.name_short = league_key;
                    data.leagues.put(league_key, ld);
                    ld.standings.add(e);
                }
                else
                {
                    LeagueStanding ld = data.leagues.get(league_key);
                    ld.standings.add(e);
                }
            }
        }
        catch (Exception ex)
        {
            // on error exit safely
            Log.e(TAG, "error when downloading standings: " + ex.getMessage());
            return null;
        }

        return data;
    }

    /**
     * Assign the updated data to the calling class UI to display the standings.
     * @param data Standings data forwarded by doInBackground method.
     */
    @Override
    protected void onPostExecute(Object data)
    {
        dataHandler.updateData(this, data);
    }

}
