/*
 * Shows one wallpaper passed in through the intent, lets the user set it as the device wallpaper,
 * save it as a JPEG, or add it to or remove it from the collection. initView reads the entity,
 * asks the presenter to fetch the image bytes, shows the image through Glide and logs a browse
 * record. The presenter returns the bytes through getBitmapSuccess, which decodes them into the
 * shared bitmap field. Setting the wallpaper and saving both read that field, so they only work
 * after that callback has run. The collection flag is held in isCollected, updated by clicks and
 * by onResume, and drawn by showCollection.
 */
package com.prilania.yuzhou.ui.mime.wallpaperDetails;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.viterbi.basecore.ad.AdShowUtils;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.utils.PermissionManager;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;
import com.viterbi.common.widget.pop.RewritePopwindow;
import com.prilania.yuzhou.R;
import com.prilania.yuzhou.databinding.ActivityWallpaperDetailBinding;
import com.prilania.yuzhou.entity.WallpaperEntity;
import com.prilania.yuzhou.greendao.daoUtils.WallpaperDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WallpaperDetailsActivity extends BaseActivity<ActivityWallpaperDetailBinding, WallpaperDetailsContract.Presenter> implements WallpaperDetailsContract.View {

    /**
     * Entity read from the "wallpaperDetails" extra. Every click handler and onResume reads it.
     */
    private WallpaperEntity mWallpaper;
    /**
     * Full path of the saved JPEG, set only after a successful compress. Once it is non-empty,
     * downloadImg reports success without writing another file.
     */
    private String saveFileName;
    /**
     * Null until getBitmapSuccess decodes the presenter's stream. It is the source for both
     * setBitmap and saveImageToGallery.
     */
    private Bitmap bitmap;
    private RewritePopwindow pop;
    /**
     * Drives which collection icon is drawn and whether a tap adds or removes.
     */
    private boolean isCollected = false;
    private WallpaperDao dao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_wallpaper_detail);
    }

    @Override
    public void initView() {
        // Created first because onResume and the click handlers use it.
        dao=new WallpaperDao(mContext);
        createPresenter(new WallpaperDetailsPresenter(this));

        mWallpaper = (WallpaperEntity) getIntent().getSerializableExtra("wallpaperDetails");
        mWallpaper.getVtbType();
        if (mWallpaper != null) {
            //下载图片，供设置壁纸和保存使用
            presenter.getBitmap(mWallpaper.getUrl());
            binding.ivDetails.setImageResource(R.mipmap.aa_launch_round);
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.icon_error)//加载成功之前占位图
                    .error(R.drawable.icon_error)//加载错误之后的错误图
                    .priority(Priority.NORMAL)//设置加载图片的顺序
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext)
                    .load(mWallpaper.getUrl())
                    .apply(options)
                    .into(binding.ivDetails);
            // Records a browse entry each time this screen is initialised with a wallpaper.
            dao.setWallpaperInBrowseRecords(mWallpaper);
        }
        pop = new RewritePopwindow(mContext, this);

        // Starting flag comes from the entity. onResume can later switch it on from the stored
        // collection.
        if (mWallpaper.getIsCollection()){
            isCollected=true;
        }

        //加载Banner广告
        AdShowUtils.getInstance().loadBannerAd(this,"WallpaperDetailsActivity",binding.container);
        // The interstitial is looked up by this screen's name, and onDestroy releases it under the
        // same name.
        AdShowUtils.getInstance().loadInterstitialAD(this,
                AdShowUtils.getInstance().getInterstitialAdKey("WallpaperDetailsActivity"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdShowUtils.getInstance().destoryInterstitalAd("WallpaperDetailsActivity");
    }

    @Override
    public void bindEvent() {
        binding.ivDetailsBack.setOnClickListener(this);
        binding.ivDetailsSc.setOnClickListener(this);
        binding.btnSet.setOnClickListener(this);
        binding.ivDetailsDownload.setOnClickListener(this);
    }

    /**
     * Assigned only inside the confirm callback when the user agrees to set the wallpaper.
     */
    WallpaperManager wallpaperManager;

    @Override
    public void onClickCallback(View view) {
        /**
         * 设为壁纸
         */
        if (view.getId() == R.id.btn_set) {
            // The confirmation dialog appears only when SET_WALLPAPER is granted. A denial ends
            // the tap silently.
            PermissionManager.requestPermissions(this, new PermissionManager.PermissionListener() {
                @Override
                public void requestResult(boolean allPermissionsGranted) {
                    if (allPermissionsGranted) {
                        //设置壁纸
                        DialogUtil.showConfirmRreceiptDialog(mContext, "是否设置为壁纸？", new ConfirmDialog.OnDialogClickListener() {
                            @Override
                            public void confirm() {
                                wallpaperManager = WallpaperManager.getInstance(mContext);
                                try {
                                    // Uses the bitmap decoded from the presenter's stream. On
                                    // success the home screen is started as a new task so the user
                                    // sees the result. An IOException shows a failure toast
                                    // instead.
                                    wallpaperManager.setBitmap(bitmap);
                                    /**
                                     * 回到系统桌面
                                     */
                                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                                    startMain.addCategory(Intent.CATEGORY_HOME);
                                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(startMain);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtils.showShort("壁纸设置失败");
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                }
            }, Manifest.permission.SET_WALLPAPER);
            /**下载图片壁纸**/
        } else if (view.getId() == R.id.iv_details_download) {
            // Saving needs the entity for the download record, so stop here with a toast if it is
            // missing.
            if (mWallpaper == null) {
                ToastUtils.showShort("图片打开出错,请返回重新打开.");
                return;
            }
            PermissionManager.requestPermissions(this, new PermissionManager.PermissionListener() {
                @Override
                public void requestResult(boolean allPermissionsGranted) {
                    if (allPermissionsGranted) {
                        //保存图片
                        downloadImg();
                    }
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (view.getId() == R.id.iv_details_back) {
            finish();
        } else if (view.getId() == R.id.iv_details_sc) {
            // Removing a collected item needs confirmation, but adding happens at once. Removal
            // passes empty keys to the dao, while adding passes the entity's collection key.
            if (isCollected){
                DialogUtil.showConfirmRreceiptDialog(mContext, "是否取消收藏？", new ConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        isCollected=!isCollected;
                        dao.setWallpaperInCollection(mWallpaper, isCollected, "", "");
                        showCollection(mWallpaper.getVtbType());
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }else {
                isCollected=true;
                ToastUtils.showShort("收藏成功");
                Log.d("key",mWallpaper.getCollectionKey());
                dao.setWallpaperInCollection(mWallpaper,isCollected,mWallpaper.getCollectionKey(),"");
                showCollection(mWallpaper.getVtbType());
            }
        }

    }

    private void downloadImg() {
        // A null bitmap means the presenter's stream was null or could not be decoded.
        if (bitmap != null) {
            String content = "图片保存失败";
            // Worked example: on the first tap saveFileName is null, so saveImageToGallery writes
            // the file and sets it. On a second tap the non-empty name short-circuits the check,
            // so no new file is written and success is reported.
            boolean saved = !TextUtils.isEmpty(saveFileName) || saveImageToGallery(mContext, bitmap);
            content = saved ? "图片保存成功" : content;
            ToastUtils.showShort(content);
            // The download record is written on every tap that has a bitmap, whether or not the
            // save succeeded.
            dao.setWallpaperInDownLoad(mWallpaper);
        } else {
            ToastUtils.showShort("图片下载失败,请重新打开");
        }
    }


    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();

    }

    @Override
    public void getBitmapSuccess(InputStream in) {
        if (in != null){
            // BitmapFactory returns null for data it cannot decode, which leaves bitmap null for
            // later taps.
            bitmap = BitmapFactory.decodeStream(in);
        }else {
            ToastUtils.showShort("图片下载失败,请重新打开");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored collection state on each resume. It only ever turns isCollected on, and an
        // absent entry leaves the current value.
        if (dao.getWallpaperInCollection(mWallpaper.getName(), mWallpaper.getUrl(),true).size()>0){
            isCollected=true;
        }
        // Redraws the icon after the possible change above, so it matches isCollected on return to
        // this screen.
        showCollection(mWallpaper.getVtbType());

    }

    public boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String defaultPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dear";
        File appDir = new File(defaultPath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A millisecond timestamp name keeps repeated saves from overwriting each other.
        String fileName = System.currentTimeMillis() + ".jpg";
        final File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 60. Its boolean result, not the stream calls, decides success.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            // 最后通知图库更新

            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            if (isSuccess) {
                // Stored so downloadImg treats later taps as already saved.
                saveFileName = defaultPath + "/" + fileName;
            }
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, leaving saveFileName unchanged so the next tap tries
        // again.
        return false;
    }

    /**
     * Picks the filled or empty collection icon from isCollected.
     */
    private void showCollection(String vtbType){
        // The passed vtbType does not affect the result; only isCollected picks the icon.
        if(isCollected){
            binding.ivDetailsSc.setImageResource(R.mipmap.aa_sy_sc1);
        }else {
            binding.ivDetailsSc.setImageResource(R.mipmap.aa_sy_sc);
        }

    }
}
