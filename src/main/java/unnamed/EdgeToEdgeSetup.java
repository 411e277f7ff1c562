package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.activity.SystemBarStyle;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * Edge-to-edge window set-up of androidx.activity's EdgeToEdge for API 29 and up (the library's
 * own implementation classes are not public).
 */
public class EdgeToEdgeSetup {
   public void enableEdgeToEdge(SystemBarStyle statusBarStyle, SystemBarStyle navBarStyle, Window window, final View view, boolean statusBarIsInverted, boolean navigationBarIsInverted) {
      Intrinsics.checkNotNullParameter(statusBarStyle, "statusBarStyle");
      Intrinsics.checkNotNullParameter(navBarStyle, "navigationBarStyle");
      Intrinsics.checkNotNullParameter(window, "window");
      Intrinsics.checkNotNullParameter(view, "view");
      // Lets content draw behind the system bars. Setting both bar colors to 0 makes them fully
      // transparent.
      WindowCompat.setDecorFitsSystemWindows(window, false);
      window.setStatusBarColor(0);
      window.setNavigationBarColor(0);
      window.setStatusBarContrastEnforced(false);
      window.setNavigationBarContrastEnforced(false);

      // The compat controller picks its implementation by API level (35, 30, 26, older).
      WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);

      // "x ^ true" equals !x. Inverted styles request dark bar icons, and the others request light
      // ones.
      controller.setAppearanceLightStatusBars(statusBarIsInverted ^ true);
      controller.setAppearanceLightNavigationBars(navigationBarIsInverted ^ true);
   }
}
