/*
 * Turns runtime permission requests into an Observable. requestEach finds or adds a retained,
 * view-less fragment by tag and answers already-granted names at once. For each other name it
 * keeps a PublishSubject in the fragment's map and asks the system through the fragment. When the
 * system calls the fragment back with request code 42, each answered name's subject is removed,
 * sent one Permission and completed, and concat returns all results in the requested order.
 */
package com.garremex.edgelessorder.utils.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permission requests as an Observable, through a headless fragment that receives the
 * system's answer.
 */
public class RxPermissions {
    /**
     * Finding the fragment by this tag lets every RxPermissions on the same activity share one
     * fragment and its pending subjects.
     */
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits one Permission per name, in the given order; names already granted are not asked again.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        final PermissionsFragment fragment = getFragment();
        List<Observable<Permission>> list = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                list.add(Observable.just(new Permission(name, true, false)));
                continue;
            }
            // A name already waiting for an answer reuses its subject and is not asked again.
            PublishSubject<Permission> subject = fragment.subjects.get(name);
            if (subject == null) {
                subject = PublishSubject.create();
                fragment.subjects.put(name, subject);
                toAsk.add(name);
            }
            list.add(subject);
        }
        if (!toAsk.isEmpty()) {
            // Skipped when every name was granted or already pending, so no system dialog opens.
            fragment.requestPermissions(toAsk.toArray(new String[0]), 42);
        }
        return Observable.concat(list);
    }

    private PermissionsFragment getFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            // commitNow attaches the fragment before returning, and requestPermissions needs an
            // attached fragment.
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class PermissionsFragment extends Fragment {
        final java.util.Map<String, PublishSubject<Permission>> subjects = new java.util.HashMap<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained fragment keeps its subjects map across configuration changes, such as a
            // rotation while the dialog is open.
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != 42) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                // Removing the subject lets a later call ask for this name again; names with no
                // pending subject are skipped.
                PublishSubject<Permission> subject = subjects.remove(permissions[i]);
                if (subject == null) {
                    continue;
                }
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
    }
}
