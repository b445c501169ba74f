/*
 * One league's full and short name with its team rows; StandingsData keys these by short name and
 * counts the rows.
 */
package com.briretec.athleticsbaseball.coreengine.dataclasses;

import java.util.ArrayList;

/**
 * The standings of one league.
 */
public class LeagueStanding {

    public String name = "";

    public String name_short = "";

    public ArrayList<TeamStanding> standings = new ArrayList<TeamStanding>();

}
