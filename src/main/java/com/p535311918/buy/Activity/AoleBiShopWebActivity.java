package com.p535311918.buy.Activity;

/**
 * 澳乐币商城: the points-mall pages (extras "title", "url" from AoleBiShopUtil), shown like any web page.
 */
public class AoleBiShopWebActivity extends BannerWebActivity {
}
