/*
 * Looks up six views of the wallpaper detail layout by id in an already inflated root and keeps
 * them in final public fields for the screen to use.
 */
package com.prilania.yuzhou.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prilania.yuzhou.R;

/** Binds activity_wallpaper_detail by hand. */
public final class ActivityWallpaperDetailBinding {
    public final ImageView ivDetails, ivDetailsBack, ivDetailsSc, ivDetailsDownload;
    public final Button btnSet;
    public final FrameLayout container;

    private ActivityWallpaperDetailBinding(View root) {
        ivDetails = root.findViewById(R.id.iv_details);
        ivDetailsBack = root.findViewById(R.id.iv_details_back);
        ivDetailsSc = root.findViewById(R.id.iv_details_sc);
        ivDetailsDownload = root.findViewById(R.id.iv_details_download);
        btnSet = root.findViewById(R.id.btn_set);
        container = root.findViewById(R.id.container);
    }

    /**
     * Does no checks: an id missing from the root leaves its field null, because findViewById
     * returns null, instead of failing here.
     */
    public static ActivityWallpaperDetailBinding bind(View root) {
        return new ActivityWallpaperDetailBinding(root);
    }
}
