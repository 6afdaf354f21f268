/*
 * Binds a list of ShopGoodInfo items to RecyclerView rows: items whose isSearchType is 0 get a
 * goods card, and any other value gets an image-only row. Callers fill the adapter with setData
 * and may set a UserInfo, a list name and a click listener before the list is drawn; all three are
 * read on every bind. onBindViewHolder loads the picture with Glide and fills in the title, prices
 * and sales. It also works out the commission from the user's ratio and picks row colours from the
 * list name. Taps on a card open GoodsDetailActivity with the bound item.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.MyLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *   商品列表适配器
 */

public class ShoppingListAdapter extends RecyclerView.Adapter {


    /**
     * The adapter's own list. setData copies the caller's entries into it, so later edits to the
     * caller's list don't change what is shown until setData runs again.
     */
    private List<ShopGoodInfo > mDatas = new ArrayList<>();

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Decides the row colours and whether the share area is hidden. The empty default gives the
     * EDEDED background.
     */
    private String listName = "";
    private int isPartner = 0;

    private RequestOptions options;
    private OnAdapterClickListener onAdapterClickListener;
    /**
     * When this is null, every card hides its commission text and share area.
     */
    private UserInfo userInfo;


    public ShoppingListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        options = new RequestOptions();

    }

    public void setUserInfo( UserInfo userInfo){
        this.userInfo = userInfo;
    }

    /**
     * The item's isSearchType picks the layout: 0 gives the goods card, and any other value gives
     * the image row built in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {

        if(mDatas == null || mDatas.size() == 0){
            return 0;
        }else{
            return mDatas.get(position).isSearchType;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == 0){
            return new ViewHolder(mInflater.inflate(R.layout.item_shoppingaole, parent, false));
        }else{
            return new OuterViewHolder(mInflater.inflate(R.layout.item_search_type_img, parent, false));

        }

    }


    //刷新数据
    public  void  setData(List<ShopGoodInfo > datas) {
        // A null list keeps the current items, while an empty list clears them. No change
        // notification is sent here, so the caller must tell the RecyclerView to redraw.
        if (datas != null ){
            mDatas.clear();
            mDatas.addAll(datas);
        }
    }

    //刷新数据
    public  void  setData(List<ShopGoodInfo > datas, UserInfo userInfo) {
        // The user is replaced even when datas is null.
        this.userInfo = userInfo;
        if (datas != null ){
            mDatas.clear();
            mDatas.addAll(datas);
        }
    }


    public void setPartner(int isPartner) {

        this.isPartner = isPartner;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {

        // Image rows keep the view as it was inflated; nothing is bound to them.
        if(holders instanceof  OuterViewHolder){

        }else{
            final ShopGoodInfo info =mDatas.get(position);
            final ViewHolder viewHolder = (ViewHolder) holders;
            String getImgUrl = "";
            if(!TextUtils.isEmpty(info.getImages()) && info.getImages().startsWith("http")){
                getImgUrl = info.getImages();
            }else{
                getImgUrl = "http://"+info.getImages();
            }
            Glide.with(mContext).load(getImgUrl).apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo)).into(viewHolder.iv_shoppingaole);
            MyLog.i("test","test: "+info.getTitle());

            if(!TextUtils.isEmpty(info.getTitle())){
                // Html.fromHtml parses the tags in the title, and the string concatenation keeps
                // only its plain text. With an empty title the view keeps whatever text it had
                // before.
                viewHolder.textview.setText(""+Html.fromHtml(info.getTitle()));
            }
            viewHolder.textview_original.setText("¥"+info.getCoupon_after_price());//券后价
            viewHolder.textvihew_Preco.setText(""+info.getGoods_price());//原价
            // Strikes through the original price. setFlags replaces every flag the paint had, so
            // anti-alias is set again alongside.
            viewHolder.textvihew_Preco.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线 //删除线
            //商品详情
            viewHolder.toDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   GoodsDetailActivity.start(mContext, info);
                }
            });

            //购买
            viewHolder.share_yj_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onAdapterClickListener != null){
                        onAdapterClickListener.onBuy(position);
                    }
                }
            });
            viewHolder.momVolume.setText("销量:"+info.getSales_count());
            viewHolder.coupon_prise.setText("¥"+info.getCoupon_price());
            // Once a parse fails, the rest of this block is skipped. A calculation or
            // commission_price that isn't a number leaves the commission text unchanged and keeps
            // the onBuy listener set above. When parsing succeeds, the listener at the end of the
            // block replaces that onBuy listener, so the share area then opens the detail screen.
            try {
                if (userInfo != null){
                    viewHolder.zhuan_yj_tv.setVisibility(View.VISIBLE);
                    viewHolder.share_yj_ly.setVisibility(View.VISIBLE);
                    // The commission is commission_price times the user's ratio, shown with two
                    // decimals. For example, ratio 0.5 and commission 10 give 5.0, shown as
                    // 赚¥5.00.
                    double dRatio = Double.parseDouble(userInfo.getCalculation());
                    double getdRatioComPrice = Double.parseDouble(info.getCommission_price()) * dRatio;//佣金
                    viewHolder.zhuan_yj_tv.setText("赚¥" + String.format("%.2f", getdRatioComPrice));

                }else {
                    viewHolder.zhuan_yj_tv.setVisibility(View.INVISIBLE);
                    viewHolder.share_yj_ly.setVisibility(View.INVISIBLE);
                }

                //进入详情
                viewHolder.share_yj_ly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The item is looked up by the position captured at bind time and passed
                        // under the key data.
                        bundle.putSerializable("data", (Serializable) mDatas.get(position));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only an empty name sets these colours here. A non-empty name sets them only when it
            // is NoTopicList, so otherwise a recycled row keeps its earlier background.
            if(TextUtils.isEmpty(listName)){
                viewHolder.item_ly.setBackgroundResource(R.color.color_EDEDED);
                viewHolder.bottomLine.setBackgroundResource(R.color.color_EDEDED);
            }else{

                if("NoTopicList".equals(listName)){
                    viewHolder.item_ly.setBackgroundResource(R.color.color_FAFAFA);
                    viewHolder.bottomLine.setBackgroundResource(R.color.color_FAFAFA);
                }
                // This hides the share area even when a user is set.
                if("全网搜索".equals(listName)){
                    viewHolder.share_yj_ly.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }





    /**
     * Holds the goods card views, found once for each inflated row, so a bind doesn't search the
     * layout again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView iv_shoppingaole;
        TextView textview, textview_original, textvihew_Preco,good_mall_tag;

        TextView momVolume,coupon_prise;
        RelativeLayout toDetail;
        LinearLayout tobuy,item_ly;
        View bottomLine;
        LinearLayout yongjin_ly ;//佣金
        TextView yongjin_tv,zhuan_yj_tv;//佣金
        LinearLayout share_yj_ly;//立即分享

        public ViewHolder(View itemView) {
            super(itemView);
            textview = itemView.findViewById(R.id.title);
            textview_original = itemView.findViewById(R.id.textview_original);
            iv_shoppingaole = itemView.findViewById(R.id.iv_shoppingaole);
            textvihew_Preco = itemView.findViewById(R.id.text_two);
            momVolume = itemView.findViewById(R.id.momVolume);//销量
            coupon_prise = itemView.findViewById(R.id.coupon_prise);//立即领券
            toDetail = itemView.findViewById(R.id.toDetail);
            tobuy = itemView.findViewById(R.id.tobuy);
            item_ly = itemView.findViewById(R.id.item_ly);
            bottomLine = itemView.findViewById(R.id.bottomLine);
            yongjin_ly = itemView.findViewById(R.id.yongjin_ly);//佣金
            yongjin_tv = itemView.findViewById(R.id.yongjin_tv);//佣金
            zhuan_yj_tv = itemView.findViewById(R.id.zhuan_yj_tv);//佣金
            share_yj_ly = itemView.findViewById(R.id.share_yj_ly);//立即分享
            good_mall_tag = itemView.findViewById(R.id.good_mall_tag);//平台标识


        }
    }

    private class OuterViewHolder extends RecyclerView.ViewHolder {
        public OuterViewHolder(View itemView) {
            super(itemView);

        }
    }


    public void setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener){
        this.onAdapterClickListener = onAdapterClickListener;
    }

    /**
     * The positions passed are adapter positions, which equal indices into the data list because
     * each item is one row.
     */
    public interface OnAdapterClickListener{
        void onItem(int position);
        void onBuy(int position);
        void onShare(int position);
    }


}
