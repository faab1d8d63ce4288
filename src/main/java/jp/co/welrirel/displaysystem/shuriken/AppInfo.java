/*
 * Holds one app's id, label, package name and icon, all set once in the constructor and read back
 * through getters. The ReceiveFilesFragment argument is not stored.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.graphics.drawable.Drawable;

class AppInfo {
    private String label;
    private Drawable icon;
    private String packageName;
    private String id;
    

    /**
     * Arguments arrive in the order id, label, packageName, icon, which differs from the field
     * order.
     */
    public AppInfo(ReceiveFilesFragment base,String id, String label, String packageName,Drawable icon) {
        this.id = id;
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
    }
    
    public String getLabel() {
        return label;
    }
    
    public Drawable getIcon() {
        return icon;
    }
    
    public String getPackageName() { 
        return packageName;
    }
    
    public String getId() {
        return id;
    }
    
}
