/*
 * Holds one month number from 1 to 12 and the games that fall in it, for the ListAdapterGames
 * headers.
 */
package com.briretec.athleticsbaseball.views.games;

import com.briretec.athleticsbaseball.coreengine.dataclasses.Game;

import java.util.ArrayList;

public class MonthGames {
	
	public int month = 0;
	public ArrayList<Game> games = new ArrayList<Game>();
	
}
