/*
 * Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (tbruyelle's RxPermissions for RxJava 2):
 * no registry serves it, so it is written here from the app's call sites, on the real RxJava 2.
 * It shows no dialog: each permission is answered from Android's current permission state
 * (ContextCompat.checkSelfPermission), emitted at once, one Permission per name in the order asked.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> answers = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
            answers.add(new Permission(name, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name)));
        }
        return Observable.fromIterable(answers);
    }
}
