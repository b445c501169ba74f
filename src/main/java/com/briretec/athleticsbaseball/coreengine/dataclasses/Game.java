package com.briretec.athleticsbaseball.coreengine.dataclasses;

import java.util.Date;

/**
 * One game; a score of -1 means not played yet.
 */
public class Game {

    public Date Day;
    public String Time = "";
    public String TeamAway = "";
    public String TeamHome = "";
    public String Field = "";
    public int ScoreAway = -1;
    public int ScoreHome = -1;
    public String Specials = "";
    public boolean Postponed = false;
    public boolean Playoffs = false;

}
