/*
 * Pairs the detail screen with a presenter that fetches an image by url and reports back.
 */
package com.prilania.yuzhou.ui.mime.wallpaperDetails;

import java.io.InputStream;

public interface WallpaperDetailsContract {
    interface View {
        void getBitmapSuccess(InputStream in);

        void showLoadingDialog();

        void hideLoading();
    }

    interface Presenter {
        void getBitmap(String url);
    }
}
