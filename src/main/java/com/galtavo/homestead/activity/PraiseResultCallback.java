/*
 * Toggles the post's id in the application's first id list after a successful request and switches
 * the btpraise background between icon_xy and icon_xy_red. A failure shows the server message.
 */
package com.galtavo.homestead.activity;

import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.CollectionUtil;
import com.galtavo.homestead.view.ToastUtils;

// Referenced classes of package com.galtavo.homestead.activity:
//            PostDetailsActivity

class PraiseResultCallback
    implements ResultCallback
{

    PraiseResultCallback(PostDetailsActivity postdetailsactivity)
    {
        activity = postdetailsactivity;
    }

    public void onReqResult(boolean flag, Object obj)
    {
        if(flag)
        {
            // postId is boxed, so contains compares Integer values. If 12 is listed, it is removed
            // and icon_xy is shown; otherwise 12 is added and icon_xy_red is shown.
            if (HomesteadApplication.getFirstIdList().contains(Integer.valueOf(activity.postId))) {
				CollectionUtil.remove(
								HomesteadApplication.getFirstIdList(),
								activity.postId);
				activity.btpraise.setBackgroundResource(R.drawable.icon_xy);
			} else {
				HomesteadApplication.getFirstIdList().add(
						Integer.valueOf(activity.postId));
				activity.btpraise.setBackgroundResource(R.drawable.icon_xy_red);
			}
        } else
        {
            ToastUtils.show(obj.toString());
        }
    }

    final PostDetailsActivity activity;
}
