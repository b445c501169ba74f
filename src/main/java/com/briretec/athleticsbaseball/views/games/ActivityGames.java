/*
 * Shows one league's schedule as a list and loads every league's games in the background through
 * BLGames, taking the result back through the ITaskDelegate callbacks. beginLoadingData shows a
 * progress dialog the user can cancel. updateData closes it, stores the GamesData in Cache.games,
 * picks a league when needed, fills the list through ListAdapterGames and then rebuilds the
 * options menu. The menu offers Reload and a submenu of league names; picking one stores it in
 * Cache.gamesLeagueShort, logs the switch to Flurry and loads again.
 */
package com.briretec.athleticsbaseball.views.games;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.briretec.athleticsbaseball.R;
import com.briretec.athleticsbaseball.base.MainActionbarActivity;
import com.briretec.athleticsbaseball.coreengine.ITaskDelegate;
import com.briretec.athleticsbaseball.coreengine.dataaccess.BLGames;
import com.briretec.athleticsbaseball.coreengine.dataclasses.GamesData;
import com.briretec.athleticsbaseball.data.Cache;
import com.briretec.athleticsbaseball.data.MessageController;

import java.util.HashMap;
import java.util.Map;

public class ActivityGames extends MainActionbarActivity implements ITaskDelegate {
	
	private static String TAG = "ActivityGames";
	private ListView listView;
	
	/**
	 * Kept from onCreateOptionsMenu so that updateData and the league switch can rebuild the menu
	 * or change its titles.
	 */
	private Menu menu = null;
	/**
	 * Item ids work out to menu_leagues 1, menu_reload 2 and menu_league 3. Every league entry
	 * shares id 3, so a picked league is told apart only by its title.
	 */
	private int menu_leagues = 1;
	private int menu_reload = menu_leagues + 1;
	private int menu_league = menu_reload + 1;
	
	ProgressDialog mDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_games);
		
		listView = (ListView)findViewById(R.id.list);
		
		loadData();
	}
	
	@Override
	protected void onStart() {
	  super.onStart();
	  FlurryAgent.onStartSession(this, Cache.FLURRY_TOKEN);
	}

	@Override
	protected void onStop() {
	  super.onStop();
	  FlurryAgent.onEndSession(this);
	}	
	
	/**
	 * Each call runs a new BLGames task, and its result arrives in updateData.
	 */
	private void loadData() {
		BLGames b = new BLGames(this);
		b.execute();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		// Cleared first because updateData calls this method again after each load; without the
		// clear, Reload and the submenu would be added a second time.
		menu.clear();
		menu.add(0, menu_reload, 1, "Reload").setIcon(R.drawable.reload); 
		
		// Add submenu
		if (Cache.games.leagues.size() > 0) {
		
			// The submenu title shows the league that is currently chosen.
			SubMenu subMenu = menu.addSubMenu(0, menu_leagues, 2, Cache.gamesLeagueShort);
			
			for(String league : Cache.games.leagues.keySet())
				subMenu.add(0, menu_league, 2, league);
			
			// Keeps the league picker in the action bar with its text, not in the overflow menu.
			MenuItem subMenuItem = subMenu.getItem();
			if (subMenuItem != null)
				MenuItemCompat.setShowAsAction(subMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		}
		
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == menu_reload) {
			loadData();
		} else if (item.getItemId() == menu_league) {
			// The title is a key of Cache.games.leagues, so updateData can later use it to look up
			// that league's games.
			Cache.gamesLeagueShort = item.getTitle().toString();
			
			// Update submenu title
			MenuItem mi = menu.findItem(menu_leagues);
			if (mi != null)
				mi.setTitle(Cache.gamesLeagueShort);
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("League", Cache.gamesLeagueShort);
			FlurryAgent.logEvent("Switched Games League", params);
			
			// Reloads because the list and the menu are rebuilt only in updateData.
			loadData();
			return true;
		}          
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void beginLoadingData() {
		mDialog = new ProgressDialog(this);
		mDialog.setMessage("Please wait...");
		mDialog.setCancelable(true);
		mDialog.show();
	}
	
	@Override
    public void updateData(Object sender, Object data) {
		// hide the modal overlay
		if (mDialog.isShowing()) {
			// Errors from dismiss are swallowed, so a failed close does not stop the loaded data
			// from being shown.
			try {
				mDialog.dismiss();
			} catch (Exception e) {}
		}
		
		if (data != null) {
			// set loaded data in view
			Cache.games = (GamesData)data;
			
			if (Cache.games.leagues.size() > 0) {
				// check league
				
				if (Cache.gamesLeagueShort == "") {
				
					// Takes the first key in the map's iteration order as the league, then leaves
					// the loop.
					for(String league : Cache.games.leagues.keySet()) {
						Cache.gamesLeagueShort = league;
						break;
					}
				
				}
				
				ListAdapterGames a = new ListAdapterGames(this, android.R.layout.simple_list_item_1, Cache.games.leagues.get(Cache.gamesLeagueShort));
				listView.setAdapter(a);
			}
			
		} else {
			// show dialog
			AlertDialog.Builder a = new AlertDialog.Builder(this);
			MessageController.displayDownloadError(a);
		}
		
		// Rebuilt so that the submenu lists the leagues that were just loaded.
		onCreateOptionsMenu(menu);
	}

}
