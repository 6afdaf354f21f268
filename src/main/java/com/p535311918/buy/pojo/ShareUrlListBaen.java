package com.p535311918.buy.pojo;

/** The answer to goods_share_link_list; nothing reads its fields yet. */
public class ShareUrlListBaen {
}
