/*
 * Shows a category list with one synthetic entry placed first and one row highlighted. add copies
 * the given categories and prepends a bean named from R.string.category_item1, so adapter
 * positions run one ahead of the caller's list. Row 0 shows a bundled drawable and the other rows
 * load their category image. The row whose position equals the constructor's location is drawn red
 * and all others grey. A click passes the adapter position to the listener, which must be set
 * before any click because it is called without a null check.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.GoodCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter
{
	private List<GoodCategoryInfo> datas = new ArrayList<>();
	private Context context;
	/**
	 * Adapter position of the highlighted row, counting the prepended entry; it is assigned only
	 * in the constructor.
	 */
	private int location;
	private LayoutInflater mInflater;
	private RequestOptions options;

	public CategoryListAdapter(Context context, int location)
	{
		this.context = context;
		this.location = location;
		mInflater = LayoutInflater.from(context);
		options = new RequestOptions();
		options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		return new ViewHolder(mInflater.inflate(R.layout.item_category_list, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
	{
		ViewHolder holder = (ViewHolder) viewHolder;
		GoodCategoryInfo info = datas.get(position);
		holder.tv_name.setText(info.getName());
		// Row 0 is the prepended bean, which carries only a name, so its icon comes from the app's
		// resources.
		if (position == 0)
		{
			Glide.with(context).load(R.drawable.category_item1)
					.apply(options).into(holder.iv_icon);
		}
		else
		{
			Glide.with(context).load(info.getPictrue())
					.apply(options).into(holder.iv_icon);
		}
		// Because position is always below the size, the equality alone decides; e.g. location 2
		// with five rows highlights the third row, which is the caller's second category.
		if (location<= datas.size() && location == position)
		{
			holder.tv_name.setTextColor(context.getResources().getColor
					(R.color.color_FF0018));
		}
		else
		{
			holder.tv_name.setTextColor(context.getResources().getColor
					(R.color.color_333333));
		}
		holder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The position includes the prepended entry: 0 is that entry, and n maps to index
				// n-1 of the list given to add().
				onAdapterClickListener.onItem(position);
			}
		});
	}

	@Override
	public long getItemId(int position)
	{
		// Ids follow positions, so every row's id shifts when add() inserts the first entry.
		return position;
	}

	@Override
	public int getItemCount()
	{
		return datas.size();
	}

	public interface OnAdapterClickListener
	{
		void onItem(int pos);

	}

	public void setOnAdapterClickListener(final OnAdapterClickListener onAdapterClickListener)
	{
		this.onAdapterClickListener = onAdapterClickListener;
	}

	private OnAdapterClickListener onAdapterClickListener;

	/**
	 * The list must be non-null; its entries are copied into the adapter's own list before the
	 * extra entry is prepended.
	 */
	public void add(List<GoodCategoryInfo> listArray)
	{
		GoodCategoryInfo bean = new GoodCategoryInfo();
		bean.setName(context.getResources().getString(R.string.category_item1));
		datas.clear();
		datas.addAll(listArray);
		// Inserted after addAll so it ends up at index 0, moving each category down by one.
		datas.add(0, bean);
		notifyDataSetChanged();
	}

	private class ViewHolder extends RecyclerView.ViewHolder
	{
		private TextView tv_name;
		private ImageView iv_icon;

		public ViewHolder(View view)
		{
			super(view);
			tv_name = (TextView) view.findViewById(R.id.category_txt);
			iv_icon = (ImageView) view.findViewById(R.id.category_img);
		}

	}
}
