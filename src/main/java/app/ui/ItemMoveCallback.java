package app.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the ItemMoveListener given to the constructor in listener.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {

	public ItemMoveListener listener;

	public ItemMoveCallback(ItemMoveListener listener) {
		this.listener = listener;
	}

	/**
	 * Grid items are dragged in any direction; nothing is swiped away.
	 */
	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
		listener.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
		return true;
	}

	/**
	 * The drop ends a drag: the grid is bound again, so each cell's buttons act on the photo it shows.
	 */
	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		recyclerView.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
	}

}
