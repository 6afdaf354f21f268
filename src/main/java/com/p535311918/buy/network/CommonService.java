/*
 * Declares the Retrofit endpoints the app calls. Every one is a form-encoded POST to the same
 * relative path "api", so on the wire only the action field, passed first by the caller, tells the
 * calls apart. Each returns an RxJava Observable of BaseResponse wrapping typed data, and the
 * request is sent when it is subscribed. Instances come from RxHttp, whose Gson setup turns a JSON
 * object or array in a String-typed field into its JSON text. Retrofit leaves out a field whose
 * value is null, and int fields are sent as decimal text.
 */
package com.p535311918.buy.network;

import com.p535311918.buy.pojo.ActivityTotalRankInfo;
import com.p535311918.buy.pojo.AppUpgradeInfo;
import com.p535311918.buy.pojo.BigNameBean;
import com.p535311918.buy.pojo.BigNameGoodsBean;
import com.p535311918.buy.pojo.BindPhoneNumBean;
import com.p535311918.buy.pojo.Channel;
import com.p535311918.buy.pojo.CheckNewMsgBean;
import com.p535311918.buy.pojo.CircleCategoryInfo;
import com.p535311918.buy.pojo.CircleContentInfo;
import com.p535311918.buy.pojo.CollectBean;
import com.p535311918.buy.pojo.CollegeRecommedBean;
import com.p535311918.buy.pojo.CommonRatioBean;
import com.p535311918.buy.pojo.ConsComGoodsInfo;
import com.p535311918.buy.pojo.Earnings;
import com.p535311918.buy.pojo.GoodCategoryInfo;
import com.p535311918.buy.pojo.GuideResource;
import com.p535311918.buy.pojo.HealthCateGoryInfo;
import com.p535311918.buy.pojo.HightDataInfo;
import com.p535311918.buy.pojo.HomeBannerBean;
import com.p535311918.buy.pojo.HomeBannerInfo;
import com.p535311918.buy.pojo.InteDetailListInfo;
import com.p535311918.buy.pojo.InviteInfo;
import com.p535311918.buy.pojo.InviteUserInfo;
import com.p535311918.buy.pojo.JHSCategoryInfo;
import com.p535311918.buy.pojo.LatesMsgBean;
import com.p535311918.buy.pojo.MakePosterInfo;
import com.p535311918.buy.pojo.MoneyMsgBean;
import com.p535311918.buy.pojo.MonthReportInfo;
import com.p535311918.buy.pojo.MyFnasNumBean;
import com.p535311918.buy.pojo.MyTeamBean;
import com.p535311918.buy.pojo.OrderHeadInfo;
import com.p535311918.buy.pojo.PanicBuyTiemBean;
import com.p535311918.buy.pojo.PushGoodsInfo;
import com.p535311918.buy.pojo.QRcodeUrl;
import com.p535311918.buy.pojo.RankListInfo;
import com.p535311918.buy.pojo.Recommend;
import com.p535311918.buy.pojo.ShareUrlBaen;
import com.p535311918.buy.pojo.ShareUrlListBaen;
import com.p535311918.buy.pojo.ShopEvaluateGood;
import com.p535311918.buy.pojo.ShopGoodBean;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.SystemMsgBean;
import com.p535311918.buy.pojo.TKLBean;
import com.p535311918.buy.pojo.TQGGoodsBean;
import com.p535311918.buy.pojo.TQGGoodsInfo;
import com.p535311918.buy.pojo.TeamData;
import com.p535311918.buy.pojo.TljGoodInfo;
import com.p535311918.buy.pojo.TljVoucherInfo;
import com.p535311918.buy.pojo.UserIncomeBean;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.pojo.UserScoreInfo;
import com.p535311918.buy.pojo.UsersTeamNums;
import com.p535311918.buy.pojo.WithdrawalsRecordInfo;
import com.p535311918.buy.pojo.ZeroBuyGoods;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 通用接口
 */
public interface CommonService {

