package com.galtavo.homestead.activity;

import com.galtavo.homestead.callback.RequestCallback;
import com.galtavo.homestead.view.ToastHelper;

// Referenced classes of package com.galtavo.homestead.activity:
//            PostDetailsActivity, SkipFloorReportRunnable

class ReportResultCallback
    implements RequestCallback
{

    ReportResultCallback(PostDetailsActivity postdetailsactivity)
    {
        activity = postdetailsactivity;
    }

    /**
     * Both outcomes toast obj's text, so obj must be non-null.
     */
    public void onReqResult(boolean flag, Object obj)
    {
        if(flag)
        {
            ToastHelper.show(obj.toString());
            // Type 1 marks the post itself reported, type 2 tells the page, and other types only
            // toast.
            if(activity.type == 1)
                activity.cardPost.setIsReport(true);
            else
            if(activity.type == 2)
            {
                activity.mHandler.post(new SkipFloorReportRunnable(this));
            }
            // The popup closes only on success and stays open after a failure.
            if(activity.reportPopupWindows != null)
                activity.reportPopupWindows.dismiss();
        } else
        {
            ToastHelper.show(obj.toString());
        }
    }

    final PostDetailsActivity activity;
}
