/*
 * Binds community feed posts into a RecyclerView, using one inflated layout that holds four panels
 * and showing only the panel that matches the post's type code. Each bind first sets up the shared
 * reply, praise, collect and report controls in bindActions, then fills the panel for that type:
 * type 3 shows a linked product from the goods list, type 4 a video player, type 2 an image post
 * and type 1 a text post. The share buttons on image and text posts open a popup anchored at the
 * bottom of the root view given to the constructor. Each share that is dispatched also reports the
 * share to the server through shareCount. Goods sharing and image saving are passed to the host
 * through two listener interfaces it may set.
 */
package com.p535311918.buy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.ItemDecoration.SpaceItemDecoration;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Activity.ImagePagerActivity;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.holder.SimpleViewHolder;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.pojo.CircleContentInfo;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.AppUtil;
import com.p535311918.buy.utils.CommunityUtil;
import com.p535311918.buy.utils.LoadImgUtils;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.MathUtils;
import com.p535311918.buy.utils.ShareUtil;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.view.CustomRoundAngleImageView;
import com.p535311918.buy.view.FixRecyclerView;
import com.p535311918.buy.view.ShareNewPopWindow;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Item storage, getItem and clear come from SimpleAdapter; this class only supplies the layout and
 * the per-type binding.
 */
public class CircleContentAdapter extends SimpleAdapter<CircleContentInfo, SimpleViewHolder> {

    /**
     * Must be an Activity: the click handlers, the comment dialog and the share popup all cast it
     * to Activity, so any other Context fails with ClassCastException on the first click.
     */
    Context context;
    /**
     * Glide request options shared by goods images, video thumbnails and single images, so each
     * one shows the logo drawable while loading and on failure.
     */
    private RequestOptions options;
    /**
     * Stays null until setOnShareGoodsListerner is called; the goods share click checks for null
     * and then does nothing.
     */
    private ShareGoodsListerner shareGoodsListerner;
    /**
     * Null until setDownLoadListerner is called; the save-image click only fires when it is set
     * and the post has at least one picture.
     */
    private DownLoadListerner downLoadListerner;

    /**
     * root_ll is kept only as the anchor for the share popup, so it must be attached to a window
     * by the time a share button is tapped.
     */
    public CircleContentAdapter(Context context, View root_ll) {
        super(context);
        this.context = context;
        this.root_ll = root_ll;
        options = new RequestOptions()
                .placeholder(R.drawable.aolelogo)
                .error(R.drawable.aolelogo);
    }

