package app.ui;

import b.r.e.n;

/**
 * Keeps the ItemMoveListener given to the constructor in holder.
 */
public class ItemHolder extends n.d_2 {

	public ItemMoveListener holder;

	public ItemHolder(ItemMoveListener v) {
		holder = v;
	}

}
