/*
 * Static forwards to View: reading a view's state description, which needs API 30, and dispatching
 * window insets to it.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewCompatCalls {
   public static CharSequence getStateDescription(View view) {
      return view.getStateDescription();
   }

   public static WindowInsets dispatchWindowInsets(View view, WindowInsets windowInsets) {
      return view.dispatchApplyWindowInsets(windowInsets);
   }
}
