/*
 * Holds fixed web addresses for the agent, help and share pages, as plain static strings. The
 * first five entries all point at one API host.
 */
package com.p535311918.buy.contact;

public class HtmlPageUrl {
    //加入代理
    public static String JoinAgentUrl="http://test.platform.shop.example//index.php/index/Apiindex/get_showagent";

    //总功能介绍
    public static String Help1Url="http://test.platform.shop.example//index.php/index/Apiindex/get_features_explain";

    //钱包说明
    public static String Help1Ur2="http://test.platform.shop.example//index.php/index/Apiindex/get_wallet_explain";

    //奖励说明
    public static String Help1Ur3="http://test.platform.shop.example//index.php/index/Apiindex/get_reward_explain";

    //用户介绍
    public static String Help1Ur4="http://test.platform.shop.example//index.php/index/Apiindex/get_user_introduct";

    /**
     * Unlike the help entries above, this one points to an external article page and leaves no
     * parameter open.
     */
    public static String Help1Ur5="https://mp.weixin.qq.com/s?__biz=MzI3ODg2NTc4Ng==&mid=2247483692&idx=4&sn=4a2a1ec6243e887e803c0fab2d4f7085&chksm=eb513339dc26ba2f2ee8fd1be8e8035c22735ffb2a096f153b7b17461621569f6d66acc64442#rd";

    //商品详情
    public static String GetGoodDetailUrl="http://mdetail.tmall.com/templates/pages/desc?id=";

    /**
     * Ends in an open pict_url= parameter, as GetGoodDetailUrl ends in id=, so the caller appends
     * the value.
     */
    public static String GoodShareQrcode="https://goods-share.kuaizhan.com/?pict_url=";


}
