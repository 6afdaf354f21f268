/*
 * Shows ShopGoodInfo items two to a row, with item 2p on the left and item 2p+1 on the right of
 * row p. setData copies the items, and getItemCount recomputes count as the number of rows,
 * rounding up. onBindViewHolder reads count to find the last row of an odd-sized list, whose right
 * half is hidden. Each bind sizes both pictures as squares filling half the screen width, loads
 * them with Glide and fills in the title, price, sales and coupon text. Taps on an item's content
 * or picture report that item's index in the data list through OnBtnClickListener.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *    短视频展示适配器
 */

public class ShortVideoAdapter extends RecyclerView.Adapter {


    /**
     * A flat item list. The adapter keeps no list of rows and maps each row to its items by
     * arithmetic.
     */
    private List<ShopGoodInfo> mDatas = new ArrayList<>();

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * May be null; every tap handler checks it before calling.
     */
    private OnBtnClickListener onBtnClickListener;//点击事件

    private RequestOptions options;

    /**
     * The number of rows, which is size/2 rounded up: 5 items give 3 rows and 4 items give 2.
     * getItemCount writes it, and onBindViewHolder compares positions against it.
     */
    private int count  =0;

    public ShortVideoAdapter(Context context) {
        mInflater = LayoutInflater.from(context);

        mContext = context;
        // Built once, so every load shares the logo as its placeholder and error image.
        options = new RequestOptions();
        options.placeholder(R.drawable.aolelogo);
        options.error(R.drawable.aolelogo);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_shortvideo, parent, false));
    }


    //刷新数据
    public  void  setData(List<ShopGoodInfo> datas) {

        // The old items are dropped even when datas is null or empty, and the next getItemCount
        // call then recomputes count. No change notification is sent here.
        mDatas.clear();
         if (datas != null  && datas.size() > 0){
            mDatas.addAll(datas);
            if(mDatas == null || mDatas.size() == 0){
                count = 0;
            }
            // Uses the same rounding as getItemCount: 7 items give 7/2+1 = 4 rows.
            int num = mDatas.size() % 2;
            if(num == 0){
                count = mDatas.size() / 2;
            }else{
                count = mDatas.size() / 2+1;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {


        final ViewHolder viewHolder = (ViewHolder) holders;

        // Both pictures are square, each half of the screen width left after 37dp of side and
        // middle spacing. On a 1080px screen where 37dp comes to 111px, each side is (1080-111)/2
        // = 484px.
        int phoneWidth = DensityUtil.getPhoneWidth(mContext);
        int paddingWidth = DensityUtil.dip2px(mContext,37);//两侧及中间间距的总距离
        int picWidth = (phoneWidth - paddingWidth)/2;
        ViewGroup.LayoutParams paramGoods1 = viewHolder.goods_pic1.getLayoutParams();
        paramGoods1.width = picWidth;
        paramGoods1.height = picWidth;

        viewHolder.goods_pic1.setLayoutParams(paramGoods1);


        ViewGroup.LayoutParams paramGoods2 = viewHolder.goods_pic2.getLayoutParams();
        paramGoods2.width = picWidth;
        paramGoods2.height = picWidth;
        viewHolder.goods_pic2.setLayoutParams(paramGoods2);



        // With an even count every row is full. With an odd count only the last row, count-1,
        // holds one item, and its right half is made invisible so it keeps its space but takes no
        // taps.
        int num = mDatas.size() % 2;
        if(num == 0){
            //两个
            viewHolder.left_ly.setVisibility(View.VISIBLE);
            viewHolder.right_ly.setVisibility(View.VISIBLE);
        }else{
            if(position == count -1){
                viewHolder.left_ly.setVisibility(View.VISIBLE);
                viewHolder.right_ly.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.left_ly.setVisibility(View.VISIBLE);
                viewHolder.right_ly.setVisibility(View.VISIBLE);
            }
        }

        //左侧点击事件
        viewHolder.left_content_ly.setOnClickListener(new View.OnClickListener() {
            // Row p's left item is at index 2p in mDatas and its right item at 2p+1, so row 2
            // reports 4 and 5.
            @Override
            public void onClick(View view) {
              if(onBtnClickListener != null){
                  onBtnClickListener.onLeftItem(position*2);
              }
            }
        });

        //右侧点击事件
        viewHolder.right_content_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onBtnClickListener != null){
                    onBtnClickListener.onRightItem(position*2+1);
                }
            }
        });


        // num was set above; an even list fills both halves of every row.
        if(num == 0){
            //两个
            ShopGoodInfo left = mDatas.get(position*2);

            if(!TextUtils.isEmpty(left.getImages()) && left.getImages().startsWith("http")){
                Glide.with(mContext).load(left.getImages()).apply(options).into(viewHolder.goods_pic1);
            }else{
                Glide.with(mContext).load("http://"+left.getImages()).apply(options).into(viewHolder.goods_pic1);
            }

            // Html.fromHtml renders the title's markup as styled text.
            viewHolder.title1.setText(Html.fromHtml(left.getTitle()));
            viewHolder.prise1.setText("￥"+left.getCoupon_after_price());
            viewHolder.saleVolume1.setText("销量 "+left.getSales_count());
            viewHolder.juan1.setText("￥"+left.getCoupon_price());//立即领券

            // Taps on the picture area go to onLeftRedBtn, which is separate from the content-area
            // onLeftItem callback but gets the same index.
            viewHolder.left_pic_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onBtnClickListener != null){
                        onBtnClickListener.onLeftRedBtn(position*2);
                    }
                }
            });


            ShopGoodInfo right = mDatas.get(position*2+1);


            if(!TextUtils.isEmpty(right.getImages()) && right.getImages().startsWith("http")){
                Glide.with(mContext).load(right.getImages()).apply(options).into(viewHolder.goods_pic2);
            }else{
                Glide.with(mContext).load("http://"+right.getImages()).apply(options).into(viewHolder.goods_pic2);
            }

            viewHolder.title2.setText(Html.fromHtml(right.getTitle()));
            viewHolder.prise2.setText("￥"+right.getCoupon_after_price());
            viewHolder.saleVolume2.setText("销量 "+right.getSales_count());
            viewHolder.juan2.setText("￥"+right.getCoupon_price());//立即领券

            viewHolder.right_pic_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onBtnClickListener != null){
                        onBtnClickListener.onRightRedBtn(position*2+1);
                    }
                }
            });



        }else{
            // In an odd list the last row holds only item 2p. For example, 5 items put index 4
            // alone in row 2, in the left slot.
            if(position == count -1){
                //最后一个并且只有一个
                ShopGoodInfo right = mDatas.get(position*2);

                if(!TextUtils.isEmpty(right.getImages()) && right.getImages().startsWith("http")){
                    Glide.with(mContext).load(right.getImages()).apply(options).into(viewHolder.goods_pic1);
                }else{
                    Glide.with(mContext).load("http://"+right.getImages()).apply(options).into(viewHolder.goods_pic1);
                }

                viewHolder.title1.setText(Html.fromHtml(right.getTitle()));
                viewHolder.prise1.setText("￥"+right.getCoupon_after_price());
                viewHolder.saleVolume1.setText("销量 "+right.getSales_count());
                viewHolder.juan1.setText("￥"+right.getCoupon_price());//立即领券

                viewHolder.left_pic_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onBtnClickListener != null){
                            onBtnClickListener.onLeftRedBtn(position*2);
                        }
                    }
                });



            }else{
                //两个
                ShopGoodInfo left = mDatas.get(position*2);

                // Every other row of an odd list is full and is bound the same way as in the even
                // case.
                if(!TextUtils.isEmpty(left.getImages()) && left.getImages().startsWith("http")){
                    Glide.with(mContext).load(left.getImages()).apply(options).into(viewHolder.goods_pic1);
                }else{
                    Glide.with(mContext).load("http://"+left.getImages()).apply(options).into(viewHolder.goods_pic1);
                }

                viewHolder.title1.setText(Html.fromHtml(left.getTitle()));
                viewHolder.prise1.setText("￥"+left.getCoupon_after_price());
                viewHolder.saleVolume1.setText("销量 "+left.getSales_count());
                viewHolder.juan1.setText("￥"+left.getCoupon_price());//立即领券


                viewHolder.left_pic_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onBtnClickListener != null){
                            onBtnClickListener.onLeftRedBtn(position*2);
                        }
                    }
                });


                ShopGoodInfo right = mDatas.get(position*2+1);

                if(!TextUtils.isEmpty(right.getImages()) && right.getImages().startsWith("http")){
                    Glide.with(mContext).load(right.getImages()).apply(options).into(viewHolder.goods_pic2);
                }else{
                    Glide.with(mContext).load("http://"+right.getImages()).apply(options).into(viewHolder.goods_pic2);
                }

                viewHolder.title2.setText(Html.fromHtml(right.getTitle()));
                viewHolder.prise2.setText("￥"+right.getCoupon_after_price());
                viewHolder.saleVolume2.setText("销量 "+right.getSales_count());
                viewHolder.juan2.setText("￥"+right.getCoupon_price());//立即领券


                viewHolder.right_pic_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onBtnClickListener != null){
                            onBtnClickListener.onRightRedBtn(position*2+1);
                        }
                    }
                });


            }
        }

    }

    @Override
    public int getItemCount() {

        // Recomputed on each call, so count matches mDatas at that moment. An empty list gives 0 %
        // 2 = 0 and 0 / 2 = 0 rows.
        if(mDatas == null || mDatas.size() == 0){
            count = 0;
        }
        int num = mDatas.size() % 2;
        if(num == 0){
            count = mDatas.size() / 2;
        }else{
            count = mDatas.size() / 2+1;
        }
        return count;
    }


    /**
     * Holds both halves of one row: views ending in 1 belong to the left item and those ending in
     * 2 to the right item.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout left_ly,right_ly;
        LinearLayout left_content_ly,right_content_ly;
        ImageView goods_pic1,goods_pic2;//商品图片
        TextView title1,prise1,saleVolume1,juan1;
        TextView title2,prise2,saleVolume2,juan2;
        private RelativeLayout left_pic_rl;
        private RelativeLayout right_pic_rl;

        public ViewHolder(View itemView) {
            super(itemView);

            title1 = itemView.findViewById(R.id.title1);
            prise1 = itemView.findViewById(R.id.prise1);
            saleVolume1 = itemView.findViewById(R.id.saleVolume1);

            title2 = itemView.findViewById(R.id.title2);
            prise2 = itemView.findViewById(R.id.prise2);
            saleVolume2 = itemView.findViewById(R.id.saleVolume2);

            goods_pic1 = itemView.findViewById(R.id.goods_pic1);
            goods_pic2 = itemView.findViewById(R.id.goods_pic2);

            left_ly = itemView.findViewById(R.id.left_ly);
            right_ly = itemView.findViewById(R.id.right_ly);
            juan1 = itemView.findViewById(R.id.juan1);
            juan2 = itemView.findViewById(R.id.juan2);

            left_pic_rl = itemView.findViewById(R.id.left_pic_rl);
            right_pic_rl = itemView.findViewById(R.id.right_pic_rl);


            left_content_ly = itemView.findViewById(R.id.left_content_ly);
            right_content_ly = itemView.findViewById(R.id.right_content_ly);

        }
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * Each position passed is an index into the data list, not a row position. The Red callbacks
     * come from picture taps and the Item callbacks from content taps.
     */
    public interface OnBtnClickListener{
        void onLeftBlueBten(int position);
        void onRightBlueBten(int position);

        void onLeftRedBtn(int position);//点击图片事件
        void onRightRedBtn(int position);

        void onLeftItem(int position);//点击内容事件
        void onRightItem(int position);
    }

}
