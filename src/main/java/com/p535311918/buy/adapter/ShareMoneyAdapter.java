/*
 * Displays ImageInfo pictures, each row with an image, a RadioButton used as a selection tick and
 * a trailing TextView. Images load through Universal Image Loader with shared placeholder options,
 * and paths that do not start with "http" are loaded as local files. Tapping the tick flips the
 * item's isChecked flag, shows the new state and then tells the optional listener. Tapping the
 * image opens ImagePagerActivity with every picture path, the tapped index and the id given to the
 * constructor. The trailing view is hidden on the last row only.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.p535311918.buy.Module.common.Activity.ImagePagerActivity;
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareMoneyAdapter extends RecyclerView.Adapter<ShareMoneyAdapter.ViewHolder> {
    /**
     * Filled by copying in the constructor and setData, so edits to the caller's list are not seen
     * until setData is called again.
     */
    private List<ImageInfo> mDatas = new ArrayList<>();//集合
    private LayoutInflater mInflater;//容器
    private Context mContext;//上下文
/**
 * 备注：
 * item：布局
 * holder:持有者
 * onBindViewHolder:视图的展示 ---图片的视图展示。
 * mOnItemClickListener:机制：  图片的
 * OnRecyclerViewItemClickListener  接口
 * 最后的click*/

    //  复选框图片选择
    public ShareMoneyAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Passed unchanged to ImagePagerActivity whenever an image is tapped.
     */
    private final String mTaobaoId;
    /**
     * Built once and shared by every displayImage call: the logo shows while loading, for an empty
     * URI and on failure. RGB_565 uses two bytes per pixel instead of four.
     */
    private DisplayImageOptions options;

    //  图片的初始化
    public ShareMoneyAdapter(Context context, List<ImageInfo> datats, String taobao) {
        this.mInflater = LayoutInflater.from(context);
        mDatas.clear();
        // datats must not be null, since ArrayList.addAll throws a NullPointerException on null.
        mDatas.addAll(datats);
        mContext = context;
        mTaobaoId = taobao;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.aolelogo)
                .showImageForEmptyUri(R.drawable.aolelogo)
                .showImageOnFail(R.drawable.aolelogo)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }
    //加载刷新布局的
    public void setData(List<ImageInfo> datas) {
        // Null or empty input is ignored, so this cannot clear the list, and nothing here notifies
        // the view.
        if (datas != null && datas.size() != 0) {
            mDatas.clear();
            mDatas.addAll(datas);
        }
    }

    /**
     * 数据的总数
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //加载布局
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_share_money, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Child views are looked up once per holder here, because the ViewHolder constructor does
        // not do it.
        viewHolder.mImg = view.findViewById(R.id.id_index_gallery_item_image);
        viewHolder.rb_tick = view.findViewById(R.id.rb_tick);
        viewHolder.right_boxnull = view.findViewById(R.id.right_boxnull);
        return viewHolder;
    }
    //视图展示
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (position < 0 || mDatas.size() < position) {
            return;
        }
        final ImageInfo imageInfo = mDatas.get(position);
        if (imageInfo == null)
            return;
        if (imageInfo.getPicture().startsWith("http")) {
            ImageLoader.getInstance().displayImage(imageInfo.getPicture(), viewHolder.mImg, options);
        } else {
            ImageLoader.getInstance().displayImage("file:///" + imageInfo.getPicture(), viewHolder.mImg, options);
        }
        //复选框的选择与未选择
        viewHolder.rb_tick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  复选框和图片原布局全部添加点击事件
                imageInfo.isChecked = !imageInfo.isChecked;
                //  复选框
                viewHolder.rb_tick.setChecked(imageInfo.isChecked);
                // The listener is called after the toggle, so it sees the new isChecked value.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  图片点击事件
                ArrayList<String> arrayList = new ArrayList<>();
                // The path list is built from mDatas at click time, leaving out null entries.
                for (int i = 0; i < mDatas.size(); i++) {
                    ImageInfo imageInfo = mDatas.get(i);
                    if (imageInfo == null) {
                        continue;
                    }
                    arrayList.add(imageInfo.getPicture());
                }
                // The position captured at bind time becomes the pager's starting index.
                ImagePagerActivity.startActivity(mContext, arrayList, position, mTaobaoId);
            }
        });
        //为当前图片设置checked状态
        viewHolder.rb_tick.setChecked(imageInfo.isChecked);
        // Example with four items: position 3 hides right_boxnull, and positions 0 to 2 show it.
        if (position == mDatas.size() - 1) {
            viewHolder.right_boxnull.setVisibility(View.GONE);
        } else {
            viewHolder.right_boxnull.setVisibility(View.VISIBLE);
        }
    }


    //holder 持有者
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;  //图片
        RadioButton rb_tick;  //复选框
        TextView right_boxnull; //隐藏框

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The field is also public, so it can be assigned directly; either way it may be null.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //图片点击选择
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }


}
