// Stand-in for the outside base activity of the app's screens: a framework Activity.
package g;

import android.app.Activity;

public class d_2 extends Activity {

    public a_2 B() {
        return new a_2(getActionBar());
    }
}
