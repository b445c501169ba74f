package com.briretec.ssdlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.briretec.athleticsbaseball.AppTest;
import com.briretec.athleticsbaseball.coreengine.ITaskDelegate;
import com.briretec.ssdlibrary.imagedownloader.ImageDownloader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

public class LibraryTest extends AppTest {

    private static final String HOST = System.getProperty("api.base", "").replace("api/", "");

    private static Bitmap shown(ImageView view) {
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void downloaderSetsCachesIgnoresStaleResultsAndStops() throws Exception {
        final List<Object> told = new ArrayList<Object>();
        ITaskDelegate delegate = keep(told);
        ImageDownloader downloader = ImageDownloader.getInstance();
        downloader.clearCache();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        downloader.startDownload(HOST + "img/thumb_green.png", view, delegate);
        downloader.startDownload(HOST + "img/thumb_blue.png", view, delegate);
        settle();
        Bitmap green = ImageDownloader.cachedImages.get(HOST + "img/thumb_green.png");
        Bitmap blue = ImageDownloader.cachedImages.get(HOST + "img/thumb_blue.png");
        assertNotNull(green);
        assertSame(blue, shown(view));
        assertEquals(List.of(blue), told);

        downloader.startDownload(HOST + "img/thumb_green.png", view, null);
        settle();
        assertSame(green, shown(view));

        ImageView stopped = new ImageView(RuntimeEnvironment.getApplication());
        downloader.startDownload(HOST + "img/thumb_gray.png", stopped, null);
        downloader.stopAllDownloads();
        settle();
        assertNull(shown(stopped));
        // a finished download no longer holds its view
        WeakReference<ImageView> released = new WeakReference<ImageView>(stopped);
        stopped = null;
        downloader.startDownload(HOST + "img/thumb_green.png", view, null);
        settle();
        for (int i = 0; i < 20 && released.get() != null; i++)
            System.gc();
        assertNull(released.get());
        downloader.clearCache();
        assertTrue(ImageDownloader.cachedImages.isEmpty());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void screenMetricsOfAnActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals("hdpi", ScreenController.getDensityName(activity));
        assertEquals("xhdpi", ScreenController.getDensityName(RuntimeEnvironment.getApplication()));
        assertEquals(metrics.widthPixels, ScreenController.getScreenWidth(activity));
        assertEquals(metrics.heightPixels, ScreenController.getScreenHeight(activity));
        ScreenController.displayScreenData("Specs", activity);
        assertEquals("screen is hdpi, " + metrics.widthPixels + " * " + metrics.heightPixels, ShadowLog.getLogsForTag("Specs").get(0).msg);
    }

    @Test
    public void installedAppCheck() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SystemController.isAppInstalled(app, app.getPackageName()));
        assertFalse(SystemController.isAppInstalled(app, "com.example.not.installed"));
    }
}
