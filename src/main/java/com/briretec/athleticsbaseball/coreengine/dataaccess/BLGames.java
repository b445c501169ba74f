package com.briretec.athleticsbaseball.coreengine.dataaccess;

import android.os.AsyncTask;
import android.util.Log;

import com.briretec.athleticsbaseball.coreengine.ITaskDelegate;
import com.briretec.athleticsbaseball.coreengine.businesslogic.APIConnector;
import com.briretec.athleticsbaseball.coreengine.dataclasses.Game;
import com.briretec.athleticsbaseball.coreengine.dataclasses.GamesData;
import com.briretec.athleticsbaseball.coreengine.dataclasses.LeagueGames;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Services that downloads upcoming games from the current season from the server.
 */
public class BLGames extends AsyncTask<String, Void, Object>
{
    /** tag for logging purposes */
    private static String TAG = "BLGames";

    private ITaskDelegate dataHandler = null;

    public BLGames(ITaskDelegate handler)
    {
        dataHandler = handler;
    }

    @Override
    protected void onPreExecute()
    {
        dataHandler.beginLoadingData();
    }

    /**
     * During a background thread the server's api is called and the games information are downloaded in JSON format.
     * @param urls Unused parameter.
     * @return GamesData object.
     */
    @Override
    protected GamesData doInBackground(String... urls)
    {
        GamesData data = null;

        try
        {
            // fetch games from server
            String r = APIConnector.requestServer("getGames.php", null);

            // convert json into readable format
            JSONArray list = (new JSONObject(r)).getJSONArray("games");
            int size = list.length();

            // initialize data structure
            data = new GamesData();

            // loop through games list
            for (int i = 0; i < size; i++)
            {
                // get game entry
                JSONObject o = list.getJSONObject(i);

                // fill game entry
                Game g = new Game();
                String league = o.getString("league");
                String league_key = o.getString("league_short");
                DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
                g.Day = formatter.parse(o.getString("date"));
                g.Time = o.getString("time");
                g.TeamAway = o.getString("team_away");
                g.TeamHome = o.getString("team_home");
                g.Field = o.getString("field");
                g.ScoreAway = o.getInt("score_away");
                g.ScoreHome = o.getInt("score_home");
                g.Specials = o.getString("specials");
                g.Postponed = o.getInt("postponed") == 1;
                g.Playoffs = o.getInt("playoffs") == 1;

                // assign game to correct league
                if (!data.leagues.containsKey(league_key))
                {
                    LeagueGames ld = new LeagueGames();
                    ld.name = league;
                    ld.name_short = league_key;
                    data.leagues.put(league_key, ld);
                    ld.games.add(g);
                }
                else
                {
                    LeagueGames ld = data.leagues.get(league_key);
                    ld.games.add(g);
                }
            }
        }
        catch (Exception ex)
        {
            // on error exit safely
            Log.e(TAG, "error when downloading games: " + ex.getMessage());
            return null;
        }

        return data;
    }

    /**
     * Assign the updated data to the calling class UI to display the games.
     * @param data Games data forwarded by doInBackground method.
     */
    @Override
    protected void onPostExecute(Object data)
    {
        dataHandler.updateData(this, data);
    }
}
