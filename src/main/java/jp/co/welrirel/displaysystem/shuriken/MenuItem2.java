/*
 * Holds the data of one menu entry: text and icon resource ids, an icon index, a position order,
 * an extra id, selected, enabled and checkable flags, and the click listener to run. The shorter
 * constructors chain into the six-argument one. Items start enabled, unselected and not checkable,
 * with extra and index 0 unless given.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

/**
 * メニュー項目を表す
 *
 */
public class MenuItem2 {

	/** 項目の名前 */
	private int textRes;

	/** 本体実装で利用するID */
	private int extra = 0;

	/** アイコンのID */
	private int iconRes;

	/** アイコンのindex */
	private int index = 0;

	/** 選択中か？ */
	private boolean selected = false;

	/** メニュー項目の位置 */
	private int order;

	/** 有効・無効 */
	private boolean enabled = true;

	/** 選択可・不可 */
	private boolean checkable = false;

	/** リスナー */
	private View.OnClickListener listener;

	/**
	 * textRes is also the key under which MenuModel stores the item in its table.
	 */
	public MenuItem2( MenuModel owner, int textRes, int iconRes, int index, int order, View.OnClickListener listener ) {
		super();

		this.textRes = textRes;
		this.iconRes = iconRes;
		this.index = index;
		this.order = order;
		this.listener = listener;
	}

	/**
	 * Runs the main constructor first and then sets extra, so extra is the only field this
	 * overload adds.
	 */
	public MenuItem2( MenuModel owner, int textRes, int iconRes, int index, int order, int extra, View.OnClickListener listener ) {
		this( owner, textRes, iconRes, index, order, listener );
		this.extra = extra;
	}

	/**
	 * Uses icon index 0. Here order is the fourth argument, not the fifth as in the other
	 * constructors.
	 */
	public MenuItem2( MenuModel owner, int textRes, int iconRes, int order, View.OnClickListener listener ) {
		this( owner, textRes, iconRes, 0, order, listener );
	}

	public int getIndex() {
		return index;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getExtra() {
		return extra;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setCheckable( boolean c ) {
		this.checkable = c;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setEnabled( boolean e ) {
		this.enabled = e;
	}

	public int getTextRes() {
		return textRes;
	}

	public View.OnClickListener getListener() {
		return listener;
	}

	public int getOrder() {
		return order;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isCheckable() {
		return checkable;
	}
}
