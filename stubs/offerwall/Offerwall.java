// Stand-in for the offerwall networks' SDKs (ad services, not rebuilt here): it shows which
// offerwall was opened for which user, and grants nothing.
package offerwall;

import android.content.Context;
import android.widget.Toast;

public class Offerwall {

    public static void show(Context context, String name, String user) {
        Toast.makeText(context, name + " offerwall opened for " + user, Toast.LENGTH_LONG).show();
    }
}
