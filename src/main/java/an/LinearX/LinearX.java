/*
 * Solves systems of linear equations entered on a phone screen, all inside one Android activity
 * that swaps whole layouts with setContentView instead of starting new activities. A menu opens
 * one of six fixed-size entry grids or a free-text matrix editor. The Calc button parses the
 * fields into an augmented matrix of floats or of Fraction objects, caches the typed text, records
 * which screen was used and hands the matrix to the static MatrixSolver methods. The returned
 * solution rows are rendered as one table line per unknown. Back from a result rebuilds the
 * recorded grid from the cached text; the device back key returns to the menu or, on the menu,
 * exits after an optional rating prompt driven by counters in the activity's SharedPreferences.
 * Ads are preloaded in onCreate and shown through a notice dialog at most once per five minutes
 * per process.
 */
package an.LinearX;

import algebra.Fraction;
import algebra.MatrixSolver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import ads.AdBannerView;
import ads.AdConfig;
import ads.AdManager;

import java.util.LinkedList;

/**
 * All UI and input state lives in instance fields of this activity. Each screen method replaces
 * the content view, so the EditText and Button fields are reassigned every time a screen is shown,
 * and only the ones belonging to the current layout refer to live views. Fields the current screen
 * does not use may still hold views from an earlier layout or be null.
 */
public class LinearX extends Activity {
    /*
     * Menue Buttons
     */
    Button lin22Button
            , lin33Button
            , lin32Button
            , lin42Button
            , lin43Button
            , lin44Button
            , nmButton;
    /*
     * Eingabefelder
     */
    EditText inputX11
            , inputX12
            , inputX13
            , inputX14
            , inputX21
            , inputX22
            , inputX23
            , inputX24
            , inputX31
            , inputX32
            , inputX33
            , inputX34
            , inputX41
            , inputX42
            , inputX43
            , inputX44
            , inputB1
            , inputB2
            , inputB3
            , inputB4;
    /*
     * Sonstige Buttons
     */
    Button calcButton
            , exitButton
            , backButton;
    /*
     * Eingabewerte
     */
    float[][] floatMatrix;
    /**
     * Augmented matrix for the exact-arithmetic path: one row per equation, coefficients in the
     * first columns and the right-hand side in the last. Screens with fewer equations than
     * unknowns pad it with rows of Fraction(0, 1), so the coefficient block is square.
     */
    Fraction[][] fractionMatrix;
    /*
     * Ergebnisse
     */
    float[][] floatResult;
    /**
     * Filled by MatrixSolver.solutionFraction and read only by showFractionResult. Rows from index
     * 1 onward name a free unknown in their last column, and both cells and that column may be
     * null, which the display code checks before every comparison.
     */
    Fraction[][] fractionResult;
    /*
     * Interne Parameter
     */
    String pendingText = "";
    /*
     * letzten eingegebenen Werte speichern (um dem Benutzer wiedereingabe zu ersparen :-)
     */
    String lastX11Text = "";
    String lastX12Text = "";
    String lastX13Text = "";
    String lastX14Text = "";
    String lastX21Text = "";
    String lastX22Text = "";
    String lastX23Text = "";
    String lastX24Text = "";
    String lastX31Text = "";
    String lastX32Text = "";
    String lastX33Text = "";
    String lastX34Text = "";
    String lastX41Text = "";
    String lastX42Text = "";
    String lastX43Text = "";
    String lastX44Text = "";
    String lastB1Text = "";
    String lastB2Text = "";
    String lastB3Text = "";
    String lastB4Text = "";
    /**
     * Holds one of the grid codes or "nm", written by the read methods before solving. For the
     * grid codes the first digit is the number of unknowns and the second the number of equations
     * entered, as the fields each read method uses show. The result screen's back button
     * dispatches on it to rebuild the same entry screen.
     */
    String layoutCode = ""; //letztes Layout, fuer Ruecktaste
    /*
     * Ist beim ersten Start true
     */
    Boolean initialFlag = Boolean.TRUE;
    /*
     * Werbung
     */
    private AdManager adManager;
    /*
     * Merkt sich, ob gerade das Menue angezeigt wird (fuer die Ruecktaste)
     */
    Boolean isOnMenu = Boolean.FALSE;
    /*
     * Dialog uebergang
     */
    Boolean dialogShowing = Boolean.FALSE;
    String pendingMessage = "";
    /*
     * BackPressed-Halter setzen
     */
    Boolean backPressed = Boolean.FALSE;
    /*
     * StartNr-Halter
     */
    int ratedState = 0; //0 -> nicht bewertet, 1 -> bewertet
    /**
     * In-memory mirror of the "starts" preference. It is loaded in onCreate and rewritten by
     * incrementLaunchCount on each exit through the back key or through the rating dialog's NO
     * button. onBackPressed offers the rating dialog when it is a multiple of 20.
     */
    int launchCount = 0;

