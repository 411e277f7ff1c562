package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: each names its layout through getLayoutId(), set as content view on
 * create.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set right after super.onCreate, so subclasses can find their views as soon
        // as their own super call returns.
        setContentView(getLayoutId());
    }

    /**
     * Registers one of the screens' PermissionContract kinds with the activity result API; the
     * launcher is kept under the screens' type.
     */
    public final PermissionLauncher registerForActivityResult(PermissionContract contract,
            androidx.activity.result.ActivityResultCallback<Object> callback) {
        // Like any result registration, this must be called before the activity is started.
        return new PermissionLauncher(super.registerForActivityResult(contract, callback));
    }
}
