/*
 * Holds one GIF frame's bitmap and delay, linked to a following frame through nextFrame.
 */
package com.p535311918.buy.Module.gif;

import android.graphics.Bitmap;

public class GifFrame {
	public GifFrame(Bitmap im,int del){
		image = im;
		delay = del;
	}
	public Bitmap image;
	public int delay;
	public GifFrame nextFrame=null;
}
