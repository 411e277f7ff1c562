package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.irontvpro.app.R;

/**
 * Unlock button of the parental unlock dialog (Dialogs.showChildLockDialog): the typed password
 * must equal the one stored in the settings (session); then the dialog closes and target gets the
 * locked item (position). A wrong password leaves the dialog open and marks the field.
 */
public final class UnlockClickListener implements View.OnClickListener {
    public final EditText input;
    public final Context context;
    public final PrefManager session;
    public final OnItemSelectedListener target;
    public final int position;

    public UnlockClickListener(EditText input, Context context, PrefManager session, OnItemSelectedListener target, int position) {
        this.input = input;
        this.context = context;
        this.session = session;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Exact, case-sensitive match against the stored password.
        if (input.getText().toString().equals(session.getPassword())) {
            DialogHolder.dismiss();
            // The dialog is closed before the item is handed on.
            target.onItemSelected(position);
        } else {
            // Wrong password: the dialog stays open with an error on the field, and nothing is
            // selected.
            input.setError(context.getString(R.string.err_wrong_adult_password));
        }
    }
}
