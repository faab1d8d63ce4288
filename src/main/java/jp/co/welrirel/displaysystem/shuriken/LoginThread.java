/*
 * Background thread that asks the shared CpcpClient to start writing, parses the returned pen
 * settings into the activity, marks the owning fragment resumed, then prepares the drawing bitmap.
 * Any failure leaves the pen settings at zero and resumed false. A not-logged-in reply and any
 * non-reply exception start the login flow. A refused reply shows nothing. Other reply errors post
 * an error dialog to the UI handler.
 */
package jp.co.welrirel.displaysystem.shuriken;

import com.welrirel.cpcp.CpcpException;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * ペン設定を取得して描画の準備をするスレッド.
 */
class LoginThread extends Thread {
	/**
	 * 親クラス.
	 */
	final DrawingView owner;
	
	LoginThread(final DrawingView owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			final CpcpClient client = CpcpClient.getInstance();
			
			// "\f"区切りの2つの値を取得する
			final String pensizeString = client.startWriting();
			// Without "\f" the index is -1 and substring throws; the general catch then starts the
			// login flow. For example, "3\f1" gives screenWidth 3 and penStyle 1.
			final int index = pensizeString.indexOf("\f");
			final ShurikenActivity act = (ShurikenActivity)owner.owner.getActivity();
			act.screenWidth = Integer.parseInt(pensizeString.substring(0, index));
			act.penStyle = Integer.parseInt(pensizeString.substring(index + 1));
			owner.owner.resumed = true;
			
			owner.prepareBitmap();
			// Returning here skips the reset below, which runs after every caught failure.
			return;
		} catch (CommaListException e) {
			if(e.parts[0].equals("errNotLogin")) {
				owner.owner.startLoginFlow(new OperationException(OperationType.REMOCON_OP, e));
			}else if(e.parts[0].equals("errRefused")) {
				// 拒否された場合はエラーメッセージを表示しない
			}else{
				ErrorDialogRunnable r = new ErrorDialogRunnable(owner.owner.getActivity(), e, R.string.handwriting_error_startWriting);
				owner.owner.uiHandler.post(r);
			}
		} catch (CpcpException e) {
			owner.owner.startLoginFlow(new OperationException(OperationType.REMOCON_OP, e));
		} catch (final Exception e) {
			owner.owner.startLoginFlow(new OperationException(OperationType.REMOCON_OP, e));
		}
		
		// 失敗時はペン設定をリセットする
		final ShurikenActivity act = (ShurikenActivity)owner.owner.getActivity();
		act.screenWidth = 0;
		act.penStyle = 0;
		owner.owner.resumed = false;
	}
}
