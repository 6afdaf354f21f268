// Stand-in for Mob ShareSDK (not served by any registry): hands out the share targets by name (null for one it doesn't know).
package cn.sharesdk.framework;

import java.util.Arrays;
import java.util.List;

public class ShareSDK {

    private static final List<String> PLATFORMS = Arrays.asList("Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo");

    public static Platform getPlatform(String name) {
        return PLATFORMS.contains(name) ? new Platform(name) : null;
    }
}
