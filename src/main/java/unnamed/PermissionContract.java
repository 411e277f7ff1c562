package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The screens' activity-result contract; kind picks the served androidx contract it hands on to.
 * 1: asks for one runtime permission (input: the permission name, result: Boolean granted).
 * 2: starts an activity for a result (input: the Intent, result: ActivityResult).
 */
public final class PermissionContract extends ActivityResultContract<Object, Object> {
    public final int kind;
    public final ActivityResultContract target;

    public PermissionContract(int kind) {
        this.kind = kind;
        // Any kind other than 1 gets StartActivityForResult, so the input must then be an Intent.
        this.target = kind == 1 ? new ActivityResultContracts.RequestPermission()
                : new ActivityResultContracts.StartActivityForResult();
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        // The raw delegate checks no type: the input must be a permission name for kind 1 and an
        // Intent otherwise.
        return target.createIntent(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return target.parseResult(resultCode, intent);
    }

    @Override
    public SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        // For kind 1 this answers at once when the permission is already held, and no activity is
        // started.
        return target.getSynchronousResult(context, input);
    }
}
