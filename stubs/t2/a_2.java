// Stand-in for the ads SDK's interstitial ad: it loads and shows nothing, but answers its callbacks.
package t2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import j2.e_2;
import j2.i_2;
import j2.j_2;

public class a_2 {

    private i_2 callbacks;

    public static void a(Context context, String adUnitId, e_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.a(new j_2("No ad unit id"));
            } else {
                loadCallback.b(new a_2());
            }
        });
    }

    public void b(i_2 callbacks) {
        this.callbacks = callbacks;
    }

    public void d(Activity activity) {
        if (callbacks != null) {
            callbacks.e();
            callbacks.b();
        }
    }
}
