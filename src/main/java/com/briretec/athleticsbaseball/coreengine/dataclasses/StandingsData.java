package com.briretec.athleticsbaseball.coreengine.dataclasses;

import java.util.LinkedHashMap;

/**
 * Standings downloaded by BLStandings, per league short name in the server's order.
 */
public class StandingsData {

    public LinkedHashMap<String, LeagueStanding> leagues = new LinkedHashMap<String, LeagueStanding>();

    /**
     * @return Number of teams of all leagues.
     */
    public int getTeamCount() {
        int count = 0;
        for (LeagueStanding l : leagues.values())
            count += l.standings.size();
        return count;
    }
}
