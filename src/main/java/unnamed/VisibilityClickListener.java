package unnamed;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.irontvpro.app.R;

/**
 * Merged click listener; kind picks the action, host is the screen and target what the kind acts
 * on. 5: SignInActivity's eye icon (target) shows or hides the password.
 */
public final class VisibilityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;
    public final Object target;

    public VisibilityClickListener(int kind, Object host, Object target) {
        this.kind = kind;
        this.host = host;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 5: {
                // SignInActivity (host) starts with the password hidden.
                EditText password = ((Activity) host).findViewById(R.id.et_login_password);
                boolean visible = !(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
                password.setTransformationMethod(visible
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                password.setSelection(password.getText().length());
                ((ImageView) target).setImageResource(visible ? R.drawable.ic_login_visibility : R.drawable.ic_login_visibility_off);
                break;
            }
            default:
                break;
        }
    }
}
