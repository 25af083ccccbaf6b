/*
 * Receives the loaded post. Success casts the result to CardPost, stores it in cardPost and calls
 * loadData. Failure shows the message and closes the activity.
 */
package com.galtavo.homestead.activity;

import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.view.ToastUtils;

// Referenced classes of package com.galtavo.homestead.activity:
//            PostDetailsActivity

class LoadPostResultCallback
    implements ResultCallback
{

    LoadPostResultCallback(PostDetailsActivity postdetailsactivity)
    {
        activity = postdetailsactivity;
    }

    public void onReqResult(boolean flag, Object obj)
    {
        if(flag)
        {
            // cardPost is set before loadData runs; a result of any other type throws
            // ClassCastException here.
            activity.cardPost = (CardPost)obj;
            activity.loadData();
        } else
        {
            ToastUtils.show(obj.toString());
            activity.finish();
        }
    }

    final PostDetailsActivity activity;
}
