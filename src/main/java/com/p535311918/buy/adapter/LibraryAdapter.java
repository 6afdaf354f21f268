/*
 * Displays text labels read from each map under the key "textview", with a divider view shown
 * under every row. Taps on a label are passed to an optional listener along with the view and
 * position.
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

public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.ViewHolder> {

    public OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * The caller's list is stored by reference, not copied, so the caller's later changes appear
     * once the adapter is notified.
     */
    private List<Map<String, Object>> mDatas;
    private LayoutInflater mInflater;
    DisplayImageOptions options;
    private Context mContext;
    /**
     * Created empty in the constructor and not read by the methods here.
     */
    private HashMap<Integer, Boolean> isSelectedMap;

    public LibraryAdapter(Context context, List<Map<String, Object>> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        mContext = context;
        isSelectedMap = new HashMap<>();

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Finds the row views once per created holder and stores them on it for binding.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_library, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_text = (TextView) view.findViewById(R.id.tv_text);
        viewHolder.view_xia = view.findViewById(R.id.view_xia);
        viewHolder.ll_shouye = (LinearLayout) view.findViewById(R.id.ll_shouye);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {


        Map<String, Object> map = mDatas.get(position);

        // Each map must hold a non-null "textview" value, or toString throws NullPointerException.
        viewHolder.tv_text.setText(map.get("textview").toString());

        // Set on every bind because rows are recycled.
        viewHolder.view_xia.setVisibility(View.VISIBLE);


        // Only the label is clickable, not the whole row. Taps before a listener is set are
        // ignored.
        viewHolder.tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {

                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });


    }

    // 定义数据项点击会调用的方法，方法参数为回调接口对象
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        public void onItemClick(View v, int position);

    }

    /**
     * Holder fields stay null until onCreateViewHolder assigns them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_text;
        View view_xia;
        LinearLayout ll_shouye;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

}
