package com.briretec.athleticsbaseball.coreengine.dataclasses;

/**
 * One team's row in the standings; a missing playoffs rank is the text "null".
 */
public class TeamStanding {

    public String team = "";
    public int wins;
    public int losses;
    public String pct = "";
    public String gb = "";
    public String home = "";
    public String road = "";
    public String streak = "";
    public String playoffs_rank = "";

}
