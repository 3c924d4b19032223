package angry.developer.kinogo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

class PermissionRequester {
    PermissionRequester(Context context, Activity activity){

        if(ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == -1)
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);

        else if(ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == -1)
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 222);

        if(ContextCompat.checkSelfPermission(context, "android.permission.INTERNET") != 0 || ContextCompat.checkSelfPermission(context, "android.permission.INTERNET") == -1)
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.INTERNET}, 333);

    }
}
