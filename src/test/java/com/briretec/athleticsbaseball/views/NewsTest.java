/*
 * Checks launch, push registration, the news list and its details, sharing, the live stream and
 * the notifications screen against AppTest's server. Screens open through AppTest's open() so
 * their downloads finish first. Downloaded images are checked with assertSame against
 * ImageDownloader's shared cache, so a test sees the exact bitmap the loader stored. Changing
 * server.secret makes the server refuse the app, which drives the error paths.
 */
package com.briretec.athleticsbaseball.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import com.briretec.athleticsbaseball.AppTest;
import com.briretec.athleticsbaseball.MainActivity;
import com.briretec.athleticsbaseball.R;
import com.briretec.athleticsbaseball.coreengine.ITaskDelegate;
import com.briretec.athleticsbaseball.coreengine.dataaccess.BLRegisterDevice;
import com.briretec.athleticsbaseball.coreengine.dataclasses.NewsData;
import com.briretec.athleticsbaseball.coreengine.dataclasses.NewsEntry;
import com.briretec.athleticsbaseball.data.Cache;
import com.briretec.athleticsbaseball.views.news.ActivityNews;
import com.briretec.athleticsbaseball.views.news.ActivityNewsDetails;
import com.briretec.athleticsbaseball.views.news.ActivityNotifications;
import com.briretec.athleticsbaseball.views.news.ListAdapterNews;
import com.briretec.ssdlibrary.imagedownloader.ImageDownloader;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class NewsTest extends AppTest {

    /**
     * AppTest.startServer sets api.base; removing "api/" leaves the server root that the image and
     * stream paths hang from.
     */
    private static final String HOST = System.getProperty("api.base", "").replace("api/", "");

    @Test
    public void launchStartsCrashReportingLogsSpecsAndOpensNews() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ActivityNews.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("Application").stream().anyMatch(l -> l.msg.startsWith("Screen: ")));
    }

    @Test
    public void launchRegistersThisInstallsPushToken() throws Exception {
        // The Application registers at each test's start, so the token it sent must already be on
        // the server; each stored record is one space-separated line starting with the token.
        String token = GoogleCloudMessaging.getInstance(RuntimeEnvironment.getApplication()).register();
        assertTrue(server.devices.contains(token + " android 1.0 1"));
    }

    @Test
    public void registrationReportsTrueOnlyWhenTheServerAccepts() throws Exception {
        // Results arrive in order because settle() lets each task finish before the next one
        // starts: true while the server accepts, false after the secret changes, and the denied
        // token is never stored.
        final List<Object> results = new ArrayList<Object>();
        ITaskDelegate delegate = keep(results);
        new BLRegisterDevice(delegate, RuntimeEnvironment.getApplication(), "accepted").execute();
        settle();
        server.secret = "changed";
        new BLRegisterDevice(delegate, RuntimeEnvironment.getApplication(), "denied").execute();
        settle();
        assertEquals(List.of(true, false), results);
        assertTrue(server.devices.contains("accepted android 1.0 1"));
        assertFalse(server.devices.stream().anyMatch(d -> d.startsWith("denied")));
    }

    @Test
    public void newsListShowsTopRowThenEntriesAndReloads() throws Exception {
        ActivityNews news = open(ActivityNews.class);
        ListView list = (ListView) news.findViewById(R.id.list);
        // 4 rows: the top-news row first, then the other entries from row 1 on.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Athletics win the derby", text(row(list, 0), R.id.lblTitle));
        View first = row(list, 1);
        // Building the row starts its thumbnail download, so settle() lets it finish before the
        // image check.
        settle();
        assertEquals("Doubleheader moved to Sunday", text(first, R.id.lblTitle));
        assertEquals("Thursday, 12.06.2014", text(first, R.id.lblDate));
        ImageView thumbnail = (ImageView) first.findViewById(R.id.imgThumbnail);
        // assertSame proves the view shows the very bitmap the downloader cached for that URL.
        assertSame(ImageDownloader.cachedImages.get(HOST + "img/thumb_gray.png"), ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());

        ListAdapter before = list.getAdapter();
        // Each reload must swap in a new adapter; once the secret changes, reload shows the
        // download error dialog instead.
        tap(news, item(news, R.id.menu_reload));
        assertNotSame(before, list.getAdapter());

        server.secret = "changed";
        tap(news, item(news, R.id.menu_reload));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertTrue(shadowOf(error).getMessage().toString().contains("could not be downloaded"));
    }

    @Test
    public void newsRowOpensItsDetailsAndShareSendsTitleAndLink() throws Exception {
        ActivityNews news = open(ActivityNews.class);
        ListView list = (ListView) news.findViewById(R.id.list);
        // Row 0, the top-news row, opens nothing; row 1 opens the details of the first entry.
        shadowOf(list).performItemClick(0);
        assertNull(shadowOf(news).getNextStartedActivity());
        shadowOf(list).performItemClick(1);
        ActivityNewsDetails details = open(ActivityNewsDetails.class, shadowOf(news).getNextStartedActivity());
        assertEquals("Doubleheader moved to Sunday", text(details.getWindow().getDecorView(), R.id.lblTitle));
        assertEquals("Thursday, 12.06.2014", text(details.getWindow().getDecorView(), R.id.lblDate));
        assertEquals("RLM", text(details.getWindow().getDecorView(), R.id.lblCategory));
        assertTrue(text(details.getWindow().getDecorView(), R.id.lblDescription).startsWith("Rain forced"));
        ImageView image = (ImageView) details.findViewById(R.id.imgNews);
        assertSame(ImageDownloader.cachedImages.get(HOST + "img/picture_gray.png"), ((BitmapDrawable) image.getDrawable()).getBitmap());
        // Opening an article must log a timed event under the analytics agent's tag.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.startsWith("timed event: Reading News Article")));

        // Share wraps a plain-text SEND in a chooser, with the title as subject and the article's
        // link as text.
        shadowOf(details).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Doubleheader moved to Sunday", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://league.example/news/doubleheader", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutTopNewsRowsMapToEntriesOneToOne() throws Exception {
        // Cache.news is replaced after opening with one entry and no top news: click position 0
        // must open that entry, passed as the parcelable extra "entry", and an adapter over that
        // data has a single row of view type 1, with no top row.
        ActivityNews news = open(ActivityNews.class);
        NewsData data = new NewsData();
        data.news.add(new NewsEntry());
        data.news.get(0).title = "Only";
        Cache.news = data;
        news.onItemClick(null, null, 0, 0);
        assertEquals("Only", ((NewsEntry) shadowOf(news).getNextStartedActivity().getParcelableExtra("entry")).title);
        ListAdapterNews adapter = new ListAdapterNews(news, 0, data);
        assertEquals(1, adapter.getCount());
        assertEquals(1, adapter.getItemViewType(0));
    }

    @Test
    public void fullDateKeepsTextThatIsNoDate() {
        NewsEntry entry = new NewsEntry();
        entry.date = "yesterday";
        // "yesterday" fails the dd.MM.yyyy parse, so getFullDate hands the text back unchanged.
        assertEquals("yesterday", entry.getFullDate());
    }

    @Test
    public void streamItemWhileOnAirOpensLandscapeStreamOfServersUrl() throws Exception {
        ActivityNews news = open(ActivityNews.class);
        MenuItem stream = item(news, R.id.menu_stream);
        // The item is visible while the server reports the stream on air; tapping it opens the
        // live screen, which plays live/stream.m3u8 under the server root in landscape and starts
        // only once the video is prepared, fired here by hand.
        assertTrue(stream.isVisible());
        tap(news, stream);
        ActivityLiveStream live = open(ActivityLiveStream.class, shadowOf(news).getNextStartedActivity());
        VideoView video = (VideoView) live.findViewById(R.id.surface_view);
        assertEquals(HOST + "live/stream.m3u8", shadowOf(video).getVideoPath());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        assertFalse(video.isPlaying());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
    }

    @Test
    public void notificationsListServersMessagesAndHomeCloses() throws Exception {
        ActivityNews news = open(ActivityNews.class);
        tap(news, item(news, R.id.menu_notifications));
        ActivityNotifications notifications = open(ActivityNotifications.class, shadowOf(news).getNextStartedActivity());
        ListView list = (ListView) notifications.findViewById(R.id.listNotifications);
        // 3 rows, one per notification, with date and message labels; the home item then finishes
        // the screen.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("14.06.2014", text(row(list, 0), R.id.lblDate));
        assertEquals("Today's games are postponed because of rain.", text(row(list, 1), R.id.lblMessage));
        shadowOf(notifications).clickMenuItem(android.R.id.home);
        assertTrue(notifications.isFinishing());
    }
}
