/*
 * Adds a newly found server entry to the device lists and invalidates deviceAdapter so its views
 * are rebuilt.
 */
package jp.co.welrirel.displaysystem.shuriken;

class InsertItemRunnable implements Runnable
{
    final FindDeviceRunnable owner;
    final ServerEntry item;

    InsertItemRunnable(FindDeviceRunnable owner, ServerEntry item)
    {
        this.owner = owner;
        this.item = item;
    }
    @Override
    public void run()
    {
        // Inserts at count - 1, just before the last entry, so the existing last row stays last:
        // with 3 entries the item goes to index 2. At least one entry must already exist.
        owner.activity.listAdapter.insert(item, owner.activity.listAdapter.getCount() - 1);
        owner.activity.devices.add(item);
        owner.activity.deviceAdapter.notifyDataSetInvalidated();
    }
}
