/*
 * Runnable that requests the owning DocumentItem's URL through the CpcpClient singleton; any
 * exception is printed, not rethrown.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ApiCallRunnable implements Runnable
{

	ApiCallRunnable(DocumentItem documentitem)
	{
		owner = documentitem;
	}

	public void run()
	{
		try
		{
			CpcpClient.getInstance().requestDocument(owner.getUrl());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	final DocumentItem owner;
}
