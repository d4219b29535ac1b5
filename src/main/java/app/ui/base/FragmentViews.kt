package app.ui.base

import android.support.v4.app.Fragment
import android.view.View

/**
 * The fragment's root view; throws when there is none yet (before onCreateView or after
 * onDestroyView). Support library 28 has no Fragment.requireView of its own.
 */
fun Fragment.requireView(): View =
    view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
