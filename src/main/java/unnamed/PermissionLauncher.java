package unnamed;

import androidx.activity.result.ActivityResultLauncher;

/**
 * What a screen keeps of a registered PermissionContract: launch hands the input (a permission
 * name or an Intent) on to the served androidx launcher.
 */
public final class PermissionLauncher {
    public final ActivityResultLauncher<Object> launcher;

    public PermissionLauncher(ActivityResultLauncher<Object> launcher) {
        this.launcher = launcher;
    }

    public void launch(Object input) {
        // The input must match the registered contract: a permission name for kind 1, an Intent
        // for kind 2.
        launcher.launch(input);
    }
}
