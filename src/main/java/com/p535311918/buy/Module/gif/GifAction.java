/*
 * Callback for reporting that parsing finished, with a success flag and a frame index.
 */
package com.p535311918.buy.Module.gif;

public interface GifAction {
	/**
	 * 加载完成
	 */
    public void parseOk(boolean parseStatus,int frameIndex);
}
