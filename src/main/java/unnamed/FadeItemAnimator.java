/*
 * RecyclerView item animator in which moves slide, adds fade in and changes cross-fade between the
 * old and new view. The animate* methods only record work in pending lists and pre-offset the
 * views. runPendingAnimations then moves each pending list into a batch list and starts
 * ViewPropertyAnimator animations, whose end actions remove entries, drop empty batches and
 * dispatch finish events. endAnimation and endAnimations jump animations to their end state by
 * resetting translation and alpha. Running change batches live in additionAnimationLists and
 * running add batches in changeAnimationLists, and isRunning stays true until every list is
 * emptied.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;

public class FadeItemAnimator extends BaseItemAnimator {

    /**
     * Static, so one interpolator, taken once from a new ValueAnimator, is shared by all
     * instances.
     */
    public static TimeInterpolator interpolator;
    public final boolean supportsChangeAnimations = true;
    /**
     * Holders from animateAdd waiting for runPendingAnimations to fade them in.
     */
    public final ArrayList pendingAdds = new ArrayList();
    public final ArrayList addAnimations = new ArrayList();
    /**
     * MoveInfo entries from animateMove that have not started yet.
     */
    public final ArrayList moveAnimations = new ArrayList();
    /**
     * ChangeInfo entries from animateChange that have not started yet.
     */
    public final ArrayList changeAnimations = new ArrayList();
    /**
     * Running add batches, each a list of holders.
     */
    public final ArrayList changeAnimationLists = new ArrayList();
    /**
     * Running move batches, each a list of MoveInfo.
     */
    public final ArrayList moveAnimationLists = new ArrayList();
    /**
     * Running change batches, each a list of ChangeInfo.
     */
    public final ArrayList additionAnimationLists = new ArrayList();
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList removeAnimations = new ArrayList();
    public final ArrayList pendingViewRemovals = new ArrayList();
    public final ArrayList pendingViewAdds = new ArrayList();

    /**
     * Removes and moves take 120 ms, adds and changes 250 ms.
     */
    public FadeItemAnimator() {
        setRemoveDuration(120L);
        setMoveDuration(120L);
        setAddDuration(250L);
        setChangeDuration(250L);
    }

    /**
     * Cancels each holder's view animation, last to first, but leaves the list itself unchanged.
     */
    public static void cancelAll(ArrayList holders) {
        for (int i = holders.size() - 1; i >= 0; i--) {
            ViewHolder holder = (ViewHolder) holders.get(i);
            holder.itemView.animate().cancel();
        }
    }

    /**
     * A removed new holder keeps the old position as its target. The same holder on both sides is
     * treated as a plain move, and two different holders become a pending cross-fade.
     */
    @Override
    public final boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        int fromLeft = preInfo.left;
        int fromTop = preInfo.top;
        int toLeft = isRemoved(newHolder) ? preInfo.left : postInfo.left;
        int toTop = isRemoved(newHolder) ? preInfo.top : postInfo.top;

        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        } else {
            float prevTranslationX = oldHolder.itemView.getTranslationX();
            float prevTranslationY = oldHolder.itemView.getTranslationY();
            float prevAlpha = oldHolder.itemView.getAlpha();

            // resetAndPrepare ends running animations and can reset the old view, which is why its
            // translation and alpha were saved first and are restored below.
            resetAndPrepare(oldHolder);

            // The new view is offset back by the layout distance minus the old view's translation,
            // so it starts where the old one is drawn: from left 0 to 100 with old translation 10
            // gives deltaX 90 and a start translation of -90.
            int deltaX = (int) ((toLeft - fromLeft) - prevTranslationX);
            int deltaY = (int) ((toTop - fromTop) - prevTranslationY);

            oldHolder.itemView.setTranslationX(prevTranslationX);
            oldHolder.itemView.setTranslationY(prevTranslationY);
            oldHolder.itemView.setAlpha(prevAlpha);

            resetAndPrepare(newHolder);
            newHolder.itemView.setTranslationX(-deltaX);
            newHolder.itemView.setTranslationY(-deltaY);
            // Starts invisible and fades in during runPendingAnimations.
            newHolder.itemView.setAlpha(0.0f);

            ChangeInfo change = new ChangeInfo();
            change.oldHolder = oldHolder;
            change.newHolder = newHolder;
            change.fromX = fromLeft;
            change.fromY = fromTop;
            change.toX = toLeft;
            change.toY = toTop;

            changeAnimations.add(change);
            return true;
        }
    }

    /**
     * Stops one holder's animation at its end state wherever it is queued, pending or running.
     * Each hit resets translation or alpha and dispatches finished for the holder; emptied batches
     * are dropped, and the overall finish is sent once nothing remains.
     */
    @Override
    public final void endAnimation(ViewHolder item) {
        View view = item.itemView;
        view.animate().cancel();

        ArrayList moves = moveAnimations;
        // Walks backwards so removal by index doesn't shift entries not yet visited.
        for (int i = moves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = (MoveInfo) moves.get(i);
            if (moveInfo.holder == item) {
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchAnimationFinished(item);
                moves.remove(i);
            }
        }

        removeChangeFor(changeAnimations, item);

        if (pendingAdds.remove(item)) {
            view.setAlpha(1.0f);
            dispatchAnimationFinished(item);
        }

        if (addAnimations.remove(item)) {
            view.setAlpha(1.0f);
            dispatchAnimationFinished(item);
        }

        // These batches hold ChangeInfo, so the holder's side of each change is ended rather than
        // removed by identity.
        ArrayList batches = additionAnimationLists;
        for (int i = batches.size() - 1; i >= 0; i--) {
            ArrayList items = (ArrayList) batches.get(i);
            removeChangeFor(items, item);
            if (items.isEmpty()) {
                batches.remove(i);
            }
        }

        ArrayList moveBatches = moveAnimationLists;
        for (int i = moveBatches.size() - 1; i >= 0; i--) {
            ArrayList moveBatch = (ArrayList) moveBatches.get(i);
            for (int j = moveBatch.size() - 1; j >= 0; j--) {
                if (((MoveInfo) moveBatch.get(j)).holder == item) {
                    view.setTranslationY(0.0f);
                    view.setTranslationX(0.0f);
                    dispatchAnimationFinished(item);
                    moveBatch.remove(j);
                    if (moveBatch.isEmpty()) {
                        moveBatches.remove(i);
                    }
                    // Only the first match in each batch is handled.
                    break;
                }
            }
        }

        // These batches hold the holders of running adds.
        ArrayList changeBatches = changeAnimationLists;
        for (int i = changeBatches.size() - 1; i >= 0; i--) {
            ArrayList changes = (ArrayList) changeBatches.get(i);
            if (changes.remove(item)) {
                view.setAlpha(1.0f);
                dispatchAnimationFinished(item);
                if (changes.isEmpty()) {
                    changeBatches.remove(i);
                }
            }
        }

        pendingViewRemovals.remove(item);
        pendingRemovals.remove(item);
        pendingViewAdds.remove(item);
        removeAnimations.remove(item);

        dispatchFinishedWhenDone();
    }

    /**
     * Ends everything at once; pending work goes first, and running batches are only touched if
     * something is still running afterwards.
     */
    @Override
    public final void endAnimations() {
        ArrayList moves = moveAnimations;
        for (int i = moves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = (MoveInfo) moves.get(i);
            View view = moveInfo.holder.itemView;
            view.setTranslationY(0.0f);
            view.setTranslationX(0.0f);
            dispatchAnimationFinished(moveInfo.holder);
            moves.remove(i);
        }

        ArrayList adds = pendingAdds;
        for (int i = adds.size() - 1; i >= 0; i--) {
            dispatchAnimationFinished((ViewHolder) adds.get(i));
            adds.remove(i);
        }

        ArrayList animAdds = addAnimations;
        for (int i = animAdds.size() - 1; i >= 0; i--) {
            ViewHolder holder = (ViewHolder) animAdds.get(i);
            holder.itemView.setAlpha(1.0f);
            dispatchAnimationFinished(holder);
            animAdds.remove(i);
        }

        ArrayList changes = changeAnimations;
        for (int i = changes.size() - 1; i >= 0; i--) {
            ChangeInfo changeInfo = (ChangeInfo) changes.get(i);
            ViewHolder oldHolder = changeInfo.oldHolder;
            if (oldHolder != null) endChangeAnimation(changeInfo, oldHolder);
            ViewHolder newHolder = changeInfo.newHolder;
            if (newHolder != null) endChangeAnimation(changeInfo, newHolder);
        }
        changes.clear();

        // If clearing the pending lists left nothing running, returns here without calling
        // dispatchAnimationsFinished.
        if (!isRunning()) return;

        ArrayList moveBatches = moveAnimationLists;
        for (int i = moveBatches.size() - 1; i >= 0; i--) {
            ArrayList moveBatch = (ArrayList) moveBatches.get(i);
            for (int j = moveBatch.size() - 1; j >= 0; j--) {
                MoveInfo moveInfo = (MoveInfo) moveBatch.get(j);
                View view = moveInfo.holder.itemView;
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchAnimationFinished(moveInfo.holder);
                moveBatch.remove(j);
                if (moveBatch.isEmpty()) moveBatches.remove(moveBatch);
            }
        }

        ArrayList changeBatches = changeAnimationLists;
        for (int i = changeBatches.size() - 1; i >= 0; i--) {
            ArrayList changeBatch = (ArrayList) changeBatches.get(i);
            for (int j = changeBatch.size() - 1; j >= 0; j--) {
                ViewHolder holder = (ViewHolder) changeBatch.get(j);
                holder.itemView.setAlpha(1.0f);
                dispatchAnimationFinished(holder);
                changeBatch.remove(j);
                if (changeBatch.isEmpty()) changeBatches.remove(changeBatch);
            }
        }

        ArrayList addBatches = additionAnimationLists;
        for (int i = addBatches.size() - 1; i >= 0; i--) {
            ArrayList items = (ArrayList) addBatches.get(i);
            for (int j = items.size() - 1; j >= 0; j--) {
                ChangeInfo changeInfo = (ChangeInfo) items.get(j);
                ViewHolder oldHolder = changeInfo.oldHolder;
                if (oldHolder != null) endChangeAnimation(changeInfo, oldHolder);
                ViewHolder newHolder = changeInfo.newHolder;
                if (newHolder != null) endChangeAnimation(changeInfo, newHolder);
                if (items.isEmpty()) addBatches.remove(items);
            }
        }

        // These only cancel the view animations; the lists keep their holders.
        cancelAll(pendingViewRemovals);
        cancelAll(removeAnimations);
        cancelAll(pendingRemovals);
        cancelAll(pendingViewAdds);

        dispatchAnimationsFinished();
    }

    /**
     * True while any of the eleven lists still holds an entry, pending or running.
     */
    @Override
    public final boolean isRunning() {
        return !addAnimations.isEmpty() || !changeAnimations.isEmpty() || !moveAnimations.isEmpty() || !pendingAdds.isEmpty() || !removeAnimations.isEmpty() || !pendingViewRemovals.isEmpty() || !pendingRemovals.isEmpty()
                || !pendingViewAdds.isEmpty() || !moveAnimationLists.isEmpty() || !changeAnimationLists.isEmpty() || !additionAnimationLists.isEmpty();
    }

    /**
     * Adds the view's current translation to the start so a move begins where the view is drawn:
     * fromX 0 with translation 20 and toX 50 gives fromX 20 and deltaX 30, and the view is offset
     * to -30 so it stays put until the slide.
     */
    public final boolean animateMove(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        fromX += (int) view.getTranslationX();
        fromY += (int) holder.itemView.getTranslationY();
        resetAndPrepare(holder);

        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // With no distance to cover, finishes the holder at once and returns false, so nothing is
        // queued.
        if (deltaX == 0 && deltaY == 0) {
            dispatchAnimationFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }

        MoveInfo moveInfo = new MoveInfo();
        moveInfo.holder = holder;
        moveInfo.fromX = fromX;
        moveInfo.fromY = fromY;
        moveInfo.toX = toX;
        moveInfo.toY = toY;

        moveAnimations.add(moveInfo);
        return true;
    }

    /**
     * An appearing item starts invisible and waits in pendingAdds until runPendingAnimations.
     */
    @Override
    public final boolean animateAdd(ViewHolder holder) {
        resetAndPrepare(holder);
        holder.itemView.setAlpha(0.0f);
        pendingAdds.add(holder);
        return true;
    }

    /**
     * Starts the queued work: moves slide back to zero translation, changes cross-fade (the old
     * view slides to the new place and fades out, the new one slides in and fades in) and adds
     * fade in. Each batch stays in its list until its last entry ends; endAnimation handles
     * cancelled ones.
     */
    @Override
    public void runPendingAnimations() {
        // Each list is copied before clearing so animate* calls made while these run queue into
        // fresh pending lists; end actions remove from the copy.
        if (!moveAnimations.isEmpty()) {
            final ArrayList moves = new ArrayList(moveAnimations);
            moveAnimations.clear();
            moveAnimationLists.add(moves);
            for (Object o : moves) {
                final MoveInfo moveInfo = (MoveInfo) o;
                moveInfo.holder.itemView.animate().translationX(0.0f).translationY(0.0f).setDuration(getMoveDuration())
                        .withEndAction(() -> {
                            moves.remove(moveInfo);
                            finishBatch(moveAnimationLists, moves);
                            dispatchAnimationFinished(moveInfo.holder);
                            dispatchFinishedWhenDone();
                        }).start();
            }
        }
        if (!changeAnimations.isEmpty()) {
            final ArrayList changes = new ArrayList(changeAnimations);
            changeAnimations.clear();
            additionAnimationLists.add(changes);
            for (Object o : changes) {
                final ChangeInfo change = (ChangeInfo) o;
                if (change.oldHolder != null) {
                    final ViewHolder oldHolder = change.oldHolder;
                    // The old view slides by the layout distance toward the new spot while fading
                    // out.
                    oldHolder.itemView.animate().translationX(change.toX - change.fromX).translationY(change.toY - change.fromY)
                            .alpha(0.0f).setDuration(getChangeDuration()).withEndAction(() -> endChange(changes, change, oldHolder)).start();
                }
                if (change.newHolder != null) {
                    final ViewHolder newHolder = change.newHolder;
                    newHolder.itemView.animate().translationX(0.0f).translationY(0.0f).alpha(1.0f)
                            .setDuration(getChangeDuration()).withEndAction(() -> endChange(changes, change, newHolder)).start();
                }
            }
        }
        if (!pendingAdds.isEmpty()) {
            final ArrayList adds = new ArrayList(pendingAdds);
            pendingAdds.clear();
            changeAnimationLists.add(adds);
            for (Object o : adds) {
                final ViewHolder holder = (ViewHolder) o;
                holder.itemView.animate().alpha(1.0f).setDuration(getAddDuration()).withEndAction(() -> {
                    adds.remove(holder);
                    finishBatch(changeAnimationLists, adds);
                    dispatchAnimationFinished(holder);
                    dispatchFinishedWhenDone();
                }).start();
            }
        }
    }

    /**
     * A change entry leaves its batch only after both of its holders are done.
     */
    private void endChange(ArrayList changes, ChangeInfo change, ViewHolder holder) {
        if (endChangeAnimation(change, holder) && change.oldHolder == null && change.newHolder == null) {
            changes.remove(change);
            finishBatch(additionAnimationLists, changes);
        }
        dispatchFinishedWhenDone();
    }

    /**
     * Drops the batch from its list once it is empty.
     */
    private static void finishBatch(ArrayList batches, ArrayList batch) {
        if (batch.isEmpty()) {
            batches.remove(batch);
        }
    }

    /**
     * supportsChangeAnimations is always true, so this returns isInvalid(holder).
     */
    public boolean canRecycleHolder(ViewHolder holder) {
        return !supportsChangeAnimations || isInvalid(holder);
    }

    /**
     * Sends the overall finished event only when every list is empty.
     */
    public final void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Ends this holder's side of each change and removes a change only when both sides are done.
     */
    public final void removeChangeFor(ArrayList changes, ViewHolder holder) {
        for (int i = changes.size() - 1; i >= 0; i--) {
            ChangeInfo changeInfo = (ChangeInfo) changes.get(i);
            if (endChangeAnimation(changeInfo, holder) && changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                changes.remove(changeInfo);
            }
        }
    }

    /**
     * newHolder is checked first; returns false and changes nothing when the item is on neither
     * side, otherwise clears that side, resets the view to full alpha and zero translation, and
     * dispatches finished for it.
     */
    public final boolean endChangeAnimation(ChangeInfo changeInfo, ViewHolder item) {
        if (changeInfo.newHolder == item) {
            changeInfo.newHolder = null;
        } else {
            if (changeInfo.oldHolder != item) {
                return false;
            }
            changeInfo.oldHolder = null;
        }
        View view = item.itemView;
        item.itemView.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        item.itemView.setTranslationY(0.0f);
        dispatchAnimationFinished(item);
        return true;
    }

    /**
     * Every new animation setup calls this first; it sets the shared interpolator and ends any
     * animation still on the holder, so no view carries a half-finished state into the next one.
     */
    public final void resetAndPrepare(ViewHolder holder) {
        if (interpolator == null) {
            interpolator = new ValueAnimator().getInterpolator();
        }
        holder.itemView.animate().setInterpolator(interpolator);
        endAnimation(holder);
    }
}
