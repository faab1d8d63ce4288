package jp.co.welrirel.displaysystem.shuriken;

/**
 * Hands the item to QuickFileSendActivity.sendFiles together with the handler's activity.
 */
class QuickFileSendTask implements Runnable {
      final FindReceiveDeviceHandler deviceHandler;
      final SendFileInfo item;

      QuickFileSendTask(FindReceiveDeviceHandler deviceHandler, SendFileInfo item) {
          super();
          this.deviceHandler = deviceHandler;
          this.item = item;

          return;
      }

      public void run() {
          QuickFileSendActivity.sendFiles(this.deviceHandler.activity, this.item);
          return;
      }
  }
