/*
 * Shows a bottom-sheet dialog with a four-column grid of flag covers taken from a shared
 * GoalEditViewModel. newInstance stores the fromEdit flag in the arguments. onViewCreated reads
 * that flag to choose whether the view model is looked up under EditFlagViewModel or
 * NewFlagViewModel, then fills the adapter with the view model's current coverItems. Load-more
 * requests go to CoversRefreshListener and coverItemsLive updates go to FlagCoversObserver, and
 * each is given this fragment.
 */
package flag.ui

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.GridLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.common.util.findViewController
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner
import app.ui.grid.decoration.GridSpacingDecoration
import com.iqiyi.flag.R
import com.iqiyi.flag.editflag.EditFlagViewModel
import com.iqiyi.flag.newflag.NewFlagViewModel
import kotlinx.android.synthetic.main.fragment_select_flag_cover.*

class SelectFlagCoverFragment : DialogFragment() {

    private var fromEdit = false
    @JvmField var viewModel: GoalEditViewModel? = null
    @JvmField var adapter: FlagCoverAdapter? = null

    companion object {
        fun newInstance(fromEdit: Boolean) = SelectFlagCoverFragment().apply {
            arguments = Bundle().also { it.putBoolean("extra_from_edit", fromEdit) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_flag_cover, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Window sizing waits for onStart, when the dialog's window exists; the height is 484 px1
        // units, so if px1 resolves to 2 pixels the sheet is 968 pixels tall.
        dialog?.window?.run {
            setBackgroundDrawableResource(R.color.transparent)
            val params = attributes
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            this@SelectFlagCoverFragment.context?.let {
                params.height = (it.resources.getDimension(R.dimen.px1) * 484).toInt()
            }
            attributes = params
            setWindowAnimations(R.style.BottomDialog)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Missing arguments fall back to false, which selects the new-goal owner.
        fromEdit = arguments?.getBoolean("extra_from_edit") ?: false
        viewModel = findViewController(
            (if (fromEdit) {
                EditFlagViewModel::class.java
            } else {
                NewFlagViewModel::class.java
            }) as Class<ViewControllerOwner>,
            GoalEditViewModel::class.java
        )

        // The adapter is built even when no view model was found; in that case setCovers is
        // skipped.
        adapter = FlagCoverAdapter(viewModel)
        viewModel?.run {
            adapter?.setCovers(this.coverItems)
        }
        rv_flag_covers.adapter = adapter
        rv_flag_covers.layoutManager = GridLayoutManager(context, 4)
        // The gap between cells is twelve px1 units, or 24 pixels when no context is attached;
        // with px1 at 3 pixels the gap is 36.
        val spacing = 12 * (context?.resources?.getDimension(R.dimen.px1) ?: 2F)
        rv_flag_covers.addItemDecoration(
            GridSpacingDecoration(
                4,
                spacing.toInt(),
                true
            )
        )
        flag_covers_refresh.setHeaderHeight(0F)
        flag_covers_refresh.setOnLoadMoreListener(CoversRefreshListener(this))
        viewModel?.coverItemsLive?.observe(this, FlagCoversObserver<Any>(this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

}
