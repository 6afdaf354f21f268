/*
 * Supplies a ListView-style widget with community posts from a list the caller passes in. It
 * inflates one row layout and caches the row's child views in a ViewHolder stored as the view's
 * tag. Each row shows the poster's avatar and name, a date cut to ten characters, the title and
 * content, and up to three thumbnails with a picture count. All images load through the
 * ImageLoader singleton, using paths appended to ConstantUtil.IMAGEURI and one shared set of
 * display options. The list is held by reference rather than copied, so the caller's changes
 * appear after the caller notifies the adapter.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.CommunityInfo;
import com.p535311918.buy.utils.ConstantUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ComunidadeAdapter extends android.widget.BaseAdapter {
    private LayoutInflater mInflater;
    private List<CommunityInfo> mDatas;
    /**
     * Uses the same drawable for loading, an empty URI and a failed load, and caches images in
     * memory and on disk. RGB_565 uses two bytes per pixel instead of ARGB_8888's four, but it
     * drops the alpha channel.
     */
    DisplayImageOptions options;
    private Context mContext;

    public ComunidadeAdapter(Context context, List<CommunityInfo> datas) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDatas = datas;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.qiuchi)
                .showImageForEmptyUri(R.drawable.qiuchi)
                .showImageOnFail(R.drawable.qiuchi)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public int getCount() {
        return mDatas.size();
    }

    public Object getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * The position doubles as the id, so ids do not stay stable when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final CommunityInfo item = mDatas.get(position);
        // A new row is inflated against parent with attachToRoot false, leaving the attach step to
        // the ListView. A recycled row reuses the holder saved in its tag.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.activity_home_conhecer, parent, false);
            //防止重复子view的初始化，减少findViewById次数,findid的操作非常耗时
            viewHolder = new ViewHolder();
            viewHolder.userName = (TextView) convertView.findViewById(R.id.userName);
            viewHolder.publish_date = (TextView) convertView.findViewById(R.id.publish_date);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.content_text = (TextView) convertView.findViewById(R.id.content_text);
            viewHolder.imageViewone = (ImageView) convertView.findViewById(R.id.imageViewone);
            viewHolder.imageViewtwo = (ImageView) convertView.findViewById(R.id.imageViewtwo);
            viewHolder.imageViewthree = (ImageView) convertView.findViewById(R.id.imageViewthree);
            viewHolder.userIcon = (CircleImageView) convertView.findViewById(R.id.userIcon);
            viewHolder.picNum = (TextView) convertView.findViewById(R.id.picNum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //赋值，不耗时
        ImageLoader.getInstance().displayImage(ConstantUtil.IMAGEURI+item.getUser_pic(),
                viewHolder.userIcon, options);
        viewHolder.userName.setText(item.getUsername());
        // A 19-character timestamp keeps only its first 10 characters. Null or empty becomes an
        // empty string, so a recycled row never keeps the previous row's date.
        String getTime = item.getPublish_time();
        if(!TextUtils.isEmpty(getTime)) {
            if (getTime.length() > 10) {
                getTime = getTime.substring(0, 10);
            }
        } else {
            getTime = "";
        }
        viewHolder.publish_date.setText(getTime);
        viewHolder.title.setText(item.getTitle());
        viewHolder.content_text.setText(item.getContent());

        // All three thumbnails are reset before binding so a recycled row shows no old images.
        // INVISIBLE keeps their space in the layout, unlike the GONE used when the picture list is
        // null.
        viewHolder.imageViewone.setVisibility(View.INVISIBLE);
        viewHolder.imageViewtwo.setVisibility(View.INVISIBLE);
        viewHolder.imageViewthree.setVisibility(View.INVISIBLE);

        // The three checks add up. With 2 pictures the first two fire, the counter ends at "共2张"
        // ("2 in total") and the third slot stays invisible. With more than three pictures, only
        // the first three are shown and the counter stops at 3.
        if (item.getPictures() != null ) {
            if (item.getPictures().size() >= 1) {
                viewHolder.imageViewone.setVisibility(View.VISIBLE);
                viewHolder.picNum.setVisibility(View.VISIBLE);
                viewHolder.picNum.setText("共1张");
                ImageLoader.getInstance().displayImage(ConstantUtil.IMAGEURI + item.getPictures().get(0), viewHolder.imageViewone, options);
            }
            if (item.getPictures().size() >= 2) {
                viewHolder.imageViewtwo.setVisibility(View.VISIBLE);
                viewHolder.picNum.setVisibility(View.VISIBLE);
                viewHolder.picNum.setText("共2张");
                ImageLoader.getInstance().displayImage(ConstantUtil.IMAGEURI + item.getPictures().get(1), viewHolder.imageViewtwo, options);
            }
            if (item.getPictures().size() >= 3) {
                viewHolder.picNum.setVisibility(View.VISIBLE);
                viewHolder.picNum.setText("共3张");
                viewHolder.imageViewthree.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ConstantUtil.IMAGEURI + item.getPictures().get(2), viewHolder.imageViewthree, options);
            }
        } else {
            // A null picture list collapses all three slots and the counter with GONE, so the row
            // takes no space for images.
            viewHolder.imageViewone.setVisibility(View.GONE);
            viewHolder.imageViewtwo.setVisibility(View.GONE);
            viewHolder.imageViewthree.setVisibility(View.GONE);
            viewHolder.picNum.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * view的初始化，减少findViewById次数
     */
    private final class ViewHolder {
        CircleImageView userIcon;
        TextView userName;
        TextView publish_date;
        TextView title;
        TextView content_text;
        ImageView imageViewone;
        ImageView imageViewtwo;
        ImageView imageViewthree;
        TextView picNum;
    }
}
