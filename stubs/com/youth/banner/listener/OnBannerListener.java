// Stand-in for youth banner (not served by any registry): told which picture was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
