/*
 * Stores one int colour value, vibrantColor, which reads 0 until set.
 */
package com.p535311918.buy.pojo;

public class ColorInfo {

    private int vibrantColor;

    public int getVibrantColor() {
        return vibrantColor;
    }

    public void setVibrantColor(int vibrantColor) {
        this.vibrantColor = vibrantColor;
    }
}
