/*
 * Starts a local ArrivalServer on a free port and points the app at it through a system property,
 * then launches the app. Once the MRT list has rows, it prints the toolbar title, the tabs with
 * the shown one marked, and each row's name, code and star. Last, it draws the whole window into a
 * bitmap and saves it as a PNG.
 */
package com.evtaren.app.sgtrain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evtaren.app.sgtrain.mrt.MrtFragment;
import com.evtaren.app.sgtrain.util.MyVolley;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Clock;

import arrival.ArrivalServer;

/**
 * The README's start: the app in its host here, Robolectric, with the arrival service replacement
 * running and the setting pointing at it. Prints what the main screen shows and writes its picture
 * to target/screen.png. Not a test: run it with mvn test -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @BeforeClass
    public static void startArrivalService() throws Exception {
        // Port 0 lets the system choose a free port, and server.port() reports the one it chose.
        // The real UTC clock means the printed arrival times change from run to run.
        ArrivalServer server = new ArrivalServer(0, ArrivalServer.TIMETABLE, Clock.systemUTC());
        // This is set before any activity launches, so the app's arrival requests go to this
        // server.
        System.setProperty(MyVolley.API_HOST_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @Test
    public void start() throws Exception {
        SgTrainActivity activity = AppDriver.launch();
        RecyclerView list = AppDriver.tab(activity, MrtFragment.class).recyclerView;
        // Waits until rows are laid out, because getChildCount counts only rows that exist as
        // views.
        AppDriver.idleUntil(() -> list.getChildCount() > 0);
        System.out.println("toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("tab: " + pager.getAdapter().getPageTitle(i) + (i == pager.getCurrentItem() ? " (shown)" : ""));
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("row: " + ((TextView) row.findViewById(R.id.station_name)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.station_code)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.star)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap is sized to the decor view. NATIVE graphics mode gives draw real pixels to
        // produce.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so this relies on target existing, as it
        // does under a Maven build.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
    }
}
