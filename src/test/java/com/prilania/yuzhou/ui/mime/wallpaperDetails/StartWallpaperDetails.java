/*
 * Runs as a Robolectric test with native graphics. It opens the detail screen for the url and name
 * system properties and waits until the image request completes. It then draws the window's decor
 * view into a bitmap and writes that bitmap as a PNG to target/screen.png.
 */
package com.prilania.yuzhou.ui.mime.wallpaperDetails;

import static com.prilania.yuzhou.ui.mime.wallpaperDetails.WallpaperDetailsActivityTest.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: shows the screen for -Dname and -Durl in target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWallpaperDetails {
    @Test
    public void start() throws Exception {
        WallpaperDetailsActivity activity = open(System.getProperty("url"));
        waitFor(() -> imageShown(activity));
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder must already exist, or FileOutputStream throws.
        picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
    }
}
