/*
 * Handles the response to deleting a nested reply. Success calls the page's
 * deleteNextFloorCallback with activity.replyId and shows a fixed toast. Failure shows the server
 * message.
 */
package com.galtavo.homestead.activity;

import com.galtavo.homestead.callback.ResultCallback;

// Referenced classes of package com.galtavo.homestead.activity:
//            PostDetailsActivity

class DeleteNextFloorResultCallback
    implements ResultCallback
{

    DeleteNextFloorResultCallback(PostDetailsActivity postdetailsactivity)
    {
        activity = postdetailsactivity;
    }

    public void onReqResult(boolean flag, Object obj)
    {
        if(flag)
        {
            // Unlike DeleteFloorResultCallback, this calls loadUrl directly instead of posting to
            // mHandler, so it runs on whichever thread delivers the result.
            activity.mWebView.loadUrl((new StringBuilder("javascript:deleteNextFloorCallback('")).append(activity.replyId).append("')").toString());
            com.galtavo.homestead.view.ToastUtils.show("删除成功");
        } else
        {
            com.galtavo.homestead.view.ToastUtils.show(obj.toString());
        }
    }

    final PostDetailsActivity activity;
}
