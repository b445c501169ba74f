package com.briretec.athleticsbaseball.coreengine.dataclasses;

import java.util.ArrayList;

/**
 * News downloaded by BLNews, top articles kept apart from the other news.
 */
public class NewsData {

    public ArrayList<NewsEntry> topNews = new ArrayList<NewsEntry>();

    public ArrayList<NewsEntry> news = new ArrayList<NewsEntry>();

}
