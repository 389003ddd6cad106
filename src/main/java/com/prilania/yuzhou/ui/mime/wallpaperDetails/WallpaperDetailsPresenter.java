/*
 * Downloads an image on a new thread and hands it to the view on the main thread, showing the
 * loading indicator before the download and hiding it afterward.
 */
package com.prilania.yuzhou.ui.mime.wallpaperDetails;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class WallpaperDetailsPresenter implements WallpaperDetailsContract.Presenter {
    private final WallpaperDetailsContract.View view;

    public WallpaperDetailsPresenter(WallpaperDetailsContract.View view) {
        this.view = view;
    }

    @Override
    public void getBitmap(String url) {
        view.showLoadingDialog();
        new Thread(() -> {
            InputStream image = read(url);
            // Posting to the main looper runs both view callbacks on the UI thread; a failed read
            // still arrives there, as a null stream.
            new Handler(Looper.getMainLooper()).post(() -> {
                view.hideLoading();
                view.getBitmapSuccess(image);
            });
        }).start();
    }

    private static InputStream read(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // Buffers the whole body in memory, so the returned stream stays readable after the
            // connection is closed.
            return new ByteArrayInputStream(in.readAllBytes());
        } catch (IOException e) {
            return null;
        }
    }
}
