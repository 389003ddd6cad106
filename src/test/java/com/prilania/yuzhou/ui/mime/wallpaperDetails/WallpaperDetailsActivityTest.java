/*
 * Robolectric tests for the wallpaper detail screen that drive it through its views' clicks, using
 * a PNG test resource as the image url. Field initializers open the activity, and the constructor
 * waits until its bitmap field is set, so every test starts with the image loaded. Results are
 * checked in the shadow WallpaperManager, in toasts, in external storage and in the SQLite table.
 */
package com.prilania.yuzhou.ui.mime.wallpaperDetails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.prilania.yuzhou.R;
import com.prilania.yuzhou.entity.WallpaperEntity;
import com.prilania.yuzhou.greendao.daoUtils.WallpaperDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDetailsActivityTest {
    /**
     * Opens wallpaper.db on the same application, so rows written by the activity are counted
     * here.
     */
    private final WallpaperDao dao = new WallpaperDao(RuntimeEnvironment.getApplication());
    private final String url = getClass().getResource("/wallpaper.png").toString();
    private final WallpaperDetailsActivity activity = open(url);

    public WallpaperDetailsActivityTest() throws Exception {
        waitFor(() -> bitmap(activity) != null);
    }

    static WallpaperDetailsActivity open(String url) {
        // Every entity carries the collection key "key" and a name from the name property, which
        // defaults to sky; the collection test relies on both.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperDetailsActivity.class)
                .putExtra("wallpaperDetails", new WallpaperEntity(System.getProperty("name", "sky"), url, "", false, "key"));
        return Robolectric.buildActivity(WallpaperDetailsActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 1000 times. Each round sleeps 10 ms and then runs pending main-looper tasks so
     * that posted results get delivered. The final assert fails the test if the condition is still
     * false after about 10 seconds.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    static boolean imageShown(WallpaperDetailsActivity activity) {
        // Glide keeps its request as a tag on the target view, and isComplete reports whether that
        // request has finished.
        return ((Request) activity.findViewById(R.id.iv_details).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete();
    }

    private static Bitmap bitmap(WallpaperDetailsActivity activity) throws Exception {
        Field field = WallpaperDetailsActivity.class.getDeclaredField("bitmap");
        field.setAccessible(true);
        return (Bitmap) field.get(activity);
    }

    private long records(String kind) {
        // Counts rows of one kind; for example, records("browse") counts rows whose kind column is
        // browse.
        return DatabaseUtils.queryNumEntries(dao.getReadableDatabase(), "wallpaper", "kind = ?", new String[]{kind});
    }

    private static void answerDialog(int button) {
        // Clicks a button of the latest AlertDialog, then idles the main looper so the click's
        // posted work finishes before the test asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(WallpaperDetailsActivity activity) {
        // Uses the resource id the drawable was created from to tell the collected and uncollected
        // icons apart.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_details_sc)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensImageAndStoresBrowseRecord() throws Exception {
        waitFor(() -> imageShown(activity));
        assertEquals(1, records("browse"));
    }

    @Test
    public void setsWallpaperOnConfirm() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER);
        activity.findViewById(R.id.btn_set).performClick();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // assertSame requires the very Bitmap object held by the activity to become the system
        // wallpaper.
        assertSame(bitmap(activity), shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void savesImageOnceWithStoragePermission() {
        activity.findViewById(R.id.iv_details_download).performClick();
        // Feeds a denied result (-1 is PERMISSION_DENIED) for request code 1, and only then grants
        // the storage permissions.
        activity.onRequestPermissionsResult(1, new String[0], new int[]{-1});
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.iv_details_download).performClick();
        activity.findViewById(R.id.iv_details_download).performClick();
        // Three clicks, one of them denied, must leave exactly one file in the dear folder and two
        // download rows.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "dear").list().length);
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, records("download"));
    }

    @Test
    public void collectsAndUncollectsThroughTheStore() {
        activity.findViewById(R.id.iv_details_sc).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("key", dao.getWallpaperInCollection("sky", url, true).get(0).getCollectionKey());
        // A second activity opened on the same url must read the collected state back from the
        // database and show the collected icon.
        WallpaperDetailsActivity reopened = open(url);
        assertEquals(R.mipmap.aa_sy_sc1, icon(reopened));
        reopened.findViewById(R.id.iv_details_sc).performClick();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(R.mipmap.aa_sy_sc, icon(reopened));
        // Uncollecting keeps a collection row, now with the flag 0 and an empty key, rather than
        // deleting it.
        assertEquals("", dao.getWallpaperInCollection("sky", url, false).get(0).getCollectionKey());
    }

    @Test
    public void backClosesTheScreen() {
        activity.findViewById(R.id.iv_details_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
