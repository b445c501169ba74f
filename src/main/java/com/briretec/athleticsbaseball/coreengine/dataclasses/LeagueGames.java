/*
 * One league's full and short name with its games; GamesData keys these by short name.
 */
package com.briretec.athleticsbaseball.coreengine.dataclasses;

import java.util.ArrayList;

/**
 * The games of one league.
 */
public class LeagueGames {

    public String name = "";

    public String name_short = "";

    public ArrayList<Game> games = new ArrayList<Game>();

}
