/*
 * Shows one season's league standings in a list, and lets the user pick the season, reload, or
 * toggle highlighting. Loading runs two chained tasks: loadData starts BLStandingsYears, and
 * updateData takes its year list and starts BLStandings for the chosen year, whose result fills
 * the list through ListAdapterStandings. The loaded data, the selected year and the highlight flag
 * are kept in Cache, where the adapter also reads them. After each result the options menu is
 * rebuilt.
 */
package com.briretec.athleticsbaseball.views.standings;

import android.annotation.SuppressLint;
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
import com.briretec.athleticsbaseball.coreengine.dataaccess.BLStandings;
import com.briretec.athleticsbaseball.coreengine.dataaccess.BLStandingsYears;
import com.briretec.athleticsbaseball.coreengine.dataclasses.StandingsData;
import com.briretec.athleticsbaseball.data.Cache;
import com.briretec.athleticsbaseball.data.MessageController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityStandings extends MainActionbarActivity implements ITaskDelegate {

	private ListView listView;
	ListAdapterStandings adapter;
	private ProgressDialog mDialog;
	
	private Menu menu;
	/**
	 * Item ids are 1 for filter, 2 for the year submenu root and 3 for reload; each year entry
	 * uses the fixed id 11, which must differ from all three.
	 */
	private int menu_filter = 1;
	private int menu_yearsRoot = menu_filter + 1;
	private int menu_reload = menu_yearsRoot + 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standings);
	
		listView = (ListView) findViewById(R.id.list);
		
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
	
	private void loadData() {
		// With the dialog cleared, beginLoadingData creates and shows a fresh progress dialog for
		// this load.
		mDialog = null;
		BLStandingsYears standingsYearsTask = new BLStandingsYears(this);
		standingsYearsTask.execute();
	}
	
	/**
	 * The null check keeps the two chained tasks of one load from stacking two dialogs.
	 */
	public void beginLoadingData() {
		if(mDialog == null){
   		    mDialog = new ProgressDialog(this);
   		    mDialog.setMessage("Please wait...");
   		    mDialog.setCancelable(true);
   		    mDialog.show();
   		}
	}
	
	/**
	 * Receives a task's result, with sender as the task and data null on failure; any sender other
	 * than BLStandings is treated as the years task.
	 */
	public void updateData(Object sender, Object data) {
		if(data == null && mDialog.isShowing())
   		    try { mDialog.dismiss(); } catch(Exception exc) {}
		
		if(sender.getClass() == BLStandings.class) {
			if(mDialog.isShowing())
				try { mDialog.dismiss(); } catch(Exception exc) {}
			
			if(data != null) {
				Cache.standings = (StandingsData) data;
				adapter = new ListAdapterStandings(this, android.R.layout.simple_list_item_1, Cache.standings);
				listView.setAdapter(adapter);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				MessageController.displayDownloadError(builder);
			}
		} else {
			if(data != null) {
				Cache.standingsYears = (ArrayList<Integer>) data;
				// A year of 0 means none is chosen yet, so the last listed year is used: for
				// [2012, 2013, 2014] that is 2014. A year picked from the menu is kept across
				// reloads.
				if(Cache.standingsYear == 0)
					Cache.standingsYear = Cache.standingsYears.get(Cache.standingsYears.size() - 1);
				
				BLStandings standingsTask = new BLStandings(this, Cache.standingsYear);
				standingsTask.execute();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				MessageController.displayDownloadError(builder);
			}
		}

		// Rebuilt here so the year submenu appears once a year is known; menu stays null until the
		// system creates it, and onCreateOptionsMenu handles that case.
		onCreateOptionsMenu(menu);
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		
		if(this.menu == null) {
			return super.onCreateOptionsMenu(menu);
		} else {
			// Cleared first because this method runs again after every load, and adding items
			// again would duplicate them.
			this.menu.clear();
			
			//Reload
			MenuItem miRefresh = menu.add(Menu.NONE, menu_reload, 1, "Reload").setIcon(R.drawable.reload);
			MenuItemCompat.setShowAsAction(miRefresh, MenuItem.SHOW_AS_ACTION_ALWAYS);
			
			//Filter
			MenuItem miFilter = menu.add(Menu.NONE, menu_filter, 1, "Filter").setIcon(R.drawable.eye);
			MenuItemCompat.setShowAsAction(miFilter, MenuItem.SHOW_AS_ACTION_ALWAYS);
			
			//Years
			if(Cache.standingsYear > 0) {
				SubMenu subMenu = menu.addSubMenu(Menu.NONE, menu_yearsRoot, 2, "" + Cache.standingsYear);
				for(Integer year: Cache.standingsYears)
					subMenu.add(Menu.NONE, 11, 2, "" + year);

				MenuItem subMenuItem = subMenu.getItem();
				if (subMenuItem != null)
					MenuItemCompat.setShowAsAction(subMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			}
			
			return super.onCreateOptionsMenu(menu);
		}  
	}

	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == menu_reload) {
			loadData();
		} else if (item.getItemId() == menu_filter) {
			// The adapter is notified because getTeamView reads the flag for each team row.
			if(Cache.filterAs)
				Cache.filterAs = false;
			else 
				Cache.filterAs = true;
			if(adapter != null)
				adapter.notifyDataSetChanged();
		} else if (item.getItemId() == 11) { //Year item
			// A year entry's title holds only the year, so it is parsed back into a number; the
			// root title changes at once, before the reload finishes.
			Cache.standingsYear = Integer.parseInt(item.getTitle().toString());
			menu.findItem(menu_yearsRoot).setTitle(""+Cache.standingsYear);
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("Year", "" + Cache.standingsYear);
			FlurryAgent.logEvent("Switched Standings Year", params);
			
			loadData();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
