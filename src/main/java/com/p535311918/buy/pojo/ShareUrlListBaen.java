/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.p535311918.buy.pojo;

public class ShareUrlListBaen {
}
