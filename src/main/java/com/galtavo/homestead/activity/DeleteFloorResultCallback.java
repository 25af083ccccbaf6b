/*
 * Handles the response to deleting a reply. On success it queues DeleteFloorCallbackRunnable on
 * mHandler to update the page and shows a fixed toast. On failure it shows the server message.
 */
package com.galtavo.homestead.activity;

import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.view.ToastUtils;

// Referenced classes of package com.galtavo.homestead.activity:
//            PostDetailsActivity, DeleteFloorCallbackRunnable

class DeleteFloorResultCallback
    implements ResultCallback
{

    DeleteFloorResultCallback(PostDetailsActivity postdetailsactivity)
    {
        activity = postdetailsactivity;
    }

    public void onReqResult(boolean flag, Object obj)
    {
        if(flag)
        {
            // The runnable reads activity.replyId only when it runs, so replyId must still hold
            // the deleted id at that point.
            activity.mHandler.post(new DeleteFloorCallbackRunnable(this));
            ToastUtils.show("删除成功");
        } else
        {
            ToastUtils.show(obj.toString());
        }
    }

    final PostDetailsActivity activity;
}
