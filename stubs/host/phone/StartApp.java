// The phone's part of the start (Robolectric stands in for the phone; not a test of the suite):
// starts the league server stand-in, points the app at it, starts the app the way Android does
// (Application from the manifest, then the launcher MainActivity and the screen it opens), lets
// its tasks finish, prints the texts the screen shows and saves a PNG of it in target/.
// Server settings as in LeagueServer (LEAGUE_DATA, LEAGUE_SECRET, ...).
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.athleticsbaseball.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.LeagueServer;

public class StartApp {

    public static void main(String[] args) throws Exception {
        LeagueServer server = LeagueServer.fromEnvironment();
        System.setProperty("api.base", server.start(0));
        Result result = JUnitCore.runClasses(Phone.class);
        for (org.junit.runner.notification.Failure f : result.getFailures())
            System.out.println(f.getTrace());
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w411dp-h731dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Phone {

        @Test
        public void run() throws Exception {
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent started = shadowOf(main).getNextStartedActivity();
            // as on a phone, the screen's first frame (and its menu) comes before the server's answers
            List<Runnable> requests = new ArrayList<Runnable>();
            ShadowPausedAsyncTask.overrideExecutor(requests::add);
            Activity screen;
            try {
                screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            } finally {
                ShadowPausedAsyncTask.reset();
            }
            for (Runnable request : requests)
                AsyncTask.SERIAL_EXECUTOR.execute(request);
            ListView list = (ListView) screen.findViewById(com.briretec.athleticsbaseball.R.id.list);

            // let the screen's tasks (news, live data, then the thumbnails) finish, 30 s at most
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            for (int i = 0, quiet = 0; i < 600 && quiet < 5; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                boolean idle = tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty();
                quiet = idle && (list.getAdapter() != null || ShadowDialog.getLatestDialog() != null) ? quiet + 1 : 0;
                Thread.sleep(50);
            }
            View decor = screen.getWindow().getDecorView();
            System.out.println("== " + screen.getClass().getSimpleName());
            print(decor);
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                System.out.println("== dialog");
                print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            }
            Bitmap png = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(png));
            try (FileOutputStream out = new FileOutputStream("target/news-screen.png")) {
                png.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/news-screen.png");
        }

        private static void print(View v) {
            if (v.getVisibility() != View.VISIBLE)
                return;
            if (v instanceof TextView && ((TextView) v).getText().length() > 0)
                System.out.println(((TextView) v).getText());
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                    print(((ViewGroup) v).getChildAt(i));
        }
    }
}
