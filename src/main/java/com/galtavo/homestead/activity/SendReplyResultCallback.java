package com.galtavo.homestead.activity;

import com.galtavo.homestead.callback.RequestCallback;
import com.galtavo.homestead.util.LoadingDialogHelper;
import com.galtavo.homestead.view.ToastHelper;

// Referenced classes of package com.galtavo.homestead.activity:
//            PostDetailsActivity, RefreshFloorRunnable

class SendReplyResultCallback
    implements RequestCallback
{

    SendReplyResultCallback(PostDetailsActivity postdetailsactivity)
    {
        activity = postdetailsactivity;
    }

    /**
     * The loading dialog closes on both outcomes.
     */
    public void onReqResult(boolean flag, Object obj)
    {
        LoadingDialogHelper.dismiss();
        if(flag)
        {
            ToastHelper.show("回复成功");
            // Success clears the selected items and imageName so the next reply starts empty, then
            // clears the reply box's focus.
            activity.selected.clear();
            activity.menuAdapter.setSelectedItems(activity.selected);
            activity.imageName = "";
            activity.etReplyMessage.clearFocus();
            activity.mHandler.post(new RefreshFloorRunnable(this));
        } else
        {
            ToastHelper.show(obj.toString());
        }
    }

    final PostDetailsActivity activity;
}
