package com.briretec.athleticsbaseball.coreengine.dataaccess;

import android.os.AsyncTask;
import android.util.Log;

import com.briretec.athleticsbaseball.coreengine.ITaskDelegate;
import com.briretec.athleticsbaseball.coreengine.businesslogic.APIConnector;
import com.briretec.athleticsbaseball.coreengine.dataclasses.NewsData;
import com.briretec.athleticsbaseball.coreengine.dataclasses.NewsEntry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Services that fetches news from the server and converts it (in separate threads) to readable data structures to display the appropriated entities.
 */
public class BLNews extends AsyncTask<String, Void, Object>
{
    /** tag for logging purposes */
    private static String TAG = "BLNews";

    private ITaskDelegate dataHandler = null;

    public BLNews(ITaskDelegate handler)
    {
        dataHandler = handler;
    }

    @Override
    protected void onPreExecute()
    {
        dataHandler.beginLoadingData();
    }

    /**
     * During a background thread the server's api is called and the news information are downloaded in JSON format.
     * @param urls Unused parameter.
     * @return NewsData object.
     */
    @Override
    protected NewsData doInBackground(String... urls)
    {
        NewsData data = null;

        try
        {
            // fetch news from server
            String r = APIConnector.requestServer("getNews.php", null);

            // convert json into readable format
            JSONArray list = (new JSONObject(r)).getJSONArray("news");
            int size = list.length();

            // initialize data structure
            data = new NewsData();

            // loop through news list
            for (int i = 0; i < size; i++)
            {
                // get news entry
                JSONObject o = list.getJSONObject(i);

                // use news entry
                NewsEntry e = new NewsEntry();
                e.date = o.getString("date");
                e.title = o.getString("title");
                e.description = o.getString("desc");
                e.thumbnailURL = o.getString("thumbnail");
                e.imgURL = o.getString("img");
                e.top_news = o.getInt("top_news") == 1;
                e.category = o.getString("category");
                e.hyperlink = o.getString("url");

                // separates top articles from other news
                if (e.top_news) data.topNews.add(e);
                else data.news.add(e);
            }
        }
        catch (Exception ex)
        {
            // on error exit safely
            Log.e(TAG, "error when downloading news: " + ex.getMessage());
            return null;
        }

        return data;
    }

    /**
     * Assign the updated data to the calling class UI to display the news.
     * @param data News data forwarded by doInBackground method.
     */
    @Override
    protected void onPostExecute(Object data)
    {
        dataHandler.updateData(this, data);
    }

}
