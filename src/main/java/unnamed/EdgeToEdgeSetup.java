package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class EdgeToEdgeSetup extends BaseEdgeToEdgeSetup {
   @Override
   public void enableEdgeToEdge(BarStyle statusBarStyle, BarStyle navBarStyle, Window window, final View view, boolean statusBarIsInverted, boolean navigationBarIsInverted) {
      NullChecks.checkParameter(statusBarStyle, "statusBarStyle");
      NullChecks.checkParameter(navBarStyle, "navigationBarStyle");
      NullChecks.checkParameter(window, "window");
      NullChecks.checkParameter(view, "view");
      // Lets content draw behind the system bars. Setting both bar colors to 0 makes them fully
      // transparent.
      WindowUtils.setDecorFitsSystemWindows(window, false);
      window.setStatusBarColor(0);
      window.setNavigationBarColor(0);
      WindowConfigs.disableStatusBarContrast(window);
      WindowConfigs.disableNavigationBarContrast(window);

      MultiPurposeHandler handler = new MultiPurposeHandler(view);
      InsetsController controller;

      // Chooses an insets controller by API level. The last argument is 1 from API 30 up and 0
      // below it.
      if (Build.VERSION.SDK_INT >= 35) {
         controller = new Api35InsetsController(window, handler, 1);
      } else if (Build.VERSION.SDK_INT >= 30) {
         controller = new Api30InsetsController(window, handler, 1);
      } else if (Build.VERSION.SDK_INT >= 26) {
         controller = new Api26InsetsController(window, handler, 0);
      } else {
         controller = new Api30InsetsController(window, handler, 0);
      }

      // "x ^ true" equals !x. Inverted styles request dark bar icons, and the others request light
      // ones.
      controller.setLightStatusBars(statusBarIsInverted ^ true);
      controller.setLightNavigationBars(navigationBarIsInverted ^ true);
   }
}
