/*
 * Loads the IDs of posts the user has liked and collected, and stores them in two application-wide
 * lists. OutValue is parsed into an object holding two arrays, LoveIDList and CollectIDList. The
 * PostID of each element is pulled out into an integer list. Both lists are stored through
 * HomesteadApplication's static setters before the listener is told, so the listener can read them
 * at once.
 */
package com.galtavo.homestead.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户数据行为的帖子收藏，点赞id
 */
class UserActionDataCallback extends RequestCallBack<String> {

	/**
	 * Optional; each call on it is guarded.
	 */
	private final ResultCallback listener;

	UserActionDataCallback(ResultCallback listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onFailure(HttpException e, String s) {

		if (listener != null) {
			listener.onReqResult(false, "网络请求失败");
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {

		try {
			JsonMSG msg = JSON.parseObject(arg0.result, JsonMSG.class);
			if (msg.getRES() != 0 && listener != null) {
				listener.onReqResult(false, msg.getERRORMSG());
			} else {
				JSONObject payload = JSON.parseObject(msg.getOutValue());

				// Both arrays must be present. If either is absent, its size() call throws and
				// control goes to the catch below.
				JSONArray loveIdArray = payload.getJSONArray("LoveIDList");
				JSONArray collectIdArray = payload.getJSONArray("CollectIDList");

				// list1 collects the LoveIDList IDs, and list2 collects the CollectIDList IDs,
				// each in server order.
				List<Integer> list1 = new ArrayList<Integer>();
				List<Integer> list2 = new ArrayList<Integer>();
				for (int i = 0; i < loveIdArray.size(); i++) {
					// getIntValue yields 0 when PostID is missing. For example,
					// [{"PostID":12},{"PostID":30}] gives [12, 30].
					int posiId = loveIdArray.getJSONObject(i).getIntValue("PostID");
					list1.add(posiId);
				}
				for (int i = 0; i < collectIdArray.size(); i++) {
					int posiId = collectIdArray.getJSONObject(i).getIntValue("PostID");
					list2.add(posiId);
				}
				// Static setters, so these lists replace the stored ones for the whole
				// application.
				HomesteadApplication.setFirstIdList(list1);
				HomesteadApplication.setSecondIdList(list2);
				if (listener != null) {
					// Success carries null; the real result is the two lists stored above.
					listener.onReqResult(true, null);
				}
			}
		} catch (Exception e) {
			// Only logged; the listener gets no call. If reading fails before the setters run, the
			// stored lists keep their earlier values.
			Logger.logError("HomesteadReqest", "--------getUserActionData 获取用户数据行为" + e.toString());
		}

	}

}
