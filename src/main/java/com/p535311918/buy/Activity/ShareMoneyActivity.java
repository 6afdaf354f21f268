/*
 * Runs a share screen for one product passed in the intent extras. The user picks one of up to
 * five product images, can turn it into a promotional poster, can edit and copy the share text,
 * and can share the chosen image. The ImageInfo list in goodsInfo.getAdImgUrl() holds the shared
 * state: its isChecked flags mark the selection, and the radio handlers, poster builder and share
 * methods all read or write them. Building a poster goes requestPermission, then getShareEWMBitmap
 * (which makes and caches a code bitmap), then toMarkGoodPoster (which waits for the image and the
 * extension text), then getShareImg (which saves the file off the main thread and swaps it into
 * the list). Most share buttons hand the checked picture path straight to ShareUtil. The
 * weixinCircle button goes through permission and share, which download the files first.
 */
package com.p535311918.buy.Activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.Module.common.Activity.ImagePagerActivity;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.R;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.CallBackObserver;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.pojo.ImageInfo;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.TKLBean;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.ActivityStyleUtil;
import com.p535311918.buy.utils.AppUtil;
import com.p535311918.buy.utils.FileUtils;
import com.p535311918.buy.utils.GoodsUtil;
import com.p535311918.buy.utils.LoadImgUtils;
import com.p535311918.buy.utils.LogUtils;
import com.p535311918.buy.utils.MathUtils;
import com.p535311918.buy.utils.RequestPermissionUtlis;
import com.p535311918.buy.utils.ShareUtil;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.utils.action.MyAction;
import com.p535311918.buy.view.ConsCommissionRuleDialog;
import com.p535311918.buy.view.CustomRoundAngleImageView;
import com.p535311918.buy.view.ToolbarHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, so every thumbnail, radio button and share button
 * registered in inview is handled in the single onClick switch by view id.
 */
public class ShareMoneyActivity  extends BaseActivity implements  View.OnClickListener{
    public static String goodsDataText="goodsDataText";
    private View status_bar;
    private ClipboardManager cm;

    /**
     * The five radio buttons pair by index with the five thumbnails and with entries 0 to 4 of
     * goodsInfo.getAdImgUrl(). Single selection is kept by resetTick, which clears all of them
     * before one is set again.
     */
    @BindView(R.id.rb_tick )
    RadioButton rb_tick;
    @BindView(R.id.rb_tick_one )
    RadioButton rb_tick_one;

    @BindView(R.id.rb_tick_two )
    RadioButton rb_tick_two;
    @BindView(R.id.rb_tick_three )
    RadioButton rb_tick_three;
    @BindView(R.id.rb_tick_four )
    RadioButton rb_tick_four;

    @BindView(R.id.poster_img )
    CustomRoundAngleImageView poster_img;

    /**
     * These frames wrap thumbnails 1 to 4. inview makes each one visible when the image list has
     * an entry at that index.
     */
    @BindView(R.id.poster_img_fl_one )
    FrameLayout poster_img_fl_one;
    @BindView(R.id.poster_img_fl_two )
    FrameLayout poster_img_fl_two;
    @BindView(R.id.poster_img_fl_three )
    FrameLayout poster_img_fl_three;
    @BindView(R.id.poster_img_fl_four )
    FrameLayout poster_img_fl_four;

    @BindView(R.id.poster_img_one )
    CustomRoundAngleImageView poster_img_one;
    @BindView(R.id.poster_img_two )
    CustomRoundAngleImageView poster_img_two;
    @BindView(R.id.poster_img_three )
    CustomRoundAngleImageView poster_img_three;
    @BindView(R.id.poster_img_four )
    CustomRoundAngleImageView poster_img_four;

    private  TextView et_copy;
    private LinearLayout invite_code;
    private ImageView invite_image;
    private LinearLayout weixinCircle;
    private LinearLayout weixinFriend;
    private Bundle bundle;
    private ShopGoodInfo goodsInfo;
    private TextView incomeMoney;

