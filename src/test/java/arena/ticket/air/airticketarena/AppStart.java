/*
 * Boots MainActivity under Robolectric and lets the main looper run for a while. It then prints
 * the activity title and the drawer's visible items and writes a PNG of the whole window to
 * target/start-screen.png. It asserts nothing; its output is the printed lines and the image.
 */
package arena.ticket.air.airticketarena;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;

import arena.ticket.air.airticketarena.views.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way the README says: Robolectric launches MainActivity from the manifest
 * against the API stand-in at -Dapi.url, prints the first screen and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fifty rounds of idling with 20 ms sleeps give about a second for replies arriving on
        // background threads to post their callbacks to the main looper.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Title: " + activity.getTitle());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden items are skipped, so the printed list shows what the drawer offers in the
            // current signed-in or signed-out state.
            if (menu.getItem(i).isVisible()) {
                System.out.println("Drawer item: " + menu.getItem(i).getTitle());
            }
        }
        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view, which setup has already laid out. NATIVE graphics mode is
        // what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
