/*
 * Shows address book contacts as rows with a name, a phone number, a selection icon and a share
 * button. Tapping the icon flips the contact's isClick flag, redraws that row and passes the new
 * state to the optional callback. Tapping share sends an SMS with the current share message to
 * that contact's number. The adapter keeps its own list, which setData and addData change without
 * notifying, so callers must refresh the view themselves after calling them.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.p535311918.buy.R;
import com.p535311918.buy.pojo.AddressBookBean;
import com.p535311918.buy.utils.AddressBookUtlis;
import com.p535311918.buy.utils.action.MyAction;

import java.util.ArrayList;
import java.util.List;

public class AddressBookShareAdapter extends RecyclerView.Adapter<AddressBookShareAdapter.ViewHolder>
{

    /**
     * Holds references to the caller's beans, not copies, so toggling isClick also changes the
     * objects the caller holds.
     */
    private List<AddressBookBean> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Optional callback that receives the new selection state after each toggle; it is
     * null-checked before use, so passing null only disables notification.
     */
    private final MyAction.One<Boolean> action;
    /**
     * May be null, in which case a share click sends an empty string; clicks read this field at
     * click time, so setShareMsg takes effect without a rebind.
     */
    private String mShareMsg;

    public AddressBookShareAdapter(Context mContext, String shareMsg, MyAction.One<Boolean> action)
    {
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.action = action;
        this.mShareMsg = shareMsg;
    }

    /**
     * Replaces the contents; null leaves the list untouched, and no notify call is made here.
     */
    public void setData(List<AddressBookBean> data)
    {
        if (data != null)
        {
            mDatas.clear();
            mDatas.addAll(data);
        }
    }

    /**
     * Appends without removing duplicates; like setData it does not notify.
     */
    public void addData(List<AddressBookBean> data)
    {
        if (data != null)
        {
            mDatas.addAll(data);
        }
    }

    //得到item总数
    @Override
    public int getItemCount()
    {
        return mDatas.size();
    }

    //创建View，被LayoutManager所用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1)
    {
        View view = mInflater.inflate(R.layout.item_address_book_share, arg0,
                false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    //数据的绑定显示
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        final AddressBookBean info = mDatas.get(position);
        holder.name.setText(info.getName());
        holder.phone.setText(info.getPhome());
        holder.isClick.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The selection lives on the bean rather than the holder, so it survives view
                // recycling and is drawn again by the icon check at the end of this method.
                info.isClick = !info.isClick;
                // Rebinds only this row so its icon matches the flipped flag before the callback
                // runs.
                notifyItemChanged(position);

                if(action != null) action.invoke(info.isClick);
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // getPhome supplies the number the SMS is sent to.
                AddressBookUtlis.sendSMS(mContext,info.getPhome(),mShareMsg == null?"":mShareMsg);
            }
        });

        // The icon is set on every bind because holders are reused; without the else branch, a
        // recycled row could keep a selected icon belonging to another contact.
        if(info.isClick){
            holder.isClick.setImageResource(R.drawable.icon_tupianxuanzhong);
        }else{
            holder.isClick.setImageResource(R.drawable.icon_tupianweixuanzhong);
        }
    }

    public  static  class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView name;
        TextView phone;
        TextView share;
        ImageView isClick;

        public ViewHolder(View arg0)
        {
            super(arg0);
            name = (TextView) arg0.findViewById(R.id.tv_name);
            phone= (TextView) arg0.findViewById(R.id.tv_phone);
            share= (TextView) arg0.findViewById(R.id.tv_share);
            isClick= (ImageView) arg0.findViewById(R.id.iv_click);

        }
    }

    /**
     * Returns the live internal list, so edits made through it bypass the adapter and need a
     * notify call to show.
     */
    public   List<AddressBookBean> getData(){
        return mDatas;
    }

    public void setShareMsg(String shareMsg) {
        this.mShareMsg = shareMsg;
    }
}
