package com.briretec.athleticsbaseball.coreengine.dataclasses;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * One news article; parcelable so that it can be handed to the details view.
 */
public class NewsEntry implements Parcelable {

    /** date as sent by the server (dd.MM.yyyy) */
    public String date = "";
    public String title = "";
    public String description = "";
    public String thumbnailURL = "";
    public String imgURL = "";
    public boolean top_news = false;
    public String category = "";
    public String hyperlink = "";

    public NewsEntry() {
    }

    /**
     * Gives the date with its weekday, as games show their day; text that is no date stays as it is.
     * @return Date as String, e.g. "Sunday, 01.06.2014".
     */
    public String getFullDate() {
        try {
            return new SimpleDateFormat("EEEE, dd.MM.yyyy").format(new SimpleDateFormat("dd.MM.yyyy").parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    private NewsEntry(Parcel in) {
        date = in.readString();
        title = in.readString();
        description = in.readString();
        thumbnailURL = in.readString();
        imgURL = in.readString();
        top_news = in.readInt() == 1;
        category = in.readString();
        hyperlink = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(date);
        out.writeString(title);
        out.writeString(description);
        out.writeString(thumbnailURL);
        out.writeString(imgURL);
        out.writeInt(top_news ? 1 : 0);
        out.writeString(category);
        out.writeString(hyperlink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NewsEntry> CREATOR = new Parcelable.Creator<NewsEntry>() {
        public NewsEntry createFromParcel(Parcel in) {
            return new NewsEntry(in);
        }

        public NewsEntry[] newArray(int size) {
            return new NewsEntry[size];
        }
    };
}