    /**
     * Replaced with a new popup each time openSharePop runs; it holds only the most recent one.
     */
    private ShareNewPopWindow shareNewPopWindow;
    private View root_ll;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // A single layout serves every type, so no view type is needed; attachToRoot is false
        // because the RecyclerView attaches the row itself.
        return inflater.inflate(R.layout.item_circle_content, parent, false);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        final CircleContentInfo item = getItem(position);
        // Runs before the type branch so the shared controls are reset and rewired for every item,
        // whatever its type.
        bindActions(holder, item);
        LinearLayout item_type_one = (LinearLayout) holder.viewFinder().view(R.id.item_type_one);
        FrameLayout item_type_two = (FrameLayout) holder.viewFinder().view(R.id.item_type_two);
        LinearLayout item_type_three = (LinearLayout) holder.viewFinder().view(R.id.item_type_three);
        LinearLayout item_type_four = (LinearLayout) holder.viewFinder().view(R.id.item_type_four);
        // Type 3 panel: poster header, text, optional comment and one product card built from the
        // first entry of the goods list.
        if (item.getType() == 3) {
            ImageView userIcon = holder.viewFinder().view(R.id.userIcon);
            TextView tv_shart = holder.viewFinder().view(R.id.tv_shart);
            TextView title = holder.viewFinder().view(R.id.title);
            TextView tv_time = holder.viewFinder().view(R.id.tv_time);
            TextView tv_content = holder.viewFinder().view(R.id.tv_content);
            RelativeLayout circle_gooods = holder.viewFinder().view(R.id.circle_gooods);
            CustomRoundAngleImageView goods_img = holder.viewFinder().view(R.id.goods_img);
            ImageView goods_out = holder.viewFinder().view(R.id.goods_out);
            TextView goods_title = holder.viewFinder().view(R.id.goods_title);
            FixRecyclerView banner_RecyclerView = holder.viewFinder().view(R.id.banner_RecyclerView);
            TextView goods_voucher_price = holder.viewFinder().view(R.id.goods_voucher_price);
            TextView goods_coupon = holder.viewFinder().view(R.id.goods_coupon);
            TextView tv_comment = holder.viewFinder().view(R.id.tv_comment);
            RelativeLayout comment_rl = holder.viewFinder().view(R.id.comment_rl);
            TextView tv_copy = holder.viewFinder().view(R.id.tv_copy);
            LinearLayout tv_shart_ll = holder.viewFinder().view(R.id.tv_shart_ll);
            item_type_one.setVisibility(View.VISIBLE);
            item_type_two.setVisibility(View.GONE);
            item_type_three.setVisibility(View.GONE);
            item_type_four.setVisibility(View.GONE);
            LoadImgUtils.setImgCircle(context, userIcon, item.getIcon(), R.drawable.applogo);
            // The raw share count is formatted by MathUtils.getSales before it is displayed.
            tv_shart.setText(MathUtils.getSales(item.getShare_count()));
            title.setText(item.getName());
            tv_time.setText(item.getCreate_time());
            tv_content.setText(item.getContent());

            // getGoods() is dereferenced directly, so it must be non-null; when it is empty this
            // block is skipped and only the first entry is ever shown.
            if (item.getGoods().size() > 0) {
                if (item.getGoods().get(0).getBanner().size() > 0) {
                    banner_RecyclerView.setVisibility(View.VISIBLE);
                    GridLayoutManager mgr = new GridLayoutManager(context, 3);
                    // Decorations pile up on a recycled RecyclerView, so the spacing is added only
                    // when none exists; without this check the gaps would widen on every rebind.
                    if (banner_RecyclerView.getItemDecorationCount() == 0) {
                        banner_RecyclerView.addItemDecoration(new SpaceItemDecoration(10));
                    }
                    banner_RecyclerView.setLayoutManager(mgr);
                    // A fresh CircleGoodsAdapter is built on each bind and fed the first product's
                    // banner list, shown in three columns.
                    CircleGoodsAdapter mAdapter = new CircleGoodsAdapter(context);
                    banner_RecyclerView.setHasFixedSize(true);
                    banner_RecyclerView.setAdapter(mAdapter);
                    mAdapter.setData(item.getGoods().get(0).getBanner());
                } else {
                    banner_RecyclerView.setVisibility(View.GONE);
                }
                // An is_expire value of 1 shows the goods_out overlay; any other value hides it.
                if (item.getGoods().get(0).getIs_expire() == 1) {
                    goods_out.setVisibility(View.VISIBLE);
                } else {
                    goods_out.setVisibility(View.GONE);
                }
                Glide.with(context).load(item.getGoods().get(0).getPicture()).apply(options).into(goods_img);
                goods_title.setText(item.getGoods().get(0).getTitle());
                // Removes the ".00" substring for display, for example "19.00" becomes "¥ 19"
                // while "10.50" stays "¥ 10.50"; both price getters must return non-null strings.
                goods_voucher_price.setText("¥ " + item.getGoods().get(0).getVoucher_price().replace(".00", ""));
                goods_coupon.setText("¥ " + item.getGoods().get(0).getCoupon_price().replace(".00", ""));
            }
            if (TextUtils.isEmpty(item.getComment())) {
                comment_rl.setVisibility(View.GONE);
            } else {
                tv_comment.setText(item.getComment());
                comment_rl.setVisibility(View.VISIBLE);
            }
            // The handler reads getGoods().get(0) when it is clicked, so tapping the card on a
            // post with an empty goods list throws.
            circle_gooods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expired goods (is_expire 1) show a sold-out toast instead of opening the
                    // detail screen.
                    if (item.getGoods().get(0).getIs_expire() != 1) {
                        GoodsDetailActivity.start(context, item.getGoods().get(0));
                    } else {
                        ViewShowUtils.showLongToast(context, "该商品已经抢光");
                    }
                }
            });
            tv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment is copied with coayTextPutNative here, while the image and text
                    // panels use coayText.
                    AppUtil.coayTextPutNative((Activity) context, item.getComment());
                    ViewShowUtils.showShortToast(context, context.getString(R.string.coayTextSucceed));
                }
            });
            tv_shart_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing a goods post is handed to the host with the post id and first
                    // product, but only while the product is not expired.
                    if (item.getGoods().get(0).getIs_expire() != 1) {
                        if (CircleContentAdapter.this.shareGoodsListerner != null)
                            CircleContentAdapter.this.shareGoodsListerner.onItemClick(item.getId(), item.getGoods().get(0));
                    } else {
                        ViewShowUtils.showLongToast(context, "该商品已经抢光");
                    }
                }
            });
        } else if (item.getType() == 4) {//视频
            item_type_one.setVisibility(View.GONE);
            item_type_two.setVisibility(View.VISIBLE);
            item_type_three.setVisibility(View.GONE);
            item_type_four.setVisibility(View.GONE);
            JCVideoPlayerStandard jcVideoPlayerStandard = holder.viewFinder().view(R.id.videoplayer);
            // The post id, converted to a string, is passed as the third argument and the second
            // argument is fixed at 1.
            jcVideoPlayerStandard.setUp(item.getVideo_url(), 1, String.valueOf(item.getId()));
            Glide.with(context).load(item.getVideo_img()).apply(options).into(jcVideoPlayerStandard.thumbImageView);
            // The player's own time and num views are reused to show the creation time and the
            // read count.
            jcVideoPlayerStandard.time.setText(item.getCreate_time());
            jcVideoPlayerStandard.num.setText(String.valueOf(item.getRead_count()));
        } else if (item.getType() == 2) {//图片
            // Type 2 panel: the same header fields as type 3 under the _three ids, plus three ways
            // to lay out pictures.
            ImageView userIcon = holder.viewFinder().view(R.id.userIcon_three);
            TextView tv_shart = holder.viewFinder().view(R.id.tv_shart_three);
            TextView title = holder.viewFinder().view(R.id.title_three);
            TextView tv_time = holder.viewFinder().view(R.id.tv_time_three);
            TextView tv_content = holder.viewFinder().view(R.id.tv_content_three);
            TextView tv_comment = holder.viewFinder().view(R.id.tv_comment_three);
            FixRecyclerView banner_RecyclerView = holder.viewFinder().view(R.id.banner_RecyclerView_three);
            FixRecyclerView less_RecyclerView = holder.viewFinder().view(R.id.less_RecyclerView_three);
            CustomRoundAngleImageView long_img = holder.viewFinder().view(R.id.long_img);
            CustomRoundAngleImageView normal_img = holder.viewFinder().view(R.id.normal_img);
            CustomRoundAngleImageView tran_img = holder.viewFinder().view(R.id.tran_img);
            LinearLayout save_image_ll = holder.viewFinder().view(R.id.save_image_ll);
            LinearLayout copy_wa_ll = holder.viewFinder().view(R.id.copy_wa_ll);
            LinearLayout copy_comment_ll = holder.viewFinder().view(R.id.copy_comment_ll);
            LinearLayout tv_shart_three_ll = holder.viewFinder().view(R.id.tv_shart_three_ll);
            View line_one = holder.viewFinder().view(R.id.line_one);
            View line_two = holder.viewFinder().view(R.id.line_two);
            item_type_one.setVisibility(View.GONE);
            item_type_two.setVisibility(View.GONE);
            item_type_three.setVisibility(View.VISIBLE);
            item_type_four.setVisibility(View.GONE);
            LoadImgUtils.setImgCircle(context, userIcon, item.getIcon(), R.drawable.applogo);
            tv_shart.setText(MathUtils.getSales(item.getShare_count()));
            title.setText(item.getName());
            tv_time.setText(item.getCreate_time());
            tv_content.setText(item.getContent());
            // The picture count picks the layout: more than 3 uses the banner grid, exactly 1 uses
            // a single image view, and 2 or 3 uses the smaller grid. For example, 5 pictures go to
            // the banner grid and 2 go to less_RecyclerView. An empty list matches none of the
            // branches and changes no visibility.
            if (item.getPicture() != null) {
                if (item.getPicture().size() > 3) {
                    banner_RecyclerView.setVisibility(View.VISIBLE);
                    less_RecyclerView.setVisibility(View.GONE);
                    long_img.setVisibility(View.GONE);
                    normal_img.setVisibility(View.GONE);
                    tran_img.setVisibility(View.GONE);
                    // Three columns, so 4 to 6 pictures fill two rows, 7 to 9 fill three rows, and
                    // so on.
                    GridLayoutManager mgr = new GridLayoutManager(context, 3);
                    if (banner_RecyclerView.getItemDecorationCount() == 0) {
                        banner_RecyclerView.addItemDecoration(new SpaceItemDecoration(10));
                    }
                    banner_RecyclerView.setLayoutManager(mgr);
                    CircleGoodsAdapter mAdapter = new CircleGoodsAdapter(context);
                    banner_RecyclerView.setHasFixedSize(true);
                    banner_RecyclerView.setAdapter(mAdapter);
                    mAdapter.setData(item.getPicture());
                } else if (item.getPicture().size() == 1) {
                    banner_RecyclerView.setVisibility(View.GONE);
                    less_RecyclerView.setVisibility(View.GONE);
                    // picture_type chooses among the single-image views: 1 uses normal_img, 2 uses
                    // long_img, and any other value uses tran_img.
                    if (item.getPicture_type() == 1) {
                        normal_img.setVisibility(View.VISIBLE);
                        long_img.setVisibility(View.GONE);
                        tran_img.setVisibility(View.GONE);
                        Glide.with(context).load(item.getPicture().get(0)).apply(options).into(normal_img);
                    } else if (item.getPicture_type() == 2) {
                        normal_img.setVisibility(View.GONE);
                        long_img.setVisibility(View.VISIBLE);
                        tran_img.setVisibility(View.GONE);
                        Glide.with(context).load(item.getPicture().get(0)).apply(options).into(long_img);
                    } else {
                        normal_img.setVisibility(View.GONE);
                        long_img.setVisibility(View.GONE);
                        tran_img.setVisibility(View.VISIBLE);
                        Glide.with(context).load(item.getPicture().get(0)).apply(options).into(tran_img);
                    }
                } else if (1 < item.getPicture().size() && item.getPicture().size() <= 3) {
                    banner_RecyclerView.setVisibility(View.GONE);
                    less_RecyclerView.setVisibility(View.VISIBLE);
                    long_img.setVisibility(View.GONE);
                    normal_img.setVisibility(View.GONE);
                    tran_img.setVisibility(View.GONE);
                    GridLayoutManager mgr = new GridLayoutManager(context, 3);
                    if (less_RecyclerView.getItemDecorationCount() == 0) {
                        less_RecyclerView.addItemDecoration(new SpaceItemDecoration(10));
                    }
                    less_RecyclerView.setLayoutManager(mgr);
                    CirclePictureAdapter picAdapter = new CirclePictureAdapter(context);
                    less_RecyclerView.setHasFixedSize(true);
                    less_RecyclerView.setAdapter(picAdapter);
                    picAdapter.setData(item.getPicture());
                }
            } else {
                // With no picture list, both grids and long_img are hidden; the visibility of
                // normal_img and tran_img is left as it was.
                banner_RecyclerView.setVisibility(View.GONE);
                less_RecyclerView.setVisibility(View.GONE);
                long_img.setVisibility(View.GONE);
            }
            // The comment text, its copy button and the line_two divider are hidden or shown
            // together, keyed on whether the comment is empty.
            if (TextUtils.isEmpty(item.getComment())) {
                tv_comment.setVisibility(View.GONE);
                copy_comment_ll.setVisibility(View.GONE);
                line_two.setVisibility(View.GONE);
            } else {
                tv_comment.setText(item.getComment());
                tv_comment.setVisibility(View.VISIBLE);
                copy_comment_ll.setVisibility(View.VISIBLE);
                line_two.setVisibility(View.VISIBLE);
            }
            // Each single-image click opens ImagePagerActivity at index 0 with the whole list. The
            // cast requires getPicture() to return an ArrayList, otherwise the click throws
            // ClassCastException.
            normal_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    Bundle bundle = new Bundle();
                    ArrayList<String> urls = (ArrayList<String>) item.getPicture();
                    bundle.putStringArrayList("image_urls", urls);
                    bundle.putInt("image_index", 0);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            long_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    Bundle bundle = new Bundle();
                    ArrayList<String> urls = (ArrayList<String>) item.getPicture();
                    bundle.putStringArrayList("image_urls", urls);
                    bundle.putInt("image_index", 0);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            tran_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    Bundle bundle = new Bundle();
                    ArrayList<String> urls = (ArrayList<String>) item.getPicture();
                    bundle.putStringArrayList("image_urls", urls);
                    bundle.putInt("image_index", 0);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Opens the share popup; with type 2 it shares only the first picture.
            tv_shart_three_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSharePop(item.getId(), item.getType(), item.getPicture(), item.getContent());
                }
            });
            save_image_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the whole picture list to the host, which does the saving; nothing
                    // happens if either check fails.
                    if (item.getPicture() != null && item.getPicture().size() > 0 && CircleContentAdapter.this.downLoadListerner != null)
                        CircleContentAdapter.this.downLoadListerner.onItemClick(item.getPicture());
                }
            });
            copy_wa_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the post body and then confirms with a short toast.
                    AppUtil.coayText((Activity) context, item.getContent());
                    ViewShowUtils.showShortToast(context, context.getString(R.string.coayTextSucceed));
                }
            });
            copy_comment_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.coayText((Activity) context, item.getComment());
                    ViewShowUtils.showShortToast(context, context.getString(R.string.coayTextSucceed));
                }
            });
        } else if (item.getType() == 1) {
            // Type 1 panel: text only, with the same header and comment handling under the _four
            // ids, and a line_three divider tied to the comment.
            ImageView userIcon = holder.viewFinder().view(R.id.userIcon_four);
            TextView tv_shart = holder.viewFinder().view(R.id.tv_shart_four);
            TextView title = holder.viewFinder().view(R.id.title_four);
            TextView tv_time = holder.viewFinder().view(R.id.tv_time_four);
            TextView tv_content = holder.viewFinder().view(R.id.tv_content_four);
            TextView tv_comment = holder.viewFinder().view(R.id.tv_comment_four);
            LinearLayout copy_wa_four_ll = holder.viewFinder().view(R.id.copy_wa_four_ll);
            LinearLayout copy_comment_four_ll = holder.viewFinder().view(R.id.copy_comment_four_ll);
            LinearLayout tv_shart_four_ll = holder.viewFinder().view(R.id.tv_shart_four_ll);
            View line_three = holder.viewFinder().view(R.id.line_three);
            item_type_one.setVisibility(View.GONE);
            item_type_two.setVisibility(View.GONE);
            item_type_three.setVisibility(View.GONE);
            item_type_four.setVisibility(View.VISIBLE);
            LoadImgUtils.setImgCircle(context, userIcon, item.getIcon(), R.drawable.applogo);
            tv_shart.setText(MathUtils.getSales(item.getShare_count()));
            title.setText(item.getName());
            tv_time.setText(item.getCreate_time());
            tv_content.setText(item.getContent());
            if (TextUtils.isEmpty(item.getComment())) {
                tv_comment.setVisibility(View.GONE);
                copy_comment_four_ll.setVisibility(View.GONE);
                line_three.setVisibility(View.GONE);
            } else {
                tv_comment.setText(item.getComment());
                tv_comment.setVisibility(View.VISIBLE);
                copy_comment_four_ll.setVisibility(View.VISIBLE);
                line_three.setVisibility(View.VISIBLE);
            }
            copy_wa_four_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.coayText((Activity) context,item.getContent());
                    ViewShowUtils.showShortToast(context, context.getString(R.string.coayTextSucceed));
                }
            });
            copy_comment_four_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.coayText((Activity) context, item.getComment());
                    ViewShowUtils.showShortToast(context, context.getString(R.string.coayTextSucceed));
                }
            });
            // Uses the same share popup as type 2; with type 1 it shares the text content.
            tv_shart_four_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSharePop(item.getId(), item.getType(), item.getPicture(), item.getContent());
                }
            });
        }
    }

    /**
     * Binds the controls every type shares. The reply list is joined into one text with newlines,
     * and the praise and collect labels reflect the item's flags at bind time. One listener then
     * serves all four buttons and branches on the id of the clicked view.
     */
    private void bindActions(SimpleViewHolder holder, final CircleContentInfo item) {
        // The post id as a string is captured once here and used by every action request.
        final String aid = String.valueOf(item.getId());
        TextView replies = holder.viewFinder().view(R.id.tv_replies);
        // Hidden when the reply list is null or empty; a null list also sets the text to an empty
        // string, so a recycled row keeps no old replies.
        replies.setVisibility(item.getReplies() == null || item.getReplies().isEmpty() ? View.GONE : View.VISIBLE);
        replies.setText(item.getReplies() == null ? "" : TextUtils.join("\n", item.getReplies()));
        TextView praise = holder.viewFinder().view(R.id.tv_praise);
        praise.setText(item.getIs_praise() == 1 ? "已赞" : "点赞");
        TextView collect = holder.viewFinder().view(R.id.tv_collect);
        collect.setText(item.getIs_collect() == 1 ? "已收藏" : "收藏");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked on every click rather than at bind time, so a user who logs in
                // later can act without the row being rebound.
                final Activity activity = (Activity) context;
                if (!LoginUtil.checkIsLogin(activity)) {
                    return;
                }
                final String uid = UserLocalData.getUser(activity).getId();
                // Praise and collect send the opposite of the current flag: a post with is_praise
                // 1 sends 0, and any other value sends 1.
                if (v.getId() == R.id.tv_praise) {
                    CommunityUtil.praise(activity, aid, uid, item.getIs_praise() == 1 ? 0 : 1);
                } else if (v.getId() == R.id.tv_collect) {
                    CommunityUtil.collect(activity, aid, uid, item.getIs_collect() == 1 ? 0 : 1);
                } else if (v.getId() == R.id.tv_report) {
                    CommunityUtil.report(activity, aid);
                } else {
                    // Reached only by tv_reply, the one other view given this listener; the text
                    // is sent as typed, with no empty check.
                    final EditText input = new EditText(activity);
                    new AlertDialog.Builder(activity).setTitle("评论").setView(input).setNegativeButton("取消", null)
                            .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CommunityUtil.comment(activity, aid, uid, input.getText().toString());
                                }
                            }).show();
                }
            }
        };
        // Only these four views get the listener, and that is what keeps the else branch limited
        // to the reply button.
        praise.setOnClickListener(listener);
        collect.setOnClickListener(listener);
        holder.viewFinder().view(R.id.tv_reply).setOnClickListener(listener);
        holder.viewFinder().view(R.id.tv_report).setOnClickListener(listener);
    }

    /**
     * Empties the items held by the base adapter.
     */
    public void clearData() {
        clear();
    }

    /**
     * Pass null to stop goods sharing; the click handler then does nothing.
     */
    public void setOnShareGoodsListerner(ShareGoodsListerner listerner) {
        shareGoodsListerner = listerner;
    }

    /**
     * Pass null to stop image saving; the save click checks for null before calling.
     */
    public void setDownLoadListerner(DownLoadListerner listerner) {
        downLoadListerner = listerner;
    }

    /**
     * Builds a new popup for each share. The handler branches on the target's view id; WeChat and
     * QQ targets first check that the client is installed. Type 2 shares the first picture and
     * type 1 shares the text content; for any other type no target does anything. shareCount runs
     * only after a share call is dispatched, and a missing picture or empty content shows a toast
     * instead.
     */
    private void openSharePop(final int id, final int type, final List<String> pictures, final String content) {
        shareNewPopWindow = new ShareNewPopWindow((Activity) context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.weixinFriend:
                        // 微信好友
                        if (!AppUtil.isWeixinAvilible(context)) {
                            ViewShowUtils.showShortToast(context, "请先安装微信客户端");
                        } else {
                            // Only types 2 and 1 are handled; any other type falls through without
                            // sharing and without a toast.
                            if (type == 2) {
                                if (pictures != null && pictures.size() > 0) {
                                    ShareUtil.Image.toWechatFriend((Activity) context, pictures.get(0), null);
                                    shareCount(id);
                                } else {
                                    ViewShowUtils.showShortToast(context, "未找到要分享图片");
                                }
                            } else if (type == 1) {// 纯文本
                                if (!TextUtils.isEmpty(content)) {
                                    ShareUtil.Image.toTextWechatFriend((Activity) context, content, null);
                                    shareCount(id);
                                } else {
                                    ViewShowUtils.showShortToast(context, "未找到要分享内容");
                                }
                            }
                        }
                        break;
                    case R.id.weixinCircle:
                        // 微信朋友圈
                        if (!AppUtil.isWeixinAvilible(context)) {
                            ViewShowUtils.showShortToast(context, "请先安装微信客户端");
                        } else {
                            if (type == 2) {
                                if (pictures != null && pictures.size() > 0) {
                                    ShareUtil.Image.toWechatMoments((Activity) context, pictures.get(0), null);
                                    shareCount(id);
                                } else {
                                    ViewShowUtils.showShortToast(context, "未找到要分享图片");
                                }
                            } else if (type == 1) {// 纯文本
                                if (!TextUtils.isEmpty(content)) {
                                    ShareUtil.Image.toTextWechatMoments((Activity) context, content, null);
                                    shareCount(id);
                                } else {
                                    ViewShowUtils.showShortToast(context, "未找到要分享内容");
                                }
                            }
                        }
                        break;
                    // Unlike the WeChat and QQ targets, Weibo has no client-installed check before
                    // sharing.
                    case R.id.sinaWeibo:
                        // 微博
                        if (type == 2) {
                            if (pictures != null && pictures.size() > 0) {
                                ShareUtil.Image.toSinaWeibo((Activity) context, pictures.get(0), null);
                                shareCount(id);
                            } else {
                                ViewShowUtils.showShortToast(context, "未找到要分享图片");
                            }
                        } else if (type == 1) {//纯文本
                            if (!TextUtils.isEmpty(content)) {
                                ShareUtil.Image.toTextSinaWeibo((Activity) context, content, null);
                                shareCount(id);
                            } else {
                                ViewShowUtils.showShortToast(context, "未找到要分享内容");
                            }
                        }
                        break;
                    // QQ targets use isQQClientAvailable rather than the WeChat check, but
                    // otherwise follow the same picture and text rules.
                    case R.id.qqFriend:
                        // QQ好友
                        if (!AppUtil.isQQClientAvailable(context)) {
                            ViewShowUtils.showShortToast(context, "请先安装QQ客户端");
                        } else {
                            if (type == 2) {
                                if (pictures != null && pictures.size() > 0) {
                                    ShareUtil.Image.toQQFriend((Activity) context, pictures.get(0), null);
                                    shareCount(id);
                                } else {
                                    ViewShowUtils.showShortToast(context, "未找到要分享图片");
                                }
                            } else if (type == 1) {//纯文本
                                if (!TextUtils.isEmpty(content)) {
                                    ShareUtil.Image.toTextQQFriend((Activity) context, content, null);
                                    shareCount(id);
                                } else {
                                    ViewShowUtils.showShortToast(context, "未找到要分享内容");
                                }
                            }
                        }
                        break;
                    case R.id.qqRoom:
                        // QQ空间
                        if (!AppUtil.isQQClientAvailable(context)) {
                            ViewShowUtils.showShortToast(context, "请先安装QQ客户端");
                        } else {
                            if (type == 2) {
                                if (pictures != null && pictures.size() > 0) {
                                    ShareUtil.Image.toQQRoom((Activity) context, pictures.get(0), null);
                                    shareCount(id);
                                } else {
                                    ViewShowUtils.showShortToast(context, "未找到要分享图片");
                                }
                            } else if (type == 1) {//纯文本
                                if (!TextUtils.isEmpty(content)) {
                                    ShareUtil.Image.toTextQQRoom((Activity) context, content, null);
                                    shareCount(id);
                                } else {
                                    ViewShowUtils.showShortToast(context, "未找到要分享内容");
                                }
                            }
                        }
                        break;
                    // Taps on other views in the popup are ignored here.
                    default:
                        break;
                }
            }
        });
        // Shown at the bottom center of root_ll's window with no offset.
        shareNewPopWindow.showAtLocation(root_ll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Sends a "get_share_count" request for the post id, with threads switched by
     * RxUtils.switchSchedulers. The finally, success and error handlers are all empty, so the
     * response is ignored, errors are swallowed and the share count shown on screen is not
     * refreshed.
     */
    public void shareCount(int id) {
        RxHttp.getInstance().getCommonService().getMiYuanShareCount("get_share_count", id)
                .compose(RxUtils.switchSchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Implemented by the host to share a goods post; it receives the post id and the first product
     * from that post's goods list.
     */
    public interface ShareGoodsListerner {
        void onItemClick(int id, ShopGoodInfo shopGoodInfo);
    }

    /**
     * Implemented by the host to save a post's images; it receives the full, non-empty picture
     * list.
     */
    public interface DownLoadListerner {
        void onItemClick(List<String> images);
    }
}
