/*
 * Shows the info screen, making links in the Facebook contact text tappable, and counts calls to
 * inc. Every seventh call opens a three-button dialog whose texts all pass through shiftChars, and
 * then the count starts over.
 */
package it.selsania.latendatvapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

public class InfoActivity extends Activity {

    /**
     * Counts inc calls since the dialog was last shown; it stays within 0 to 6.
     */
    int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);

        //  Settaggio Contact Facebook Link Cliccabile
        TextView facebookContact = (TextView) findViewById(R.id.info_contact_facebook);
        facebookContact.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Calls one to six raise the count to 6. The seventh call sees 6, shows the dialog and resets
     * the count to 0, so the cycle repeats every seven calls.
     */
    public void inc(View view){
        if (clickCount == 6){
            showAlertDialog(this);
            clickCount = 0;
        } else {
            clickCount++;
        }
    }

    // decriptazione stringhe
    private String shiftChars(String s) {
        // Builds the result by string concatenation, one output char per input char, each moved up
        // by 24 code units.
        String result="";
        int length = s.length();
        for (int i=0;i<length;i++) {
            result += (char) ((int) s.charAt(i) + 24);
        }
        return result;
    }

    // ---- Creazione Dialogo di Easter Egg -------------------------
    private void showAlertDialog(Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        //  Settaggi Dialogo
        alertDialog.setCancelable(true);
        // The back key closes the dialog but a touch outside it does not; each button below also
        // just cancels it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(shiftChars(""));
        alertDialog.setMessage(shiftChars(""));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, shiftChars(""), new DialogInterface
                .OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, shiftChars(""), new DialogInterface
                .OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, shiftChars(""), new
                DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
