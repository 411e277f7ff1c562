/*
 * Read access to a layout's children, its item count, and each child's decorated start and end.
 */
package unnamed;

import android.view.View;

public interface GridLayoutHelper {

    int getDecoratedStart(View child);

    int getDecoratedEnd(View child);

    int getItemCount();

    View getChildAt(int index);

    int getChildCount();
}