    private TextView tv_copy;
    private String mTemp;
    /**
     * Full share text from the "tkl" extra. The copy button and the code-bitmap content use the
     * part of it from the first '(' to the first ')', brackets included.
     */
    private String tkl="";
    /**
     * toMarkGoodPoster checks this only for emptiness and refuses to build a poster when it is
     * null or empty. A missing extra replaces the "" default with null, which TextUtils.isEmpty
     * also treats as empty.
     */
    private String onlyTkl="";
    /**
     * Index of the image being turned into a poster. getCheckedPo sets it, and getShareImg reads
     * it later on another thread to choose the list slot and the thumbnail view to replace.
     */
    int checkedPos=0;
    /**
     * The bitmap from GoodsUtil.getShareEWMBitmapObservable is cached here on first success. Later
     * poster builds reuse it and skip the network or encoding step.
     */
    private Bitmap ewmBitmap;
    /**
     * The thumbnail that receives the new poster image. getShareImg sets it on the UI thread from
     * checkedPos, values 0 to 4.
     */
    CustomRoundAngleImageView changeView;
    /**
     * Created lazily on the first rule response and reused after that, so later calls show the
     * text from the first response.
     */
    private ConsCommissionRuleDialog consCommissionRuleDialog;
    private TextView makeGoodsPoster;
    //图片加载对象
    private  DisplayImageOptions options;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_money);

        // Reads the goods object from extra "data" and the strings from "tkl", "onlyTkl" and
        // "temp". Without extras, goodsInfo stays null and the screen still builds its views.
        bundle=getIntent().getExtras();
        if(bundle!=null){
            goodsInfo= (ShopGoodInfo) bundle.getSerializable("data");
            // When extras exist but hold no goods object, onCreate returns before inview. No views
            // are bound to listeners and no permission request runs.
            if(goodsInfo==null){
                return;
            }
            tkl=bundle.getString("tkl");
            onlyTkl=bundle.getString("onlyTkl");
            mTemp=bundle.getString("temp");
        }

        // inview runs first, and its own requestPermission(false) call starts a visible poster
        // build. The requestPermission(true) call after it only prepares the code bitmap and shows
        // no dialog or toast.
        inview();
        requestPermission(true);
    }

    public void inview() {


        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("创建分享");

        cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            ActivityStyleUtil.initSystemBar(this, R.color.white);
        }else{
            ActivityStyleUtil.initSystemBar(this, R.color.color_757575);
        }


        tv_copy=(TextView) findViewById(R.id.tv_copy);
        et_copy=(TextView) findViewById(R.id.et_copy);
        invite_code=findViewById(R.id.invite_code);
        weixinCircle=findViewById(R.id.weixinCircle);
        weixinFriend=findViewById(R.id.weixinFriend);
        invite_image=findViewById(R.id.invite_image);


        tv_copy.setOnClickListener(this);
        invite_code.setOnClickListener(this);
        weixinCircle.setOnClickListener(this);
        weixinFriend.setOnClickListener(this);
        findViewById(R.id.qqFriend).setOnClickListener(this);
        findViewById(R.id.qqRoom).setOnClickListener(this);
        findViewById(R.id.sinaWeibo).setOnClickListener(this);
        findViewById(R.id.tv_copy_tkl).setOnClickListener(this);

        poster_img.setOnClickListener(this);
        poster_img_one.setOnClickListener(this);
        poster_img_two.setOnClickListener(this);
        poster_img_three.setOnClickListener(this);
        poster_img_four.setOnClickListener(this);

        rb_tick.setOnClickListener(this);
        rb_tick_one.setOnClickListener(this);
        rb_tick_two.setOnClickListener(this);
        rb_tick_three.setOnClickListener(this);
        rb_tick_four.setOnClickListener(this);

        findViewById(R.id.makeGoodsPoster).setOnClickListener(this);

        // Pre-fills the editable share text with tkl. The invite toggle later rebuilds the text
        // from tkl as well.
        if(!TextUtils.isEmpty(tkl)){
            et_copy.setText(tkl);
        }

        incomeMoney=findViewById(R.id.incomeMoney);
        UserInfo userInfo = UserLocalData.getUser(this);
        if(userInfo!=null){
            // The estimated earning comes from MathUtils.getMuRatioComPrice, using the user's
            // calculation value and the commission price. Any exception is caught and the label is
            // left unchanged, including the null-pointer case when the intent carried no goods
            // object.
            try {
                incomeMoney.setText("约赚:¥"+ MathUtils.getMuRatioComPrice(userInfo.getCalculation(), goodsInfo.getCommission_price()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The first image is the default selection. This matches the isChecked flag set on entry 0
        // a few lines below.
        rb_tick.setChecked(true);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.aolelogo) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.aolelogo)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.aolelogo)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .build();
        // Starts the user-facing path once storage permission is granted: a loading dialog, the
        // code bitmap, then a poster for the checked image. When permission is denied, this path
        // opens the app settings.
        requestPermission(false);
        if(goodsInfo!=null){
        }
        // Needs a non-empty image list. Marks entry 0 as checked so getCheckedPo and the share
        // methods find a selection without any user tap.
        if(goodsInfo!=null&&(goodsInfo.getAdImgUrl()!=null&&goodsInfo.getAdImgUrl().size()!=0)){
            if(goodsInfo.getAdImgUrl().size()!=0){
                goodsInfo.getAdImgUrl().get(0).isChecked=true;
            }
            // Loads entries 1 to 4 into their thumbnails only when they exist. For example, with 3
            // images, thumbnails one and two get pictures and their frames become visible, while
            // frames three and four are left as the layout sets them.
            if(goodsInfo.getAdImgUrl().size()>1){
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(goodsInfo.getAdImgUrl().get(1).getPicture(), poster_img_one, options);
                poster_img_fl_one.setVisibility(View.VISIBLE);
            }
            if(goodsInfo.getAdImgUrl().size()>2){
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(goodsInfo.getAdImgUrl().get(2).getPicture(), poster_img_two, options);
                poster_img_fl_two.setVisibility(View.VISIBLE);
            }
            if(goodsInfo.getAdImgUrl().size()>3){
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(goodsInfo.getAdImgUrl().get(3).getPicture(), poster_img_three, options);
                poster_img_fl_three.setVisibility(View.VISIBLE);
            }
            if(goodsInfo.getAdImgUrl().size()>4){
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(goodsInfo.getAdImgUrl().get(4).getPicture(), poster_img_four, options);
                poster_img_fl_four.setVisibility(View.VISIBLE);
            }
            
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Each thumbnail opens ImagePagerActivity with every non-null picture URL and a fixed
            // start index equal to its own position: 0 for poster_img through 4 for
            // poster_img_four.
            case R.id.poster_img:
                ArrayList<String> arrayList=new ArrayList<>();
                for(int i = 0; i< goodsInfo.getAdImgUrl().size(); i++){
                    ImageInfo imageInfo= goodsInfo.getAdImgUrl().get(i);
                    if(imageInfo!=null){
                        arrayList.add(imageInfo.getPicture());
                    }
                }
                ImagePagerActivity.startActivity(this,arrayList,0,goodsInfo.getTaobao_id());

                break;
            case R.id.poster_img_one:
                ArrayList<String> arrayList1=new ArrayList<>();
                for(int i = 0; i< goodsInfo.getAdImgUrl().size(); i++){
                    ImageInfo imageInfo= goodsInfo.getAdImgUrl().get(i);
                    if(imageInfo!=null){
                        arrayList1.add(imageInfo.getPicture());
                    }
                }
                ImagePagerActivity.startActivity(this,arrayList1,1,goodsInfo.getTaobao_id());
                break;
            case R.id.poster_img_two:
                ArrayList<String> arrayList2=new ArrayList<>();
                for(int i = 0; i< goodsInfo.getAdImgUrl().size(); i++){
                    ImageInfo imageInfo= goodsInfo.getAdImgUrl().get(i);
                    if(imageInfo!=null){
                        arrayList2.add(imageInfo.getPicture());
                    }
                }
                ImagePagerActivity.startActivity(this,arrayList2,2,goodsInfo.getTaobao_id());
                break;
            case R.id.poster_img_three:
                ArrayList<String> arrayList3=new ArrayList<>();
                for(int i = 0; i< goodsInfo.getAdImgUrl().size(); i++){
                    ImageInfo imageInfo= goodsInfo.getAdImgUrl().get(i);
                    if(imageInfo!=null){
                        arrayList3.add(imageInfo.getPicture());
                    }
                }
                ImagePagerActivity.startActivity(this,arrayList3,3,goodsInfo.getTaobao_id());

                break;
            case R.id.poster_img_four:
                ArrayList<String> arrayList4=new ArrayList<>();
                for(int i = 0; i< goodsInfo.getAdImgUrl().size(); i++){
                    ImageInfo imageInfo= goodsInfo.getAdImgUrl().get(i);
                    if(imageInfo!=null){
                        arrayList4.add(imageInfo.getPicture());
                    }
                }
                ImagePagerActivity.startActivity(this,arrayList4,4,goodsInfo.getTaobao_id());

                break;
            // Each radio case clears every button and list flag through resetTick, then checks one
            // button and flags the list entry at the same index. Afterwards exactly one entry is
            // checked. The index must exist in the list, or get() throws.
            case R.id.rb_tick:
                resetTick();
                rb_tick.setChecked(true);
                goodsInfo.getAdImgUrl().get(0).setChecked(true);

                break;
            case R.id.rb_tick_one:
                resetTick();
                rb_tick_one.setChecked(true);
                goodsInfo.getAdImgUrl().get(1).setChecked(true);
                break;
            case R.id.rb_tick_two:
                resetTick();
                rb_tick_two.setChecked(true);
                goodsInfo.getAdImgUrl().get(2).setChecked(true);
                break;
            case R.id.rb_tick_three:
                resetTick();
                rb_tick_three.setChecked(true);
                goodsInfo.getAdImgUrl().get(3).setChecked(true);
                break;
            case R.id.rb_tick_four:
                resetTick();
                rb_tick_four.setChecked(true);
                goodsInfo.getAdImgUrl().get(4).setChecked(true);
                break;
            // If the checked entry is already a generated poster (isPoster), a toast is shown and
            // no second poster is made. Otherwise the permission request leads to
            // getShareEWMBitmap(false) and the poster build.
            case R.id.makeGoodsPoster://生成商品推广海报
                for(int i = 0; i< goodsInfo.getAdImgUrl().size(); i++){
                    ImageInfo imageInfo= goodsInfo.getAdImgUrl().get(i);
                    if(imageInfo.isChecked()&&imageInfo.isPoster()){
                        ViewShowUtils.showShortToast(ShareMoneyActivity.this, "已经生成过推广海报");
                        return;
                    }
                }
                requestPermission(false);
                break;
            case R.id.tv_copy_tkl:
                // Copies only the bracketed part of tkl. For example, with tkl "abc(XYZ)def", a is
                // 3 and b is 7, so "(XYZ)" is copied. A null tkl, a missing '(' or a ')' before
                // the '(' makes the case break without copying.
                int a= tkl==null?-1:tkl.indexOf("(");
                int b= tkl==null?-1:tkl.indexOf(")");
                if(a<0||b<a){
                    break;
                }
                String content=tkl.substring(a,b+1);
                AppUtil.coayText(ShareMoneyActivity.this,content);

                Toast.makeText(getApplicationContext(),"复制成功",Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_copy:
                // Copies whatever the user has in the share text box, empty text excepted, so
                // edits and the inserted invite line are included.
                if(!TextUtils.isEmpty(et_copy.getText().toString())) {
                    AppUtil.coayText(ShareMoneyActivity.this,et_copy.getText().toString());
                    Toast.makeText(getApplicationContext(),"复制成功",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.invite_code:
                // Toggles the invite-code line. Turning it off resets the text to tkl, which also
                // drops any manual edits and any template text loaded by getTemplate.
                if(isInvite){
                    invite_image.setImageResource(R.drawable.icon_check);
                    isInvite=false;
                    et_copy.setText(tkl);
                }else{
                    invite_image.setImageResource(R.drawable.icon_checked);
                    isInvite=true;
                    // Inserts the invite line just before the first "\n復至" marker. For example,
                    // "A\n復至B" becomes "A" + "\n【注册邀请码】CODE" + "\n復至B". Without the marker the
                    // text stays unchanged, but isInvite still flips to true.
                    if(et_copy.getText().toString().contains("\n復至")){
                        int start=et_copy.getText().toString().indexOf("\n復至");
                        String first=et_copy.getText().toString().substring(0,start);
                        String last=et_copy.getText().toString().substring(start,et_copy.getText().toString().length());
                        String inviteUser="\n【注册邀请码】"+UserLocalData.getUser(ShareMoneyActivity.this).getInvite_code();
                        et_copy.setText(first+inviteUser+last);
                    }
                }
                break;
            // Share types used across this class: 1 is qqFriend, 2 is qqRoom, 3 is weixinFriend, 4
            // is weixinCircle and 5 is sinaWeibo. Most go to startShare, which hands over the
            // picture path directly.
            case R.id.weixinFriend:
                startShare(3);
                break;
            case R.id.weixinCircle:
                // The weixinCircle button alone goes through the permission check and share(),
                // which saves the image files before handing them to GoodsUtil.originalShareImage.
                permission(4);
                break;
            case R.id.sinaWeibo:
                // Checks for the Weibo client before sharing, so a missing client gives a toast
                // instead of a share attempt.
                if(!AppUtil.isWeiboClientAvailable(ShareMoneyActivity.this)){
                    ViewShowUtils.showShortToast(ShareMoneyActivity.this, "请先安装微博客户端");

                    return;
                }
                startShare(5);
                break;
            case R.id.qqFriend:
                startShare(1);
                break;
            case R.id.qqRoom:
                startShare(2);

                break;
        }
    }

    /**
     * Clears all five radio buttons and the isChecked flag of every list entry. Callers then set
     * the single new selection. Each entry must be non-null here, or setChecked throws.
     */
    private void resetTick(){
        rb_tick.setChecked(false);
        rb_tick_one.setChecked(false);
        rb_tick_two.setChecked(false);
        rb_tick_three.setChecked(false);
        rb_tick_four.setChecked(false);

        for(int i=0;i<goodsInfo.getAdImgUrl().size();i++){
            ImageInfo imageInfo=goodsInfo.getAdImgUrl().get(i);
           imageInfo.setChecked(false);
        }
    }

    /**
     * 申请图片读写权限
     */
    private void requestPermission(boolean isInit) {
        // On grant, calls getShareEWMBitmap with the same isInit flag. On denial, only the
        // user-triggered call (isInit false) sends the user to the app settings; the silent
        // initial check does nothing.
        RequestPermissionUtlis.requestOne(this, new MyAction.OnResult<String>() {
                    @Override
                    public void invoke(String permission) {
                        getShareEWMBitmap(isInit);
                    }

                    @Override
                    public void onError() {
                        if(!isInit){
                            AppUtil.goSetting(ShareMoneyActivity.this);
                        }
                    }
                }, false,
                Manifest.permission.WRITE_EXTERNAL_STORAGE

        );
    }

    /**
     * Needs goodsInfo with at least one image and a non-empty onlyTkl. It then starts two
     * independent async loads, the selected picture as a bitmap and the extension text, and builds
     * the poster when both have arrived.
     */
    private void toMarkGoodPoster(Bitmap ewmBitmap) {
        if(goodsInfo!=null&& goodsInfo.getAdImgUrl().size()>0) {
            if(TextUtils.isEmpty(onlyTkl)){
                LoadingView.dismissDialog();
                ViewShowUtils.showShortToast(ShareMoneyActivity.this, "淘口令不能为空");
            }else {
                // Single-element arrays let the anonymous callbacks share mutable state with each
                // other. Whichever callback runs second sees the other's value and calls
                // getShareImg. advText holding "1" means the text has not arrived yet, and a null
                // drawable means the image has not.
                final Bitmap[] drawable = {null};
                final String[] advText = {"1"};

                // Refreshes checkedPos from the list flags before choosing which picture to
                // download.
                getCheckedPo();
                String finalDownPath = goodsInfo.getAdImgUrl().get(checkedPos).getPicture();

                LoadImgUtils.LoadImgToBitmap(ShareMoneyActivity.this, finalDownPath, new MyAction.OnResult<Bitmap>() {
                    @Override
                    public void invoke(Bitmap bitmap) {

                        // Image-first case: the text is still "1", so the bitmap is parked in
                        // drawable[0] for the text callback to use. Text-first case: the stored
                        // text is used at once.
                        if (!"1".equals(advText[0])) {
                            getShareImg(advText[0], bitmap, ewmBitmap);
                        } else {
                            drawable[0] = bitmap;
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed download closes the loading dialog and asks the user to try
                        // again. The text callback then finds no bitmap and only stores its text.
                        ViewShowUtils.showLongToast(ShareMoneyActivity.this, "生成失败,请重新生成");
                        LoadingView.dismissDialog();
                    }
                });

                GoodsUtil.getExtensionText(new MyAction.One<String>() {
                    @Override
                    public void invoke(String text) {
                        // Mirror of the image callback. If the bitmap is already stored, the
                        // poster is built now; otherwise the text is stored for the image
                        // callback.
                        if (drawable[0] != null) {
                            getShareImg(text, drawable[0], ewmBitmap);
                        } else {
                            advText[0] = text;
                        }
                    }
                });


            }
        }
    }

    /**
     * Sets checkedPos to the index of the last checked, non-null entry. With no checked entry,
     * checkedPos keeps its previous value, which starts at 0.
     */
    private void getCheckedPo() {
        for(int i=0;i<goodsInfo.getAdImgUrl().size();i++){
            ImageInfo imageInfo=goodsInfo.getAdImgUrl().get(i);
            if(imageInfo!=null&&imageInfo.isChecked){
                checkedPos=i;
            }
        }
    }

    /**
     * A null bitmap gives a failure toast. Otherwise the poster is composed and saved on a new
     * thread, because GoodsUtil.saveGoodsImg combines the image, code bitmap and text into a file.
     */
    private void getShareImg(final String text, final Bitmap drawable, final Bitmap ewmBitmap) {
        if(drawable==null){
            ViewShowUtils.showShortToast(ShareMoneyActivity.this, "生成失败");
        }else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String getMakePicPath = null;
                    try {
                        getMakePicPath = GoodsUtil.saveGoodsImg(ShareMoneyActivity.this, goodsInfo, drawable, ewmBitmap, text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On a non-empty saved path, the entry at checkedPos is replaced by a new
                    // ImageInfo flagged isPoster and isChecked. Later shares then send the poster
                    // file, and makeGoodsPoster refuses to build it again.
                    if (!TextUtils.isEmpty(getMakePicPath)) {
                        ImageInfo imageInfo=new ImageInfo();
                        imageInfo.setPicture(getMakePicPath);
                        imageInfo.isPoster=true;
                        imageInfo.isChecked=true;

                        ImageInfo tempInfo = goodsInfo.getAdImgUrl().get(checkedPos);
                        if(tempInfo!=null){
                            goodsInfo.getAdImgUrl().remove(checkedPos);
                            tempInfo.isChecked=true;
                            goodsInfo.getAdImgUrl().add(checkedPos,imageInfo);



                            // View updates must run on the UI thread because this code is on the
                            // worker thread. The loading dialog is closed here after a successful
                            // save.
                            ShareMoneyActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingView.dismissDialog();
                                    if(checkedPos==0){
                                        changeView=poster_img;
                                    }else if(checkedPos==1){
                                        changeView=poster_img_one;
                                    }else if(checkedPos==2){
                                        changeView=poster_img_two;
                                    }else if(checkedPos==3){
                                        changeView=poster_img_three;
                                    }else if(checkedPos==4){
                                        changeView=poster_img_four;
                                    }

                                    if(goodsInfo.getAdImgUrl().get(checkedPos).getPicture().startsWith("http"))
                                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(goodsInfo.getAdImgUrl().get(checkedPos).getPicture(),changeView,options );
                                    else
                                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file:///"+goodsInfo.getAdImgUrl().get(checkedPos).getPicture(),changeView,options );
                                }
                            });


                        }


                    }
                }
            }).start();

        }

    }

    private void showRuleDialog() {

        // Requests the share rule strings with key "get_share_rule". RxUtils.switchSchedulers and
        // handleRESTFulResult apply the threading and unwrap the response into the list.
        RxHttp.getInstance().getCommonService().getWalletRule("get_share_rule","").compose(RxUtils.switchSchedulers())
                .map(RxUtils.handleRESTFulResult())
                .subscribe( new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> strings) throws Exception {
                        StringBuffer stringBuffer=new StringBuffer();
                        // Joins the strings with a blank line between them and none at the end.
                        // For example, ["a","b","c"] gives "a\n\nb\n\nc", because the break on the
                        // last index skips its separator.
                        for(int i=0;i<strings.size();i++){
                            stringBuffer.append(strings.get(i));
                            if(i==strings.size()-1){
                                break;
                            }
                            stringBuffer.append("\n\n");
                        }
                        if(consCommissionRuleDialog==null){
                            consCommissionRuleDialog = new ConsCommissionRuleDialog(ShareMoneyActivity.this, R.style.dialog, "规则说明", stringBuffer.toString(), null);
                        }
                        consCommissionRuleDialog.show();
                    }
                });
    }

    /**
     * Number of files share() waits for before it starts the share. With its initial value of 1,
     * sharing begins after the first saved file. When it is 0, the share methods show a toast
     * asking the user to pick an image.
     */
    private int ticknum=1;

    /**
     * Tracks whether the invite-code line is currently in the share text. invite_code clicks flip
     * it and swap the check icon.
     */
    private boolean isInvite =false;


    /**
     * Shares the first checked image's path (a remote URL or a saved poster path) with the
     * ShareUtil.Image target for the type, closes any loading dialog, and returns. An unknown type
     * matches no case, but the dialog is still closed.
     */
    public void startShare(int type){
        // Returns early when AppUtil.isFastClick(500) reports a repeat click, so double taps do
        // not open two share screens.
        if(AppUtil.isFastClick(500)){
            return;
        }
        if(goodsInfo!=null&&goodsInfo.getAdImgUrl().size()>0){
            if(ticknum!=0){
                for(int i=0;i<goodsInfo.getAdImgUrl().size();i++) {
                    ImageInfo imageInfo = goodsInfo.getAdImgUrl().get(i);

                    if (imageInfo != null && imageInfo.isChecked){
                        switch (type){
                            case 1:
                                ShareUtil.Image.toQQFriend(ShareMoneyActivity.this, imageInfo.getPicture(), null);
                                break;
                            case 2:
                                ShareUtil.Image.toQQRoom(ShareMoneyActivity.this, imageInfo.getPicture(), null);
                                break;
                            case 3:
                                ShareUtil.Image.toWechatFriend(ShareMoneyActivity.this, imageInfo.getPicture(), null);
                                break;
                            case 4:
                                ShareUtil.Image.toWechatMoments(ShareMoneyActivity.this, imageInfo.getPicture(), null);
                                break;
                            case 5:
                                ShareUtil.Image.toSinaWeibo(ShareMoneyActivity.this, imageInfo.getPicture(), null);
                                break;
                        }
                        LoadingView.dismissDialog();
                        return;
                    }

                }
            }
            else {
                Toast.makeText(ShareMoneyActivity.this, "请选择你要分享的图片", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
    /**
     * Requests storage permission before share(), which writes image files. A denial is ignored
     * without any message.
     */
    public void permission(final int type){

        RequestPermissionUtlis.requestOne(this,new MyAction.OnResult<String>() {
            @Override
            public void invoke(String s) {
                share(type);
            }

            @Override
            public void onError() {
            }
        },Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    private void share(int type) {
        // AppUtil.coayText is called first with the edited share text and then with tkl, in that
        // order, before any image work starts.
        AppUtil.coayText(ShareMoneyActivity.this,et_copy.getText().toString());
        if(goodsInfo!=null&&goodsInfo.getAdImgUrl().size()>0){
            try{
                AppUtil.coayText(ShareMoneyActivity.this,tkl);
                final ArrayList<File> mUrlArrayList = new ArrayList<>();
                // When ticknum is 0, the user gets the pick-an-image toast before any loading
                // dialog is shown.
                if(ticknum==0){
                    Toast.makeText(ShareMoneyActivity.this, "请选择你要分享的图片", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    LoadingView.showDialog(this,"");
                    for(int i=0;i<goodsInfo.getAdImgUrl().size();i++){
                        final ImageInfo imageInfo=goodsInfo.getAdImgUrl().get(i);
                        if(imageInfo!=null&&imageInfo.isChecked){
                            if(imageInfo.isPoster){

                            }
                            // Each checked image is saved under a name from
                            // FileUtils.getPictureName. The callback collects non-null files into
                            // mUrlArrayList, which is final so the anonymous callback can add to
                            // it.
                            final String fileName= FileUtils.getPictureName(imageInfo.getPicture());
                            GoodsUtil.saveImg(ShareMoneyActivity.this, imageInfo.getPicture(), fileName, new MyAction.OnResultTwo<File,Integer>() {
                                @Override
                                public void invoke(File s,Integer position) {
                                    if(s!=null) {
                                        mUrlArrayList.add(s);
                                    }
                                    // When the count of saved files equals ticknum, the share
                                    // starts on the UI thread because the save callback may arrive
                                    // on another thread. A failed save adds nothing, so with
                                    // ticknum 1 the share does not start.
                                    if(ticknum==mUrlArrayList.size()){
                                        ShareMoneyActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                GoodsUtil.originalShareImage(ShareMoneyActivity.this, mUrlArrayList,type);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }
                    }
                }
            }catch (Exception e){
                // Any exception while setting up the copies or saves is logged and shown as a
                // share-failed toast.
                e.printStackTrace();
                Toast.makeText(ShareMoneyActivity.this,"分享失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds an ACTION_SEND_MULTIPLE intent carrying the image URIs as EXTRA_STREAM with type
     * image/jpeg, points it at an app by type, starts it with request code 101 and closes the
     * loading dialog.
     */
    private void showSysShare(ArrayList<Uri> mUrlArrayList, int type) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mUrlArrayList);
        sendIntent.setType("image/jpeg");
        // Types 1 to 4 set an explicit activity class and type 5 sets only a package. For type 6
        // and any other value, no class or package is set on sendIntent, because the Intent
        // returned by createChooser is not kept.
        switch (type){
            case 1:
                sendIntent.setClassName("com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity");
                break;
            case 2:
                sendIntent.setClassName("com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity");
                break;
            case 3:
                sendIntent.setClassName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
                break;
            case 4:
                sendIntent.setClassName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
                break;
            case 5:
                sendIntent.setPackage("com.sina.weibo");
                break;
            case 6:
                Intent.createChooser(sendIntent, "多图文件分享");
                break;
            default:
                Intent.createChooser(sendIntent, "多图文件分享");
                break;
        }
        startActivityForResult(sendIntent, 101);
        LoadingView.dismissDialog();
    }

    /**
     * Request code 101 from showSysShare comes back here. Nothing beyond the superclass handling
     * is done with the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    /**
     * Fetches a template for the goods from GoodsUtil.getGetTkLObservable while showing a loading
     * dialog.
     */
    public void getTemplate() {
        LoadingView.showDialog(this, "请求中...");
        GoodsUtil.getGetTkLObservable(this, goodsInfo).subscribe(new CallBackObserver<BaseResponse<TKLBean>>() {
            @Override
            public void onNext(BaseResponse<TKLBean> tklBeanBaseResponse) {
                super.onNext(tklBeanBaseResponse);
                // Only a status of 200 with non-null data replaces the share text with the
                // template and updates mTemp. Other statuses and errors leave both unchanged.
                if (tklBeanBaseResponse.getStatus() == 200) {
                    if (tklBeanBaseResponse.getData() != null) {
                        String template = tklBeanBaseResponse.getData().getTemplate();
                        et_copy.setText(template);
                        mTemp = tklBeanBaseResponse.getData().getTemp();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 以qq群分享图片
     *
     */
    private void toShareQQRoom(){
        // Needs a non-empty image list and a non-zero ticknum. It then shares the first checked
        // image path and stops, like case 2 of startShare but without the fast-click check.
        if (goodsInfo == null || goodsInfo.getAdImgUrl() == null || goodsInfo.getAdImgUrl().size() <= 0) {
            return;
        }
        if (ticknum == 0) {
            Toast.makeText(ShareMoneyActivity.this, "请选择你要分享的图片", Toast.LENGTH_SHORT).show();
            return;
        }

        for(int i = 0; i< goodsInfo.getAdImgUrl().size(); i++){
            ImageInfo imageInfo= goodsInfo.getAdImgUrl().get(i);
            if(imageInfo.isChecked){
                ShareUtil.Image.toQQRoom(this,imageInfo.getPicture(),null);
                LoadingView.dismissDialog();
                return;
            }
        }
    }


    public void getShareEWMBitmap(final boolean isInit){
        LogUtils.Log("shareMoneyActivity ","sysTiem  startTiem= "+System.currentTimeMillis());
        // The user-triggered path shows a loading dialog here. Every later branch either closes it
        // or passes it on to the poster build to close.
        if(!isInit){
            LoadingView.showDialog(this,"");
        }
        // Needs a non-empty image list whose first entry has a picture. Otherwise the method does
        // nothing further, and on the user path the dialog it opened stays up.
        if(goodsInfo.getAdImgUrl()!=null&&goodsInfo.getAdImgUrl().size()!=0&&goodsInfo.getAdImgUrl().get(0).getPicture()!=null){
            // A cached bitmap skips regeneration. The init path stops here because it only warms
            // the cache.
            if(ewmBitmap!=null){
                if(!isInit) {
                    toMarkGoodPoster(ewmBitmap);
                }
            }else {
                // The same bracket extraction as the copy button. Without a valid "(...)" segment
                // there is no code content, so the dialog closes and the user path gets a failure
                // toast.
                int a = tkl==null?-1:tkl.indexOf("(");
                int b = tkl==null?-1:tkl.indexOf(")");
                if(a<0||b<a){
                    LoadingView.dismissDialog();
                    if(!isInit) {
                        ViewShowUtils.showLongToast(ShareMoneyActivity.this, "生成失败,请重新生成");
                    }
                    return;
                }
                // Content for the code bitmap: sale price, voucher price, and the bracketed part
                // of tkl inside a fixed instruction. For example, with tkl "x(AB12)y", the
                // "(AB12)" segment is placed between the fixed sentence parts.
                String content="【在售价】￥"+String.valueOf(goodsInfo.getPrice())+"\n"+"【券后价】￥"+String.valueOf(goodsInfo.getVoucher_price())+"\n-----------------\n复制这条消息,"+ tkl.substring(a, b + 1) + ",打开【手机淘宝】即可抢购";
                // The bitmap is generated on the io scheduler and delivered on the main thread.
                // There it is cached in ewmBitmap before the user path goes on to
                // toMarkGoodPoster.
                GoodsUtil.getShareEWMBitmapObservable(this, content).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap ) throws Exception {
                                ewmBitmap=bitmap;
                                LogUtils.Log("shareMoneyActivity ","sysTiem  endTiem= "+System.currentTimeMillis());

                                if(!isInit) {
                                    toMarkGoodPoster(bitmap);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Generation failure closes the dialog on both paths. Only the
                                // user-triggered path shows the retry toast.
                                LoadingView.dismissDialog();
                                if(!isInit) {
                                    ViewShowUtils.showLongToast(ShareMoneyActivity.this, "生成失败,请重新生成");
                                }
                            }
                        });
            }

        }


    }


}
