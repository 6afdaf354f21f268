/*
 * Declares an empty public class; its instances carry no data or behaviour of their own.
 */
package com.p535311918.buy.pojo.event;

public class BindWxScuueed {
}
