// Stand-in for the ad service, which these machines lack: only what LinearX uses.
package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * A banner ad. This stand-in is a solid grey strip of a banner's height (50dp) that shows where
 * the ad would be.
 */
public class AdBannerView extends View {

    public AdBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
