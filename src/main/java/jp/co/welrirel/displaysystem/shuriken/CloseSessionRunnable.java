package jp.co.welrirel.displaysystem.shuriken;

/**
 * CpcpClient#execPensoft を実行する.
 * 
 * 
 */
class CloseSessionRunnable implements Runnable
{

	/**
	 * 既定のコンストラクタ.
	 * 
	 * @param connectRetryClickListener
	 *            呼び出し元のリスナ（使用しない）
	 */
	CloseSessionRunnable(ConnectRetryClickListener connectRetryClickListener)
	{
	}

	@Override
	public void run()
	{
		// CpcpClient.getInstance() must be non-null when this runs.
		CpcpClient.getInstance().requestExecPensoft();
	}

}
