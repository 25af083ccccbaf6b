/*
 * Continues a reply after its image upload. Success stores the returned name in imageName, sends
 * the reply, then deletes the image cache directory. Failure shows the error with a fixed prefix
 * and closes the loading dialog.
 */
package com.galtavo.homestead.activity;

import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.AppConstants;
import com.galtavo.homestead.util.FileUtil;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.view.ToastUtils;

import java.io.File;

// Referenced classes of package com.galtavo.homestead.activity:
//            PostDetailsActivity

class ImageUploadResultCallback
    implements ResultCallback
{

    ImageUploadResultCallback(PostDetailsActivity postdetailsactivity)
    {
        activity = postdetailsactivity;
    }

    public void onReqResult(boolean flag, Object obj)
    {
        if(flag)
        {
            activity.imageName = obj.toString();
            activity.sendReplys();
            // The cache is removed only on success; after a failure its files stay in place.
            FileUtil.delete(new File(AppConstants.IMAGE_CACHE_PATH));
        } else
        {
            ToastUtils.show((new StringBuilder("回复失败:")).append(obj.toString()).toString());
            LoadingDialog.dismiss();
        }
    }

    final PostDetailsActivity activity;
}
