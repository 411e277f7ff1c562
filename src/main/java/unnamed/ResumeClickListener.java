package unnamed;

import android.view.View;

/**
 * Buttons of the resume dialog: kind 0 resumes, kind 1 starts over; both close the dialog.
 */
public final class ResumeClickListener implements View.OnClickListener {
    public final int kind;
    public final ResumeCallback callback;

    public ResumeClickListener(int kind, ResumeCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Closes the dialog before seeking; kind 0 resumes, any other kind starts over.
        DialogHolder.dismiss();
        callback.onResult(kind == 0);
    }
}
