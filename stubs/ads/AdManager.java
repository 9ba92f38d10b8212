// Stand-in for the ad service, which these machines lack: only what LinearX uses.
package ads;

import android.content.Context;
import android.util.Log;

/**
 * Loads and shows full-screen ads. This stand-in fetches none: preload marks an ad as ready and
 * show logs the ad that would appear, then uses it up.
 */
public class AdManager {

    private boolean loaded = false;

    public static AdManager create() {
        return new AdManager();
    }

    public AdManager withConfig(AdConfig config) {
        return this;
    }

    public AdManager preload(Context context) {
        loaded = true;
        return this;
    }

    public void show(Context context) {
        if (loaded) {
            Log.i("AdManager", "an ad would show now in " + context.getPackageName());
            loaded = false;
        }
    }
}
