/*
 * Subclasses LinearLayout.LayoutParams without adding any state or behaviour. Its four
 * constructors each forward straight to the matching superclass constructor, so it can be built
 * from another params object, from XML attributes, or from a width and height.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomLinearLayoutParams extends LinearLayout.LayoutParams {
	public CustomLinearLayoutParams(@NonNull ViewGroup.LayoutParams source) {
		super(source);
	}

	public CustomLinearLayoutParams(@NonNull ViewGroup.MarginLayoutParams source) {
		super(source);
	}

	public CustomLinearLayoutParams(@NonNull Context c, @Nullable AttributeSet attrs) {
		super(c, attrs);
	}

	public CustomLinearLayoutParams(int width, int height) {
		super(width, height);
	}
}
