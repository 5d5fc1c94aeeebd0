/*
 * Extends the platform dialog interface with one method that receives activity results passed to
 * the dialog.
 */
package eu.dalmedex.libpretixui.android.questions;

import android.content.DialogInterface;
import android.content.Intent;

public interface QuestionsDialogInterface extends DialogInterface {

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) ;

}