    /**
     * Builds and shows the rating prompt and sets dialogShowing, so onBackPressed does not open a
     * second copy. YES stores the rated flag and tries to open the app's market page; NO counts
     * this exit and closes the activity. Dismissing the dialog any other way leaves the activity
     * running.
     */
    public void showRateDialog() {
        dialogShowing = Boolean.TRUE;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("Rate this App!");

        // set dialog message
        alertDialogBuilder
                .setMessage("Please Rate this App.")

                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The flag is written before the store is opened, so the prompt stays
                        // suppressed on later launches even if no app can handle the market URI.
                        saveRatedFlag();
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=an.LinearX"));
                            startActivity(intent);
                        } catch (Exception e) {
                            // startActivity throws ActivityNotFoundException when nothing on the
                            // device handles the market scheme. That case, and any other exception
                            // here, is reported as a missing connection.
                            showNoInternetError();
                        }
                    }
                })

                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The count is advanced here too, so declining moves it past the multiple
                        // of 20 that triggered the prompt. With launchCount 20, declining stores
                        // 21, and the count condition is next met at 40.
                        incrementLaunchCount();
                        //Beende App
                        LinearX.this.finish();

                    }
                });

        alertDialogBuilder.setIcon(R.drawable.icon2);

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();


    }

    /**
     * Shows the grid with two unknowns and two equations. It rebinds the six EditText fields to
     * the new layout and refills them from the last* cache, so returning from a result shows the
     * previous system. It then wires the on-screen keypad and attaches the Exit and Calc handlers.
     * The other grid screens follow the same sequence with more fields.
     */
    public void showScreen22() {
        setContentView(R.layout.lin22);
        // EditText initialisieren
        inputX11 = (EditText) this.findViewById(R.id.editx11);
        inputX12 = (EditText) this.findViewById(R.id.editx12);
        inputX21 = (EditText) this.findViewById(R.id.editx21);
        inputX22 = (EditText) this.findViewById(R.id.editx22);
        inputB1 = (EditText) this.findViewById(R.id.editb1);
        inputB2 = (EditText) this.findViewById(R.id.editb2);
        //Letzte Werte ausfuellen
        inputX11.setText(lastX11Text);
        inputX12.setText(lastX12Text);
        inputX21.setText(lastX21Text);
        inputX22.setText(lastX22Text);
        inputB1.setText(lastB1Text);
        inputB2.setText(lastB2Text);
        //InputTypes (vorzeichenbehaftete Dezimalzahlen)


        inputX11.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX12.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX21.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX22.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputB1.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputB2.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Must run after setContentView, because setupKeypad looks its buttons up in the current
        // layout and would otherwise bind the previous screen's buttons.
        setupKeypad();
        //Exit-Button
        exitButton = (Button) this.findViewById(R.id.exitbutton);
        // Exit wipes the cached texts before returning to the menu, so the next grid opened from
        // the menu starts empty; the device back key goes to the menu without this wipe.
        exitButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                LinearX.this.clearInputs();
                LinearX.this.showMenu();
            }
        });
        // Berechnen-Button
        calcButton = (Button) this.findViewById(R.id.buttoncalc);
        // The checkbox is read at click time, so the same input can be solved with float or with
        // fraction arithmetic. Every exception from parsing, matrix setup or the solver ends in
        // the same "Value is not valid!" dialog.
        calcButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                CheckBox cb = (CheckBox) findViewById(R.id.checkbox);
                try {
                    if (cb.isChecked()) {
                        LinearX.this.readFractionSystem22();
                    } else {
                        LinearX.this.readFloatSystem22();
                    }

                } catch (Exception ex) {
                    LinearX.this.showInvalidValueError();

                }
            }
        });
    }

    /**
     * Grid for three unknowns but only two equations: fields X11 to X23 plus B1 and B2. The read
     * methods add a zero third row before solving.
     */
    public void showScreen32() {
        setContentView(R.layout.lin32);
        // EditText initialisieren
        inputX11 = (EditText) this.findViewById(R.id.editx11);
        inputX12 = (EditText) this.findViewById(R.id.editx12);
        inputX13 = (EditText) this.findViewById(R.id.editx13);
        inputX21 = (EditText) this.findViewById(R.id.editx21);
        inputX22 = (EditText) this.findViewById(R.id.editx22);
        inputX23 = (EditText) this.findViewById(R.id.editx23);
        inputB1 = (EditText) this.findViewById(R.id.editb1);
        inputB2 = (EditText) this.findViewById(R.id.editb2);
        //Letzte Werte ausfuellen
        inputX11.setText(lastX11Text);
        inputX12.setText(lastX12Text);
        inputX13.setText(lastX13Text);
        inputX21.setText(lastX21Text);
        inputX22.setText(lastX22Text);
        inputX23.setText(lastX23Text);
        inputB1.setText(lastB1Text);
        inputB2.setText(lastB2Text);

        //InputTypes (vorzeichenbehaftete Dezimalzahlen)
        inputX11.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX12.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX13.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX21.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX22.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX23.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputB1.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputB2.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setupKeypad();
        //Exit-Button
        exitButton = (Button) this.findViewById(R.id.exitbutton);
        exitButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                LinearX.this.clearInputs();
                LinearX.this.showMenu();
            }
        });
        // Berechnen-Button
        calcButton = (Button) this.findViewById(R.id.buttoncalc);
        calcButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                CheckBox cb = (CheckBox) findViewById(R.id.checkbox);
                try {
                    if (cb.isChecked()) {
                        LinearX.this.readFractionSystem32();
                    } else {
                        LinearX.this.readFloatSystem32();
                    }

                } catch (Exception ex) {
                    LinearX.this.showInvalidValueError();

                }
            }
        });

    }

    /**
     * Full three-by-three grid: every field is read and none is padded.
     */
    public void showScreen33() {
        setContentView(R.layout.lin33);
        // EditText initialisieren
        inputX11 = (EditText) this.findViewById(R.id.editx11);
        inputX12 = (EditText) this.findViewById(R.id.editx12);
        inputX13 = (EditText) this.findViewById(R.id.editx13);
        inputX21 = (EditText) this.findViewById(R.id.editx21);
        inputX22 = (EditText) this.findViewById(R.id.editx22);
        inputX23 = (EditText) this.findViewById(R.id.editx23);
        inputX31 = (EditText) this.findViewById(R.id.editx31);
        inputX32 = (EditText) this.findViewById(R.id.editx32);
        inputX33 = (EditText) this.findViewById(R.id.editx33);
        inputB1 = (EditText) this.findViewById(R.id.editb1);
        inputB2 = (EditText) this.findViewById(R.id.editb2);
        inputB3 = (EditText) this.findViewById(R.id.editb3);
        //Letzte Werte ausfuellen
        inputX11.setText(lastX11Text);
        inputX12.setText(lastX12Text);
        inputX13.setText(lastX13Text);
        inputX21.setText(lastX21Text);
        inputX22.setText(lastX22Text);
        inputX23.setText(lastX23Text);
        inputX31.setText(lastX31Text);
        inputX32.setText(lastX32Text);
        inputX33.setText(lastX33Text);
        inputB1.setText(lastB1Text);
        inputB2.setText(lastB2Text);
        inputB3.setText(lastB3Text);

        inputB1 = (EditText) this.findViewById(R.id.editb1);
        inputB2 = (EditText) this.findViewById(R.id.editb2);
        inputB3 = (EditText) this.findViewById(R.id.editb3);
        //InputTypes (vorzeichenbehaftete Dezimalzahlen)
        inputX11.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX12.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX13.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX21.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX22.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX23.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX31.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX32.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX33.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputB1.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputB2.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputB3.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setupKeypad();
        //Exit-Button
        exitButton = (Button) this.findViewById(R.id.exitbutton);
        exitButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                LinearX.this.clearInputs();
                LinearX.this.showMenu();
            }
        });
        // Berechnen-Button
        calcButton = (Button) this.findViewById(R.id.buttoncalc);
        calcButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                CheckBox cb = (CheckBox) findViewById(R.id.checkbox);
                try {
                    if (cb.isChecked()) {
                        LinearX.this.readFractionSystem33();
                    } else {
                        LinearX.this.readFloatSystem33();
                    }
                } catch (Exception ex) {
                    LinearX.this.showInvalidValueError();

                }
            }
        });
    }

    /**
     * Grid for four unknowns and two equations; the read methods pad rows three and four with
     * zeros.
     */
    public void showScreen42() {
        setContentView(R.layout.lin42);
        // EditText initialisieren
        inputX11 = (EditText) this.findViewById(R.id.editx11);
        inputX12 = (EditText) this.findViewById(R.id.editx12);
        inputX13 = (EditText) this.findViewById(R.id.editx13);
        inputX14 = (EditText) this.findViewById(R.id.editx14);
        inputX21 = (EditText) this.findViewById(R.id.editx21);
        inputX22 = (EditText) this.findViewById(R.id.editx22);
        inputX23 = (EditText) this.findViewById(R.id.editx23);
        inputX24 = (EditText) this.findViewById(R.id.editx24);
        inputB1 = (EditText) this.findViewById(R.id.editb1);
        inputB2 = (EditText) this.findViewById(R.id.editb2);

        //Letzte Werte ausfuellen
        inputX11.setText(lastX11Text);
        inputX12.setText(lastX12Text);
        inputX13.setText(lastX13Text);
        inputX14.setText(lastX14Text);
        inputX21.setText(lastX21Text);
        inputX22.setText(lastX22Text);
        inputX23.setText(lastX23Text);
        inputX24.setText(lastX24Text);
        inputB1.setText(lastB1Text);
        inputB2.setText(lastB2Text);
        //InputTypes (vorzeichenbehaftete Dezimalzahlen)
        inputX11.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX12.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX13.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX14.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX21.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX22.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX23.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX24.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputB1.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputB2.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setupKeypad();
        //Exit-Button
        exitButton = (Button) this.findViewById(R.id.exitbutton);
        exitButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                LinearX.this.clearInputs();
                LinearX.this.showMenu();
            }
        });
        // Berechnen-Button
        calcButton = (Button) this.findViewById(R.id.buttoncalc);
        calcButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                CheckBox cb = (CheckBox) findViewById(R.id.checkbox);
                try {
                    if (cb.isChecked()) {
                        LinearX.this.readFractionSystem42();
                    } else {
                        LinearX.this.readFloatSystem42();
                    }
                } catch (Exception ex) {
                    LinearX.this.showInvalidValueError();

                }
            }
        });

    }

    /**
     * Grid for four unknowns and three equations; only the fourth row is padded.
     */
    public void showScreen43() {
        setContentView(R.layout.lin43);
        // EditText initialisieren
        inputX11 = (EditText) this.findViewById(R.id.editx11);
        inputX12 = (EditText) this.findViewById(R.id.editx12);
        inputX13 = (EditText) this.findViewById(R.id.editx13);
        inputX14 = (EditText) this.findViewById(R.id.editx14);
        inputX21 = (EditText) this.findViewById(R.id.editx21);
        inputX22 = (EditText) this.findViewById(R.id.editx22);
        inputX23 = (EditText) this.findViewById(R.id.editx23);
        inputX24 = (EditText) this.findViewById(R.id.editx24);
        inputX31 = (EditText) this.findViewById(R.id.editx31);
        inputX32 = (EditText) this.findViewById(R.id.editx32);
        inputX33 = (EditText) this.findViewById(R.id.editx33);
        inputX34 = (EditText) this.findViewById(R.id.editx34);
        inputB1 = (EditText) this.findViewById(R.id.editb1);
        inputB2 = (EditText) this.findViewById(R.id.editb2);
        inputB3 = (EditText) this.findViewById(R.id.editb3);
        //Letzte Werte ausfuellen
        inputX11.setText(lastX11Text);
        inputX12.setText(lastX12Text);
        inputX13.setText(lastX13Text);
        inputX14.setText(lastX14Text);
        inputX21.setText(lastX21Text);
        inputX22.setText(lastX22Text);
        inputX23.setText(lastX23Text);
        inputX24.setText(lastX24Text);
        inputX31.setText(lastX31Text);
        inputX32.setText(lastX32Text);
        inputX33.setText(lastX33Text);
        inputX34.setText(lastX34Text);
        inputB1.setText(lastB1Text);
        inputB2.setText(lastB2Text);
        inputB3.setText(lastB3Text);
        //InputTypes (vorzeichenbehaftete Dezimalzahlen)
        inputX11.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX12.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX13.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX14.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX21.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX22.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX23.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX24.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX31.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX32.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX33.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX34.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputB1.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputB2.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputB3.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);


        setupKeypad();
        //Exit-Button
        exitButton = (Button) this.findViewById(R.id.exitbutton);
        exitButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                LinearX.this.clearInputs();
                LinearX.this.showMenu();
            }
        });
        // Berechnen-Button
        calcButton = (Button) this.findViewById(R.id.buttoncalc);
        calcButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                CheckBox cb = (CheckBox) findViewById(R.id.checkbox);
                try {
                    if (cb.isChecked()) {
                        LinearX.this.readFractionSystem43();
                    } else {
                        LinearX.this.readFloatSystem43();
                    }
                } catch (Exception ex) {
                    LinearX.this.showInvalidValueError();

                }
            }
        });

    }

    /**
     * Full four-by-four grid with all twenty fields bound, refilled and given numeric input types.
     */
    public void showScreen44() {
        setContentView(R.layout.lin44);
        // EditText initialisieren
        inputX11 = (EditText) this.findViewById(R.id.editx11);
        inputX12 = (EditText) this.findViewById(R.id.editx12);
        inputX13 = (EditText) this.findViewById(R.id.editx13);
        inputX14 = (EditText) this.findViewById(R.id.editx14);
        inputX21 = (EditText) this.findViewById(R.id.editx21);
        inputX22 = (EditText) this.findViewById(R.id.editx22);
        inputX23 = (EditText) this.findViewById(R.id.editx23);
        inputX24 = (EditText) this.findViewById(R.id.editx24);
        inputX31 = (EditText) this.findViewById(R.id.editx31);
        inputX32 = (EditText) this.findViewById(R.id.editx32);
        inputX33 = (EditText) this.findViewById(R.id.editx33);
        inputX34 = (EditText) this.findViewById(R.id.editx34);
        inputX41 = (EditText) this.findViewById(R.id.editx41);
        inputX42 = (EditText) this.findViewById(R.id.editx42);
        inputX43 = (EditText) this.findViewById(R.id.editx43);
        inputX44 = (EditText) this.findViewById(R.id.editx44);
        inputB1 = (EditText) this.findViewById(R.id.editb1);
        inputB2 = (EditText) this.findViewById(R.id.editb2);
        inputB3 = (EditText) this.findViewById(R.id.editb3);
        inputB4 = (EditText) this.findViewById(R.id.editb4);
        //Letzte Werte ausfuellen
        inputX11.setText(lastX11Text);
        inputX12.setText(lastX12Text);
        inputX13.setText(lastX13Text);
        inputX14.setText(lastX14Text);
        inputX21.setText(lastX21Text);
        inputX22.setText(lastX22Text);
        inputX23.setText(lastX23Text);
        inputX24.setText(lastX24Text);
        inputX31.setText(lastX31Text);
        inputX32.setText(lastX32Text);
        inputX33.setText(lastX33Text);
        inputX34.setText(lastX34Text);
        inputX41.setText(lastX41Text);
        inputX42.setText(lastX42Text);
        inputX43.setText(lastX43Text);
        inputX44.setText(lastX44Text);
        inputB1.setText(lastB1Text);
        inputB2.setText(lastB2Text);
        inputB3.setText(lastB3Text);
        inputB4.setText(lastB4Text);
        //InputTypes (vorzeichenbehaftete Dezimalzahlen)
        inputX11.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX12.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX13.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX14.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX21.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX22.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX23.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX24.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX31.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX32.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX33.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX34.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX41.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX42.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX43.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputX44.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputB1.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputB2.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputB3.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputB4.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setupKeypad();
        //Exit-Button
        exitButton = (Button) this.findViewById(R.id.exitbutton);
        exitButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                LinearX.this.clearInputs();
                LinearX.this.showMenu();
            }
        });
        // Berechnen-Button
        calcButton = (Button) this.findViewById(R.id.buttoncalc);
        calcButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                CheckBox cb = (CheckBox) findViewById(R.id.checkbox);
                try {
                    if (cb.isChecked()) {
                        LinearX.this.readFractionSystem44();
                    } else {
                        LinearX.this.readFloatSystem44();
                    }
                } catch (Exception ex) {
                    LinearX.this.showInvalidValueError();
                }

            }
        });

    }

    /**
     * Free-size editor: a single multi-line field (editx11) holds the whole augmented matrix as
     * comma-separated rows on separate lines, and readCustomMatrix parses it. This screen reads no
     * checkbox, so it always takes the float path.
     */
    public void showScreenNm() {
        //Layout setzen
        setContentView(R.layout.linnm);
        inputX11 = (EditText) this.findViewById(R.id.editx11);
        //Letzten Wert setzen
        inputX11.setText(lastX11Text);

        // Uses the keypad variant with comma and new-line keys, which the single matrix field
        // needs for its row format.
        setupKeypadWithComma();
        //Exit-Button
        exitButton = (Button) this.findViewById(R.id.exitbutton);
        exitButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                LinearX.this.clearInputs();
                LinearX.this.showMenu();
            }
        });

        // Berechnen-Button
        calcButton = (Button) this.findViewById(R.id.buttoncalc);

        calcButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                try {
                    // readCustomMatrix caches the raw text before parsing, so the user's input is
                    // kept for the next visit even when parsing fails.
                    readCustomMatrix();
                } catch (Exception ex) {
                    LinearX.this.showInvalidValueError();

                }
            }
        });
    }

    /**
     * Converts one field's text to a float. An empty field counts as 0 and a single slash means
     * division, so "3/4" gives 0.75 and "-1/2" gives -0.5. Malformed text such as "/2" or "abc"
     * throws NumberFormatException, which the Calc handlers turn into the error dialog.
     */
    public Float parseFloatInput(String s) {
        if (s.equals("")) {
            s = "0";
        }
        Float value;
        if (s.contains("/")) {
            String[] sarray = s.split("[/]");
            // Only the first two parts are used, so "1/2/3" yields 0.5. For "2/", split drops the
            // trailing empty string and returns a single part, so sarray[1] throws
            // ArrayIndexOutOfBoundsException. Float division by zero does not throw: "1/0" yields
            // Infinity and reaches the solver.
            value = Float.parseFloat(sarray[0]) / Float.parseFloat(sarray[1]);

        } else {
            value = Float.parseFloat(s);

        }
        return value;
    }

    /**
     * Converts one field's text to an exact Fraction built from an integer numerator and
     * denominator. Empty text and "0" give 0/1, "3/4" gives Fraction(3, 4) and "5" gives
     * Fraction(5, 1). Integer.parseInt accepts no decimal point, so "0.5" throws and shows the
     * error dialog in fraction mode even though float mode accepts it.
     */
    public Fraction parseFractionInput(String s) {
        if (s.equals("")) {
            s = "0";
        }

        if (s.equals("0")) {

            return new Fraction(0, 1);
        }
        if (s.contains("/")) {
            String[] sarray = s.split("[/]");
            // As in parseFloatInput, extra slash-separated parts are ignored and a missing
            // denominator throws. Numbers outside the int range throw NumberFormatException.
            return new Fraction(Integer.parseInt(sarray[0]), Integer.parseInt(sarray[1]));
        } else {
            return new Fraction(Integer.parseInt(s), 1);
        }

    }

    /**
     * Resets every cached field text to empty. Only the Exit buttons call it, so the next
     * showScreen call fills its fields with empty strings.
     */
    public void clearInputs() {
        lastX11Text = "";
        lastX12Text = "";
        lastX13Text = "";
        lastX14Text = "";
        lastX21Text = "";
        lastX22Text = "";
        lastX23Text = "";
        lastX24Text = "";
        lastX31Text = "";
        lastX32Text = "";
        lastX33Text = "";
        lastX34Text = "";
        lastX41Text = "";
        lastX42Text = "";
        lastX43Text = "";
        lastX44Text = "";
        lastB1Text = "";
        lastB2Text = "";
        lastB3Text = "";
        lastB4Text = "";
    }

    /**
     * Replaces the screen with the result layout and appends one table row per unknown, taken from
     * floatResult. The unknown's name goes on the left and its value, or an expression in the free
     * unknowns, on the right. It ends by adding the ad banner to the result layout.
     */
    public void showFloatResult() {
        setContentView(R.layout.ergebnis);

        //Zurueck Button
        backButton = (Button) this.findViewById(R.id.backbutton);
        backButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // The back button re-enters the screen recorded in layoutCode. That showScreen
                // method refills its fields from the cache the read method wrote, so the user can
                // edit the previous system.
                if (layoutCode.equals("22")) {
                    LinearX.this.showScreen22();
                } else if (layoutCode.equals("32")) {
                    LinearX.this.showScreen32();
                } else if (layoutCode.equals("33")) {
                    LinearX.this.showScreen33();
                } else if (layoutCode.equals("42")) {
                    LinearX.this.showScreen42();
                } else if (layoutCode.equals("43")) {
                    LinearX.this.showScreen43();
                } else if (layoutCode.equals("44")) {
                    LinearX.this.showScreen44();
                } else if (layoutCode.equals("nm")) {
                    LinearX.this.showScreenNm();
                }
            }
        });

        TableLayout table = (TableLayout) this.findViewById(R.id.myTableLayout);

