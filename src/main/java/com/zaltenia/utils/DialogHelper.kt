package com.zaltenia.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zaltenia.base.BaseActivity

object DialogHelper {
    /**
     * activity show dialog
     */
    @JvmStatic
    fun show(activity: BaseActivity, dialog: DialogFragment?) {
        // A null dialog is ignored, so callers can pass the result of a lookup that may fail.
        if (dialog == null) {
            return
        }
        val fragmentManager = activity.supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        // Added with an empty tag and no container, so it shows as a dialog and cannot be told
        // apart by tag.
        ft.add(dialog, "")
        // Commits even after the host's state is saved, instead of throwing; the dialog may then
        // be lost on restore.
        ft.commitAllowingStateLoss()
    }

    /**
     * fragment show dialog
     */
    @JvmStatic
    fun show(fragment: Fragment, dialog: DialogFragment?) {
        // Skips a dialog that is already added, since adding the same fragment twice throws.
        if (dialog != null && !dialog.isAdded) {
            val fragmentManager = fragment.parentFragmentManager
            val ft = fragmentManager.beginTransaction()
            ft.add(dialog, "")
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * fragment activity dialog
     */
    @JvmStatic
    fun show(fragment: FragmentActivity, dialog: DialogFragment?) {
        if (dialog != null && !dialog.isAdded) {
            val fragmentManager = fragment.supportFragmentManager
            val ft = fragmentManager.beginTransaction()
            ft.add(dialog, "")
            ft.commitAllowingStateLoss()
        }
    }

}
