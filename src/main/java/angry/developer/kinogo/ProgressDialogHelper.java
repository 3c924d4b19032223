/*
 * Shows a blocking spinner dialog as soon as it is constructed and closes it on dismiss; the
 * context must be able to host a dialog, such as an Activity.
 */
package angry.developer.kinogo;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

public class ProgressDialogHelper {
    private Context context;
    private ProgressDialog dialog;
    public ProgressDialogHelper(Context context){
        this.context = context;
        showDialog();
    }
    private void showDialog(){
        // The transparent background plus a bare ProgressBar leaves only the spinner visible; with
        // cancelable off, back and outside taps don't close it, only dismiss().
        dialog = ProgressDialog.show(context,null,null);
        if(dialog.getWindow()!=null){
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
    }
    public void dismiss(){
        dialog.cancel();
    }
}
