/*
 * Full-screen image viewer. startActivity puts a URL list, a start index and an optional id into
 * the intent. onCreate builds a ViewPager of Glide-loaded ImageViews with an "n/total" indicator,
 * and tapping an image closes the screen. The save button asks for storage permission before
 * saving the current image. Swipe-back is off so edge flings page through the images.
 */
package com.p535311918.buy.Module.common.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.p535311918.buy.R;
import com.p535311918.buy.utils.FileUtils;
import com.p535311918.buy.utils.GoodsUtil;
import com.p535311918.buy.utils.RequestPermissionUtlis;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.utils.action.MyAction;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片查看
 */
public class ImagePagerActivity extends BaseActivity {

    /**
     * Never null after onCreate; a missing extra becomes an empty list.
     */
    private ArrayList<String> mUrls;
    private ViewPager mPager;

    /**
     * taobaoId may be null or empty; it is only used as a prefix for saved file names.
     */
    public static void startActivity(Context context, ArrayList<String> urls, int index, String taobaoId) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("image_urls", urls);
        intent.putExtra("image_index", index);
        intent.putExtra("taobao_id", taobaoId);
        // Starting from a context that isn't an Activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean isSwipe() {
        // Turns off BaseActivity's swipe-back so flings from the left edge page through images
        // instead of closing the viewer.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        mUrls = getIntent().getStringArrayListExtra("image_urls");
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        final TextView indicator = (TextView) findViewById(R.id.indicator);
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page view is built fresh and removed again in destroyItem, so only the
                // pages the pager keeps alive hold views.
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(ImagePagerActivity.this).load(mUrls.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The indicator counts from 1: position 0 of 5 shows "1/5".
                indicator.setText((position + 1) + "/" + mUrls.size());
            }
        });
        // Clamps the requested index into the list. Index 7 with 3 URLs becomes 2, and a negative
        // index becomes 0. An empty list gives min -1 and then max 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("image_index", 0), mUrls.size() - 1));
        mPager.setCurrentItem(index, false);
        // Sets the text for the starting page directly; an empty list shows nothing rather than
        // "1/0".
        indicator.setText(mUrls.isEmpty() ? "" : (index + 1) + "/" + mUrls.size());
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty pager has no current URL to save.
                if (!mUrls.isEmpty()) {
                    // The position is captured on tap, so the saved image is the one shown at that
                    // moment even if the user swipes while the permission prompt is open.
                    saveImage(mPager.getCurrentItem());
                }
            }
        });
    }

    private void saveImage(final int position) {
        RequestPermissionUtlis.requestOne(this, new MyAction.OnResult<String>() {
            @Override
            public void invoke(String data) {
                String url = mUrls.get(position);
                String taobaoId = getIntent().getStringExtra("taobao_id");
                // With an id present, the name is built again from "id_" plus the first name, so
                // the same URL saved for different ids gets different names.
                String fileName = FileUtils.getPictureName(url);
                if (!TextUtils.isEmpty(taobaoId)) {
                    fileName = FileUtils.getPictureName(taobaoId + "_" + fileName);
                }
                GoodsUtil.saveImg(ImagePagerActivity.this, url, fileName, new MyAction.OnResultTwo<File, Integer>() {
                    @Override
                    public void invoke(File file, Integer inGallery) {
                        // A null file is reported as a failure. The gallery value is not used.
                        ViewShowUtils.showShortToast(ImagePagerActivity.this, file == null ? "保存图片失败" : "图片已保存");
                    }

                    @Override
                    public void onError() {
                        ViewShowUtils.showShortToast(ImagePagerActivity.this, "保存图片失败");
                    }
                });
            }

            @Override
            public void onError() {
                // Runs when the storage permission request fails; the toast asks the user to allow
                // storage access.
                ViewShowUtils.showShortToast(ImagePagerActivity.this, "请允许存储权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
