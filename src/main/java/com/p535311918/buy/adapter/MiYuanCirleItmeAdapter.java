/*
 * Binds one MiYuanCircleInfo post into a grid of image tiles, and the load type given at
 * construction decides what each tile shows. For types 1 and 2 each tile is one picture from the
 * post's picture list. For type 3 each tile is one attached goods item that shows either a coupon
 * amount or the iv_qg marker. Any other type yields one tile whose image is not set here. LoadImg
 * sizes the ImageView before the image goes in: a lone picture follows the post's stored
 * dimensions, and everything else becomes a square of mImgWidth. A tap opens the goods detail for
 * a still-valid coupon, or the picture pager at that index.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.Module.common.Activity.ImagePagerActivity;
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.MiYuanCircleInfo;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.DateTimeUtils;
import com.p535311918.buy.utils.GoodsUtil;
import com.p535311918.buy.utils.LoadImgUtils;

import java.util.ArrayList;
import java.util.List;

public class MiYuanCirleItmeAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Single post that backs the rows: its picture list for types 1 and 2, its goods list for type
     * 3; when null the adapter reports zero items and binds nothing.
     */
    private MiYuanCircleInfo mDatas;
    /**
     * mLoadType picks the binding and counting branches and cannot change after construction;
     * mWindowWidth3 is the widest a lone picture may be drawn, in pixels.
     */
    private final int mLoadType, mWindowWidth3;
    private UserInfo userInfo;
    private String listName = "";
    private int isPartner = 0;

    public MiYuanCirleItmeAdapter(Context context, MiYuanCircleInfo images, int loadType, int windowWidth3, int mImgWidth) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDatas = images;
        mLoadType = loadType;
        mWindowWidth3 = windowWidth3;
        this.mImgWidth = mImgWidth;
    }
    public void setUserInfo (UserInfo userInfo){
        this.userInfo = userInfo;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.itme_cirle_adapter_bg, parent, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (mDatas != null) {
            ViewHolder holder1 = (ViewHolder) holder;
            switch (mLoadType) {
                case 1:
                case 2:
                    holder1.tv_moeny.setVisibility(View.GONE);
                    holder1.iv_qg.setVisibility(View.GONE);
                    // zt is true only when the list holds exactly one picture, because the
                    // enclosing check already rules out null and empty; e.g. 1 picture is sized
                    // from the post's width and height, while 3 pictures become square tiles.
                    if (mDatas.getPicture() != null && mDatas.getPicture().size() != 0) {
                        LoadImg(mDatas.getPicture().get(position), holder1, mDatas.getPicture() == null || mDatas.getPicture().size() == 1,position);
                    }
                    break;
                case 3:
                    // The marker is shown and the coupon text hidden when the end time is missing,
                    // when judgTimestampHours returns false, or when coupon_num is "0"; only the
                    // remaining case shows the amount.
                    if (mDatas.getGoods().get(position).getCoupon_end_time() == null) {
                        holder1.iv_qg.setVisibility(View.VISIBLE);
                        holder1.tv_moeny.setVisibility(View.GONE);
                    } else if (DateTimeUtils.judgTimestampHours(mDatas.getGoods().get(position).getCoupon_end_time())) {//券未过期
                        if (mDatas.getGoods().get(position).getCoupon_num().equals("0")) {
                            holder1.iv_qg.setVisibility(View.VISIBLE);
                            holder1.tv_moeny.setVisibility(View.GONE);
                        } else {
                            holder1.tv_moeny.setVisibility(View.VISIBLE);
                            holder1.iv_qg.setVisibility(View.GONE);
                        }

                    } else {
                        holder1.iv_qg.setVisibility(View.VISIBLE);
                        holder1.tv_moeny.setVisibility(View.GONE);
                    }
                    holder1.tv_moeny.setText(mContext.getString(R.string.coupon, mDatas.getGoods().get(position).getVoucher_price()));
                    // Goods images always take the square-tile path.
                    LoadImg(mDatas.getGoods().get(position).getPicture(), holder1, false,position);
                    break;
                case 4:
                    break;
            }
            holder1.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeats the bind-time coupon test so only tiles showing an amount open the
                    // detail page; tiles showing the marker ignore the tap.
                    if (mLoadType == 3) {
                        if (mDatas.getGoods().get(position).getCoupon_end_time() != null &&
                                DateTimeUtils.judgTimestampHours(mDatas.getGoods().get(position).getCoupon_end_time()) &&
                                !mDatas.getGoods().get(position).getCoupon_num().equals("0")) {
                            // Converts the whole post into goods entries and takes the one at the
                            // tapped position, so the converted list must keep the goods order; a
                            // null result drops the tap.
                            List<ShopGoodInfo> osgData = GoodsUtil.CirleInfoToGoodInfo(mDatas);
                            if (osgData != null) {
                                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", osgData.get(position));
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        }
                    }else {
                        // Every load type other than 3 opens the pager with the full picture list,
                        // the tapped index and the post name under "taobao_id".
                        Intent intent = new Intent(mContext, ImagePagerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("image_urls", (ArrayList<String>) mDatas.getPicture());
                        bundle.putInt("image_index", position);
                        bundle.putString("taobao_id", mDatas.getName());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * Side of the square used for grid tiles; 0 or less leaves the view's layout params as they
     * are.
     */
    private int mImgWidth;

    /**
     * With zt set, the size comes from the post's stored dimensions: equal sides (both 0 included)
     * become an mWindowWidth3 square, and a wider picture is scaled down to mWindowWidth3 keeping
     * its ratio. Example with mWindowWidth3 = 540: 1080×720 gives pro 0.667, so 540×360.
     */
    private void LoadImg(String imgUrl, ViewHolder holder1, boolean zt,int seat) {
        if (zt) {
            int height = mDatas.getHeight();
            int width = mDatas.getWidth();
            if (width == height){
                height = mWindowWidth3;
                width = mWindowWidth3;
            }else {
                if (width > mWindowWidth3) {
                    // A zero height would give a zero ratio and a collapsed view, so it is
                    // replaced by mWindowWidth3 first; e.g. 1080×0 ends up 540×540.
                    if (height == 0) {
                        height = mWindowWidth3;
                    }
                    double pro = height * 1.0 / width * 1.0;
                    height = (int) (mWindowWidth3 * pro);
                    width = mWindowWidth3;
                }
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            holder1.iv_icon.setLayoutParams(lp);
            LoadImgUtils.setImg(mContext, holder1.iv_icon, imgUrl);
            holder1.iv_icon.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            LoadImgUtils.setImg(mContext, holder1.iv_icon, imgUrl);
            // Without a positive mImgWidth the previous layout params stay, which for a recycled
            // view can be the ones set by the single-picture path.
            if (mImgWidth > 0) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mImgWidth, mImgWidth);
                holder1.iv_icon.setLayoutParams(lp);
                holder1.iv_icon.setMaxHeight(mImgWidth);
                holder1.iv_icon.setMaxWidth(mImgWidth);
                holder1.iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

        }

    }

    @Override
    public int getItemCount() {
        // Counts pictures for types 1 and 2, goods for type 3 and one row for any other type; a
        // null post or null list counts as 0.
        int data = 0;
        if (mDatas != null) {
            switch (mLoadType) {
                case 1:
                case 2:
                    if (mDatas.getPicture() != null) {
                        data = mDatas.getPicture().size();
                    }
                    break;
                case 3:
                    if (mDatas.getGoods() != null) {
                        data = mDatas.getGoods().size();
                    }
                    break;
                default:
                    data = 1;
                    break;
            }
        }
        return data;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_qg;
        TextView tv_moeny;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_moeny = (TextView) itemView.findViewById(R.id.tv_moeny);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_qg = (ImageView) itemView.findViewById(R.id.iv_qg);
        }
    }


}
