package com.briretec.athleticsbaseball.data;

import com.briretec.athleticsbaseball.coreengine.dataclasses.GamesData;
import com.briretec.athleticsbaseball.coreengine.dataclasses.LiveData;
import com.briretec.athleticsbaseball.coreengine.dataclasses.NewsData;
import com.briretec.athleticsbaseball.coreengine.dataclasses.Notification;
import com.briretec.athleticsbaseball.coreengine.dataclasses.StandingsData;

import java.util.ArrayList;

/**
 * App-wide state shared between the views: the last downloaded data and the user's choices.
 */
public class Cache {

    /** analytics api key */
    public static String FLURRY_TOKEN = "YOUR_FLURRY_TOKEN";

    public static NewsData news;

    public static LiveData liveData;

    public static ArrayList<Notification> notifications;

    public static GamesData games = new GamesData();

    /** short name of the league whose games are shown, "" until the first load */
    public static String gamesLeagueShort = "";

    public static StandingsData standings;

    public static ArrayList<Integer> standingsYears = new ArrayList<Integer>();

    /** year whose standings are shown, 0 until the first load */
    public static int standingsYear = 0;

    /** highlight the "attnang" teams in the standings */
    public static boolean filterAs = false;

}
