/*
 * Drives the LinearX activity under Robolectric: start builds it through its lifecycle, solve
 * opens a menu screen, fills fields, sets the fraction check box and taps calculate, and result
 * reads the table back as text. Dialog buttons are tapped through answer, which then runs the main
 * looper so their listeners take effect. LinearX.lastAdTime is static and outlives each activity,
 * so @Before sets it to now, and tests that want the ad dialog set it to 0 first. Ratings and exit
 * counts live in the "LinearX" preferences, read back through prefs.
 */
package an.LinearX;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import ads.AdBannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinearXTest {

    @Before
    public void noAdDialog() {
        // the ad dialog shows only when the last one is over five minutes old
        LinearX.lastAdTime = System.currentTimeMillis();
    }

    private static LinearX start() {
        return Robolectric.buildActivity(LinearX.class).setup().get();
    }

    private static void click(LinearX a, int id) {
        a.findViewById(id).performClick();
    }

    private static EditText field(LinearX a, int id) {
        return (EditText) a.findViewById(id);
    }

    /** Opens a menu screen, types the values into the given fields in turn and calculates. */
    private static void solve(LinearX a, int screen, boolean fractions, int[] ids, String... values) {
        click(a, screen);
        // ids and values pair up by position; any field left out stays empty, which the solver
        // reads as zero, as several systems below rely on.
        for (int i = 0; i < ids.length; i++) {
            field(a, ids[i]).setText(values[i]);
        }
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(fractions);
        click(a, R.id.buttoncalc);
    }

    /** The result table below its header, as "x1=2, x2=1". */
    private static String result(LinearX a) {
        TableLayout table = (TableLayout) a.findViewById(R.id.myTableLayout);
        StringBuilder s = new StringBuilder();
        // Row 0 is the header, so reading starts at 1; an empty string means the table has no
        // solution rows.
        for (int i = 1; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            s.append(i > 1 ? ", " : "").append(((TextView) row.getChildAt(0)).getText())
                    .append('=').append(((TextView) row.getChildAt(1)).getText());
        }
        return s.toString();
    }

    /** Taps a button of the latest dialog; its listener runs from the main looper. */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Without idling, the listener would not yet have run when the next assertion checks its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowAlertDialog latestDialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LinearX", Context.MODE_PRIVATE);
    }

    /**
     * Row order of the two-by-two screen: both coefficients, then the constant, for each equation
     * in turn.
     */
    private static final int[] SYSTEM22 = {R.id.editx11, R.id.editx12, R.id.editb1, R.id.editx21, R.id.editx22, R.id.editb2};

    @Test
    public void startShowsMenuAndAdDialog() {
        // Zero puts the last ad far enough in the past that this start opens the ad dialog.
        LinearX.lastAdTime = 0;
        LinearX a = start();
        for (int id : new int[] {R.id.lin22, R.id.lin32, R.id.lin33, R.id.lin42, R.id.lin43, R.id.lin44, R.id.linnm}) {
            assertNotNull(a.findViewById(id));
        }
        assertEquals(a.getString(R.string.appbrain_title), latestDialog().getTitle().toString());
        assertEquals(a.getString(R.string.appbrain_text), latestDialog().getMessage().toString());
    }

    @Test
    public void adDialogOkShowsAdThroughStandIn() {
        LinearX.lastAdTime = 0;
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // AdManager logs only when an ad was preloaded, so exactly one entry shows that the
        // neutral button preloaded before showing.
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertEquals(1, ShadowLog.getLogsForTag("AdManager").size());
    }

    @Test
    public void solvesTwoByTwo() {
        LinearX a = start();
        solve(a, R.id.lin22, false, SYSTEM22, "2", "1", "5", "1", "-1", "1");
        // 2x1 + x2 = 5 and x1 - x2 = 1 give 2 and 1; whole results print without a decimal point.
        assertEquals("x1=2, x2=1", result(a));
        // a value past 2147.48 keeps its size
        a = start();
        solve(a, R.id.lin22, false, SYSTEM22, "1", "1", "6000", "1", "-1", "0");
        assertEquals("x1=3000, x2=3000", result(a));
        // the pivot is the entry of largest magnitude, -8 and not 6
        a = start();
        solve(a, R.id.lin22, false, SYSTEM22, "6", "-7", "4", "-8", "9", "-3");
        // Check: 6(-7.5) - 7(-7) = 4 and -8(-7.5) + 9(-7) = -3; decimals print with only the
        // digits needed.
        assertEquals("x1=-7.5, x2=-7", result(a));
    }

    @Test
    public void solvesTwoEquationsInThreeUnknowns() {
        LinearX a = start();
        solve(a, R.id.lin32, false, new int[] {R.id.editx11, R.id.editx13, R.id.editb1, R.id.editx22, R.id.editx23, R.id.editb2},
                "2", "1", "1", "1", "1", "2");
        // 2x1 + x3 = 1 and x2 + x3 = 2 leave x3 free; a coefficient of -1 prints as a bare -x3,
        // and the free variable prints as x3=x3.
        assertEquals("x1=0.5-0.5*x3, x2=2-x3, x3=x3", result(a));
    }

    @Test
    public void solvesThreeByThree() {
        LinearX a = start();
        solve(a, R.id.lin33, false, new int[] {R.id.editx11, R.id.editx12, R.id.editb1, R.id.editx22, R.id.editx23, R.id.editb2,
                R.id.editx31, R.id.editx33, R.id.editb3}, "1", "1", "3", "1", "1", "5", "1", "1", "4");
        // The empty fields leave x1 + x2 = 3, x2 + x3 = 5 and x1 + x3 = 4; these sum to 2(x1 + x2
        // + x3) = 12, so x3 = 3, x1 = 1 and x2 = 2.
        assertEquals("x1=1, x2=2, x3=3", result(a));
        // eliminated entries end exactly zero, not as a rounding residue that becomes a pivot
        a = start();
        solve(a, R.id.lin33, false, new int[] {R.id.editx11, R.id.editx12, R.id.editx13, R.id.editx21, R.id.editx22,
                R.id.editx23, R.id.editb2, R.id.editx32, R.id.editx33, R.id.editb3},
                "3", "-2", "1", "-2", "3", "3", "1", "3", "-3", "-3");
        // With b1 and x31 empty: 3x1 - 2x2 + x3 = 0, -2x1 + 3x2 + 3x3 = 1 and 3x2 - 3x3 = -3, all
        // met by the answer.
        assertEquals("x1=-0.5, x2=-0.5, x3=0.5", result(a));
    }

    @Test
    public void solvesTwoEquationsInFourUnknownsWithTheirOwnFreeVariables() {
        LinearX a = start();
        solve(a, R.id.lin42, false, new int[] {R.id.editx11, R.id.editx13, R.id.editb1, R.id.editx22, R.id.editx24, R.id.editb2},
                "1", "1", "1", "1", "1", "2");
        assertEquals("x1=1-x3, x2=2-x4, x3=x3, x4=x4", result(a));
    }

    @Test
    public void solvesThreeEquationsInFourUnknowns() {
        LinearX a = start();
        solve(a, R.id.lin43, false, new int[] {R.id.editx11, R.id.editx14, R.id.editb1, R.id.editx22, R.id.editx24, R.id.editb2,
                R.id.editx33, R.id.editx34, R.id.editb3}, "1", "1", "1", "1", "2", "2", "1", "-1", "3");
        // x4 is the only column without a leading one, so x3 - x4 = 3 prints as 3+x4.
        assertEquals("x1=1-x4, x2=2-2*x4, x3=3+x4, x4=x4", result(a));
        // the entry above a leading one ends exactly zero, so no extra free variable is counted
        a = start();
        solve(a, R.id.lin43, false, new int[] {R.id.editx11, R.id.editx12, R.id.editx21, R.id.editx23, R.id.editx24,
                R.id.editx32, R.id.editx34, R.id.editb3}, "1", "-3", "3", "-2", "-1", "-2", "1", "1");
        // x1 = 3x2, and -2x2 + x4 = 1 gives x2 = -0.5 + 0.5x4; then 3x1 - 2x3 - x4 = 0 gives x3 =
        // -2.25 + 1.75x4.
        assertEquals("x1=-1.5+1.5*x4, x2=-0.5+0.5*x4, x3=-2.25+1.75*x4, x4=x4", result(a));
    }

    @Test
    public void solvesFourByFour() {
        LinearX a = start();
        solve(a, R.id.lin44, false, new int[] {R.id.editx11, R.id.editb1, R.id.editx22, R.id.editb2, R.id.editx33, R.id.editb3,
                R.id.editx41, R.id.editx44, R.id.editb4}, "2", "2", "1", "2", "1", "3", "1", "1", "5");
        // Only the last equation couples two unknowns: 2x1 = 2 gives x1 = 1, so x4 = 5 - 1 = 4.
        assertEquals("x1=1, x2=2, x3=3, x4=4", result(a));
    }

    @Test
    public void solvesTypedMatrix() {
        LinearX a = start();
        click(a, R.id.linnm);
        // The typed screen takes one equation per line, entries split by commas, the constant
        // last, all in one text field.
        field(a, R.id.editx11).setText("2,1,5\n1,-1,1");
        click(a, R.id.buttoncalc);
        assertEquals("x1=2, x2=1", result(a));
    }

    @Test
    public void solvesWithExactFractions() {
        LinearX a = start();
        solve(a, R.id.lin22, true, SYSTEM22, "3", "0", "1", "0", "3", "2");
        assertEquals("x1=1/3, x2=2/3", result(a));
    }

    @Test
    public void inconsistentSystemShowsHeaderOnly() {
        LinearX a = start();
        solve(a, R.id.lin22, false, SYSTEM22, "1", "1", "1", "1", "1", "2");
        // x1 + x2 = 1 against x1 + x2 = 2 has no solution, so only the header row remains.
        assertEquals(1, ((TableLayout) a.findViewById(R.id.myTableLayout)).getChildCount());
    }

    @Test
    public void invalidInputShowsErrorAndStays() {
        LinearX a = start();
        solve(a, R.id.lin22, false, SYSTEM22, "abc", "1", "1", "1", "1", "2");
        assertEquals("Value is not valid!", latestDialog().getMessage().toString());
        // Finding the calculate button proves the input screen was not left.
        assertNotNull(a.findViewById(R.id.buttoncalc));
    }

    @Test
    public void inputRules() {
        LinearX a = start();
        // a fraction typed on the float path is divided out; a missing part is invalid
        solve(a, R.id.lin22, false, SYSTEM22, "1/2", "0", "3/4", "0", "1", "");
        // The empty b2 reads as zero, so x2 = 0, and x1 = (3/4)/(1/2) = 1.5.
        assertEquals("x1=1.5, x2=0", result(a));
        a.onBackPressed();
        solve(a, R.id.lin22, false, SYSTEM22, "3/", "1", "1", "1", "1", "2");
        assertEquals("Value is not valid!", latestDialog().getMessage().toString());
        a.onBackPressed();
        // exact fractions take whole numbers and a/b only
        solve(a, R.id.lin22, true, SYSTEM22, "-3/4", "0", "3", "0", "1", "");
        // -3/4 times x1 = 3 gives x1 = -4 exactly.
        assertEquals("x1=-4, x2=0", result(a));
        a.onBackPressed();
        solve(a, R.id.lin22, true, SYSTEM22, "0.5", "1", "1", "1", "1", "2");
        // The fraction path rejects a decimal point that the float path would take.
        assertNotNull(a.findViewById(R.id.buttoncalc));
        assertEquals("Value is not valid!", latestDialog().getMessage().toString());
    }

    @Test
    public void resultPrintingRules() {
        LinearX a = start();
        // a zero constant is dropped before the first term, and each variable keeps its column
        solve(a, R.id.lin32, false, new int[] {R.id.editx11, R.id.editx12, R.id.editx23, R.id.editb2}, "1", "-4", "1", "3");
        // x1 - 4x2 = 0 and x3 = 3 leave x2 free between the determined x1 and x3.
        assertEquals("x1=4*x2, x2=x2, x3=3", result(a));
        a = start();
        solve(a, R.id.lin32, true, new int[] {R.id.editx11, R.id.editx13, R.id.editb1, R.id.editx22, R.id.editx23, R.id.editb2},
                "2", "1", "1", "1", "1", "2");
        assertEquals("x1=1/2-1/2*x3, x2=2-x3, x3=x3", result(a));
        a = start();
        solve(a, R.id.lin32, true, new int[] {R.id.editx11, R.id.editb1, R.id.editx21, R.id.editb2}, "1", "1", "1", "2");
        // x1 = 1 and x1 = 2 contradict, so no rows follow the header.
        assertEquals("", result(a));
    }

    @Test
    public void typedMatrixRules() {
        LinearX a = start();
        click(a, R.id.linnm);
        EditText text = field(a, R.id.editx11);
        // a single line is padded with zero rows up to one per unknown
        text.setText("1,1,0,3");
        click(a, R.id.buttoncalc);
        // x1 + x2 = 3 in three unknowns leaves both x2 and x3 free.
        assertEquals("x1=3-x2, x2=x2, x3=x3", result(a));
        click(a, R.id.backbutton);
        assertEquals("1,1,0,3", field(a, R.id.editx11).getText().toString());
        // a row longer than the first does not fit
        field(a, R.id.editx11).setText("1,2\n1,1,1");
        click(a, R.id.buttoncalc);
        assertEquals("Value is not valid!", latestDialog().getMessage().toString());
    }

    @Test
    public void keypadTypesAtTheCursor() {
        LinearX a = start();
        click(a, R.id.lin22);
        EditText x12 = field(a, R.id.editx12);
        x12.requestFocus();
        click(a, R.id.bzwei3);
        click(a, R.id.bfuenf3);
        x12.setSelection(1);
        // The cursor set between 2 and 5 decides where the point goes: keys insert at the
        // selection rather than append.
        click(a, R.id.bpunkt3);
        assertEquals("2.5", x12.getText().toString());
        click(a, R.id.bdel);
        // Delete removes the character before the cursor, the point just typed, and leaves the
        // cursor at 1.
        assertEquals("25", x12.getText().toString());
        assertEquals(1, x12.getSelectionStart());
        a.onBackPressed();
        click(a, R.id.linnm);
        click(a, R.id.beins3);
        click(a, R.id.bkomma);
        click(a, R.id.bnew);
        // On the typed-matrix screen the keys write into its one text field, building the comma
        // and line syntax.
        assertEquals("1,\n", field(a, R.id.editx11).getText().toString());
    }

    @Test
    public void backFromResultRefillsTheScreen() {
        LinearX a = start();
        solve(a, R.id.lin22, false, SYSTEM22, "2", "1", "5", "1", "-1", "1");
        click(a, R.id.backbutton);
        assertEquals("5", field(a, R.id.editb1).getText().toString());
        assertEquals("-1", field(a, R.id.editx22).getText().toString());
    }

    @Test
    public void exitForgetsTheValues() {
        LinearX a = start();
        solve(a, R.id.lin22, false, SYSTEM22, "2", "1", "5", "1", "-1", "1");
        click(a, R.id.backbutton);
        click(a, R.id.exitbutton);
        click(a, R.id.lin22);
        // The exit button discards the stored values, so reopening the screen shows empty fields.
        assertEquals("", field(a, R.id.editb1).getText().toString());
    }

    @Test
    public void backKeyReturnsToMenuThenAsksForRating() {
        LinearX a = start();
        solve(a, R.id.lin22, false, SYSTEM22, "2", "1", "5", "1", "-1", "1");
        a.onBackPressed();
        assertNotNull(a.findViewById(R.id.lin22));
        click(a, R.id.lin22);
        assertEquals("5", field(a, R.id.editb1).getText().toString());
        a.onBackPressed();
        // The first back goes from the screen to the menu; the second, from the menu, asks for a
        // rating instead of finishing.
        a.onBackPressed();
        assertEquals("Rate this App!", latestDialog().getTitle().toString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void rateYesStoresRatedAndOpensStore() {
        LinearX a = start();
        a.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The positive answer stores rated = 1 and starts an activity for the app's store page.
        assertEquals(1, prefs().getInt("rated", 0));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=an.LinearX", intent.getDataString());
    }

    @Test
    public void rateNoCountsTheExitAndFinishes() {
        LinearX a = start();
        a.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        // Declining counts one exit under "starts", up from the default 0.
        assertEquals(1, prefs().getInt("starts", 0));
    }

    @Test
    public void storeThatCannotOpenShowsConnectionError() {
        LinearX a = start();
        // With checkActivities on, Robolectric throws when no activity resolves an intent, so the
        // store page cannot open.
        shadowOf(a.getApplication()).checkActivities(true);
        a.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("You need an internet connection!", latestDialog().getMessage().toString());
        // The rating flag is saved even though opening the store failed.
        assertEquals(1, prefs().getInt("rated", 0));
    }

    @Test
    public void rateDialogWaitsForEveryTwentiethExit() {
        prefs().edit().putInt("starts", 7).commit();
        LinearX a = start();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // A count of 7 finishes without asking and rises by one; a count of 20 asks, and the
        // activity stays open.
        assertEquals(8, prefs().getInt("starts", 0));
        prefs().edit().putInt("starts", 20).commit();
        a = start();
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // once the ad dialog has shown, this activity asks no more
        LinearX.lastAdTime = 0;
        a = start();
        a.onBackPressed();
        // This start showed the ad dialog, and after that the back key finishes without asking.
        assertTrue(a.isFinishing());
    }

    @Test
    public void rememberedRatingIsReadBackOnStart() {
        prefs().edit().putInt("rated", 1).commit();
        LinearX a = start();
        a.onBackPressed();
        // With rated set, the back key finishes without asking but still counts the exit.
        assertTrue(a.isFinishing());
        assertEquals(1, prefs().getInt("starts", 0));
    }

    @Test
    public void floatResultShowsBanner() {
        LinearX a = start();
        solve(a, R.id.lin22, false, SYSTEM22, "2", "1", "5", "1", "-1", "1");
        RelativeLayout container = (RelativeLayout) a.findViewById(R.id.adViewContainer);
        // The float result screen puts the banner first in its container and makes its caption
        // visible.
        assertTrue(container.getChildAt(0) instanceof AdBannerView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ad_text).getVisibility());
    }
}
