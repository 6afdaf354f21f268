/*
 * Downloads AR channel resources and records local AR state under one storage folder.
 * getResFileList fetches a channel's resource list from the server and passes it to addTask, which
 * registers the channel in the shared doingChannel list and starts startTask. startTask downloads
 * every recognition picture and asset bundle on a background thread into a per-channel folder,
 * then writes targetInfo.json describing them. Progress and completion are posted through
 * EventBus, and the channel's entry is removed when the thread finishes or hits its first failure.
 * Separately, the class keeps arcenterlist.json of opened channels and writes
 * localSwithCardId.json to select a channel.
 */
package com.p535311918.buy.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.pojo.ArChannelItem;
import com.p535311918.buy.pojo.ArDownTaskInfo;
import com.p535311918.buy.pojo.ChannelResInfo;
import com.p535311918.buy.pojo.ChannelResList;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.MyArCenterResInfo;
import com.p535311918.buy.pojo.MyArCenterResList;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArDownManage {
    /**
     * Created on the first getInstance call; the HTTP success handler in getResFileList also
     * reaches the shared task list through it.
     */
    private static ArDownManage instance = null;

    /**
     * Root folder on external storage. Channel folders, arcenterlist.json, localSwithCardId.json
     * and the sharepic folder all live under it.
     */
    public String dataPath = Environment.getExternalStorageDirectory() + "/Android/data/com.loveyou.aole/files";


    public static ArDownManage getInstance() {
        if (instance == null) {
            instance = new ArDownManage();
        }
        return instance;
    }

    /**
     * Channels with a download in progress, matched by ArDownTaskInfo id, which is set to the
     * channel id. addTask adds entries and the worker thread in startTask removes them when it
     * ends.
     */
    private List<ArDownTaskInfo> doingChannel = new ArrayList<>();



    /**
     * Returns the live list rather than a snapshot, so callers see the progressText values the
     * worker thread keeps updating.
     */
    public List<ArDownTaskInfo> getDownTaskList() {
        return doingChannel;
    }

    /**
     * Reads arcenterlist.json, drops any record with the same channelId, appends a new record with
     * the thumb and the current time, and writes the whole list back. Any failure is printed and
     * the file is left as it was.
     */
    public void saveChannelListToLocal(String thumb,int channelId){
        try {
            String savePath = dataPath + "/arcenterlist.json";
            byte[] getFileBytes;
            List<MyArCenterResInfo> localList = new ArrayList<>();
            // A missing or unparseable file is caught here, so the save still goes ahead with an
            // empty list and creates a fresh file.
            try {
                getFileBytes = FileUtils.getBytesFromFile(savePath);
                localList.clear();
                MyArCenterResList myArCenterResList = JSON.parseObject(new String(getFileBytes), MyArCenterResList.class);
                if (myArCenterResList != null && myArCenterResList.getData().size() > 0) {
                    localList.addAll(myArCenterResList.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Drops the channel's old record so it is re-added at the end with a new time. For
            // example, stored ids [5,7] and channelId 5 give [7] here and [7,5] after the append.
            for (int i=0;i<localList.size();i++){
                if (channelId == localList.get(i).getChannelId()){
                    localList.remove(i);
                }
            }

            MyArCenterResInfo myArCenterResInfo = new MyArCenterResInfo();
            myArCenterResInfo.setThumb(thumb);
            myArCenterResInfo.setChannelId(channelId);
            myArCenterResInfo.setCreatTime(DateTimeUtils.getTimeNow());
            localList.add(myArCenterResInfo);
            MyArCenterResList newMyArCenterResList = new MyArCenterResList();
            newMyArCenterResList.setData(localList);
            String jsonStr = JSONObject.toJSONString(newMyArCenterResList);
            FileUtils.saveBytesToFile(jsonStr.getBytes(),savePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored records, or an empty list when the file is missing or cannot be parsed.
     * The result is never null.
     */
    public List<MyArCenterResInfo> loadChannelListToLocal(){
        byte[] getFileBytes;
        List<MyArCenterResInfo> localList = new ArrayList<>();
        try {
            String savePath = dataPath + "/arcenterlist.json";
            getFileBytes = FileUtils.getBytesFromFile(savePath);
            try {
                localList.clear();
                MyArCenterResList myArCenterResList = JSON.parseObject(new String(getFileBytes), MyArCenterResList.class);
                if (myArCenterResList != null && myArCenterResList.getData().size() > 0) {
                    localList.addAll(myArCenterResList.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localList;
    }

    public void openAr(Context context, int channelId) {
        // Only ChannelId varies and the other fields are fixed. For example, channelId 42 yields a
        // ChannelId value of 42, and the file is overwritten on each call.
        String jsonStr = "{\"Id\":111,\"ChanelNum\":0,\"ChannelId\":" + channelId + ",\"Name\":\"\",\"RecognitionPictureName\":\"\",\"RecognitionPictureName2\":\"\",\"AssetBundleName\":\"\"}";
        try {
            FileOutputStream fos = new FileOutputStream(new File(dataPath + "/localSwithCardId.json"));
            fos.write(jsonStr.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing for null info. Otherwise it shows a loading dialog and requests the channel's
     * resource list by id. A non-empty list then starts a download task and posts
     * AR_PAGE_FINISH_TO_REFRESH.
     */
    public void getResFileList(Context context, final ArChannelItem info) {
        if (info != null) {
            final ArChannelItem finfo = info;
            LoadingView.showDialog(context, "请求中...");

            TwitterRestClient.get("/interfaces/ar/ardownload/channel/" + info.getId(), null,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            // The dialog is dismissed first in both callbacks, so it closes even
                            // when parsing below throws.
                            LoadingView.dismissDialog();
                            try {
                                String responJson = new String(responseBody);
                                ChannelResList channelResList = JSON.parseObject(responJson, ChannelResList.class);
                                // An empty resource list starts no task and posts no event.
                                if (channelResList != null && channelResList.getMsg().size() > 0) {

                                    ArDownManage.getInstance().addTask(finfo,channelResList);

                                    // This event is posted after addTask has registered the
                                    // channel, so listeners reading getDownTaskList see the new
                                    // entry.
                                    MessageEvent messageEvent = new MessageEvent();
                                    messageEvent.setAction(EventBusAction.AR_PAGE_FINISH_TO_REFRESH);
                                    messageEvent.setMsg("");
                                    EventBus.getDefault().post(messageEvent);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            LoadingView.dismissDialog();
                            Log.d("statusCode", statusCode + "   44444444---");
                        }
                    });
        }
    }

    /**
     * Linear search of the in-progress list by channel id. It is true only while that channel's
     * worker thread is still running.
     */
    public boolean checkDownListExist(int channelId) {
        boolean isExist = false;
        for (int i = 0; i < doingChannel.size(); i++) {
            if (channelId == doingChannel.get(i).getId()) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }


    /**
     * startTask writes targetInfo.json only after every item has been fetched, so its presence
     * marks a completed channel download.
     */
    public boolean checkResExist(int channelId) {
        String resSavePath = dataPath + "/" + channelId + "/targetInfo.json";
        File file = new File(resSavePath);
        return file.exists();
    }

    /**
     * Ignores null info, and a channel already downloading. Otherwise it registers an entry with
     * empty progress text and starts the download.
     */
    public void addTask(final ArChannelItem info,final ChannelResList channelResList) {
        if (info != null) {
            for (int i = 0; i < doingChannel.size(); i++) {
                if (info.getId() == doingChannel.get(i).getId()) {
                    return;
                }
            }
            ArDownTaskInfo arDownTaskInfo = new ArDownTaskInfo();
            arDownTaskInfo.setId(info.getId());
            arDownTaskInfo.setProgressText("");
            // The entry is added before the thread starts, so a repeated call for the same channel
            // during the download returns at the check above.
            doingChannel.add(arDownTaskInfo);
            startTask(info,channelResList);
        }
    }

    private void startTask(final ArChannelItem info,final ChannelResList channelResList) {
        // create task path
        String fileDir = dataPath;

        // Ensures a sharepic folder exists under dataPath next to the channel folders.
        File outFileDir = new File(fileDir + "/sharepic");
        if (!outFileDir.exists()) {
            outFileDir.mkdirs();
        }

        // Each channel's files go into a folder named after its id, for example dataPath/12.
        String resSavePath = fileDir + "/" + info.getId();
        File outFileDir1 = new File(resSavePath);
        if (!outFileDir1.exists()) {
            outFileDir1.mkdirs();
        }
        String fResSPath = resSavePath;

        // Items are fetched one after another on a new thread, so the caller returns at once and
        // no network I/O runs on the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ChannelResInfo> resList = channelResList.getMsg();
                List<String> arrJsonStr = new ArrayList<>();
                for (int i = 0; i < resList.size(); i++) {
                    try {
                        // Updates the matching entry's progress, for example "1/3" while the first
                        // of three items is processed.
                        for (int k = 0; k < doingChannel.size(); k++) {
                            if (info.getId() == doingChannel.get(k).getId()) {
                                String proText = (i + 1) + "/" + resList.size();
                                doingChannel.get(k).setProgressText(proText);
                                break;
                            }
                        }

                        // The message carries channel id and progress separated by a comma, for
                        // example "12,2/5".
                        String sendMsg = info.getId() + "," + (i + 1) + "/" + resList.size();
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setAction(EventBusAction.AR_PAGE_PROGRESS_TO_REFRESH);
                        messageEvent.setMsg(sendMsg);
                        EventBus.getDefault().post(messageEvent);


                        String picServicPath = channelResList.getPic_path();
                        // Strips "./" from the server folder before building the URL. For example,
                        // "./upload/pic/" becomes "upload/pic/", and the picture name is appended
                        // after it.
                        String picSpiltPath = picServicPath.replace("./", "").trim();
                        String picPath = "http://res.ar.example//" + picSpiltPath + resList.get(i).getRecognitionPictureName();
                        String getPicName = resList.get(i).getRecognitionPictureName();
                        // Keeps the part after the last slash and swaps the extension for .cxp,
                        // cutting at the first dot. For example, "a/b/card.jpg" becomes "card.cxp"
                        // and "card.v2.jpg" also becomes "card.cxp".
                        String oldPicName = getPicName.substring(getPicName.lastIndexOf("/") + 1, getPicName.length());
                        String[] oldPicSp = oldPicName.split("\\.");
                        String picName = oldPicSp[0] + ".cxp";

                        File filepic = new File(fResSPath + "/" + picName);
                        // Files already present are skipped, so a repeated download of the channel
                        // only fetches what is missing.
                        if (!filepic.exists()) {
                            toDown(picPath, fResSPath, picName);
                        }

                        String modelServicPath = channelResList.getDown_path();
                        String modelSpiltPath = modelServicPath.replace("./", "").trim();
                        String modelPath = "http://res.ar.example//" + modelSpiltPath + resList.get(i).getAssetBundleName();
                        String getModelName = resList.get(i).getAssetBundleName();
                        // The asset bundle keeps its server file name after the last slash, with
                        // no extension change.
                        String modelName = getModelName.substring(getModelName.lastIndexOf("/") + 1, getModelName.length());

                        File filemodel = new File(fResSPath + "/" + modelName);
                        if (!filemodel.exists()) {
                            toDown(modelPath, fResSPath, modelName);
                        }

                        // Each entry refers to the local file names, not the server paths, so
                        // targetInfo.json points into this channel folder.
                        String itemJson = "{\"Id\":" + resList.get(i).getId() + ",\"ChanelNum\":0,\"ChannelId\":" + info.getId() + ",\"Name\":\"" + resList.get(i).getName() + "\",\"RecognitionPictureName\":\"" + picName + "\",\"RecognitionPictureName2\":\"\",\"AssetBundleName\":\"" + modelName + "\"}";
                        arrJsonStr.add(itemJson);

                    } catch (Exception e) {
                        e.printStackTrace();
                        for (int k = 0; k < doingChannel.size(); k++) {
                            if (info.getId() == doingChannel.get(k).getId()) {
                                doingChannel.remove(k);
                                break;
                            }
                        }

                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setAction(EventBusAction.AR_PAGE_FINISH_TO_REFRESH);
                        messageEvent.setMsg("");
                        EventBus.getDefault().post(messageEvent);

                        return;
                    }
                }
                //create targetInfo.json
                String resFileJson = "[";
                // Joins the items with a trailing comma each, then trims the last comma and closes
                // the array. For example, "[a,b," becomes "[a,b]".
                for (int i = 0; i < arrJsonStr.size(); i++) {
                    resFileJson = resFileJson + arrJsonStr.get(i) + ",";
                }
                // With no items the string is still "[", so no targetInfo.json is written,
                // although the task is still removed and finished below.
                if (!"[".equals(resFileJson)) {
                    resFileJson = resFileJson.substring(0, resFileJson.length() - 1);
                    resFileJson = resFileJson + "]";
                    try {
                        FileOutputStream fos = new FileOutputStream(new File(fResSPath + "/targetInfo.json"));
                        fos.write(resFileJson.getBytes());
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        for (int k = 0; k < doingChannel.size(); k++) {
                            if (info.getId() == doingChannel.get(k).getId()) {
                                doingChannel.remove(k);
                                break;
                            }
                        }

                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setAction(EventBusAction.AR_PAGE_FINISH_TO_REFRESH);
                        messageEvent.setMsg("");
                        EventBus.getDefault().post(messageEvent);

                        return;
                    }
                }
                // Success path: the entry is removed before the finish event, so listeners no
                // longer see the channel as downloading.
                for (int k = 0; k < doingChannel.size(); k++) {
                    if (info.getId() == doingChannel.get(k).getId()) {
                        doingChannel.remove(k);
                        break;
                    }
                }

                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setAction(EventBusAction.AR_PAGE_FINISH_TO_REFRESH);
                messageEvent.setMsg("");
                EventBus.getDefault().post(messageEvent);
            }
        }).start();
    }


    /**
     * Streams the URL into saveName plus ".arcache" and renames it to saveName only after the read
     * loop reaches end of stream. An exception part way through leaves no file under the final
     * name that startTask checks, so the next run downloads it again.
     */
    private void toDown(String downloadUrl, String saveDir, String saveName) throws Exception {
        URL url = new URL(downloadUrl);
        URLConnection conn = url.openConnection();
        InputStream is = conn.getInputStream();
        // Only logged; URLConnection reports -1 when the length is unknown.
        int contentLength = conn.getContentLength();
        Log.e("ArDownManage", "contentLength = " + contentLength);
        File file = new File(saveDir);
        // mkdir creates only the last folder level. startTask has already created this folder.
        if (!file.exists()) {
            file.mkdir();
        }
        String filePath = saveDir + "/" + saveName + ".arcache";
        // Data is copied in chunks of up to 1024 bytes, writing only the len bytes each read
        // returns.
        byte[] bs = new byte[1024];
        int len;
        OutputStream os = new FileOutputStream(filePath);
        // 开始读取
        while ((len = is.read(bs)) != -1) {
            os.write(bs, 0, len);
        }
        File fileTempName = new File(filePath);
        fileTempName.renameTo(new File(saveDir + "/" + saveName));
        Log.e("ArDownManage", "download-finish");
        // 完毕，关闭所有链接
        os.close();
        is.close();
    }


}
