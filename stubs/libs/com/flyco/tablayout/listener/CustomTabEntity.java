/*
 * Stand-in for com.flyco.tablayout.listener.CustomTabEntity (H07000223's FlycoTabLayout for the
 * android.support libraries, which no registry serves), written from the app's call sites.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
