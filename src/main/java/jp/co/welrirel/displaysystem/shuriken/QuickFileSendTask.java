/*
 * Carries one FindReceiveDeviceHandler and one DeviceEntry fixed at construction, so every run
 * passes that same pair again and running it twice calls addDevice twice.
 */
package jp.co.welrirel.displaysystem.shuriken;

/**
 * Hands the item to QuickFileSendActivity.addDevice together with the handler's activity.
 */
class QuickFileSendTask implements Runnable {
      final FindReceiveDeviceHandler deviceHandler;
      final DeviceEntry item;

      QuickFileSendTask(FindReceiveDeviceHandler deviceHandler, DeviceEntry item) {
          super();
          this.deviceHandler = deviceHandler;
          this.item = item;

          return;
      }

      public void run() {
          QuickFileSendActivity.addDevice(this.deviceHandler.activity, this.item);
          return;
      }
  }
