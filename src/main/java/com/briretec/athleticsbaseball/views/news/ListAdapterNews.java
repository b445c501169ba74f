/*
 * Feeds the news ListView from a NewsData object, adding a single header row at position 0 when
 * topNews is non-empty and showing only the first top entry in it. Every other position maps to
 * data.news, shifted by one when that header exists, as ActivityNews.onItemClick also assumes.
 * Header and story rows use different layouts and are reported as separate view types, so recycled
 * views are not mixed. The context must be an Activity, since rows are inflated with its layout
 * inflater.
 */
package com.briretec.athleticsbaseball.views.news;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.athleticsbaseball.R;
import com.briretec.athleticsbaseball.coreengine.dataclasses.NewsData;
import com.briretec.athleticsbaseball.coreengine.dataclasses.NewsEntry;
import com.briretec.ssdlibrary.imagedownloader.ImageDownloader;

import java.util.Iterator;

public class ListAdapterNews extends BaseAdapter {

    private static String TAG = "ListAdapterNews";

    private NewsData data;
    private Context    context = null;

    /**
     * Constructor to create the news list adapter object
     * @param context Parent context
     * @param layoutResourceId Reference to the xml layout file id
     * @param data The news data to output
     */
    public ListAdapterNews(Context context, int layoutResourceId, NewsData data)
    {
        this.context = context;
        this.data = data;
    }

    private boolean topNewsExist() {
        return data.topNews.size() > 0;
    }

    // How many rows in the view
    public int getCount() {
        // Header plus stories: 2 top entries and 5 stories give 6 rows, since the top news takes
        // one row however many entries it has.
        int count = 0;

        if(topNewsExist()) count++;

        count += data.news.size();

        return count;
    }

    public int getViewTypeCount() {
        if(this.topNewsExist()) {
            return 2;
        }

        return 1;
    }

    public int getItemViewType(int position) {
        // Type 0 is only ever the header; every story row is type 1.
        if(position==0 && topNewsExist()) return 0;
        return 1;
    }

    // Return the int id of the target
    public long getItemId(int position) {return position;}

    // Return the news entry at the position, skipping the top news row
    public Object getItem(int position) {
        if(this.topNewsExist()) {
            // getView calls this only for type-1 positions, so with top news the position is at
            // least 1, and position 1 maps to news entry 0.
            return data.news.get(position-1);
        }
        else {
            return data.news.get(position);
        }
    }

    // Retreive the view that holds the items data
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;

        if(getItemViewType(position)==0) {
            v = getTopNewsView(convertView);
        }
        else {
            NewsEntry d = (NewsEntry)getItem(position);
            v = getNewsView(d, convertView);
        }

        return v;
    }

    private View getTopNewsView(View convertView) {
        View v = convertView;

        // Text is set only when the row is first inflated; a recycled header is returned as it is.
        if (v == null)
        {
            LayoutInflater vi = ((Activity)context).getLayoutInflater();

            v = vi.inflate(R.layout.row_news_top, null);
            TextView lblTitle = (TextView)v.findViewById(R.id.lblTitle);
            TextView lblSubtitle = (TextView)v.findViewById(R.id.lblSubtitle);

            // parse data
            Iterator<NewsEntry> it = data.topNews.iterator();

            if(it.hasNext()) {
                NewsEntry entry = it.next();

                lblTitle.setText(entry.title);
                lblSubtitle.setText(entry.description);
            }
        }

        return v;
    }

    private View getNewsView(NewsEntry data, View convertView) {
        View v = convertView;

        if (v == null)
        {
            LayoutInflater vi = ((Activity)context).getLayoutInflater();

            // inflate view
            v = vi.inflate(R.layout.row_news, null);
        }

        // Every field is rebound on each call because a recycled row may still show another entry.
        final TextView lblTitle = (TextView)v.findViewById(R.id.lblTitle);
        final TextView lblDate = (TextView)v.findViewById(R.id.lblDate);
        final TextView lblDesc = (TextView)v.findViewById(R.id.lblText);
        final ImageView imgView = (ImageView)v.findViewById(R.id.imgThumbnail);

        lblTitle.setText(data.title);
        lblDesc.setText(data.description);
        lblDate.setText(data.getFullDate());

        // Reset to the placeholder first so a recycled row does not show the previous thumbnail
        // while the new one loads.
        imgView.setImageResource(R.drawable.img_template);

        ImageDownloader.getInstance().startDownload(data.thumbnailURL, imgView, null);

        return v;
    }
}
