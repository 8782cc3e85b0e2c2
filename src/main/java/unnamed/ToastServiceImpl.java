/*
 * Posts a short toast to the main looper, so it can be called from any thread.
 */
package unnamed;

import android.widget.Toast;

import com.valdevia.global.AMapAppGlobal;

public class ToastServiceImpl implements ToastService {

    @Override
    public void showToast(String text) {
        AMapAppGlobal.getMainLooper().post(
                () -> Toast.makeText(AMapAppGlobal.getApplication(), text, Toast.LENGTH_SHORT).show());
    }
}
