/*
 * Holds a fixed text label paired with a boolean flag that can be changed after construction
 * through setFlag.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ItemState {
	private String text;
	private boolean flag;

	public ItemState(final ReceiveFilesFragment owner, final String text, final boolean flag) {
		this.text = text;
		this.flag = flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return this.flag;
	}

	public String getText() {
		return this.text;
	}

}
