/*
 * Routes RecyclerView's appearance, disappearance and persistence callbacks into two abstract
 * hooks, animateMove and animateAdd, which the subclass implements. The MoveInfo and ChangeInfo
 * records carry a holder with its start and end offsets for the subclass's pending queues. Removed
 * and invalid states are read from the item view's LayoutParams.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView item animator base for FadeItemAnimator: appearance, disappearance and persistence
 * become a move when the item's position changed; otherwise an appearing item is handed to
 * animateAdd and any other item ends at once. Holds the move and change records the subclass
 * queues.
 */
public abstract class BaseItemAnimator extends RecyclerView.ItemAnimator {

    public static class MoveInfo {
        public RecyclerView.ViewHolder holder;
        public int fromX, fromY, toX, toY;
    }

    public static class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder, newHolder;
        public int fromX, fromY, toX, toY;
    }

    /** ViewHolder.isRemoved through the public LayoutParams. */
    public static boolean isRemoved(RecyclerView.ViewHolder holder) {
        // Any item view whose LayoutParams are not RecyclerView.LayoutParams counts as not
        // removed.
        return holder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams
                && ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).isItemRemoved();
    }

    /** ViewHolder.isInvalid through the public LayoutParams. */
    public static boolean isInvalid(RecyclerView.ViewHolder holder) {
        return holder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams
                && ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).isViewInvalid();
    }

    public abstract boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);

    public abstract boolean animateAdd(RecyclerView.ViewHolder holder);

    @Override
    public boolean animateDisappearance(RecyclerView.ViewHolder holder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        View view = holder.itemView;
        // A null postInfo keeps the view's current left and top as the target, so only a non-null
        // changed position can produce a move.
        int newLeft = postInfo == null ? view.getLeft() : postInfo.left;
        int newTop = postInfo == null ? view.getTop() : postInfo.top;
        // A removed item is never moved here and finishes at once without a fade. A remaining item
        // whose offset changed is first laid out at its new spot, then animated from the old one;
        // for example, top 100 to 200 is a move of 100 down.
        if (!isRemoved(holder) && (preInfo.left != newLeft || preInfo.top != newTop)) {
            view.layout(newLeft, newTop, newLeft + view.getWidth(), newTop + view.getHeight());
            return animateMove(holder, preInfo.left, preInfo.top, newLeft, newTop);
        }
        // Returning false tells RecyclerView that no animation was queued for this holder.
        dispatchAnimationFinished(holder);
        return false;
    }

    @Override
    public boolean animateAppearance(RecyclerView.ViewHolder holder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        // preInfo is null for a brand-new item, which always goes to animateAdd.
        if (preInfo != null && (preInfo.left != postInfo.left || preInfo.top != postInfo.top)) {
            return animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
        }
        return animateAdd(holder);
    }

    @Override
    public boolean animatePersistence(RecyclerView.ViewHolder holder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        if (preInfo.left != postInfo.left || preInfo.top != postInfo.top) {
            return animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
        }
        dispatchAnimationFinished(holder);
        return false;
    }
}
