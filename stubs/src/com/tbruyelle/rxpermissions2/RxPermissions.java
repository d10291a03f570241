// Stand-in for the permission requester RxPermissions (not served by any registry here): asks for
// Android runtime permissions through a headless support fragment and emits true when all are granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Unlike the library, which asks when the returned Observable is subscribed, this stub asks at
 * once on request.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits true when every permission is granted, false otherwise; an error for none. */
    public Observable<Boolean> request(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return Observable.error(new IllegalArgumentException("RxPermissions.request: no permission named to ask for"));
        }
        boolean all = true;
        for (String p : permissions) {
            all &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            return Observable.just(true);
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Requester requester = (Requester) fm.findFragmentByTag(TAG);
        if (requester == null) {
            requester = new Requester();
            fm.beginTransaction().add(requester, TAG).commitNow();
        }
        PublishSubject<Boolean> subject = PublishSubject.create();
        // One waiting subject here, replaced on each request; the library keeps one subject per
        // permission.
        requester.subject = subject;
        requester.requestPermissions(permissions, 42);
        return subject;
    }

    public static class Requester extends Fragment {
        PublishSubject<Boolean> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean all = grantResults.length > 0;
            for (int r : grantResults) {
                all &= r == PackageManager.PERMISSION_GRANTED;
            }
            if (subject != null) {
                subject.onNext(all);
                subject.onComplete();
            }
        }
    }
}
