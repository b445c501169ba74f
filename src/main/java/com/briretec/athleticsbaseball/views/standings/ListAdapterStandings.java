/*
 * Flattens StandingsData into the rows of a ListView: each league gives a header row followed by
 * one row per team. Positions map to objects by walking the leagues in their iteration order, so
 * getCount, getItem, getItemViewType and getView all depend on that order. Header rows show the
 * league logo, name and team count, and team rows show the record. Team rows are restyled on every
 * bind because the list reuses row views. Cache supplies the displayed year and the highlight
 * flag.
 */
package com.briretec.athleticsbaseball.views.standings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.athleticsbaseball.R;
import com.briretec.athleticsbaseball.coreengine.dataclasses.LeagueStanding;
import com.briretec.athleticsbaseball.coreengine.dataclasses.StandingsData;
import com.briretec.athleticsbaseball.coreengine.dataclasses.TeamStanding;
import com.briretec.athleticsbaseball.data.Cache;

public class ListAdapterStandings extends BaseAdapter {

	private Context context = null;
	private StandingsData data;

	/**
	 * The context must be an Activity, since rows are inflated through its layout inflater.
	 */
	public ListAdapterStandings(Context context, int layoutResourceId, StandingsData data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// One header per league plus one row per team: leagues of 3 and 2 teams give 7 rows.
		return data.getTeamCount() + data.leagues.size();
	}

	@Override
	public int getViewTypeCount() {
		// Header and team rows use different layouts, so the list keeps a separate pool of
		// reusable views for each type.
		return 2;
	}
	
	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public Object getItem(int position) {
		// Counts rows in display order. For leagues of 3 and 2 teams, position 0 is the first
		// header, 1 to 3 are its teams, 4 is the second header and 5 to 6 are its teams. Each call
		// is linear in the row count, and a position past the end returns null.
		int counter = 0;
		
		for (LeagueStanding l: data.leagues.values()) {
			if(position == counter)
				return l;
			counter++;
			
			for(TeamStanding st: l.standings) {
				if(position == counter)
					return st;
				counter++;
			}
		}
		
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		Object object = getItem(position);
		// Returns 0 for headers and 1 for teams, within the two types of getViewTypeCount, so a
		// reused row passed to getView already has its type's layout.
		if (object.getClass() == LeagueStanding.class)
			return 0;
		else if (object.getClass() == TeamStanding.class)
			return 1;
		return 0;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		Object object = getItem(position);
		
		if(object.getClass() == LeagueStanding.class)
			return getHeaderView((LeagueStanding)object, rowView);
		else if (object.getClass() == TeamStanding.class)
			return getTeamView((TeamStanding)object, rowView);
		
		return null;
	}
	
	private View getHeaderView(LeagueStanding l, View view) {
		View row = view;
		if (row == null)
			row = ((Activity) context).getLayoutInflater().inflate(R.layout.row_standings_header, null);
		
		ImageView imgLogo = (ImageView) row.findViewById(R.id.imgLeague);
		TextView lblTitle = (TextView) row.findViewById(R.id.lblLeagueTitle);
		TextView lblSubTitle = (TextView) row.findViewById(R.id.lblLeagueSubtitle);
		
		// Any short name other than these two gets the third logo.
		if(l.name_short.equals("ABL"))
			imgLogo.setImageResource(R.drawable.logo_abl);
		else if(l.name_short.equals("RLM"))
			imgLogo.setImageResource(R.drawable.logo_rlm);
		else
			imgLogo.setImageResource(R.drawable.logo_abf);

		lblTitle.setText(l.name);
		// Gives, for example, "ABL 2014 - 8 Teams", using the year selected in Cache rather than
		// one stored in the league data.
		lblSubTitle.setText(l.name_short + " " + Cache.standingsYear + " - " + l.standings.size() + " Teams");
		return row;
	}
	
