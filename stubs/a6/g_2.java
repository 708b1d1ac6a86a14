// Stand-in for the outside styled toast: a framework Toast whose text takes the given style.
package a6;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public class g_2 extends Toast {

    private g_2(Context context) {
        super(context);
    }

    public static g_2 h(Context context, String text, int duration, int style) {
        TextView view = new TextView(context, null, 0, style);
        view.setText(text);
        g_2 toast = new g_2(context);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }

    public void j() {
        show();
    }
}
