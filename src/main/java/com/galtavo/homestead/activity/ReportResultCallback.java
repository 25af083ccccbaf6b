/*
 * Shows the server message for a report response either way. On success it marks the post reported
 * when type is 1, or asks the page to flag a floor when type is 2.
 */
package com.galtavo.homestead.activity;

import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.view.ToastUtils;

// Referenced classes of package com.galtavo.homestead.activity:
//            PostDetailsActivity, SkipFloorReportRunnable

class ReportResultCallback
    implements ResultCallback
{

    ReportResultCallback(PostDetailsActivity postdetailsactivity)
    {
        activity = postdetailsactivity;
    }

    public void onReqResult(boolean flag, Object obj)
    {
        if(flag)
        {
            ToastUtils.show(obj.toString());
            if(activity.type == 1)
                activity.cardPost.setIsReport(true);
            else
            if(activity.type == 2)
            {
                // Any other type value gets no extra step.
                activity.mHandler.post(new SkipFloorReportRunnable(this));
            }
            // The report popup is dismissed only on success and only if it exists.
            if(activity.reportPopupWindows != null)
                activity.reportPopupWindows.dismiss();
        } else
        {
            ToastUtils.show(obj.toString());
        }
    }

    final PostDetailsActivity activity;
}
