package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Adds nothing and takes all behaviour from RecyclerView's DefaultItemAnimator.
 */
public final class FadeAnimator extends DefaultItemAnimator {
}
