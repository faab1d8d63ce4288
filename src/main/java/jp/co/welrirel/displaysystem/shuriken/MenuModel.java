/*
 * Keeps a menu's items in a Hashtable keyed by each item's text resource id, plus separate left
 * and right items that are created already selected. Items are added through the addItem
 * overloads. They are later changed by id through the select, deselect, enable and visibility
 * methods, each of which looks the item up in the table again. Adding a second item with the same
 * text resource id replaces the first.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.util.Hashtable;

/**
 * メニューの内容を表す
 *
 */
public class MenuModel {

	private MenuItem2 leftItem = null;

	private MenuItem2 rightItem = null;

	/** IDでアクセス可能な項目の集合 */
	private Hashtable items = new Hashtable();

	public MenuModel() {
		super();
	}

	public MenuItem2 getRightItem() {
		return rightItem;
	}

	/**
	 * Returns null when no item was added under that id.
	 */
	public MenuItem2 getItem( int id ) {
		return (MenuItem2) this.items.get( id );
	}

	public void addItem( int textRes, int iconRes, int index, int order, int extra, View.OnClickListener listener ) {
		this.items.put( textRes, new MenuItem2( this, textRes, iconRes, index, order, extra, listener ) );
	}

	public void addItem( int textRes, int iconRes, int index, int order, View.OnClickListener listener ) {
		this.items.put( textRes, new MenuItem2( this, textRes, iconRes, index, order, listener ) );
	}

	public void addItem( int textRes, int iconRes, int order, View.OnClickListener listener ) {
		this.items.put( textRes, new MenuItem2( this, textRes, iconRes, order, listener ) );
	}

	/**
	 * The right item has text resource 0 and is kept outside the table, so getItem cannot reach
	 * it.
	 */
	public void setRightItem(  int iconRes, int order, View.OnClickListener listener) {
		this.rightItem = new MenuItem2( this, 0, iconRes, order, listener );
		this.rightItem.setSelected( true );
	}

	/**
	 * The id must already be in the table. Selecting also clears checkable, while deselectItem
	 * does the reverse, so the two flags end up opposite after either call.
	 */
	public void selectItem( int id, boolean select ) {
		((MenuItem2) this.items.get( id)).setSelected( select );
		((MenuItem2) this.items.get( id)).setCheckable( false );
	}

	public MenuItem2 getLeftItem() {
		return leftItem;
	}

	public void deselectItem( int id ) {
		((MenuItem2) this.items.get( id)).setSelected( false );
		((MenuItem2) this.items.get( id)).setCheckable( true );
	}

	public void setItemEnabled(int id, boolean enabled ) {
		((MenuItem2) this.items.get( id)).setEnabled( enabled );
	}

	/**
	 * A visible item is drawn selected, so the slide menu makes it clickable.
	 */
	public void setItemVisible(int id, boolean visible ) {
		((MenuItem2) this.items.get( id)).setSelected( visible );
	}

	public void setLeftItem( int iconRes, int order, View.OnClickListener listener ) {
		this.leftItem = new MenuItem2( this, 0, iconRes, order, listener );
		this.leftItem.setSelected( true );
	}

	/**
	 * 項目数を返す
	 */
	public int getItemCount() {
		// The left and right items live outside the table and are not counted.
		return this.items.size();
	}
}
