/*
 * Checks the standings and games screens, the action bar navigation and the standings widget
 * service against AppTest's server. Each test opens a screen with open(), which runs its downloads
 * to the end, then builds row views through the adapter and compares texts, logo resource ids,
 * typefaces and background colours. Setting server.secret to another value makes the downloads
 * fail, and AppTest sets it back after each test.
 */
package com.briretec.athleticsbaseball.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.athleticsbaseball.AppTest;
import com.briretec.athleticsbaseball.R;
import com.briretec.athleticsbaseball.data.Cache;
import com.briretec.athleticsbaseball.views.games.ActivityGames;
import com.briretec.athleticsbaseball.views.news.ActivityNews;
import com.briretec.athleticsbaseball.views.standings.ActivityStandings;
import com.briretec.athleticsbaseball.widgets.WidgetStandings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LeagueTest extends AppTest {

    /** The submenu item of the activity's menu with that title. */
    private static MenuItem choice(android.app.Activity activity, int submenu, String title) {
        // The parent id is its item id in the options menu: 2 holds the years on the standings
        // screen, 1 the leagues on the games screen.
        SubMenu sub = item(activity, submenu).getSubMenu();
        for (int i = 0; i < sub.size(); i++)
            if (sub.getItem(i).getTitle().toString().equals(title))
                return sub.getItem(i);
        // Failing with the title named turns a missing year or league into a clear assertion
        // failure instead of a null.
        throw new AssertionError("no item " + title);
    }

    private static int logo(View row) {
        // Robolectric records the resource a drawable was created from, so logos are compared as
        // R.drawable ids rather than bitmaps.
        return shadowOf(((ImageView) row.findViewById(R.id.imgLeague)).getDrawable()).getCreatedFromResId();
    }

    private static boolean bold(View row) {
        Typeface typeface = ((TextView) row.findViewById(R.id.lblTeam)).getTypeface();
        // A null typeface counts as regular, and only the plain BOLD style matches.
        return typeface != null && typeface.getStyle() == Typeface.BOLD;
    }

    @Test
    public void standingsShowLastYearsLeaguesWithHeadersAndRanks() throws Exception {
        ActivityStandings standings = open(ActivityStandings.class);
        ListView list = (ListView) standings.findViewById(R.id.list);
        // After AppTest resets standingsYear to 0, the screen picks the year itself.
        assertEquals(2014, Cache.standingsYear);
        // 7 rows come from one header per league plus a row per team: ABL's header and 3 teams in
        // rows 0 to 3, RLM's header and 2 teams in rows 4 to 6.
        assertEquals(7, list.getAdapter().getCount());
        View header = row(list, 0);
        assertEquals("Austrian Baseball League", text(header, R.id.lblLeagueTitle));
        assertEquals("ABL 2014 - 3 Teams", text(header, R.id.lblLeagueSubtitle));
        assertEquals(R.drawable.logo_abl, logo(header));
        View first = row(list, 1);
        assertEquals("1", text(first, R.id.lblPlayoffsRank));
        assertEquals("Attnang Athletics", text(first, R.id.lblTeam));
        // Bold although filterAs was reset to false, so the bolding does not come from the filter.
        assertTrue(bold(first));
        View third = row(list, 3);
        assertEquals("", text(third, R.id.lblPlayoffsRank));
        assertFalse(bold(third));
        assertEquals("RLM 2014 - 2 Teams", text(row(list, 4), R.id.lblLeagueSubtitle));
        assertEquals(R.drawable.logo_rlm, logo(row(list, 4)));
    }

    @Test
    public void yearSubmenuLoadsThatYear() throws Exception {
        ActivityStandings standings = open(ActivityStandings.class);
        // Picking 2013 stores it in Cache, reloads the list (4 rows against 7 for 2014) and shows
        // the year as the submenu title.
        tap(standings, choice(standings, 2, "2013"));
        ListView list = (ListView) standings.findViewById(R.id.list);
        assertEquals(2013, Cache.standingsYear);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Vienna Wanderers", text(row(list, 1), R.id.lblTeam));
        assertEquals("2013", item(standings, 2).getTitle().toString());
    }

    @Test
    public void filterTogglesTheAttnangHighlight() throws Exception {
        ActivityStandings standings = open(ActivityStandings.class);
        ListView list = (ListView) standings.findViewById(R.id.list);
        // Item 1 toggles Cache.filterAs; row() builds a fresh view on each call, so the colours
        // reflect the flag at that moment.
        tap(standings, item(standings, 1));
        // With the filter on, only the Attnang team in row 1 turns green; a second tap turns it
        // white again.
        assertEquals(Color.rgb(54, 75, 53), ((ColorDrawable) row(list, 1).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) row(list, 2).getBackground()).getColor());
        tap(standings, item(standings, 1));
        assertEquals(Color.WHITE, ((ColorDrawable) row(list, 1).getBackground()).getColor());
    }

    @Test
    public void standingsDownloadErrorShowsTheDialog() throws Exception {
        // With the secret changed before opening, the downloads fail: the error dialog shows, the
        // list gets no adapter, yet the filter flag still flips.
        server.secret = "changed";
        ActivityStandings standings = open(ActivityStandings.class);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(((ListView) standings.findViewById(R.id.list)).getAdapter());
        tap(standings, item(standings, 1));
        assertTrue(Cache.filterAs);
    }

    @Test
    public void gamesShowFirstLeagueByMonthAndReload() throws Exception {
        ActivityGames games = open(ActivityGames.class);
        ListView list = (ListView) games.findViewById(R.id.list);
        // gamesLeagueShort starts as "" after the reset, so the first league, ABL, is shown.
        assertEquals("ABL", Cache.gamesLeagueShort);
        // 7 rows mix month headers (rows 0 and 5) with game rows; April's header counts its 2
        // games, which follow in rows 1 and 2.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("April", text(row(list, 0), R.id.lblTitle));
        assertEquals("2 Games, ABL", text(row(list, 0), R.id.lblSubtitle));
        View played = row(list, 1);
        assertEquals("Sunday, 20.04.2014", text(played, R.id.lblDate));
        assertEquals("13:00 @ Athletics Park", text(played, R.id.lblField));
        assertEquals("Vienna Wanderers", text(played, R.id.lblTeamAway));
        assertEquals("Attnang Athletics", text(played, R.id.lblTeamHome));
        assertEquals("3", text(played, R.id.lblScoreAway));
        assertEquals("7", text(played, R.id.lblScoreHome));
        assertEquals("Specials: -", text(played, R.id.lblSpecials));
        assertEquals(View.INVISIBLE, played.findViewById(R.id.lblPostponed).getVisibility());
        // Regular-season rows, played or postponed, use the gray logo and the postponed one shows
        // no score; the playoff row uses the coloured logo.
        assertEquals(R.drawable.logo_abl_gray, logo(played));
        View postponed = row(list, 2);
        assertEquals("", text(postponed, R.id.lblScoreAway));
        assertEquals(View.VISIBLE, postponed.findViewById(R.id.lblPostponed).getVisibility());
        assertEquals(R.drawable.logo_abl_gray, logo(postponed));
        assertEquals("September", text(row(list, 5), R.id.lblTitle));
        View playoff = row(list, 6);
        assertEquals("Specials: Live stream", text(playoff, R.id.lblSpecials));
        assertEquals(View.VISIBLE, playoff.findViewById(R.id.lblPlayoff).getVisibility());
        assertEquals(R.drawable.logo_abl, logo(playoff));

        // Reload, item 2, must put a new adapter on the list, checked by identity.
        Object before = list.getAdapter();
        tap(games, item(games, 2));
        assertTrue(before != list.getAdapter());
    }

    @Test
    public void leagueSubmenuShowsThatLeaguesGames() throws Exception {
        ActivityGames games = open(ActivityGames.class);
        // Choosing RLM stores it in Cache, reloads the list with 4 rows and names the submenu
        // after it; the subtitle keeps "Games" for 1 game.
        tap(games, choice(games, 1, "RLM"));
        ListView list = (ListView) games.findViewById(R.id.list);
        assertEquals("RLM", Cache.gamesLeagueShort);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("1 Games, RLM", text(row(list, 0), R.id.lblSubtitle));
        assertEquals(R.drawable.logo_rlm_gray, logo(row(list, 1)));
        assertEquals("RLM", item(games, 1).getTitle().toString());
    }

    @Test
    public void navigationListSwitchesScreensAndMarksTheCurrentOne() throws Exception {
        ActivityNews news = open(ActivityNews.class);
        // The news screen marks item 0; picking item 1 starts the standings screen, which marks 1
        // when opened from that intent.
        assertEquals(0, news.getSupportActionBar().getSelectedNavigationIndex());
        news.getSupportActionBar().setSelectedNavigationItem(1);
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(ActivityStandings.class.getName(), next.getComponent().getClassName());
        assertEquals(1, open(ActivityStandings.class, next).getSupportActionBar().getSelectedNavigationIndex());
    }

    @Test
    public void navigationAboutOpensTheAboutScreen() throws Exception {
        ActivityGames games = open(ActivityGames.class);
        // Item 3 leads to the about screen, which marks 3 and shows the app name first in its
        // layout.
        games.getSupportActionBar().setSelectedNavigationItem(3);
        ActivityAbout about = open(ActivityAbout.class, shadowOf(games).getNextStartedActivity());
        assertEquals(3, about.getSupportActionBar().getSelectedNavigationIndex());
        ViewGroup layout = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.app_name), ((TextView) layout.getChildAt(0)).getText().toString());
    }

    @Test
    public void standingsServiceRunsStickyAndDoesNotBind() {
        // START_STICKY asks Android to restart the service after it is killed, and a null onBind
        // means it cannot be bound.
        WidgetStandings service = Robolectric.buildService(WidgetStandings.class).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
        assertNull(service.onBind(new Intent()));
    }
}