	private View getTeamView(TeamStanding st, View convertView) {
		View row = convertView;
		if (row == null)
			row = ((Activity) context).getLayoutInflater().inflate(R.layout.row_standings, null);
		
		TextView lblPlayoffsRank = (TextView) row.findViewById(R.id.lblPlayoffsRank);
		TextView lblTeam = (TextView) row.findViewById(R.id.lblTeam);
		TextView lblWins = (TextView) row.findViewById(R.id.lblWins);
		TextView lblLosses = (TextView) row.findViewById(R.id.lblLosses);
		TextView lblPct = (TextView) row.findViewById(R.id.lblPct);
		TextView lblGB = (TextView) row.findViewById(R.id.lblGB);
		TextView lblHome = (TextView) row.findViewById(R.id.lblH);
		TextView lblRoad = (TextView) row.findViewById(R.id.lblR);
		TextView lblStreak = (TextView) row.findViewById(R.id.lblStreak);
		
		//Check to see if need Special Colors
		if(Cache.filterAs && st.team.toLowerCase().contains("attnang")) {
			row.setBackgroundColor(Color.rgb(54, 75, 53));
			lblPlayoffsRank.setTextColor(Color.WHITE);
			lblTeam.setTextColor(Color.WHITE);
			lblWins.setTextColor(Color.WHITE);
			lblLosses.setTextColor(Color.WHITE);
			lblPct.setTextColor(Color.WHITE);
			lblGB.setTextColor(Color.WHITE);
			lblHome.setTextColor(Color.WHITE);
			lblRoad.setTextColor(Color.WHITE);
			lblStreak.setTextColor(Color.WHITE);
		} else {
			row.setBackgroundColor(Color.WHITE);
			lblPlayoffsRank.setTextColor(Color.BLACK);
			lblTeam.setTextColor(Color.BLACK);
			lblWins.setTextColor(Color.BLACK);
			lblLosses.setTextColor(Color.BLACK);
			lblPct.setTextColor(Color.BLACK);
			lblGB.setTextColor(Color.BLACK);
			lblHome.setTextColor(Color.BLACK);
			lblRoad.setTextColor(Color.BLACK);
			lblStreak.setTextColor(Color.BLACK);
		}
		
		// Rank "1" rows are bold, and the else branch sets normal type so a reused bold row does
		// not stay bold.
		if(st.playoffs_rank.equals("1")) {
			lblPlayoffsRank.setTypeface(null, Typeface.BOLD);
			lblTeam.setTypeface(null, Typeface.BOLD);
			lblWins.setTypeface(null, Typeface.BOLD);
			lblLosses.setTypeface(null, Typeface.BOLD);
			lblPct.setTypeface(null, Typeface.BOLD);
			lblGB.setTypeface(null, Typeface.BOLD);
			lblHome.setTypeface(null, Typeface.BOLD);
			lblRoad.setTypeface(null, Typeface.BOLD);
			lblStreak.setTypeface(null, Typeface.BOLD);
		} else {
			lblPlayoffsRank.setTypeface(null, Typeface.NORMAL);
			lblTeam.setTypeface(null, Typeface.NORMAL);
			lblWins.setTypeface(null, Typeface.NORMAL);
			lblLosses.setTypeface(null, Typeface.NORMAL);
			lblPct.setTypeface(null, Typeface.NORMAL);
			lblGB.setTypeface(null, Typeface.NORMAL);
			lblHome.setTypeface(null, Typeface.NORMAL);
			lblRoad.setTypeface(null, Typeface.NORMAL);
			lblStreak.setTypeface(null, Typeface.NORMAL);
		}
		
		// A rank holding the literal text "null" is shown blank.
		if(st.playoffs_rank.equals("null")) {
			lblPlayoffsRank.setText("");
		} else {
			lblPlayoffsRank.setText(st.playoffs_rank);
		}
		
		lblTeam.setText(st.team);
		// Concatenating with an empty string turns each value into text before it is set.
		lblWins.setText(""+st.wins);
		lblLosses.setText(""+st.losses);
		lblPct.setText(""+st.pct);
		lblGB.setText(""+st.gb);
		lblHome.setText(st.home);
		lblRoad.setText(st.road);
		lblStreak.setText(st.streak);
		return row;
		
	}


}
