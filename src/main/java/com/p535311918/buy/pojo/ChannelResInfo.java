/*
 * Serializable description of one channel's resources: id and channelNum as ints, a name, two
 * recognition picture names and two asset bundle names, one of them with an _ios suffix.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class ChannelResInfo implements Serializable {
    /**
     * id and channelNum are separate ints, both 0 when unset, and nothing here ties them together.
     */
    private int id;
    private String name;
    private int channelNum;
    private String recognitionPictureName;
    private String recognitionPictureName2;
    /**
     * Both bundle names live in the same object, so the caller picks the one it needs; this class
     * does not choose one by platform.
     */
    private String assetBundleName;
    private String assetBundleName_ios;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public String getRecognitionPictureName() {
        return recognitionPictureName;
    }

    public void setRecognitionPictureName(String recognitionPictureName) {
        this.recognitionPictureName = recognitionPictureName;
    }

    public String getRecognitionPictureName2() {
        return recognitionPictureName2;
    }

    public void setRecognitionPictureName2(String recognitionPictureName2) {
        this.recognitionPictureName2 = recognitionPictureName2;
    }

    public String getAssetBundleName() {
        return assetBundleName;
    }

    public void setAssetBundleName(String assetBundleName) {
        this.assetBundleName = assetBundleName;
    }

    public String getAssetBundleName_ios() {
        return assetBundleName_ios;
    }

    public void setAssetBundleName_ios(String assetBundleName_ios) {
        this.assetBundleName_ios = assetBundleName_ios;
    }
}
