/*
 * Shows a bottom-sheet dialog with a 24-hour time picker for the goal's reminder. Like the cover
 * dialog, it reads the fromEdit flag from its arguments to choose whether the shared
 * GoalEditViewModel is looked up under EditFlagViewModel or NewFlagViewModel. Cancel and confirm
 * each get a RemindTimePickerClick that holds this fragment, and the codes 0 and 1 tell them
 * apart.
 */
package flag.ui

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.common.util.findViewController
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner
import com.iqiyi.flag.R
import unnamed.RemindTimePickerClick
import com.iqiyi.flag.editflag.EditFlagViewModel
import com.iqiyi.flag.newflag.NewFlagViewModel
import kotlinx.android.synthetic.main.fragment_set_remind_dialog.*

class SetRemindDialogFragment : DialogFragment() {

    private var fromEdit = false
    @JvmField var viewModel: GoalEditViewModel? = null

    companion object {

        fun newInstance(fromEdit: Boolean) = SetRemindDialogFragment().apply {
            arguments = Bundle().also { it.putBoolean("extra_from_edit", fromEdit) }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_set_remind_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The window is sized in onStart, once the dialog's window exists: full width, pinned to
        // the bottom, with its height taken from the px522 dimension when a context is attached.
        dialog?.window?.run {
            setBackgroundDrawableResource(R.color.transparent)
            val params = attributes
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            this@SetRemindDialogFragment.context?.let {
                params.height = it.resources.getDimension(R.dimen.px522).toInt()
            }
            attributes = params
            setWindowAnimations(R.style.BottomDialog)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Missing arguments fall back to false, so the view model is looked up under
        // NewFlagViewModel.
        fromEdit = arguments?.getBoolean("extra_from_edit") ?: false
        // The view model stays null if no matching controller is found; nothing in this fragment
        // dereferences it.
        viewModel = findViewController(
            (if (fromEdit) EditFlagViewModel::class.java else NewFlagViewModel::class.java) as Class<ViewControllerOwner>,
            GoalEditViewModel::class.java
        )
        remind_time_picker.setIs24HourView(true)
        tv_set_remind_cancel.setOnClickListener(
            RemindTimePickerClick(
                0,
                this
            )
        )
        tv_set_remind_confirm.setOnClickListener(
            RemindTimePickerClick(1, this)
        )
    }

}