//Ausgabe der Erg.-Tabelle wird vorbereitet
        TableRow row = new TableRow(this);
        TextView varname = new TextView(this);
        varname.setText("Variable");
        varname.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2));
        varname.setTextColor(Color.rgb(40, 40, 40));
        varname.setMinWidth(100);
        TextView val = new TextView(this);
        val.setText("Value");
        val.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2));
        val.setTextColor(Color.rgb(40, 40, 40));
        val.setMinWidth(100);
        row.addView(varname);
        row.addView(val);

        table.addView(row, new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));

        int minx1 = varname.getWidth();
        int minx2 = varname.getWidth();
        if (floatResult != null) {

            // The last column of floatResult holds no values: each row's entry there is a 0-based
            // unknown index stored as a float, or -1. The loop below walks only the columns before
            // it.
            int lastCol = floatResult[0].length - 1;
            LinkedList<Integer> knownVar = new LinkedList<Integer>();
            // Row 0 is skipped here. The indices named by rows 1 onward are the free unknowns,
            // which are displayed as themselves rather than as an expression.
            for (int i = 1; i < floatResult.length; i++) {
                knownVar.add((int) floatResult[i][lastCol]);
            }
            // For floatResult {{1, 0, -1}, {-2, 0, 1}}, lastCol is 2 and knownVar is [1]. x1
            // becomes "1" from row 0 followed by "-2*x2" from row 1, giving "1-2*x2", and x2 is
            // printed as "x2". For {{1.5, -2, -1}} each unknown is just its row-0 value: "1.5" and
            // "-2".
            for (int i = 0; i < floatResult[0].length - 1; i++) {
                String s = "";

                if (!knownVar.contains(i)) {
                    for (int j = 0; j < floatResult.length; j++) {
                        // Rounds to six decimals before formatting: 0.33333334 becomes
                        // floor(333333.34 + 0.5) / 1e6 = 0.333333. The cast back to float means
                        // String.valueOf formats it with float precision.
                        String helpstring = String.valueOf((float) (Math.floor(floatResult[j][i] * 1e6d + 0.5) / 1e6d));

                        //Zunaechst wird festgestellt, ob es sich um einen Float-Wert handelt, bei dem die letzte Stelle eine 0 ist.
                        //dann wird der String um 2 gekuerzt, um 1.0 auf 1 zu setzen
                        if (helpstring.lastIndexOf(".") == helpstring.length() - 2 && helpstring.charAt(helpstring.length() - 1) == '0') {
                            // "1.0" loses its ".0" and becomes "1", and "-2.0" becomes "-2".
                            // Values printed in exponent form, such as "1.0E7", do not end in ".0"
                            // and are left unchanged.
                            helpstring = helpstring.substring(0, helpstring.length() - 2);
                        }
                        //pruefen ob helpstring 1 oder -1 ist und steuervariable setzen
                        Boolean valueOne = Boolean.FALSE;

                        // A coefficient of exactly 1 or -1 on a free-variable row is printed
                        // without the digit, so the term renders as "x2" or "-x2" instead of
                        // "1*x2". Rows whose last column is -1 keep the digit, since no variable
                        // name follows them. valueOne also drops the "*" separator further down.
                        if (helpstring.equals("1") && (floatResult[j][lastCol] != -1 && floatResult[j][i] != 0)) {
                            valueOne = Boolean.TRUE;
                            helpstring = "";
                        }
                        if (helpstring.equals("-1") && floatResult[j][lastCol] != -1 && floatResult[j][i] != 0) {
                            valueOne = Boolean.TRUE;
                            helpstring = "-";
                        }

                        // A plus sign is added before positive terms after row 0, while negative
                        // values carry their own "-" from the formatted number. When the running
                        // text is just "0", the plus is held back so the zero can be replaced
                        // instead.
                        if (j > 0 && floatResult[j][i] > 0 && !s.equals("0")) {
                            s = s + "+";
                        }
                        // A leading zero from row 0 is dropped once a nonzero term follows: base 0
                        // and coefficient 3 on x2 gives "3*x2", not "0+3*x2". Zero coefficients
                        // after row 0 add nothing, while row 0 is always appended, so an unknown
                        // with no nonzero terms shows "0".
                        if ((s.equals("0") || s.equals("0+")) && floatResult[j][i] != 0) {
                            s = "" + helpstring;
                        } else {
                            if (floatResult[j][i] != 0 && j > 0) {
                                s = s + "" + helpstring;
                            } else if (j == 0) {
                                s = s + "" + helpstring;
                            }
                        }
                        // The variable label is the row's last-column index plus one, turning the
                        // 0-based index into the 1-based name shown to the user. Zero coefficients
                        // and rows marked -1 get no name.
                        if (floatResult[j][lastCol] != -1 && floatResult[j][i] != 0) {
                            if (!valueOne) {
                                s = s + "*x" + (int) (floatResult[j][lastCol] + 1);
                            } else {
                                s = s + "x" + (int) (floatResult[j][lastCol] + 1);
                            }
                        }

                    }
                } else {
                    // Free unknowns are listed as equal to themselves; the other expressions in
                    // the table depend on them.
                    s = "x" + (i + 1);
                }
                //erstelle Tablerow
                TableRow trow = new TableRow(this);
                TextView xval = new TextView(this);
                xval.setText("x" + (i + 1));
                xval.setMinWidth(minx1);
                xval.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1));
                xval.setTextColor(Color.rgb(40, 40, 40));
                TextView totalval = new TextView(this);
                totalval.setText(s);
                totalval.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1));
                totalval.setTextColor(Color.rgb(40, 40, 40));
                totalval.setMinWidth(minx2);
                trow.addView(xval);
                trow.addView(totalval);

                table.addView(trow, new TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT));


            }
        }
        // Runs only after the table is built, since loadAdBanner looks up views in the result
        // layout set at the top of this method.
        loadAdBanner();
    }

    /**
     * Fraction counterpart of showFloatResult, with the same row layout and string-building rules.
     * Cells and last-column entries may be null here, and comparisons go through compareToLong.
     * Values are printed with Fraction.toString, without the float rounding or ".0" trimming, and
     * this method adds no ad banner.
     */
    public void showFractionResult() {
        setContentView(R.layout.ergebnis);

        backButton = (Button) this.findViewById(R.id.backbutton);
        backButton.setOnClickListener(new OnClickListener() {

            // Only the fraction read methods lead here, and they set only the six grid codes, so
            // the dispatch lists just those screens.
            public void onClick(View v) {
                if (layoutCode.equals("22")) {
                    LinearX.this.showScreen22();
                } else if (layoutCode.equals("32")) {
                    LinearX.this.showScreen32();
                } else if (layoutCode.equals("33")) {
                    LinearX.this.showScreen33();
                } else if (layoutCode.equals("42")) {
                    LinearX.this.showScreen42();
                } else if (layoutCode.equals("43")) {
                    LinearX.this.showScreen43();
                } else if (layoutCode.equals("44")) {
                    LinearX.this.showScreen44();
                }
            }
        });

        TableLayout table = (TableLayout) this.findViewById(R.id.myTableLayout);

//Ausgabe der Erg.-Tabelle wird vorbereitet
        TableRow row = new TableRow(this);
        TextView varname = new TextView(this);
        varname.setText("Variable");
        varname.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2));
        varname.setTextColor(Color.rgb(40, 40, 40));
        varname.setMinWidth(100);
        TextView val = new TextView(this);
        val.setText("Value");
        val.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2));
        val.setTextColor(Color.rgb(40, 40, 40));
        val.setMinWidth(100);
        row.addView(varname);
        row.addView(val);

        table.addView(row, new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));

        int minx1 = varname.getWidth();
        int minx2 = varname.getWidth();
        if (fractionResult != null) {

            int lastCol = fractionResult[0].length - 1;
            LinkedList<Integer> knownVar = new LinkedList<Integer>();
            for (int i = 1; i < fractionResult.length; i++) {
                // A null entry in the last column names no free unknown and is skipped. Otherwise
                // doubleValue is cast to int to recover the 0-based index.
                if (fractionResult[i][lastCol] != null) {
                    knownVar.add((int) fractionResult[i][lastCol].doubleValue());
                }
            }

            for (int i = 0; i < fractionResult[0].length - 1; i++) {
                String s = "";

                if (!knownVar.contains(i)) {


                    for (int j = 0; j < fractionResult.length; j = j + 1) {
                        String valueString;
                        // A null cell prints as nothing, and the checks below treat it like zero
                        // because each one tests for null before calling compareToLong.
                        if (fractionResult[j][i] != null) {
                            valueString = fractionResult[j][i].toString();
                        } else {
                            valueString = "";
                        }
                        //pruefen ob valueString 1 oder -1 ist und steuervariable setzen
                        Boolean valueOne = Boolean.FALSE;

                        // Same 1 and -1 shortening as the float path; it relies on
                        // Fraction.toString producing exactly "1" or "-1". A null last column
                        // behaves like -1 and keeps the digit.
                        if (valueString.equals("1") && fractionResult[j][lastCol] != null && fractionResult[j][lastCol].compareToLong(-1) != 0 && fractionResult[j][i] != null && fractionResult[j][i].compareToLong(0) != 0) {
                            valueOne = Boolean.TRUE;
                            valueString = "";
                        }
                        if (valueString.equals("-1") && fractionResult[j][lastCol] != null && fractionResult[j][lastCol].compareToLong(-1) != 0 && fractionResult[j][i] != null && fractionResult[j][i].compareToLong(0) != 0) {
                            valueOne = Boolean.TRUE;
                            valueString = "-";
                        }

                        // Same sign and leading-zero handling as in showFloatResult, with
                        // compareToLong(0) > 0 standing in for a positive comparison.
                        if (j > 0 && fractionResult[j][i] != null && fractionResult[j][i].compareToLong(0) > 0 && !s.equals("0")) {
                            s = s + "+";
                        }
                        if ((s.equals("0") || s.equals("0+")) && fractionResult[j][i] != null && fractionResult[j][i].compareToLong(0) != 0) {
                            s = "" + valueString;
                        } else {
                            if (fractionResult[j][i] != null && fractionResult[j][i].compareToLong(0) != 0 && j > 0) {
                                s = s + "" + valueString;
                            } else if (j == 0) {
                                s = s + "" + valueString;
                            }
                        }
                        // The 1-based label is the last-column index plus one. It is added only
                        // when that entry is present and differs from -1, and the cell is a
                        // nonzero Fraction.
                        if (fractionResult[j][lastCol] != null && fractionResult[j][lastCol].compareToLong(-1) != 0 && fractionResult[j][i] != null && fractionResult[j][i].compareToLong(0) != 0) {
                            if (!valueOne) {
                                s = s + "*x" + ((int) fractionResult[j][lastCol].doubleValue() + 1);
                            } else {
                                s = s + "x" + ((int) fractionResult[j][lastCol].doubleValue() + 1);
                            }
                        }

                    }
                } else {
                    s = "x" + (i + 1);
                }
                //erstelle Tablerow
                TableRow trow = new TableRow(this);
                TextView xval = new TextView(this);
                xval.setText("x" + (i + 1));
                xval.setMinWidth(minx1);
                xval.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1));
                xval.setTextColor(Color.rgb(40, 40, 40));
                TextView totalval = new TextView(this);
                totalval.setText(s);
                totalval.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1));
                totalval.setTextColor(Color.rgb(40, 40, 40));
                totalval.setMinWidth(minx2);
                trow.addView(xval);
                trow.addView(totalval);

                table.addView(trow, new TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Reads the rating flag and the exit counter from this activity's private preferences. Missing
     * keys default to 0, so a first run counts as unrated with launchCount 0. onCreate calls this
     * inside a try block, so a failure leaves both fields at their initial 0.
     */
    public void loadPreferences() {
        SharedPreferences settings = getPreferences(MODE_PRIVATE);


        ratedState = settings.getInt("rated", 0);
        launchCount = settings.getInt("starts", 0);

        Log.i("Prefs Rated start: ", "" + ratedState);
        Log.i("Prefs Starts", "" + launchCount);

    }

    /**
     * Applies one keypad press to whichever input field has focus. It defaults to editx11, then
     * checks the other field ids in a fixed order and takes the first focused one. Each of those
     * lookups is null-checked because smaller layouts lack most of these ids. editx11 needs no
     * check, since every screen that installs a keypad sets text on it first.
     */
    public void insertIntoFocusedField(String value) {

        EditText currentField = (EditText) findViewById(R.id.editx11);
        if (((EditText) this.findViewById(R.id.editx11)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editx11);
        } else if ((this.findViewById(R.id.editx12) != null) && ((EditText) this.findViewById(R.id.editx12)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editx12);
        } else if ((this.findViewById(R.id.editx13) != null) && ((EditText) this.findViewById(R.id.editx13)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editx13);
        } else if ((this.findViewById(R.id.editx14) != null) && ((EditText) this.findViewById(R.id.editx14)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editx14);
        } else if ((this.findViewById(R.id.editx21) != null) && ((EditText) this.findViewById(R.id.editx21)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editx21);
        } else if ((this.findViewById(R.id.editx22) != null) && ((EditText) this.findViewById(R.id.editx22)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editx22);
        } else if ((this.findViewById(R.id.editx23) != null) && ((EditText) this.findViewById(R.id.editx23)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editx23);
        } else if ((this.findViewById(R.id.editx24) != null) && ((EditText) this.findViewById(R.id.editx24)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editx24);
        } else if ((this.findViewById(R.id.editx31) != null) && ((EditText) this.findViewById(R.id.editx31)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editx31);
        } else if ((this.findViewById(R.id.editx32) != null) && ((EditText) this.findViewById(R.id.editx32)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editx32);
        } else if ((this.findViewById(R.id.editx33) != null) && ((EditText) this.findViewById(R.id.editx33)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editx33);
        } else if ((this.findViewById(R.id.editx34) != null) && ((EditText) this.findViewById(R.id.editx34)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editx34);
        } else if ((this.findViewById(R.id.editx41) != null) && ((EditText) this.findViewById(R.id.editx41)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editx41);
        } else if ((this.findViewById(R.id.editx42) != null) && ((EditText) this.findViewById(R.id.editx42)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editx42);
        } else if ((this.findViewById(R.id.editx43) != null) && ((EditText) this.findViewById(R.id.editx43)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editx43);
        } else if ((this.findViewById(R.id.editx44) != null) && ((EditText) this.findViewById(R.id.editx44)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editx44);
        } else if ((this.findViewById(R.id.editb1) != null) && ((EditText) this.findViewById(R.id.editb1)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editb1);
        } else if ((this.findViewById(R.id.editb2) != null) && ((EditText) this.findViewById(R.id.editb2)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editb2);
        } else if ((this.findViewById(R.id.editb3) != null) && ((EditText) this.findViewById(R.id.editb3)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editb3);
        } else if ((this.findViewById(R.id.editb4) != null) && ((EditText) this.findViewById(R.id.editb4)).hasFocus()) {
            currentField = (EditText) this.findViewById(R.id.editb4);
        }

        // getSelectionStart returns -1 when the field has no cursor; the text is then appended at
        // the end. When a range is selected, the value is inserted at its start and the selected
        // text is kept.
        int insertPoint = currentField.getSelectionStart();
        //falls kein cursor gefunden wird: ans ende anfuegen!
        if (insertPoint < 0) {
            insertPoint = currentField.getText().toString().length();
        }
        // Any key other than "del" inserts its text at the cursor: with "12" and the cursor at 1,
        // pressing 5 gives "152" and moves the cursor to 2. Advancing by one assumes
        // single-character values, which holds for every key wired in setupKeypad and
        // setupKeypadWithComma.
        if (value != "del") {
            String s1 = currentField.getText().toString();
            currentField.setText(s1.substring(0, insertPoint) + value + s1.substring(insertPoint, s1.length()));
            currentField.setSelection(insertPoint + 1);
        } else {
            String s1 = currentField.getText().toString();

            // Delete removes the character before the cursor: "152" with the cursor at 2 becomes
            // "12" with the cursor at 1. At position 0 both substrings join back into the original
            // text, so nothing is deleted and the cursor stays at 0.
            currentField.setText(s1.substring(0, Math.max(insertPoint - 1, 0)) + s1.substring(insertPoint, s1.length()));
            currentField.setSelection(Math.max(insertPoint - 1, 0));
        }
    }

    /**
     * Runs the float pipeline. The MatrixSolver calls are static and only the first takes the
     * matrix, so MatrixSolver holds it between calls and they must run in order: set, reduce, then
     * read the solution. The result is stored in floatResult, which showFloatResult reads
     * directly.
     */
    public void solveFloatSystem() {
        MatrixSolver.setFloatMatrix(floatMatrix);

        MatrixSolver.reduceFloat();

        floatResult = MatrixSolver.solutionFloat();
        this.showFloatResult();
    }

    /**
     * Reads the two-by-two grid into a 2x3 augmented matrix, row i holding Xi1, Xi2 and Bi. Every
     * parse happens before the cache and layoutCode are written, so a bad entry throws out of this
     * method and leaves the previous cache and layoutCode untouched.
     */
    public void readFloatSystem22() {

        floatMatrix = new float[2][3];
        floatMatrix[0][0] = this.parseFloatInput(inputX11.getText().toString());
        floatMatrix[0][1] = this.parseFloatInput(inputX12.getText().toString());
        floatMatrix[0][2] = this.parseFloatInput(inputB1.getText().toString());
        floatMatrix[1][0] = this.parseFloatInput(inputX21.getText().toString());
        floatMatrix[1][1] = this.parseFloatInput(inputX22.getText().toString());
        floatMatrix[1][2] = this.parseFloatInput(inputB2.getText().toString());

        //in den zwischenspeicher uebertragen
        lastX11Text = inputX11.getText().toString();
        lastX12Text = inputX12.getText().toString();
        lastB1Text = inputB1.getText().toString();
        lastX21Text = inputX21.getText().toString();
        lastX22Text = inputX22.getText().toString();
        lastB2Text = inputB2.getText().toString();
        // Recorded before solving, so the result screen's back button rebuilds the two-by-two
        // grid.
        layoutCode = "22";
        //solving
        this.solveFloatSystem();
    }

    /**
     * Reads the two equations of the three-unknown screen into a 3x4 matrix and leaves the third
     * row as zeros, which makes the coefficient block square for the solver.
     */
    public void readFloatSystem32() {
        //Matrix einlesen
        floatMatrix = new float[3][4];
        floatMatrix[0][0] = this.parseFloatInput(inputX11.getText().toString());
        floatMatrix[0][1] = this.parseFloatInput(inputX12.getText().toString());
        floatMatrix[0][2] = this.parseFloatInput(inputX13.getText().toString());
        floatMatrix[0][3] = this.parseFloatInput(inputB1.getText().toString());
        floatMatrix[1][0] = this.parseFloatInput(inputX21.getText().toString());
        floatMatrix[1][1] = this.parseFloatInput(inputX22.getText().toString());
        floatMatrix[1][2] = this.parseFloatInput(inputX23.getText().toString());
        floatMatrix[1][3] = this.parseFloatInput(inputB2.getText().toString());
        // These assignments repeat the default value of a new float array, so the padding row is
        // zero either way.
        floatMatrix[2][0] = 0;
        floatMatrix[2][1] = 0;
        floatMatrix[2][2] = 0;
        floatMatrix[2][3] = 0;
        //in den zwischenspeicher uebertragen
        lastX11Text = inputX11.getText().toString();
        lastX12Text = inputX12.getText().toString();
        lastX13Text = inputX13.getText().toString();
        lastB1Text = inputB1.getText().toString();
        lastX21Text = inputX21.getText().toString();
        lastX22Text = inputX22.getText().toString();
        lastX23Text = inputX23.getText().toString();
        lastB2Text = inputB2.getText().toString();
        // The padded row is cached as "0" text. If the user leaves through the device back key,
        // which skips clearInputs, and then opens the three-by-three grid, its third-row
        // coefficient fields start as "0".
        lastX31Text = "0";
        lastX32Text = "0";
        lastX33Text = "0";
        lastX34Text = "0";
        layoutCode = "32";
        //solving
        this.solveFloatSystem();
    }

    /**
     * Reads all twelve fields of the three-by-three grid into a 3x4 matrix with no padding.
     */
    public void readFloatSystem33() {
        //Matrix einlesen
        floatMatrix = new float[3][4];
        floatMatrix[0][0] = this.parseFloatInput(inputX11.getText().toString());
        floatMatrix[0][1] = this.parseFloatInput(inputX12.getText().toString());
        floatMatrix[0][2] = this.parseFloatInput(inputX13.getText().toString());

        floatMatrix[0][3] = this.parseFloatInput(inputB1.getText().toString());
        floatMatrix[1][0] = this.parseFloatInput(inputX21.getText().toString());
        floatMatrix[1][1] = this.parseFloatInput(inputX22.getText().toString());
        floatMatrix[1][2] = this.parseFloatInput(inputX23.getText().toString());
        floatMatrix[1][3] = this.parseFloatInput(inputB2.getText().toString());
        floatMatrix[2][0] = this.parseFloatInput(inputX31.getText().toString());
        floatMatrix[2][1] = this.parseFloatInput(inputX32.getText().toString());
        floatMatrix[2][2] = this.parseFloatInput(inputX33.getText().toString());
        floatMatrix[2][3] = this.parseFloatInput(inputB3.getText().toString());
        //in den zwischenspeicher uebertragen
        lastX11Text = inputX11.getText().toString();
        lastX12Text = inputX12.getText().toString();
        lastX13Text = inputX13.getText().toString();
        lastB1Text = inputB1.getText().toString();
        lastX21Text = inputX21.getText().toString();
        lastX22Text = inputX22.getText().toString();
        lastX23Text = inputX23.getText().toString();
        lastB2Text = inputB2.getText().toString();
        lastX31Text = inputX31.getText().toString();
        lastX32Text = inputX32.getText().toString();
        lastX33Text = inputX33.getText().toString();
        lastB3Text = inputB3.getText().toString();
        layoutCode = "33";
        //solving
        this.solveFloatSystem();

    }

    /**
     * Reads the two equations of the four-unknown screen into a 4x5 matrix and leaves rows three
     * and four as zero rows.
     */
    public void readFloatSystem42() {
        floatMatrix = new float[4][5];
        floatMatrix[0][0] = this.parseFloatInput(inputX11.getText().toString());
        floatMatrix[0][1] = this.parseFloatInput(inputX12.getText().toString());
        floatMatrix[0][2] = this.parseFloatInput(inputX13.getText().toString());
        floatMatrix[0][3] = this.parseFloatInput(inputX14.getText().toString());
        floatMatrix[0][4] = this.parseFloatInput(inputB1.getText().toString());

        floatMatrix[1][0] = this.parseFloatInput(inputX21.getText().toString());
        floatMatrix[1][1] = this.parseFloatInput(inputX22.getText().toString());
        floatMatrix[1][2] = this.parseFloatInput(inputX23.getText().toString());
        floatMatrix[1][3] = this.parseFloatInput(inputX24.getText().toString());
        floatMatrix[1][4] = this.parseFloatInput(inputB2.getText().toString());

        floatMatrix[2][0] = 0;
        floatMatrix[2][1] = 0;
        floatMatrix[2][2] = 0;
        floatMatrix[2][3] = 0;
        floatMatrix[2][4] = 0;
        floatMatrix[3][0] = 0;
        floatMatrix[3][1] = 0;
        floatMatrix[3][2] = 0;
        floatMatrix[3][3] = 0;
        floatMatrix[3][4] = 0;
        //in den zwischenspeicher uebertragen
        lastX11Text = inputX11.getText().toString();
        lastX12Text = inputX12.getText().toString();
        lastX13Text = inputX13.getText().toString();
        lastX14Text = inputX14.getText().toString();
        lastB1Text = inputB1.getText().toString();
        lastX21Text = inputX21.getText().toString();
        lastX22Text = inputX22.getText().toString();
        lastX23Text = inputX23.getText().toString();
        lastX24Text = inputX24.getText().toString();
        lastB2Text = inputB2.getText().toString();
        // As in readFloatSystem32, the padding rows are cached as "0" text, so larger grids opened
        // through the back key show zeros in those fields.
        lastX31Text = "0";
        lastX32Text = "0";
        lastX33Text = "0";
        lastX34Text = "0";
        lastB3Text = "0";
        lastX41Text = "0";
        lastX42Text = "0";
        lastX43Text = "0";
        lastX44Text = "0";
        lastB4Text = "0";
        layoutCode = "42";

        //solving
        this.solveFloatSystem();
    }

    /**
     * Reads three equations of the four-unknown screen into a 4x5 matrix with a zero fourth row.
     */
    public void readFloatSystem43() {
        floatMatrix = new float[4][5];
        floatMatrix[0][0] = this.parseFloatInput(inputX11.getText().toString());
        floatMatrix[0][1] = this.parseFloatInput(inputX12.getText().toString());
        floatMatrix[0][2] = this.parseFloatInput(inputX13.getText().toString());
        floatMatrix[0][3] = this.parseFloatInput(inputX14.getText().toString());
        floatMatrix[0][4] = this.parseFloatInput(inputB1.getText().toString());


        floatMatrix[1][0] = this.parseFloatInput(inputX21.getText().toString());
        floatMatrix[1][1] = this.parseFloatInput(inputX22.getText().toString());
        floatMatrix[1][2] = this.parseFloatInput(inputX23.getText().toString());
        floatMatrix[1][3] = this.parseFloatInput(inputX24.getText().toString());
        floatMatrix[1][4] = this.parseFloatInput(inputB2.getText().toString());

        floatMatrix[2][0] = this.parseFloatInput(inputX31.getText().toString());
        floatMatrix[2][1] = this.parseFloatInput(inputX32.getText().toString());
        floatMatrix[2][2] = this.parseFloatInput(inputX33.getText().toString());
        floatMatrix[2][3] = this.parseFloatInput(inputX34.getText().toString());
        floatMatrix[2][4] = this.parseFloatInput(inputB3.getText().toString());

        floatMatrix[3][0] = 0;
        floatMatrix[3][1] = 0;
        floatMatrix[3][2] = 0;
        floatMatrix[3][3] = 0;
        floatMatrix[3][4] = 0;
        //in den zwischenspeicher uebertragen
        lastX11Text = inputX11.getText().toString();
        lastX12Text = inputX12.getText().toString();
        lastX13Text = inputX13.getText().toString();
        lastX14Text = inputX14.getText().toString();
        lastB1Text = inputB1.getText().toString();
        lastX21Text = inputX21.getText().toString();
        lastX22Text = inputX22.getText().toString();
        lastX23Text = inputX23.getText().toString();
        lastX24Text = inputX24.getText().toString();
        lastB2Text = inputB2.getText().toString();
        lastX31Text = inputX31.getText().toString();
        lastX32Text = inputX32.getText().toString();
        lastX33Text = inputX33.getText().toString();
        lastX34Text = inputX34.getText().toString();
        lastB3Text = inputB3.getText().toString();
        lastX41Text = "0";
        lastX42Text = "0";
        lastX43Text = "0";
        lastX44Text = "0";
        lastB4Text = "0";
        layoutCode = "43";

        //solving
        this.solveFloatSystem();
    }

    /**
     * Reads all twenty fields of the four-by-four grid into a 4x5 matrix. Parsing runs row by row,
     * so the first malformed field aborts the read.
     */
    public void readFloatSystem44() {
        floatMatrix = new float[4][5];
        floatMatrix[0][0] = this.parseFloatInput(inputX11.getText().toString());
        floatMatrix[0][1] = this.parseFloatInput(inputX12.getText().toString());
        floatMatrix[0][2] = this.parseFloatInput(inputX13.getText().toString());
        floatMatrix[0][3] = this.parseFloatInput(inputX14.getText().toString());
        floatMatrix[0][4] = this.parseFloatInput(inputB1.getText().toString());


        floatMatrix[1][0] = this.parseFloatInput(inputX21.getText().toString());
        floatMatrix[1][1] = this.parseFloatInput(inputX22.getText().toString());
        floatMatrix[1][2] = this.parseFloatInput(inputX23.getText().toString());
        floatMatrix[1][3] = this.parseFloatInput(inputX24.getText().toString());
        floatMatrix[1][4] = this.parseFloatInput(inputB2.getText().toString());

        floatMatrix[2][0] = this.parseFloatInput(inputX31.getText().toString());
        floatMatrix[2][1] = this.parseFloatInput(inputX32.getText().toString());
        floatMatrix[2][2] = this.parseFloatInput(inputX33.getText().toString());
        floatMatrix[2][3] = this.parseFloatInput(inputX34.getText().toString());
        floatMatrix[2][4] = this.parseFloatInput(inputB3.getText().toString());

        floatMatrix[3][0] = this.parseFloatInput(inputX41.getText().toString());
        floatMatrix[3][1] = this.parseFloatInput(inputX42.getText().toString());
        floatMatrix[3][2] = this.parseFloatInput(inputX43.getText().toString());
        floatMatrix[3][3] = this.parseFloatInput(inputX44.getText().toString());
        floatMatrix[3][4] = this.parseFloatInput(inputB4.getText().toString());


        //in den zwischenspeicher uebertragen
        lastX11Text = inputX11.getText().toString();
        lastX12Text = inputX12.getText().toString();
        lastX13Text = inputX13.getText().toString();
        lastX14Text = inputX14.getText().toString();
        lastB1Text = inputB1.getText().toString();
        lastX21Text = inputX21.getText().toString();
        lastX22Text = inputX22.getText().toString();
        lastX23Text = inputX23.getText().toString();
        lastX24Text = inputX24.getText().toString();
        lastB2Text = inputB2.getText().toString();
        lastX31Text = inputX31.getText().toString();
        lastX32Text = inputX32.getText().toString();
        lastX33Text = inputX33.getText().toString();
        lastX34Text = inputX34.getText().toString();
        lastB3Text = inputB3.getText().toString();
        lastX41Text = inputX41.getText().toString();
        lastX42Text = inputX42.getText().toString();
        lastX43Text = inputX43.getText().toString();
        lastX44Text = inputX44.getText().toString();
        lastB4Text = inputB4.getText().toString();
        layoutCode = "44";

        //solving
        this.solveFloatSystem();
    }

    /**
     * Exact-arithmetic counterpart of solveFloatSystem, with the same set, reduce, read order on
     * MatrixSolver's fraction methods. The result goes to fractionResult for showFractionResult.
     */
    public void solveFractionSystem() {
        MatrixSolver.setFractionMatrix(fractionMatrix);

        MatrixSolver.reduceFraction();

        fractionResult = MatrixSolver.solutionFraction();
        this.showFractionResult();
    }

    /**
     * Fraction version of readFloatSystem22: same cells, cache updates and layoutCode, but each
     * field goes through parseFractionInput, so decimal points are rejected.
     */
    public void readFractionSystem22() {
        fractionMatrix = new Fraction[2][3];
        fractionMatrix[0][0] = this.parseFractionInput(inputX11.getText().toString());
        fractionMatrix[0][1] = this.parseFractionInput(inputX12.getText().toString());
        fractionMatrix[0][2] = this.parseFractionInput(inputB1.getText().toString());
        fractionMatrix[1][0] = this.parseFractionInput(inputX21.getText().toString());
        fractionMatrix[1][1] = this.parseFractionInput(inputX22.getText().toString());
        fractionMatrix[1][2] = this.parseFractionInput(inputB2.getText().toString());

        lastX11Text = inputX11.getText().toString();
        lastX12Text = inputX12.getText().toString();
        lastB1Text = inputB1.getText().toString();
        lastX21Text = inputX21.getText().toString();
        lastX22Text = inputX22.getText().toString();
        lastB2Text = inputB2.getText().toString();
        layoutCode = "22";

        //solving
        this.solveFractionSystem();
    }

    /**
     * Fraction version of readFloatSystem32. The zero third row is built from explicit Fraction(0,
     * 1) objects; this is required because a new Fraction array starts filled with null, not
     * zeros.
     */
    public void readFractionSystem32() {
        fractionMatrix = new Fraction[3][4];
        fractionMatrix[0][0] = this.parseFractionInput(inputX11.getText().toString());
        fractionMatrix[0][1] = this.parseFractionInput(inputX12.getText().toString());
        fractionMatrix[0][2] = this.parseFractionInput(inputX13.getText().toString());
        fractionMatrix[0][3] = this.parseFractionInput(inputB1.getText().toString());
        fractionMatrix[1][0] = this.parseFractionInput(inputX21.getText().toString());
        fractionMatrix[1][1] = this.parseFractionInput(inputX22.getText().toString());
        fractionMatrix[1][2] = this.parseFractionInput(inputX23.getText().toString());
        fractionMatrix[1][3] = this.parseFractionInput(inputB2.getText().toString());

        fractionMatrix[2][0] = new Fraction(0, 1);
        fractionMatrix[2][1] = new Fraction(0, 1);
        fractionMatrix[2][2] = new Fraction(0, 1);
        fractionMatrix[2][3] = new Fraction(0, 1);

        lastX11Text = inputX11.getText().toString();
        lastX12Text = inputX12.getText().toString();
        lastX13Text = inputX13.getText().toString();
        lastB1Text = inputB1.getText().toString();
        lastX21Text = inputX21.getText().toString();
        lastX22Text = inputX22.getText().toString();
        lastX23Text = inputX23.getText().toString();
        lastB2Text = inputB2.getText().toString();
        lastX31Text = "0";
        lastX32Text = "0";
        lastX33Text = "0";
        lastX34Text = "0";
        layoutCode = "32";

        //solving
        this.solveFractionSystem();
    }

    /**
     * Fraction version of readFloatSystem33, reading all twelve fields.
     */
    public void readFractionSystem33() {
        fractionMatrix = new Fraction[3][4];
        fractionMatrix[0][0] = this.parseFractionInput(inputX11.getText().toString());
        fractionMatrix[0][1] = this.parseFractionInput(inputX12.getText().toString());
        fractionMatrix[0][2] = this.parseFractionInput(inputX13.getText().toString());
        fractionMatrix[0][3] = this.parseFractionInput(inputB1.getText().toString());
        fractionMatrix[1][0] = this.parseFractionInput(inputX21.getText().toString());
        fractionMatrix[1][1] = this.parseFractionInput(inputX22.getText().toString());
        fractionMatrix[1][2] = this.parseFractionInput(inputX23.getText().toString());
        fractionMatrix[1][3] = this.parseFractionInput(inputB2.getText().toString());
        fractionMatrix[2][0] = this.parseFractionInput(inputX31.getText().toString());
        fractionMatrix[2][1] = this.parseFractionInput(inputX32.getText().toString());
        fractionMatrix[2][2] = this.parseFractionInput(inputX33.getText().toString());
        fractionMatrix[2][3] = this.parseFractionInput(inputB3.getText().toString());

        lastX11Text = inputX11.getText().toString();
        lastX12Text = inputX12.getText().toString();
        lastX13Text = inputX13.getText().toString();
        lastB1Text = inputB1.getText().toString();
        lastX21Text = inputX21.getText().toString();
        lastX22Text = inputX22.getText().toString();
        lastX23Text = inputX23.getText().toString();
        lastB2Text = inputB2.getText().toString();
        lastX31Text = inputX31.getText().toString();
        lastX32Text = inputX32.getText().toString();
        lastX33Text = inputX33.getText().toString();
        lastB3Text = inputB3.getText().toString();
        layoutCode = "33";
        //solving
        this.solveFractionSystem();
    }

    /**
     * Fraction version of readFloatSystem42. The ten padding cells of rows three and four get
     * Fraction(0, 1), so no null reaches the solver.
     */
    public void readFractionSystem42() {
        fractionMatrix = new Fraction[4][5];
        fractionMatrix[0][0] = this.parseFractionInput(inputX11.getText().toString());
        fractionMatrix[0][1] = this.parseFractionInput(inputX12.getText().toString());
        fractionMatrix[0][2] = this.parseFractionInput(inputX13.getText().toString());
        fractionMatrix[0][3] = this.parseFractionInput(inputX14.getText().toString());
        fractionMatrix[0][4] = this.parseFractionInput(inputB1.getText().toString());


        fractionMatrix[1][0] = this.parseFractionInput(inputX21.getText().toString());
        fractionMatrix[1][1] = this.parseFractionInput(inputX22.getText().toString());
        fractionMatrix[1][2] = this.parseFractionInput(inputX23.getText().toString());
        fractionMatrix[1][3] = this.parseFractionInput(inputX24.getText().toString());
        fractionMatrix[1][4] = this.parseFractionInput(inputB2.getText().toString());

        fractionMatrix[2][0] = new Fraction(0, 1);
        fractionMatrix[2][1] = new Fraction(0, 1);
        fractionMatrix[2][2] = new Fraction(0, 1);
        fractionMatrix[2][3] = new Fraction(0, 1);
        fractionMatrix[2][4] = new Fraction(0, 1);
        fractionMatrix[3][0] = new Fraction(0, 1);
        fractionMatrix[3][1] = new Fraction(0, 1);
        fractionMatrix[3][2] = new Fraction(0, 1);
        fractionMatrix[3][3] = new Fraction(0, 1);
        fractionMatrix[3][4] = new Fraction(0, 1);

        //in den zwischenspeicher uebertragen
        lastX11Text = inputX11.getText().toString();
        lastX12Text = inputX12.getText().toString();
        lastX13Text = inputX13.getText().toString();
        lastX14Text = inputX14.getText().toString();
        lastB1Text = inputB1.getText().toString();
        lastX21Text = inputX21.getText().toString();
        lastX22Text = inputX22.getText().toString();
        lastX23Text = inputX23.getText().toString();
        lastX24Text = inputX24.getText().toString();
        lastB2Text = inputB2.getText().toString();
        lastX31Text = "0";
        lastX32Text = "0";
        lastX33Text = "0";
        lastX34Text = "0";
        lastB3Text = "0";
        lastX41Text = "0";
        lastX42Text = "0";
        lastX43Text = "0";
        lastX44Text = "0";
        lastB4Text = "0";
        layoutCode = "42";

        //solving
        this.solveFractionSystem();
    }

    /**
     * Fraction version of readFloatSystem43 with a Fraction(0, 1) fourth row.
     */
    public void readFractionSystem43() {
        fractionMatrix = new Fraction[4][5];
        fractionMatrix[0][0] = this.parseFractionInput(inputX11.getText().toString());
        fractionMatrix[0][1] = this.parseFractionInput(inputX12.getText().toString());
        fractionMatrix[0][2] = this.parseFractionInput(inputX13.getText().toString());
        fractionMatrix[0][3] = this.parseFractionInput(inputX14.getText().toString());
        fractionMatrix[0][4] = this.parseFractionInput(inputB1.getText().toString());


        fractionMatrix[1][0] = this.parseFractionInput(inputX21.getText().toString());
        fractionMatrix[1][1] = this.parseFractionInput(inputX22.getText().toString());
        fractionMatrix[1][2] = this.parseFractionInput(inputX23.getText().toString());
        fractionMatrix[1][3] = this.parseFractionInput(inputX24.getText().toString());
        fractionMatrix[1][4] = this.parseFractionInput(inputB2.getText().toString());

        fractionMatrix[2][0] = this.parseFractionInput(inputX31.getText().toString());
        fractionMatrix[2][1] = this.parseFractionInput(inputX32.getText().toString());
        fractionMatrix[2][2] = this.parseFractionInput(inputX33.getText().toString());
        fractionMatrix[2][3] = this.parseFractionInput(inputX34.getText().toString());
        fractionMatrix[2][4] = this.parseFractionInput(inputB3.getText().toString());

        fractionMatrix[3][0] = new Fraction(0, 1);
        fractionMatrix[3][1] = new Fraction(0, 1);
        fractionMatrix[3][2] = new Fraction(0, 1);
        fractionMatrix[3][3] = new Fraction(0, 1);
        fractionMatrix[3][4] = new Fraction(0, 1);
        //in den zwischenspeicher uebertragen
        lastX11Text = inputX11.getText().toString();
        lastX12Text = inputX12.getText().toString();
        lastX13Text = inputX13.getText().toString();
        lastX14Text = inputX14.getText().toString();
        lastB1Text = inputB1.getText().toString();
        lastX21Text = inputX21.getText().toString();
        lastX22Text = inputX22.getText().toString();
        lastX23Text = inputX23.getText().toString();
        lastX24Text = inputX24.getText().toString();
        lastB2Text = inputB2.getText().toString();
        lastX31Text = inputX31.getText().toString();
        lastX32Text = inputX32.getText().toString();
        lastX33Text = inputX33.getText().toString();
        lastX34Text = inputX34.getText().toString();
        lastB3Text = inputB3.getText().toString();
        lastX41Text = "0";
        lastX42Text = "0";
        lastX43Text = "0";
        lastX44Text = "0";
        lastB4Text = "0";
        layoutCode = "43";

        //solving
        this.solveFractionSystem();
    }

    /**
     * Fraction version of readFloatSystem44, parsing all twenty fields.
     */
    public void readFractionSystem44() {
        fractionMatrix = new Fraction[4][5];
        fractionMatrix[0][0] = this.parseFractionInput(inputX11.getText().toString());
        fractionMatrix[0][1] = this.parseFractionInput(inputX12.getText().toString());
        fractionMatrix[0][2] = this.parseFractionInput(inputX13.getText().toString());
        fractionMatrix[0][3] = this.parseFractionInput(inputX14.getText().toString());
        fractionMatrix[0][4] = this.parseFractionInput(inputB1.getText().toString());
        fractionMatrix[1][0] = this.parseFractionInput(inputX21.getText().toString());
        fractionMatrix[1][1] = this.parseFractionInput(inputX22.getText().toString());
        fractionMatrix[1][2] = this.parseFractionInput(inputX23.getText().toString());
        fractionMatrix[1][3] = this.parseFractionInput(inputX24.getText().toString());
        fractionMatrix[1][4] = this.parseFractionInput(inputB2.getText().toString());

        fractionMatrix[2][0] = this.parseFractionInput(inputX31.getText().toString());
        fractionMatrix[2][1] = this.parseFractionInput(inputX32.getText().toString());
        fractionMatrix[2][2] = this.parseFractionInput(inputX33.getText().toString());
        fractionMatrix[2][3] = this.parseFractionInput(inputX34.getText().toString());
        fractionMatrix[2][4] = this.parseFractionInput(inputB3.getText().toString());

        fractionMatrix[3][0] = this.parseFractionInput(inputX41.getText().toString());
        fractionMatrix[3][1] = this.parseFractionInput(inputX42.getText().toString());
        fractionMatrix[3][2] = this.parseFractionInput(inputX43.getText().toString());
        fractionMatrix[3][3] = this.parseFractionInput(inputX44.getText().toString());
        fractionMatrix[3][4] = this.parseFractionInput(inputB4.getText().toString());
        //in den zwischenspeicher uebertragen
        lastX11Text = inputX11.getText().toString();
        lastX12Text = inputX12.getText().toString();
        lastX13Text = inputX13.getText().toString();
        lastX14Text = inputX14.getText().toString();
        lastB1Text = inputB1.getText().toString();
        lastX21Text = inputX21.getText().toString();
        lastX22Text = inputX22.getText().toString();
        lastX23Text = inputX23.getText().toString();
        lastX24Text = inputX24.getText().toString();
        lastB2Text = inputB2.getText().toString();
        lastX31Text = inputX31.getText().toString();
        lastX32Text = inputX32.getText().toString();
        lastX33Text = inputX33.getText().toString();
        lastX34Text = inputX34.getText().toString();
        lastB3Text = inputB3.getText().toString();
        lastX41Text = inputX41.getText().toString();
        lastX42Text = inputX42.getText().toString();
        lastX43Text = inputX43.getText().toString();
        lastX44Text = inputX44.getText().toString();
        lastB4Text = inputB4.getText().toString();
        layoutCode = "44";

        //solving
        this.solveFractionSystem();
    }

    /**
     * The device back key navigates inside this single activity. From any screen other than the
     * menu it returns to the menu without clearing the cached inputs. Only on the menu does it end
     * the activity, possibly after the rating prompt.
     */
    @Override
    public void onBackPressed() {

        if (isOnMenu) {
            // The prompt needs all three conditions: not rated, an exit count divisible by 20, and
            // no dialog flagged. On a first run launchCount is 0, but the ad notice shown in
            // onCreate also sets dialogShowing, so that activity closes without the prompt. Later
            // multiples such as 20 and 40 meet the count condition again.
            if (ratedState == 0 && launchCount % 20 == 0 && !dialogShowing) {
                showRateDialog();
            } else {
                // Each exit that skips the prompt is counted before finishing, so launchCount
                // counts exits rather than starts.
                incrementLaunchCount();
                this.finish();
            }
        } else {
            showMenu();
        }
        backPressed = Boolean.TRUE;
    }


    /**
     * Preloads an ad and shows the ad notice when more than five minutes (300000 ms) have passed
     * since the last one in this process. It then loads the rating counters and shows the menu.
     * Failures from the ad library and from the preferences are swallowed, so the menu still
     * appears.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        try {
            adManager = AdManager.create().withConfig(AdConfig.DEFAULT).preload(this);
        } catch (Exception ex) {

        }
        Log.i("TRANSAPP", "AD TIME DIFF" + (System.currentTimeMillis() - lastAdTime));
        // lastAdTime is static, so it survives activity recreation within the process. The first
        // onCreate sees 0 and shows the notice; an onCreate two minutes later sees a difference of
        // 120000 ms, below the limit, and shows none.
        if (System.currentTimeMillis() - lastAdTime > (5 * 60 * 1000)) {
            lastAdTime = System.currentTimeMillis();
            showAppBrainDialog();
        }
        try {
            loadPreferences();
        } catch (Exception ex) {
        }
        // The menu is the first screen and sets isOnMenu, so the back key on the first screen
        // takes the exit path.
        showMenu();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Parses the free-size editor's text into floatMatrix: lines are rows, commas separate
     * entries, and the first line's entry count fixes the column count, with its last entry being
     * the right-hand side. When there are fewer rows than unknowns, zero rows are appended so the
     * coefficient block is square before solving.
     */
    public void readCustomMatrix() {
        String insertedvalues;
        insertedvalues = inputX11.getText().toString();
        lastX11Text = inputX11.getText().toString();
        String[] lines = insertedvalues.split("\n");

        // The column count comes from the first line only. A later line with more entries
        // overflows its row and throws ArrayIndexOutOfBoundsException, while a shorter line leaves
        // its remaining cells at 0.
        int lengthX = lines[0].split(",").length;
        int lengthY = lines.length;

        // fehlende Zeilen mit Nullen auffuellen
        if (lengthY < lengthX - 1) {
            // Example: "1,2,3" has three entries on one line, so with two unknowns one padding
            // line is built: "\n", then "0," twice, then "0\n". That gives "1,2,3\n0,0,0\n" and a
            // 2x3 matrix whose second row is zero.
            String s = "\n";
            for (int i = 0; i < (lengthX - 1) - lines.length; i++) {
                for (int j = 0; j < lengthX - 1; j++) {
                    s = s + "0,";

                }
                s = s + "0\n";

            }
            insertedvalues = insertedvalues + s;

        }
        // Splitting again recounts rows after padding. String.split drops the trailing empty
        // string left by the final "\n", so no empty row is added.
        String[] paddedLines = insertedvalues.split("\n");
        lengthY = paddedLines.length;
        lengthX = paddedLines[0].split(",").length;
        // Empty text yields one line with one empty entry, so the matrix is 1x1 and
        // parseFloatInput turns that entry into 0. Input with more rows than unknowns is kept as
        // it is.
        floatMatrix = new float[lengthY][lengthX];

        for (int i = 0; i < paddedLines.length; i++) {
            String[] entries = paddedLines[i].split(",");
            // Each entry goes through parseFloatInput, so an entry may be empty (read as 0) or a
            // fraction such as "1/3".
            for (int j = 0; j < entries.length; j++) {
                floatMatrix[i][j] = this.parseFloatInput(entries[j]);

            }
        }

        // Set only after parsing succeeds, unlike lastX11Text above; the result screen's back
        // button then rebuilds this editor.
        layoutCode = "nm";
        this.solveFloatSystem();
    }

    /**
     * Wires the keypad buttons of the grid layouts to insertIntoFocusedField with one listener per
     * key, each passing a single character or "del". Every grid layout must contain all fourteen
     * button ids, or the call on a null lookup throws.
     */
    public void setupKeypad() {
        ((Button) findViewById(R.id.beins3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("1");
            }
        });
        ((Button) findViewById(R.id.bzwei3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("2");
            }
        });
        ((Button) findViewById(R.id.bdrei3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("3");
            }
        });
        ((Button) findViewById(R.id.bvier3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("4");
            }
        });
        ((Button) findViewById(R.id.bfuenf3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("5");
            }
        });
        ((Button) findViewById(R.id.bsechs3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("6");
            }
        });
        ((Button) findViewById(R.id.bsieben3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("7");
            }
        });
        ((Button) findViewById(R.id.bacht3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("8");
            }
        });
        ((Button) findViewById(R.id.bneun3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("9");
            }
        });
        ((Button) findViewById(R.id.bnull3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("0");
            }
        });
        ((Button) findViewById(R.id.bpunkt3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField(".");
            }
        });
        ((Button) findViewById(R.id.bminus3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("-");
            }
        });
        ((Button) findViewById(R.id.bdiv)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("/");
            }
        });
        ((Button) findViewById(R.id.bdel)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("del");
            }
        });
    }

    /**
     * Keypad for the free-size editor: the same keys as setupKeypad, plus a comma key to separate
     * entries and a new-line key to start the next row, matching the format readCustomMatrix
     * parses.
     */
    public void setupKeypadWithComma() {
        ((Button) findViewById(R.id.beins3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("1");
            }
        });
        ((Button) findViewById(R.id.bzwei3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("2");
            }
        });
        ((Button) findViewById(R.id.bdrei3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("3");
            }
        });
        ((Button) findViewById(R.id.bvier3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("4");
            }
        });
        ((Button) findViewById(R.id.bfuenf3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("5");
            }
        });
        ((Button) findViewById(R.id.bsechs3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("6");
            }
        });
        ((Button) findViewById(R.id.bsieben3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("7");
            }
        });
        ((Button) findViewById(R.id.bacht3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("8");
            }
        });
        ((Button) findViewById(R.id.bneun3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("9");
            }
        });
        ((Button) findViewById(R.id.bnull3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("0");
            }
        });
        ((Button) findViewById(R.id.bpunkt3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField(".");
            }
        });
        ((Button) findViewById(R.id.bminus3)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("-");
            }
        });
        ((Button) findViewById(R.id.bdiv)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("/");
            }
        });
        ((Button) findViewById(R.id.bkomma)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField(",");
            }
        });
        ((Button) findViewById(R.id.bdel)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                insertIntoFocusedField("del");
            }
        });
        ((Button) findViewById(R.id.bnew)).setOnClickListener(new OnClickListener() {
            // Inserting "\n" is how the on-screen keypad begins a new matrix row. It is one
            // character, so the cursor advance in insertIntoFocusedField stays correct.
            public void onClick(View v) {
                insertIntoFocusedField("\n");
            }
        });

    }

    /**
     * Shows the size menu. isOnMenu is set here and cleared by each button before it opens a
     * screen; onBackPressed uses it to choose between returning to the menu and exiting.
     */
    public void showMenu() {
        setContentView(R.layout.menu);
        isOnMenu = true;
        lin22Button = (Button) this.findViewById(R.id.lin22);
        lin33Button = (Button) this.findViewById(R.id.lin33);
        lin32Button = (Button) this.findViewById(R.id.lin32);
        lin42Button = (Button) this.findViewById(R.id.lin42);
        lin43Button = (Button) this.findViewById(R.id.lin43);
        lin44Button = (Button) this.findViewById(R.id.lin44);
        nmButton = (Button) this.findViewById(R.id.linnm);

        lin32Button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                isOnMenu = Boolean.FALSE;
                showScreen32();
            }
        });
        lin33Button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                isOnMenu = Boolean.FALSE;
                showScreen33();
            }
        });
        lin42Button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                isOnMenu = Boolean.FALSE;
                showScreen42();
            }
        });
        lin43Button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                isOnMenu = Boolean.FALSE;
                showScreen43();
            }
        });
        lin44Button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                isOnMenu = Boolean.FALSE;
                showScreen44();
            }
        });
        lin22Button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                isOnMenu = Boolean.FALSE;
                showScreen22();
            }
        });
        nmButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                isOnMenu = Boolean.FALSE;
                showScreenNm();
            }
        });


    }

    /**
     * Persists the rated flag, so loadPreferences reads 1 on the next start and onBackPressed
     * stops offering the prompt. apply writes asynchronously and reports no failure.
     */
    public void saveRatedFlag() {
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("rated", 1);
        editor.apply();
    }

    public void incrementLaunchCount() {
        SharedPreferences settings = getPreferences(MODE_PRIVATE);

        // The new value is computed from the stored count, not the field, and the field is updated
        // to match. A stored 19 becomes 20, so the next exit from the menu meets the
        // multiple-of-20 condition.
        launchCount = settings.getInt("starts", 0) + 1;
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("starts", launchCount);
        editor.apply();
    }

    /**
     * Time of the last ad notice in milliseconds. It is shared by all instances in the process and
     * is 0 again only in a new process.
     */
    static long lastAdTime = 0;

    /**
     * Shows the preloaded ad, then preloads a fresh one for the next call. Any exception is
     * swallowed, including the one from a null adManager when creation failed in onCreate.
     */
    public void reloadAd() {
        try {
            adManager.show(this);
            adManager = AdManager.create().withConfig(AdConfig.DEFAULT).preload(this);
        } catch (Exception ex) {

        }
    }

    /**
     * Shows the ad notice with title, text and button label taken from string resources. Its only
     * button calls reloadAd, so the ad appears after the user acknowledges the notice. It also
     * sets dialogShowing, which onBackPressed checks before offering the rating prompt.
     */
    public void showAppBrainDialog() {
        dialogShowing = Boolean.TRUE;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

// set title
        alertDialogBuilder.setTitle(getResources().getString(R.string.appbrain_title));

// set dialog message
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.appbrain_text))

                .setNeutralButton(getResources().getString(R.string.appbrainok_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        reloadAd();
                    }
                });

        alertDialogBuilder.setIcon(R.drawable.icon2);

