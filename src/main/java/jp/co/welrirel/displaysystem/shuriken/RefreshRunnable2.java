/*
 * Runnable that resets the owner's handwriting view to the saved paths in the owner's xmlData,
 * read at the moment it runs.
 */
package jp.co.welrirel.displaysystem.shuriken;

/**
 * 手書きビューを更新する.
 * 
 * 
 */
class RefreshRunnable2 implements Runnable
{
	final ActivityHolder holder;

	RefreshRunnable2(ActivityHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void run()
	{
		this.holder.owner.handwritingView.resetSavedPath(this.holder.owner.xmlData);
	}

}
