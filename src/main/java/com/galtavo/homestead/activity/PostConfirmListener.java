/*
 * Deletes the current post once the user confirms the dialog. It builds signed, encrypted
 * parameters from the user info and sends them with ApiClient.deletePost, and
 * PostConfirmResultCallback handles the reply. Cancel does nothing.
 */
package com.galtavo.homestead.activity;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.http.RequestParams;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.OnDialogButtonClickListener;

// Referenced classes of package com.galtavo.homestead.activity:
//            PostDetailsActivity, PostConfirmResultCallback

class PostConfirmListener
    implements OnDialogButtonClickListener
{

    PostConfirmListener(PostDetailsActivity postdetailsactivity)
    {
        activity = postdetailsactivity;
    }

    public void onCancelButtonClicked(int i)
    {
    }

    public void onConfirmeButtonClicked(int i)
    {
        // Without user info, no request is sent and the confirm click has no effect.
        if(activity.userInfo != null)
        {
            // One timestamp is read and used for both the token and the timestamp field.
            long l = System.currentTimeMillis();
            RequestParams requestparams = new RequestParams();
            KeyValueStore keyvaluestore = new RequestParamBuilder();
            keyvaluestore.putInt("accountid", activity.userInfo.getAccountId());
            StringBuilder stringbuilder = (new StringBuilder()).append(activity.userInfo.getClientKey());
            // The token is the MD5 of the client key followed by the timestamp; client key "k" and
            // time 1000 give md5("k1000").
            keyvaluestore.putString("clienttoken", Md5Util.md5((new StringBuilder(String.valueOf(stringbuilder.append(l).toString()))).toString()));
            keyvaluestore.putInt("postid", activity.postId);
            keyvaluestore.putString("imeistr", DeviceUtils.getImei(activity));
            keyvaluestore.putInt("servicecode", 10102015);
            keyvaluestore.putLong("timestamp", l);
            // All values are gathered by the builder and encrypted into one "data" body parameter.
            requestparams.addBodyParameter("data", DataEncryptor.encrypt(keyvaluestore.getValues()));
            ApiClient.deletePost(requestparams, new PostConfirmResultCallback(this));
        }
    }

    final PostDetailsActivity activity;
}
