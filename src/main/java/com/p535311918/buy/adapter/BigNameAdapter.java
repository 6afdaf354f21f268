/*
 * Shows at most ten brand tiles, where the tenth slot becomes a "更多" tile when enough brands
 * exist. add inserts that marker bean at index 9, replaces the list and refreshes. Binding and
 * clicks both treat position 9 specially: it gets a bundled drawable and opens AllBigNameFragment
 * through PageToUtil. Every other tile loads its brand image and opens BigNameListActivity with
 * that brand's title and id.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.Activity.BigNameListActivity;
import com.p535311918.buy.R;
import com.p535311918.buy.fragment.AllBigNameFragment;
import com.p535311918.buy.pojo.BigNameGoodsBean;
import com.p535311918.buy.utils.PageToUtil;

import java.util.ArrayList;
import java.util.List;

public class BigNameAdapter extends RecyclerView.Adapter
{

	private List<BigNameGoodsBean> mFoodDatas = new ArrayList<>();
	private LayoutInflater mInflater;
	private Context mContext;
	private RequestOptions options;

	public BigNameAdapter(Context mContext)
	{
		this.mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		options = new RequestOptions();
		options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
	}

	//创建View，被LayoutManager所用
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1)
	{
		// Inflated with a null parent, so the item root's layout_ attributes are not applied by
		// the RecyclerView.
		View view = mInflater.inflate(R.layout.item_big_name_list, null,
				false);
		RecyclerView.ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	//数据的绑定显示
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
	{
		ViewHolder viewHolde = (ViewHolder) holder;
		final BigNameGoodsBean bean = mFoodDatas.get(position);
		viewHolde.tv_name.setText(bean.getTitle());
		// Index 9 is the marker bean from add(), which has only a title and no image URL, hence
		// the bundled drawable.
		if (position == 9)
		{
			Glide.with(mContext).load(R.drawable.big_name_more)
					.apply(options).into(viewHolde.iv_icon);
		}
		else
		{
			Glide.with(mContext).load(bean.getImg_url())
					.apply(options).into(viewHolde.iv_icon);
		}
		viewHolde.topll.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Must match the bind check above: the marker has no brand id, so it opens the
				// full brand list instead.
				if(position == 9){
					PageToUtil.goToSimpleFragment(mContext, AllBigNameFragment.class.getName(),new Bundle());
				}else{
					BigNameListActivity.start(mContext, bean.getTitle(), bean.getBrand_id());
				}

			}
		});
	}

	//得到item总数
	@Override
	public int getItemCount()
	{
		if (mFoodDatas == null)
		{
			return 0;
		}
		else
		{
			// Caps the count at ten, hiding everything after the marker; e.g. 15 brands become 16
			// entries after add(), shown as brands 0 to 8 plus the marker at 9.
			return (mFoodDatas.size() < 10) ? mFoodDatas.size() : 10;
		}
	}
	public void add(List<BigNameGoodsBean> listArray)
	{
		// With 9 brands the marker lands at index 9 for ten rows; with 8 no marker is added and 8
		// rows show. The caller's list is changed in place, so it must be mutable and non-null.
		if(listArray.size() >= 9)
		{
			BigNameGoodsBean bean = new BigNameGoodsBean();
			bean.setTitle("更多");
			listArray.add(9, bean);
		}
		mFoodDatas.clear();
		mFoodDatas.addAll(listArray);
		// Full refresh is needed because the marker shifts every row from index 9 onward.
		notifyDataSetChanged();
	}
	private class ViewHolder extends RecyclerView.ViewHolder
	{

		private TextView tv_name;
		ImageView iv_icon;
		private LinearLayout topll;
		public ViewHolder(View arg0)
		{
			super(arg0);
			tv_name = (TextView) arg0.findViewById(R.id.big_goods_name);
			iv_icon = (ImageView) arg0.findViewById(R.id.big_goods_icon);
			topll = (LinearLayout) arg0.findViewById(R.id.list_top_ll);
		}
	}
}
