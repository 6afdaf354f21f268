/*
 * Builds Observables that ask the common network service for share links: a single goods link, an
 * app link, a web list link, or a list of goods links. Each method reads the locally stored user
 * and passes an action name, plus any ids, plus a user value to the service. It then switches
 * schedulers through RxUtils, binds to the activity's lifecycle so the stream ends with that
 * activity, and maps the response through RxUtils.handleRESTFulResult.
 */
package com.p535311918.buy.utils.share;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.pojo.ShareUrlBaen;
import com.p535311918.buy.pojo.ShareUrlListBaen;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;

public class ShareMore {

    public static Observable<ShareUrlBaen> getShareGoodsUrlObservable(RxAppCompatActivity context,String goods_id){
        // The value sent here is the user's invite code, as in the web list and goods list
        // requests.
        String phone = UserLocalData.getUser(context).getInvite_code();
        return  RxHttp.getInstance().getCommonService()
                .getGoodsShareUrl("goods_share_link",goods_id,phone)
                .compose(RxUtils.switchSchedulers())
                .compose(context.bindToLifecycle())
                .map(RxUtils.<ShareUrlBaen>handleRESTFulResult());
    }



    public static Observable<ShareUrlBaen> getShareAppLinkObservable(RxAppCompatActivity context){
        // Unlike the other three methods, the app link request sends the user's phone number
        // rather than the invite code.
        String phone = UserLocalData.getUser(context).getPhone();
        return  RxHttp.getInstance().getCommonService()
                .getAppShareUrl("get_sharp_link",phone)
                .compose(RxUtils.switchSchedulers())
                .compose(context.bindToLifecycle())
                .map(RxUtils.<ShareUrlBaen>handleRESTFulResult());
    }

    public static Observable<ShareUrlBaen> getShareWebListObservable(RxAppCompatActivity context,String goods_id_list){
        String phone = UserLocalData.getUser(context).getInvite_code();
        return  RxHttp.getInstance().getCommonService()
                .getWebListShareUrl("web_list_link",goods_id_list,phone)
                .compose(RxUtils.switchSchedulers())
                .compose(context.bindToLifecycle())
                .map(RxUtils.<ShareUrlBaen>handleRESTFulResult());
    }

    /**
     * Uses the same chain as getShareWebListObservable, but the response is typed as
     * ShareUrlListBaen.
     */
    public static Observable<ShareUrlListBaen> getShareGoodsUrlListObservable(RxAppCompatActivity context,String goods_id_list){
        String phone = UserLocalData.getUser(context).getInvite_code();
        return  RxHttp.getInstance().getCommonService()
                .getShareGoodsUrlListObservable("goods_share_link_list",goods_id_list,phone)
                .compose(RxUtils.switchSchedulers())
                .compose(context.bindToLifecycle())
                .map(RxUtils.<ShareUrlListBaen>handleRESTFulResult());
    }


}
