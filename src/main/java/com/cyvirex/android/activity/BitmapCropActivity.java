/*
 * Crop screen: initData loads the image whose path arrives in the photoPicture extra, shrinks it,
 * rotates it by its recorded degree and compresses it, then hands it to the CropImageView. Fixed
 * aspect ratio is turned on only when the head extra equals head. The two ratio fields are written
 * to and read from the instance state bundle under fixed keys.
 */
package com.cyvirex.android.activity;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.cyvirex.android.BitCrop.CropImageView;
import com.cyvirex.android.R;
import com.cyvirex.android.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片裁剪的activity
 *
 */
public class BitmapCropActivity extends BaseActivity {

    private static final String KEY_ASPECT_RATIO_X_NAME = "ASPECT_RATIO_X";
    private static final String KEY_ASPECT_RATIO_Y_NAME = "ASPECT_RATIO_Y";
    /**默认的图片裁剪比例*/
    private static final int DEFAULT_ASPECT_RATIO = 10;
    /**图片裁剪方式（x宽）*/
    private int aspectRatioX = DEFAULT_ASPECT_RATIO;
    /**图片裁剪方式（y宽）*/
    private int aspectRatioY = DEFAULT_ASPECT_RATIO;
    Bitmap sourceBitmap;
    CropImageView mCropImageView;

    @Override
    protected void initLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bitmap_crop);
    }

    @Override
    protected void initData() {
        setTitleText("作品裁剪");
        setOnback(mActivity);
        mCropImageView = (CropImageView) findViewById(R.id.CropImageView);
        // Equal values give the crop frame a 1:1 ratio.
        mCropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO, DEFAULT_ASPECT_RATIO);
        Button button_crop = (Button) findViewById(R.id.Button_crop);
        button_crop.setOnClickListener(new CropButtonClickListener(this));
        Bundle bunde = getIntent().getExtras();
        if(bunde!=null){
            String path = bunde.getString("photoPicture");
            String isHead = bunde.getString("head");
            if(isHead!=null&&isHead.equals("head")){
                mCropImageView.setFixedAspectRatio(true);
            }
            if(path!=null){
                int degree = ImageUtils.getBitmapDegree(path);
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + path);
                // If the file cannot be decoded, the screen stays open with an empty crop view.
                if (bitmap == null) {
                    return;
                }
                float scaledWidth = 0,scaledHeight = 0;
                try {
                    int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                    // Any positive EXIF orientation shrinks the image to half size, while 0 or the
                    // -1 default for an absent tag gives three quarters; for example, a 2000x1500
                    // image becomes 1000x750 or 1500x1125.
                    if(orientation>0){
                        scaledWidth = (float) (bitmap.getWidth()*0.5);
                        scaledHeight = (float) (bitmap.getHeight()*0.5);
                    }else{
                        scaledWidth = (float)(bitmap.getWidth()*0.75);
                        scaledHeight =  (float) (bitmap.getHeight()*0.75);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                Bitmap source = ImageUtils.scaleBitmap(bitmap, scaledWidth, scaledHeight);
                // Rotation is applied after scaling, using the degree read from the file before it
                // was decoded.
                Bitmap bitmapFinish = ImageUtils.rotateBitmapByDegree(source, degree);
                // 压缩图片
                Bitmap mBitmap = ImageUtils.compressImage(bitmapFinish, 70);
                mCropImageView.setImageBitmap(mBitmap);
                // Only the first decoded bitmap is recycled here, after the scaled, rotated and
                // compressed results have been produced from it.
                bitmap.recycle();
            }
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void onRestoreInstanceState(@android.support.annotation.NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 获取裁剪的宽高比
        aspectRatioX = savedInstanceState.getInt(KEY_ASPECT_RATIO_X_NAME);
        aspectRatioY = savedInstanceState.getInt(KEY_ASPECT_RATIO_Y_NAME);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存用户设置的裁剪的宽高比
        outState.putInt(KEY_ASPECT_RATIO_X_NAME, aspectRatioX);
        outState.putInt(KEY_ASPECT_RATIO_Y_NAME, aspectRatioY);
    }

}
