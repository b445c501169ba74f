package com.briretec.athleticsbaseball.views.news;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.athleticsbaseball.R;
import com.briretec.athleticsbaseball.coreengine.dataclasses.Notification;

import java.util.ArrayList;

/**
 * One row per notification with its date and message.
 */
public class ListAdapterNotifications extends BaseAdapter {

    private ArrayList<Notification> data;
    private Context context = null;

    /**
     * Constructor to create the notifications list adapter object
     * @param context Parent context, an Activity
     * @param layoutResourceId Reference to the xml layout file id
     * @param data The notifications to output
     */
    public ListAdapterNotifications(Context context, int layoutResourceId, ArrayList<Notification> data)
    {
        this.context = context;
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public long getItemId(int position) {return position;}

    public Object getItem(int position) {
        return data.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null)
            v = ((Activity)context).getLayoutInflater().inflate(R.layout.row_notification, null);

        Notification n = data.get(position);
        ((TextView)v.findViewById(R.id.lblDate)).setText(n.date);
        ((TextView)v.findViewById(R.id.lblMessage)).setText(n.message);

        return v;
    }
}
