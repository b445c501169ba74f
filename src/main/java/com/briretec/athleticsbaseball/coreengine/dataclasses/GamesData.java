package com.briretec.athleticsbaseball.coreengine.dataclasses;

import java.util.LinkedHashMap;

/**
 * Games downloaded by BLGames, per league short name in the server's order.
 */
public class GamesData {

    public LinkedHashMap<String, LeagueGames> leagues = new LinkedHashMap<String, LeagueGames>();

}
