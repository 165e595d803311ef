/*
 * Shows the loading layout as a dialog. It keeps no state or arguments, so the framework can
 * recreate it with its no-argument constructor.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.LoadingBinding

class LoadingDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LoadingBinding.inflate(inflater, container, false).root
    }
}
