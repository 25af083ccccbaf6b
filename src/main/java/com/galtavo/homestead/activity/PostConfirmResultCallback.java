/*
 * Finishes the post screen after a successful delete, returning the post in the CARDPOST extra
 * with result -1. A failure only shows the server message.
 */
package com.galtavo.homestead.activity;

import android.content.Intent;

import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.view.ToastUtils;

// Referenced classes of package com.galtavo.homestead.activity:
//            PostConfirmListener, PostDetailsActivity

class PostConfirmResultCallback
    implements ResultCallback
{

    PostConfirmResultCallback(PostConfirmListener postconfirmlistener)
    {
        parent = postconfirmlistener;
    }

    public void onReqResult(boolean flag, Object obj)
    {
        if(flag)
        {
            Intent intent = new Intent();
            intent.putExtra("CARDPOST", parent.activity.cardPost);
            // -1 is Activity.RESULT_OK, so the caller's onActivityResult sees a successful result
            // carrying this intent.
            parent.activity.setResult(-1, intent);
            parent.activity.finish();
        } else
        {
            ToastUtils.show(obj.toString());
        }
    }

    final PostConfirmListener parent;
}
