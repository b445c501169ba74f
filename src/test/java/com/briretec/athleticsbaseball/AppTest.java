package com.briretec.athleticsbaseball;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.athleticsbaseball.coreengine.ITaskDelegate;
import com.briretec.athleticsbaseball.coreengine.dataclasses.GamesData;
import com.briretec.athleticsbaseball.data.Cache;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.LeagueServer;

/** Starts the server stand-in once, points the app at it and runs the app's tasks to their end. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static LeagueServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new LeagueServer(new File("stubs/data"), LeagueServer.APP_SECRET, LeagueServer.APP_REGISTRATION_KEY);
            System.setProperty("api.base", server.start(0));
        }
    }

    @Before
    public void resetState() throws Exception {
        settle();
        Cache.games = new GamesData();
        Cache.gamesLeagueShort = "";
        Cache.standingsYear = 0;
        Cache.filterAs = false;
    }

    /** The next test's Application registers at once, so the key is set back here. */
    @After
    public void resetServer() {
        server.secret = LeagueServer.APP_SECRET;
    }

    /** Runs the main looper until no task of the app is left, 20 s at most. */
    protected static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0, quiet = 0; quiet < 3; i++) {
            assertTrue("tasks still running after 20 s", i < 400);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            Thread.sleep(50);
        }
    }

    /** Opens the activity the way Android does and lets its tasks finish. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // as on a phone, the screen's first frame (and its menu) comes before the server's answers
        List<Runnable> requests = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        T activity;
        try {
            activity = Robolectric.buildActivity(type, intent).setup().get();
        } finally {
            ShadowPausedAsyncTask.reset();
        }
        for (Runnable request : requests)
            AsyncTask.SERIAL_EXECUTOR.execute(request);
        settle();
        // Robolectric's spinner reports the navigation item that onResume selects at once (a phone
        // on the first layout), so the screen also restarts itself: that start is dropped here.
        Intent self = shadowOf(activity).peekNextStartedActivity();
        if (self != null && self.getComponent().getClassName().equals(type.getName()))
            shadowOf(activity).getNextStartedActivity();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> type) throws Exception {
        return open(type, null);
    }

    /** A delegate that keeps what the tasks hand it. */
    protected static ITaskDelegate keep(final List<Object> results) {
        return new ITaskDelegate() {
            public void beginLoadingData() {
            }

            public void updateData(Object task, Object data) {
                results.add(data);
            }
        };
    }

    /** Picks the item of the activity's own options menu, as a tap does. */
    protected static void tap(Activity activity, MenuItem item) throws Exception {
        activity.onOptionsItemSelected(item);
        settle();
    }

    protected static MenuItem item(Activity activity, int id) {
        return shadowOf(activity).getOptionsMenu().findItem(id);
    }

    /** The row view the list shows at the position. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
