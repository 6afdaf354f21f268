/*
 * Shows health categories as selectable text chips, with an extra "综合" entry that add always puts
 * first. The chip at the position given to the constructor is drawn with the ff0018 colour and
 * stroke, and every other chip uses the 666666 colour and stroke. Taps go to a listener of
 * CategoryListAdapter's interface type as adapter positions, so positions include the extra first
 * entry.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.HealthCateGoryInfo;

import java.util.ArrayList;
import java.util.List;

public class HealthCategoryAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Adapter position of the highlighted chip. It is private and has no setter, so the
     * highlighted chip cannot change for the life of this adapter.
     */
    private int location;
    private LayoutInflater mInflater;
    private CategoryListAdapter.OnAdapterClickListener onAdapterClickListener;
    private RequestOptions options;
    /**
     * Owned backing list. add clears it and refills it.
     */
    private List<HealthCateGoryInfo.HealthCategory> datas = new ArrayList<>();


    public HealthCategoryAdapter(Context context, int location) {
        this.context = context;
        this.location = location;
        mInflater = LayoutInflater.from(context);
        //Glide异常图片
        options = new RequestOptions();
        options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_health_category_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        HealthCateGoryInfo.HealthCategory info = datas.get(position);

        viewHolder.tv_name.setText(info.getName());
        // The highlight applies only when location is at most the item count. With 3 items and
        // location 0, the first chip ("综合") is highlighted and the others are plain. With location
        // 5, all three are plain. Each branch sets both the text colour and the background because
        // rows are recycled.
        if (location <=datas.size()) {
            if (location ==position) {
                viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.color_FF0018));
                viewHolder.tv_name.setBackgroundResource(R.drawable.bg_white_stroke_ff0018_round_6dp);
            }else{
                viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.color_666666));
                viewHolder.tv_name.setBackgroundResource(R.drawable.bg_white_stroke_666666_round_6dp);
            }
        }else {
                viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.color_666666));
                viewHolder.tv_name.setBackgroundResource(R.drawable.bg_white_stroke_666666_round_6dp);
        }
        // The position is captured when the row is bound. The listener is called without a null
        // check, so setOnAdapterClickListener must be called before any tap.
        viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterClickListener.onItem(position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a given category gets a different id when the list is replaced.
        return position;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnAdapterClickListener(CategoryListAdapter.OnAdapterClickListener listener) {
        onAdapterClickListener = listener;
    }

    public interface OnAdapterClickListener {
        public void onItem(int position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.category_txt);
        }
    }

    /**
     * Clears the list, copies listArray in, then inserts a new category named "综合" at index 0 and
     * refreshes. Input item i ends up at position i+1, so a 2-item input gives getItemCount of 3.
     * A null listArray makes addAll throw after the list has already been cleared.
     */
    public void add(List<HealthCateGoryInfo.HealthCategory> listArray) {
        HealthCateGoryInfo.HealthCategory bean = new HealthCateGoryInfo.HealthCategory();
        bean.setName("综合");
        datas.clear();
        datas.addAll(listArray);
        datas.add(0,bean);
        notifyDataSetChanged();
    }
}
