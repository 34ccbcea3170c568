// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2), not served here.
package com.tbruyelle.rxpermissions2

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.subjects.SingleSubject

/**
 * Asks the Android permission system for runtime permissions. Permissions already granted are not
 * asked again; the others go through a headless fragment added to the given host.
 */
class RxPermissions private constructor(
    private val context: () -> Context,
    private val fragmentManager: () -> FragmentManager
) {
    constructor(activity: FragmentActivity) : this({ activity }, { activity.supportFragmentManager })
    constructor(fragment: Fragment) : this({ fragment.requireContext() }, { fragment.childFragmentManager })

    /** Emits once: true when every permission is granted, false otherwise. */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context(), it) != PackageManager.PERMISSION_GRANTED
        }
        // With no permissions given, this stub emits true, unlike RxPermissions, which throws
        // IllegalArgumentException.
        if (missing.isEmpty()) Observable.just(true)
        else requestFragment().request(missing.toTypedArray()).toObservable()
    }

    private fun requestFragment(): RxPermissionsFragment {
        val manager = fragmentManager()
        return manager.findFragmentByTag(TAG) as? RxPermissionsFragment
            ?: RxPermissionsFragment().also {
                manager.beginTransaction().add(it, TAG).commitNowAllowingStateLoss()
            }
    }

    private companion object {
        const val TAG = "RxPermissions"
    }
}

/** Headless fragment that launches the system request; answers come back in request order. */
class RxPermissionsFragment : Fragment() {
    private val pending = ArrayDeque<Pair<Array<String>, SingleSubject<Boolean>>>()

    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val (asked, subject) = pending.removeFirstOrNull() ?: return@registerForActivityResult
        subject.onSuccess(asked.all { result[it] == true })
    }

    fun request(permissions: Array<String>): SingleSubject<Boolean> {
        val subject = SingleSubject.create<Boolean>()
        pending.addLast(permissions to subject)
        launcher.launch(permissions)
        return subject
    }
}
