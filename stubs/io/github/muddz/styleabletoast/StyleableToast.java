// Stand-in for the styled toast library: a framework Toast whose text takes the given style.
package io.github.muddz.styleabletoast;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public class StyleableToast extends Toast {

    private StyleableToast(Context context) {
        super(context);
    }

    public static StyleableToast makeText(Context context, String text, int duration, int style) {
        TextView view = new TextView(context, null, 0, style);
        view.setText(text);
        StyleableToast toast = new StyleableToast(context);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
