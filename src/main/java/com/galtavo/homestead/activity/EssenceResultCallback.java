/*
 * Toggles the post's gifts flag after a successful server call. It updates the jiajing button text
 * and queues AddJinRunnable or RemoveJinRunnable so the page matches. A failure only shows the
 * server message.
 */
package com.galtavo.homestead.activity;

import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.view.ToastUtils;

// Referenced classes of package com.galtavo.homestead.activity:
//            PostDetailsActivity, RemoveJinRunnable, AddJinRunnable

class EssenceResultCallback
    implements ResultCallback
{

    EssenceResultCallback(PostDetailsActivity postdetailsactivity)
    {
        activity = postdetailsactivity;
    }

    public void onReqResult(boolean flag, Object obj)
    {
        if(flag)
        {
            // The new state is the inverse of the local flag and is not read from the response: if
            // isGifts was true, it becomes false, the text changes and removeJin runs.
            if(activity.cardPost.getIsGifts())
            {
                activity.cardPost.setIsGifts(false);
                activity.jiajing.setText("加精");
                activity.mHandler.post(new RemoveJinRunnable(this));
            } else
            {
                activity.cardPost.setIsGifts(true);
                activity.jiajing.setText("取消加精");
                activity.mHandler.post(new AddJinRunnable(this));
            }
        } else
        {
            ToastUtils.show(obj.toString());
        }
    }

    final PostDetailsActivity activity;
}
