/*
 * Declares an empty public class with no fields, methods or constructors of its own.
 */
package com.p535311918.buy.pojo.base;

public class BaseResponseBean {
}
