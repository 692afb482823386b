package app.schedule

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/**
 * The lifecycle of the fragment's view, null while it has none.
 */
fun Fragment.findLifecycleOwner(): LifecycleOwner? = viewLifecycleOwnerLiveData.value

fun Fragment.findRootLayout(): View? = activity?.findViewById(android.R.id.content)