// create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

// show it
        alertDialog.show();

    }


    /**
     * The single error dialog used by every Calc handler for any exception from parsing or
     * solving. The OK listener is empty because pressing the button alone dismisses the dialog.
     */
    public void showInvalidValueError() {
        AlertDialog ad = new AlertDialog.Builder(this).create();
        ad.setTitle("Error");
        ad.setMessage("Value is not valid!");

        ad.setButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
        ad.setIcon(R.drawable.icon2);
        ad.show();


    }

    /**
     * Shown when opening the market page throws; the message names the network whatever the actual
     * cause was.
     */
    public void showNoInternetError() {
        AlertDialog ad = new AlertDialog.Builder(this).create();
        ad.setTitle("Error");
        ad.setMessage("You need an internet connection!");

        ad.setButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
        ad.setIcon(R.drawable.icon2);
        ad.show();


    }

    /**
     * Styles the banner area of the result layout and adds a banner view to it. Any exception,
     * such as a missing id or a view of another type, is swallowed so the result table still
     * shows.
     */
    public void loadAdBanner() {
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // findViewById returns null instead of throwing when the id is absent, so a missing
        // container does not fail here. A null container then throws at addView inside the try,
        // and that exception is ignored.
        final ViewGroup adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        final AdBannerView adView;
        try {
            ((LinearLayout) this.findViewById(R.id.ad_main_view)).setPadding(0, 0, 0, 20);
            ((LinearLayout) this.findViewById(R.id.ad_main_view)).setBackgroundColor(Color.MAGENTA);
            ((TextView) this.findViewById(R.id.ad_text)).setMinimumHeight(20);
            ((TextView) this.findViewById(R.id.ad_text)).setVisibility(View.VISIBLE);
            adView = new AdBannerView(getApplicationContext());
            adViewContainer.addView(adView);
        } catch (Exception e) {
        }
    }

}
