package com.p535311918.buy.Activity;

/**
 * 澳乐币商城
 */
public class AoleBiShopWebActivity extends BannerWebActivity {
}
