// Stand-in for the outside action bar wrapper: hands each call on to the framework's ActionBar.
package g;

import android.app.ActionBar;

public class a_2 {

    private final ActionBar actionBar;

    a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void s(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void r(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    public void w(CharSequence title) {
        actionBar.setTitle(title);
    }
}
