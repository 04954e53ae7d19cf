// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): the headless fragment that receives permission results.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.util.SparseArray;

/** Asks for permissions and hands each answer to the callback of its request. */
@SuppressWarnings("deprecation")
public class RxPermissionsFragment extends Fragment {

    interface ResultCallback {
        void onResult(boolean allGranted);
    }

    private final SparseArray<ResultCallback> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    void request(String[] permissions, ResultCallback callback) {
        // The code counts 1, 2, … and wraps through 0 to 255, one per request. RxPermissions'
        // fragment instead uses one fixed request code and reports each permission by name.
        int requestCode = nextRequestCode++ & 0xFF;
        pending.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ResultCallback callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        pending.remove(requestCode);
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        callback.onResult(allGranted);
    }
}
