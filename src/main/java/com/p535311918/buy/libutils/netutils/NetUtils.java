/*
 * Declares an empty public class with no fields or methods.
 */
package com.p535311918.buy.libutils.netutils;

public class NetUtils {
}