    /**
     * Posts feedback content with the userid and gid; the String data may hold JSON text.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> addFeedback(@Field("action") String action, @Field("userid") String userid, @Field("gid") String gid, @Field("content") String content);

    /**
     * Same form as addFeedback, but the content is tied to aid instead of gid.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> addReport(@Field("action") String action, @Field("userid") String userid, @Field("aid") String aid, @Field("content") String content);

    /**
     * Sends the alipay account and truename together with the userid in one request.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> bindAlipay(@Field("action") String action, @Field("userid") String userid, @Field("alipay") String alipay, @Field("truename") String truename);

    /**
     * Binds a new phone to an existing userid, submitting phone, code and type together.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> bindNewPhoneNum(@Field("action") String action, @Field("userid") String userid, @Field("phone") String phone, @Field("code") String code, @Field("type") String type);

    /**
     * Besides phone and code it forwards openid and the profile fields nickname, sex, headimgurl,
     * province, city and country, returning a BindPhoneNumBean.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<BindPhoneNumBean>> bindPhoneNum(@Field("action") String action, @Field("phone") String phone, @Field("code") String code, @Field("openid") String openid, @Field("nickname") String nickname, @Field("sex") String sex, @Field("headimgurl") String headimgurl, @Field("province") String province, @Field("city") String city, @Field("country") String country);

    /**
     * Requests an auth code keyed by phone and unionid; a null referee is left out of the form.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> bindWxLoginGetAuthCode(@Field("action") String action, @Field("phone") String phone, @Field("type") String type, @Field("unionid") String unionid, @Field("referee") String referee);

    /**
     * Submits a phone and code pair; the outcome is read from status and msg.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> checkMsg(@Field("action") String action, @Field("phone") String phone, @Field("code") String code);

    /**
     * Creates a Tlj voucher for the given taobao value and userid.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<TljVoucherInfo>> createTlj(@Field("action") String action, @Field("taobao") String taobao, @Field("userid") String userid);

    /**
     * ids goes as one form field, so several ids must be packed into a single String by the
     * caller.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> delCollection(@Field("action") String action, @Field("ids") String ids, @Field("userid") String userid);

    /**
     * Sends only action and userid.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> get365Tq(@Field("action") String action, @Field("userid") String userid);

    /**
     * Takes only the action and returns a Channel.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<Channel>> getAllianceAppKey(@Field("action") String action);

    /**
     * Keyed by phone and returns a QRcodeUrl object, unlike getQrcode, which returns a bare
     * String.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<QRcodeUrl>> getAppQRCodeUrl(@Field("action") String action, @Field("phone") String phone);

    /**
     * Returns a ShareUrlBaen for a phone; getGoodsShareUrl returns the same type for one goods_id.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<ShareUrlBaen>> getAppShareUrl(@Field("action") String action, @Field("phone") String phone);

    /**
     * Takes only the action and yields AppUpgradeInfo.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<AppUpgradeInfo>> getAppVersion(@Field("action") String action);

    /**
     * Overloaded below with an extra type field; both overloads post to the same path.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> getAuthCode(@Field("action") String action, @Field("phone") String phone);

    /**
     * Same form as the overload above, plus a type field.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> getAuthCode(@Field("action") String action, @Field("phone") String phone, @Field("type") String type);

    /**
     * Returns a HomeBannerBean list for a type, while getBanner returns one HomeBannerInfo and
     * takes no type.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<HomeBannerBean>>> getBackBanner(@Field("action") String action, @Field("type") String type);

    /**
     * Takes only the action.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<HomeBannerInfo>> getBanner(@Field("action") String action);

    /**
     * Paged list of BigNameGoodsBean.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<BigNameGoodsBean>>> getBigNameGoods(@Field("action") String action, @Field("page") int page);

    /**
     * Paged goods of one shop, selected by shop_id, in the same ShopGoodInfo shape as
     * getGoodsList.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<ShopGoodInfo>>> getBigNameGoodsList(@Field("action") String action, @Field("page") int page, @Field("shop_id") String shopId);

    /**
     * Paged list of BigNameBean entries.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<BigNameBean>>> getBigNameList(@Field("action") String action, @Field("page") int page);

    /**
     * Returns the whole GoodCategoryInfo list in one call, with no paging.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<GoodCategoryInfo>>> getCategory(@Field("action") String action);

    /**
     * type, sort, cid and page are all ints, so none can be null; every call sends all four.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<TQGGoodsInfo>> getChooseGoods(@Field("action") String action, @Field("type") int type, @Field("sort") int sort, @Field("cid") int cid, @Field("page") int page);

    /**
     * Returns all CircleCategoryInfo entries, unpaged.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<CircleCategoryInfo>>> getCircleCategory(@Field("action") String action);

    /**
     * Pages CircleContentInfo for one circle_id.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<CircleContentInfo>>> getCircleContent(@Field("action") String action, @Field("circle_id") int circleId, @Field("page") int page);

    /**
     * Pages CollegeRecommedBean items for an int partner value.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<CollegeRecommedBean>>> getCollegeList(@Field("action") String action, @Field("partner") int partner, @Field("page") int page);

    /**
     * Takes only the action.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<CommonRatioBean>>> getCommonRatio(@Field("action") String action);

    /**
     * Sends the item's attributes from taobao through coupon_url; all are Strings except m_sale,
     * so the caller formats prices and times itself.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> getGoodsCollect(@Field("action") String action, @Field("taobao") String taobao, @Field("title") String title, @Field("picture") String picture, @Field("price") String price, @Field("coupon_price") String couponPrice, @Field("voucher_price") String voucherPrice, @Field("coupon_end_time") String couponEndTime, @Field("commission") String commission, @Field("shoptype") String shoptype, @Field("shop_name") String shopName, @Field("m_sale") int mSale, @Field("userid") String userid, @Field("coupon_url") String couponUrl);

    /**
     * Returns a list of Strings for a taobao value; the web variant below returns one String.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<String>>> getGoodsDetailBanner(@Field("action") String action, @Field("taobao") String taobao);

    /**
     * Single-String variant; an object or array in data reaches the caller as JSON text.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> getGoodsDetailBannerweb(@Field("action") String action, @Field("taobao") String taobao);

    /**
     * where, order, cid, keyword and shop_id are Strings, so any left null is dropped and only the
     * filters supplied are sent.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<ShopGoodInfo>>> getGoodsList(@Field("action") String action, @Field("where") String where, @Field("order") String order, @Field("page") int page, @Field("cid") String cid, @Field("keyword") String keyword, @Field("shop_id") String shopId);

    /**
     * Pages a user's orders; the overload below adds team_type and order_type.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<ConsComGoodsInfo>>> getGoodsOrder(@Field("action") String action, @Field("userid") String userid, @Field("page") int page);

    /**
     * team_type is a String here, unlike the int team_type of getMyTeam and getTeanmList.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<ConsComGoodsInfo>>> getGoodsOrder(@Field("action") String action, @Field("userid") String userid, @Field("team_type") String teamType, @Field("order_type") int orderType, @Field("page") int page);

    /**
     * Returns a ShareUrlBaen for one goods_id and phone.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<ShareUrlBaen>> getGoodsShareUrl(@Field("action") String action, @Field("goods_id") String goodsId, @Field("phone") String phone);

    /**
     * Returns HealthCateGoryInfo for an int type.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<HealthCateGoryInfo>> getHealCareData(@Field("action") String action, @Field("type") int type);

    /**
     * Paged, but each page is a single HightDataInfo object rather than a list.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<HightDataInfo>> getHightData(@Field("action") String action, @Field("page") int page);

    /**
     * Unlike the other paged calls, page is a String here, so it must be passed as text.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<CollectBean>>> getHomeCollectData(@Field("action") String action, @Field("userid") String userid, @Field("page") String page);

    /**
     * Returns a plain list of Strings; takes only the action.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<String>>> getHotSearch(@Field("action") String action);

    /**
     * Returns Earnings for a userid; getUserIncome returns a UserIncomeBean for the same input.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<Earnings>> getIncome(@Field("action") String action, @Field("userid") String userid);

    /**
     * Returns InteDetailListInfo for a userid, with no paging field.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<InteDetailListInfo>> getIntegralDetail(@Field("action") String action, @Field("userid") String userid);

    /**
     * Pages InviteInfo for a userid.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<InviteInfo>> getInvite(@Field("action") String action, @Field("userid") String userid, @Field("page") int page);

    /**
     * Looks up by invite_code, returning InviteUserInfo.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<InviteUserInfo>> getInviteUser(@Field("action") String action, @Field("invite_code") String inviteCode);

    /**
     * Takes only the action.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<JHSCategoryInfo>>> getJHSCategory(@Field("action") String action);

    /**
     * Returns a LatesMsgBean; getNewMessage takes the same userid and returns a CheckNewMsgBean.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<LatesMsgBean>> getLatestMsg(@Field("action") String action, @Field("userid") String userid);

    /**
     * Pages TQGGoodsBean items for an int type.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<TQGGoodsBean>>> getLimitTimeGoods(@Field("action") String action, @Field("type") int type, @Field("page") int page);

    /**
     * Sends an int id, where most calls send String ids, and returns a String.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> getMiYuanShareCount(@Field("action") String action, @Field("id") int id);

    /**
     * Pages MoneyMsgBean entries for a userid, split by an int type.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<MoneyMsgBean>>> getMoneyMsg(@Field("action") String action, @Field("userid") String userid, @Field("page") int page, @Field("type") int type);

    /**
     * Returns MonthReportInfo for a userid.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<MonthReportInfo>> getMonthReport(@Field("action") String action, @Field("userid") String userid);

    /**
     * Returns an unpaged MyFnasNumBean list for a userid.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<MyFnasNumBean>>> getMyFnasNum(@Field("action") String action, @Field("userid") String userid);

    /**
     * Pages with int team_type and partner plus a keyword; a null keyword is left out of the form.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<MyTeamBean>>> getMyTeam(@Field("action") String action, @Field("userid") String userid, @Field("team_type") int teamType, @Field("partner") int partner, @Field("page") int page, @Field("keyword") String keyword);

    /**
     * Sends the item's price, picture, coupon and commission fields along with taobao and userid,
     * and returns a ShopEvaluateGood.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<ShopEvaluateGood>> getNewGoodsDetail(@Field("action") String action, @Field("taobao") String taobao, @Field("userid") String userid, @Field("voucher_price") String voucherPrice, @Field("picture") String picture, @Field("coupon_url") String couponUrl, @Field("price") String price, @Field("showdesc") String showdesc, @Field("commission") String commission, @Field("m_sale") int mSale, @Field("coupon_price") String couponPrice);

    /**
     * Returns a CheckNewMsgBean for a userid.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<CheckNewMsgBean>> getNewMessage(@Field("action") String action, @Field("userid") String userid);

    /**
     * Pages GuideResource entries.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<GuideResource>>> getNovicGuide(@Field("action") String action, @Field("page") int page);

    /**
     * Returns an OrderHeadInfo list for a userid.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<OrderHeadInfo>>> getOrderHead(@Field("action") String action, @Field("userid") String userid);

    /**
     * Takes only the action.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<PanicBuyTiemBean>>> getPanicBuyTabData(@Field("action") String action);

    /**
     * Takes only the action; the String data may be JSON text.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> getPartnerPrice(@Field("action") String action);

    /**
     * Returns ActivityTotalRankInfo for a userid.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<ActivityTotalRankInfo>> getPersionTotalRank(@Field("action") String action, @Field("userid") String userid);

    /**
     * Keyed by phone and returns a String.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> getPhoneInfo(@Field("action") String action, @Field("phone") String phone);

    /**
     * Returns MakePosterInfo items for a String type.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<MakePosterInfo>>> getPoster(@Field("action") String action, @Field("type") String type);

    /**
     * Pages PushGoodsInfo items.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<PushGoodsInfo>>> getPushGoods(@Field("action") String action, @Field("page") int page);

    /**
     * Keyed by type, not phone, and returns a bare String.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> getQrcode(@Field("action") String action, @Field("type") String type);

    /**
     * num goes as a String, not an int.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<RankListInfo>>> getRankList(@Field("action") String action, @Field("num") String num);

    /**
     * Pages a single Recommend object; a null extra is omitted.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<Recommend>> getRecommend(@Field("action") String action, @Field("page") int page, @Field("extra") String extra);

    /**
     * Sends phone and referee.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> getRegisterAuthCode(@Field("action") String action, @Field("phone") String phone, @Field("referee") String referee);

    /**
     * Sends phone, code, referee and password and returns the resulting UserInfo.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<UserInfo>> getRegisterlogin(@Field("action") String action, @Field("phone") String phone, @Field("code") String code, @Field("referee") String referee, @Field("password") String password);

    /**
     * Takes only the action.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> getRewardRules(@Field("action") String action);

    /**
     * Unlike getGoodsList, it adds coupon and an int type, drops cid and shop_id, and returns one
     * ShopGoodBean instead of a list.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<ShopGoodBean>> getSearchGoodsList(@Field("action") String action, @Field("where") String where, @Field("order") String order, @Field("page") int page, @Field("coupon") String coupon, @Field("keyword") String keyword, @Field("type") int type);

    /**
     * goods_id_list is a single String field; the reply is a ShareUrlListBaen.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<ShareUrlListBaen>> getShareGoodsUrlListObservable(@Field("action") String action, @Field("goods_id_list") String goodsIdList, @Field("phone") String phone);

    /**
     * Pages SystemMsgBean entries for a userid.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<SystemMsgBean>>> getSystemMsg(@Field("action") String action, @Field("userid") String userid, @Field("page") int page);

    /**
     * Sends taobao, title, url and picture and returns a TKLBean.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<TKLBean>> getTKL(@Field("action") String action, @Field("taobao") String taobao, @Field("title") String title, @Field("url") String url, @Field("picture") String picture);

    /**
     * Pages by int team_type, but returns one TeamData object rather than a list as getMyTeam
     * does.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<TeamData>> getTeanmList(@Field("action") String action, @Field("userid") String userid, @Field("team_type") int teamType, @Field("page") int page);

    /**
     * Pages ShopGoodInfo items.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<ShopGoodInfo>>> getTiemSaleList(@Field("action") String action, @Field("page") int page);

    /**
     * Returns TljGoodInfo for a userid.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<TljGoodInfo>> getTljGoods(@Field("action") String action, @Field("userid") String userid);

    /**
     * Returns UserIncomeBean for a userid.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<UserIncomeBean>> getUserIncome(@Field("action") String action, @Field("userid") String userid);

    /**
     * Keyed by phone rather than userid.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<UserInfo>> getUserInfo(@Field("action") String action, @Field("phone") String phone);

    /**
     * Takes only the action; the String data may be JSON text.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> getUserProtocol(@Field("action") String action);

    /**
     * Returns UserScoreInfo for a userid.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<UserScoreInfo>> getUserScore(@Field("action") String action, @Field("userid") String userid);

    /**
     * Same parameters and return type as getV2UsersTeamNums, so requests differ only in the action
     * value.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<UsersTeamNums>> getUsersTeamNums(@Field("action") String action, @Field("userid") String userid);

    /**
     * Identical form to getUsersTeamNums.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<UsersTeamNums>> getV2UsersTeamNums(@Field("action") String action, @Field("userid") String userid);

    /**
     * Returns a list of Strings for a String type.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<String>>> getWalletRule(@Field("action") String action, @Field("type") String type);

    /**
     * Same inputs as getShareGoodsUrlListObservable, but returns a single ShareUrlBaen.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<ShareUrlBaen>> getWebListShareUrl(@Field("action") String action, @Field("goods_id_list") String goodsIdList, @Field("phone") String phone);

    /**
     * money is a String, so the caller controls its formatting; type is an int and always sent.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> getWithdraw(@Field("action") String action, @Field("userid") String userid, @Field("money") String money, @Field("type") int type);

    /**
     * Pages WithdrawalsRecordInfo for a userid.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<WithdrawalsRecordInfo>>> getWithdrawalsRecord(@Field("action") String action, @Field("userid") String userid, @Field("page") int page);

    /**
     * Paged, but each page is one ZeroBuyGoods object.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<ZeroBuyGoods>> getZeroBuyGoods(@Field("action") String action, @Field("page") int page);

    /**
     * Sends relation_id and taobao and returns a String.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> getZeroBuyGoodsPrimisson(@Field("action") String action, @Field("relation_id") String relationId, @Field("taobao") String taobao);

    /**
     * Returns ShopGoodInfo items for one taobao value.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<List<ShopGoodInfo>>> guessLike(@Field("action") String action, @Field("taobao") String taobao);

    /**
     * Only action and userid are sent; unlike getWithdraw there is no money field.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> nineWithDraw(@Field("action") String action, @Field("userid") String userid);

    /**
     * Sends phone, type, referee, code, unionid and the profile fields in one request, returning
     * UserInfo.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<UserInfo>> registerAndBindWeixin(@Field("action") String action, @Field("phone") String phone, @Field("type") String type, @Field("referee") String referee, @Field("code") String code, @Field("unionid") String unionid, @Field("nickname") String nickname, @Field("sex") String sex, @Field("headimgurl") String headimgurl, @Field("province") String province, @Field("city") String city, @Field("country") String country);

    /**
     * Uses invite_code, openid and password in place of type, referee, code and unionid; the
     * profile fields are the same.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<UserInfo>> registerAndBindWeixinV2(@Field("action") String action, @Field("phone") String phone, @Field("invite_code") String inviteCode, @Field("openid") String openid, @Field("password") String password, @Field("nickname") String nickname, @Field("sex") String sex, @Field("headimgurl") String headimgurl, @Field("province") String province, @Field("city") String city, @Field("country") String country);

    /**
     * Looks up one order by order_sn and returns a single ConsComGoodsInfo rather than a list.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<ConsComGoodsInfo>> searchGoodsOrder(@Field("action") String action, @Field("order_sn") String orderSn, @Field("userid") String userid, @Field("type") String type);

    /**
     * Sends device_token and device_type for a userid.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> setDeviceToken(@Field("action") String action, @Field("userid") String userid, @Field("device_token") String deviceToken, @Field("device_type") String deviceType);

    /**
     * Submits a code for a userid and gets back a UserInfo.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<UserInfo>> setTaobaoAuthor(@Field("action") String action, @Field("userid") String userid, @Field("code") String code);

    /**
     * data is typed Object, so Gson yields a map, list, String, Double or Boolean depending on the
     * JSON.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<Object>> setUserUpgrade(@Field("action") String action, @Field("userid") String userid, @Field("cid") String cid, @Field("remark_name") String remarkName, @Field("upgrade") String upgrade);

    /**
     * Sends only action and userid.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResponse<String>> shareIntegral(@Field("action") String action, @Field("userid") String userid);
}
