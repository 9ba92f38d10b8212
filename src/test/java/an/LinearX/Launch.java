package an.LinearX;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the activity as the launcher does and prints what the screen shows. Its name
 * keeps it out of "mvn test"; run it with "mvn -q test -Dtest=Launch".
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        LinearX activity = Robolectric.buildActivity(LinearX.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            ShadowAlertDialog shown = shadowOf(dialog);
            System.out.println("Dialog: " + shown.getTitle() + " - " + shown.getMessage());
        }
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.lin22).getParent();
        for (int i = 0; i < menu.getChildCount(); i++) {
            System.out.println("Menu: " + ((Button) menu.getChildAt(i)).getText());
        }
    }
}
