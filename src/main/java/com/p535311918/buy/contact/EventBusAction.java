/*
 * Holds string keys that name app-wide notices such as page refreshes, login results, banner
 * colour changes and payment or binding success. Other classes send and match these keys; nothing
 * here does any work. Only REFRESH_DATA and MAINPAGE_FRAGMENT_SHOU are final. Every other key is a
 * plain static field whose value could be reassigned at runtime. Several values are spelled
 * differently from their constant names, so matching has to go by the value.
 */
package com.p535311918.buy.contact;

public class EventBusAction {
    //主页面切换到fragment,刷新显示界面
    public static final String REFRESH_DATA="fragment_refresh_data";
    /**
     * Its value spells "show" while the name ends in SHOU, so code that matches on the string must
     * use the value.
     */
    public static final String MAINPAGE_FRAGMENT_SHOU="mainpage_fragment_show";

    //安装apk
    public static String APP_DOWNLOAD_TO_INSTALL="app_download_to_install";

    //注册，关闭登录等页面后回到主页面
    public static String APP_FINISH_TO_MAIN="app_finish_to_main";

    //刷新我的页面数据
    public static String MAINPAGE_MYCENTER_REFRESH_DATA="mainpage_mycenter_refresh_data";

    //我的页面刷新按钮点击，下拉刷新
    public static String MAINPAGE_MYCENTER_HOMECLICK_TO_REFRESH_DATA="mainpage_mycenter_homeclick_to_refresh_data";

    //在评论列表页跳转到圈子详情页面
    public static String COMMENTLIST_PAGE_SWITCH_CIRCLEDETAIL="commentlist_page_switch_circledetail";

    //加入圈子成功，关闭圈子信息完善页面
    public static String JOINPARTNERSUCCESS_TO_FINISHACTIVITY="joinparinersuccess_to_finishactivity";

    //刷新评论列表的评论数据
    public static String COMMENTLIST_PAGE_REFRESH_COMMENT="commentlist_page_refresh_comment";

    //刷新评论列表的点赞数据
    public static String COMMENTLIST_PAGE_REFRESH_PRAISE="commentlist_page_refresh_praise";

    //刷新评论列表的收藏数据
    public static String COMMENTLIST_PAGE_REFRESH_COLLECT="commentlist_page_refresh_collect";

    //刷新评论列表到圈子详情页面
    public static String COMMENTLIST_PAGE_REFRESH_DETAIL="commentlist_page_refresh_detail";

    /**
     * The value is the name in lowercase, and it sits with the comment-list refresh keys above.
     */
    public static String COMMENTLIST_PAGE_REFRESH_JOININCIRCLE="commentlist_page_refresh_joinincircle";

    /**
     * The name and the value both keep the CIRLELIST spelling, so both sides must use it exactly
     * as written.
     */
    public static String COMMENTLIST_PAGE_REFRESH_CIRLELIST="commentlist_page_refresh_cirlelist";

    //圈子支付成功后刷新页面
    public static String PARTNER_PAGE_PAYSUCESS_TO_REFRESH="pariner_page_paysucess_to_refresh";

    //ar界面审核进度变化后刷新页面
    public static String AR_PAGE_PROGRESS_TO_REFRESH="ar_page_progress_to_refresh";

    //ar界面审核结束后刷新页面
    public static String AR_PAGE_FINISH_TO_REFRESH="ar_page_finish_to_refresh";

    //微信绑定成功
    public static String bind_wx_succeed = "bind_wx_succeed";

    //登陆成功
    public static String LOGINA_SUCCEED = "LOGINA_SUCCEED";

    //还没有注册
    public static String NO_REGISTER = "NO_REGISTER";

    //首页banner背景色修改
    public static String BANNER_BG_CLORE = "BANNER_BG_CLORE";
    //首页banner背景色修改---停止
    public static String STOP_BANNER_BG_CLORE = "STOP_BANNER_BG_CLORE";
    //首页banner背景色修改---开始
    public static String START_BANNER_BG_CLORE = "START_BANNER_BG_CLORE";
    //分类首页banner背景色修改
    public static String CATEGORY_BANNER_BG_CLORE = "CATEGORY_BANNER_BG_CLORE";
    //分类首页banner背景色修改--默认
    public static String NO_CATEGORY_BANNER_BG_CLORE = "NO_CATEGORY_BANNER_BG_CLORE";

    //积分明细--刷新数据
    public static String INTEGRAL_DETAIL = "INTEGRAL_DETAIL";

    //团队管理--刷新数据
    public static String REFRESH_TEAM_MANGER = "REFRESH_TEAM_MANGER";

    /**
     * Here and on the next line the value equals the constant name.
     */
    public static String CHECK_MAIN_VIP = "CHECK_MAIN_VIP";
    public static String CHECK_MAIN_QUAN = "CHECK_MAIN_QUAN";

    //支付宝绑定成功
    public static String ALIPAY_SUCESS = "ALIPAY_SUCESS";
}
