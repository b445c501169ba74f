/*
 * Turns one league's games into a list grouped by month, with one header row for each month that
 * has games, followed by that month's game rows. The constructor sorts the games into MonthGames
 * once. getItem walks those groups to map a flat position to either a header or a game, and
 * getCount, getItemViewType and getView all build on that mapping. The two view types keep
 * recycled header rows and game rows apart, so each row builder can reuse the View it is handed.
 */
package com.briretec.athleticsbaseball.views.games;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.athleticsbaseball.R;
import com.briretec.athleticsbaseball.coreengine.dataclasses.Game;
import com.briretec.athleticsbaseball.coreengine.dataclasses.LeagueGames;
import com.briretec.athleticsbaseball.data.DateTimeHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ListAdapterGames extends BaseAdapter {

	// Main stuff
	private Context context = null;
	/**
	 * The league being shown; its games fill the rows, and name_short picks the logo and the
	 * header subtitle.
	 */
	private LeagueGames data;
	
	// Metadata
	private ArrayList<MonthGames> months = new ArrayList<MonthGames>();
	
	/**
	 * Sorts the games into month groups once, keeping only months with at least one game, in order
	 * from January to December.
	 */
	public ListAdapterGames(Context context, int layoutResourceId, LeagueGames data) {
		this.context = context;
		this.data = data;
		
		// prepare months data
		for (int i = 1; i <= 12; i++) {
			// Games are grouped by month number alone, so games from different years in the same
			// month share one header.
			MonthGames mg = new MonthGames();
			mg.month = i;
			
			Calendar cal = Calendar.getInstance();
			
			// find all games
			for (Game g : data.games) {
				cal.setTime(g.Day);
				// Calendar.MONTH counts from zero, hence j+1 when comparing with i, which runs 1
				// to 12.
				int j = cal.get(Calendar.MONTH);
				if (j+1 == i)
					mg.games.add(g);
			}
			
			// add month
			if (mg.games.size() > 0)
				months.add(mg);
			
		}
	}
	
	@Override
	public int getCount() {
		// One row per game plus one header per month that has games; for example, March with 2
		// games and April with 1 give 3 + 2 = 5 rows.
		return data.games.size() + months.size();
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		int index;
		
		// check through all months & games
		index = 0;
		// Positions run as a header, then its games, then the next header. In the example, 0 is
		// March, 1 and 2 are its games, 3 is April and 4 is its game.
		for (MonthGames games : months) {
			
			// check between months
			if (position == index)
				return games;
			index++;
			
			// check between games
			for (Game g : games.games) {
				if (position == index)
					return g;
				index++;
			}
			
		}
		
		// Reached only for a position past the last row.
		return null;
	}
	
	@Override
	public int getItemViewType(int position) {
		Object item = getItem(position);
		// Headers are type 0 and games type 1, which matches getViewTypeCount, so the list hands
		// each builder only a recycled row of its own kind.
		return item.getClass() == Game.class ? 1 : 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Object item = getItem(position);
		View view = null;
		if (item.getClass() == MonthGames.class) {
			view = getMonthView((MonthGames)item, v);
		} else if (item.getClass() == Game.class) {
			view = getGameView((Game)item, v);
		}
		return view;
	}
	
	private View getMonthView(MonthGames month, View v) {
		// A new row is inflated only when no recycled row is given.
		if (v == null) {
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			v = inflater.inflate(R.layout.row_games_header, null);
		}
		
		TextView lblTitle = (TextView)v.findViewById(R.id.lblTitle);
		TextView lblSubtitle = (TextView)v.findViewById(R.id.lblSubtitle);
		
		lblTitle.setText(DateTimeHelpers.getMonthName(month.month));
		lblSubtitle.setText(month.games.size() + " Games, " + data.name_short);
		
		return v;
	}
	
	private View getGameView(Game g, View v) {
		
		// get views
		if (v == null) {
			
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			v = inflater.inflate(R.layout.row_game, null);
			
			TextView lblDate = (TextView)v.findViewById(R.id.lblDate);
			TextView lblPostponed = (TextView)v.findViewById(R.id.lblPostponed);
			TextView lblField = (TextView)v.findViewById(R.id.lblField);
			TextView lblTeamAway = (TextView)v.findViewById(R.id.lblTeamAway);
			TextView lblTeamHome = (TextView)v.findViewById(R.id.lblTeamHome);
			TextView lblSpecials = (TextView)v.findViewById(R.id.lblSpecials);
			TextView lblPlayoffs = (TextView)v.findViewById(R.id.lblPlayoff);
			TextView lblScoreAway = (TextView)v.findViewById(R.id.lblScoreAway);
			TextView lblScoreHome = (TextView)v.findViewById(R.id.lblScoreHome);
			
			// Fonts are loaded and set only when a row is inflated; a recycled row keeps the fonts
			// it already has.
			Typeface fontBold = 	Typeface.createFromAsset(context.getAssets(), "roboto/Roboto-Bold.ttf"); 
			Typeface fontLight = 	Typeface.createFromAsset(context.getAssets(), "roboto/Roboto-Light.ttf"); 
			Typeface fontBoldCondensed = 	Typeface.createFromAsset(context.getAssets(), "roboto/Roboto-BoldCondensed.ttf"); 		
			
			// set custom fonts
			lblDate.setTypeface(fontBold);
			lblField.setTypeface(fontLight);
			lblTeamAway.setTypeface(fontBoldCondensed);
			lblTeamHome.setTypeface(fontBoldCondensed);
			lblSpecials.setTypeface(fontLight);
			lblPostponed.setTypeface(fontBold);
			lblPlayoffs.setTypeface(fontBoldCondensed);
			lblScoreAway.setTypeface(fontBoldCondensed);
			lblScoreHome.setTypeface(fontBoldCondensed);
			
			
		}
		
		// The gray logo marks a game that already has a score (ScoreAway above -1) or was
		// postponed. Any league other than ABL and RLM takes the third branch.
		ImageView imgLogo = (ImageView)v.findViewById(R.id.imgLeague);
		
		// Looked up again on every call, because a recycled row arrives without the references
		// found when it was inflated.
		TextView lblDate = (TextView)v.findViewById(R.id.lblDate);
		TextView lblPostponed = (TextView)v.findViewById(R.id.lblPostponed);
		TextView lblField = (TextView)v.findViewById(R.id.lblField);
		TextView lblTeamAway = (TextView)v.findViewById(R.id.lblTeamAway);
		TextView lblTeamHome = (TextView)v.findViewById(R.id.lblTeamHome);
		TextView lblSpecials = (TextView)v.findViewById(R.id.lblSpecials);
		TextView lblPlayoffs = (TextView)v.findViewById(R.id.lblPlayoff);
		TextView lblScoreAway = (TextView)v.findViewById(R.id.lblScoreAway);
		TextView lblScoreHome = (TextView)v.findViewById(R.id.lblScoreHome);
		
		// set image
		if (data.name_short.equals("ABL")) {
			// league
			if ((g.ScoreAway > -1) || (g.Postponed)) {
				imgLogo.setImageResource(R.drawable.logo_abl_gray);
			} else {
				imgLogo.setImageResource(R.drawable.logo_abl);
			}
		} else if (data.name_short.equals("RLM")) {
			if ((g.ScoreAway > -1) || (g.Postponed)) {
				imgLogo.setImageResource(R.drawable.logo_rlm_gray);
			} else {
				imgLogo.setImageResource(R.drawable.logo_rlm);
			}
		} else {
			if ((g.ScoreAway > -1) || (g.Postponed)) {
				imgLogo.setImageResource(R.drawable.logo_abf_gray);
			} else {
				imgLogo.setImageResource(R.drawable.logo_abf);
			}
		}
		
		// set texts
		lblDate.setText(new SimpleDateFormat("EEEE, dd.MM.yyyy").format(g.Day));
		lblField.setText(g.Time + " @ " + g.Field);
		lblTeamAway.setText(g.TeamAway);
		lblTeamHome.setText(g.TeamHome);
		// A dash is shown when the game has no specials.
		String special = "-";
		if (g.Specials.length() > 0)
			special = g.Specials;
		lblSpecials.setText("Specials: " + special);
		
		// toggle visibility
		int postponed = View.VISIBLE;
		// Labels are hidden with INVISIBLE rather than GONE, so they keep their space and every
		// row has the same layout.
		int playoffs = View.VISIBLE;
		
		if (! g.Postponed)
			postponed = View.INVISIBLE;
		if (! g.Playoffs)
			playoffs = View.INVISIBLE;
		
		lblPostponed.setVisibility(postponed);
		lblPlayoffs.setVisibility(playoffs);
		
		// A score of -1 or below shows as blank, so a game with no score yet shows empty score
		// fields.
		if (g.ScoreAway > -1) {
			lblScoreAway.setText("" + g.ScoreAway);
		} else {
			lblScoreAway.setText("");
		}
		
		if (g.ScoreHome > -1) {
			lblScoreHome.setText("" + g.ScoreHome);
		} else {
			lblScoreHome.setText("");
		}
		
		return v;
	}

}
