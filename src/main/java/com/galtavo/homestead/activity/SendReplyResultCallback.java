/*
 * Finishes sending a reply. The loading dialog is closed on any outcome, and success resets the
 * reply input state and refreshes the floors in the page.
 */
package com.galtavo.homestead.activity;

import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.view.ToastUtils;

// Referenced classes of package com.galtavo.homestead.activity:
//            PostDetailsActivity, RefreshFloorRunnable

class SendReplyResultCallback
    implements ResultCallback
{

    SendReplyResultCallback(PostDetailsActivity postdetailsactivity)
    {
        activity = postdetailsactivity;
    }

    public void onReqResult(boolean flag, Object obj)
    {
        LoadingDialog.dismiss();
        if(flag)
        {
            ToastUtils.show("回复成功");
            // Selected photos and imageName are cleared, so nothing from this reply's images
            // remains in the activity state.
            activity.selected.clear();
            activity.menuAdapter.setPhotos(activity.selected);
            activity.imageName = "";
            activity.etReplyMessage.clearFocus();
            // The refresh is queued on mHandler rather than run here.
            activity.mHandler.post(new RefreshFloorRunnable(this));
        } else
        {
            ToastUtils.show(obj.toString());
        }
    }

    final PostDetailsActivity activity;
}
