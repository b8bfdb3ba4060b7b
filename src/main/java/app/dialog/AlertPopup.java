package app.dialog;

import android.app.Activity;

import utility.DialogTitle;

/**
 * The app's message dialog: a title, a message and one or two buttons. popupType names the
 * action of the buttons (1 = plain OK, 6 = exit, 10 and 11 = buy coins, 27 = reset rules).
 */
public class AlertPopup {

    public AlertPopup(Activity activity, DialogTitle title, String message, String leftButton, String rightButton, int popupType) {
    }
}
