/*
 * Sends requests for the callbacks through a lazily created singleton that holds one shared xUtils
 * HttpUtils and the most recent Context. It logs each request's query string and body, then passes
 * the request to HttpUtils with the given callback. getInstance must run before send, because it
 * stores the Context used for the network check and the toast. The append methods build full
 * addresses by putting a base URL from the application config in front of a path.
 */
package com.galtavo.homestead.request;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.Logger;
import com.galtavo.homestead.util.StreamUtils;
import com.galtavo.homestead.view.ToastUtils;

import org.apache.http.HttpEntity;

public class HomesteadRequest {
    private static HomesteadRequest instance;
    private static HttpUtils httpUtils;
    /**
     * This is static and replaced on each getInstance call, so send uses the newest caller's
     * Context.
     */
    private static Context context;

    public HomesteadRequest() {
        // 15*1000 is 15000 ms, passed to HttpUtils as its timeout. The client is static, so it is
        // replaced if this public constructor is called again.
        httpUtils = new HttpUtils(15*1000);
    }

    public static HomesteadRequest getInstance(Context context){
        HomesteadRequest.context = context;
        // The instance is created once; later calls keep the first instance but still update
        // context above.
        if(instance==null)
            instance = new HomesteadRequest();
        return instance;
    }
    protected void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callback){
        httpUtils.configCurrentHttpCacheExpiry(20*1000);
        LogUtils.allowD = true;
        if(params!=null){
            if(params.getQueryStringParams()!=null){
                LogUtils.d(url+params.getQueryStringParams().toString());
            }
            HttpEntity entity = params.getEntity();
            if(entity!=null){
                try {
                    Logger.logVerbose("http",url+StreamUtils.readStream(entity.getContent()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else params = new RequestParams();
        if(!DeviceUtils.isNetworkAvailable(context)){
            // Warn the user, but still send the request
            showToast(context.getString(R.string.plaese_check_network));
            httpUtils.send(method,url,params,callback);
        }else {
            httpUtils.send(method,url,params,callback);
        }
    }
    protected void showToast(String toastTitle){
        ToastUtils.show(toastTitle);
    }

    public void post(String url, RequestParams params, RequestCallBack<String> callback){
        send(HttpRequest.HttpMethod.POST,url,params,callback);
    }
    public String appendHostUrl(String url){
        // Returns null when the app config is absent. Otherwise the base is joined directly, so
        // base "a/" plus path "b" gives "a/b" with no separator added.
        return HomesteadApplication.getAppConfig() != null ? HomesteadApplication.getAppConfig().getHostUrl() + url : null;
    }
    public String appendImageUrl(String url){
        return HomesteadApplication.getAppConfig() != null ? HomesteadApplication.getAppConfig().getImageUrl() + url : null;
    }
    public String appendSocketUrl(String url){
        return HomesteadApplication.getAppConfig() != null ? HomesteadApplication.getAppConfig().getSocketUrl() + url : null;
    }
    public String appendH5Url(String url){
        return HomesteadApplication.getAppConfig() != null ? HomesteadApplication.getAppConfig().getH5Url() + url : null;
    }
    public String appendWebUrl(String url){
        return HomesteadApplication.getAppConfig() != null ? HomesteadApplication.getAppConfig().getWebUrl() + url : null;
    }
}
