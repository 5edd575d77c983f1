package app.ui;

/**
 * Told when a dragged item passes over another, so the list behind it can move the item too.
 */
public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
