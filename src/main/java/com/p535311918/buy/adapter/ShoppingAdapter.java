/*
 * Shows a row of labels from a list of maps, taking each label's text from the "textview" key. The
 * adapter keeps the caller's list by reference, so changes to that list appear once the caller
 * notifies the adapter. Only the label text is clickable. A tap passes the view and the position
 * from binding to the listener registered with setOnItemClickListener.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.p535311918.buy.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingAdapter extends RecyclerView.Adapter<ShoppingAdapter.ViewHolder> {
    DisplayImageOptions options;
    private List<Map<String, Object>> mDatas;//集合
    private LayoutInflater mInflater;//容器
    private HashMap<Integer, Boolean> isSelectedMap;//选中的标签页
    private Context mContext;//上下文

    //    选项卡点击
    public ShoppingAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ShoppingAdapter(Context context, List<Map<String, Object>> datats) {
        this.mInflater = LayoutInflater.from(context);
        // The list is not copied, and a null list would make getItemCount throw.
        this.mDatas = datats;
        mContext=context;
        isSelectedMap=new HashMap<>();
    }

    //数据的总数
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //加载布局
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_shopping, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Child views are looked up once per holder, because the ViewHolder constructor does not
        // do it.
        viewHolder.tv_text = (TextView) view.findViewById(R.id.tv_text);
        viewHolder.view_xia = view.findViewById(R.id.view_xia);
        viewHolder.ll_shouye =(LinearLayout)view.findViewById(R.id.ll_shouye);
        return viewHolder;
    }

    //视图展示
    @Override
    public void onBindViewHolder(ShoppingAdapter.ViewHolder viewHolder, final int position) {
        Map<String, Object> map = mDatas.get(position);
        // The "textview" entry must be present and not null, because toString is called on it.
        // Other value types show their toString, so Integer 5 shows "5".
        viewHolder.tv_text.setText(map.get("textview").toString());
        // This is reset on every bind, so a recycled holder always shows view_xia.
        viewHolder.view_xia.setVisibility(View.VISIBLE);
        // Only the text view takes clicks, so taps elsewhere in the row do nothing.
        viewHolder.tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set, taps are ignored. The position is the one captured at
                // bind time.
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    //holder 持有者
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text;
        View view_xia;
        LinearLayout ll_shouye;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    //   获取点击选项卡
    public  void setOnItemClickListener(ShoppingAdapter.OnRecyclerViewItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }
    //    选项卡接口  显示
    public  interface OnRecyclerViewItemClickListener{
          public void onItemClick(View view,int position);
    }
}
