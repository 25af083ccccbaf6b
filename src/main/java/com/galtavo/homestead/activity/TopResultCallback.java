/*
 * Toggles the post's top flag after a successful server call. It updates the zhiding button text
 * and queues AddZhiDingRunnable or RemoveZhiDingRunnable to update the page. A failure shows the
 * server message.
 */
package com.galtavo.homestead.activity;

import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.view.ToastUtils;

// Referenced classes of package com.galtavo.homestead.activity:
//            PostDetailsActivity, RemoveZhiDingRunnable, AddZhiDingRunnable

class TopResultCallback
    implements ResultCallback
{

    TopResultCallback(PostDetailsActivity postdetailsactivity)
    {
        activity = postdetailsactivity;
    }

    public void onReqResult(boolean flag, Object obj)
    {
        if(flag)
        {
            // The new value is the inverse of the local flag: when isTop was false, it becomes
            // true, the text changes and addZhiDing runs in the page.
            if(activity.cardPost.getIsTop())
            {
                activity.cardPost.setIsTop(false);
                activity.zhiding.setText("置顶");
                activity.mHandler.post(new RemoveZhiDingRunnable(this));
            } else
            {
                activity.cardPost.setIsTop(true);
                activity.zhiding.setText("取消置顶");
                activity.mHandler.post(new AddZhiDingRunnable(this));
            }
        } else
        {
            ToastUtils.show(obj.toString());
        }
    }

    final PostDetailsActivity activity;
}
