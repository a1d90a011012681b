/*
 * Backs a channel Spinner. The closed view shows the channel currently stored in AppData. Each
 * dropdown row is a radio button for one entry in channels. Tapping a row selects that position,
 * redraws the rows and closes the dropdown. It then passes the channel name and position to the
 * listener, except when the device is offline and the user is logged in.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Spinner
import app.binding.ChannelSelectionHeaderBinding
import app.binding.LanguageSpinnerItemBinding
import listener.OnChannelSelectedListener
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.ChannelModel
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.isUserLoggedIn
import java.lang.reflect.Method

class ChannelSpinnerAdapter(
    private var channels: List<ChannelModel>,
    private var spinnerLanguage: Spinner,
    private val onItemClickListener: OnChannelSelectedListener
) : BaseAdapter() {

    override fun getCount(): Int {
        return channels.size
    }

    /**
     * Every row reports a null item and id 0, so callers must look up the channel by position in
     * channels.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * The closed spinner always shows the current channel from AppData, not row position. Its first
     * letter is upper-cased, so "hindi" shows as "Hindi".
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val bindingView =
            ChannelSelectionHeaderBinding.inflate(LayoutInflater.from(parent.context))
        bindingView.titleView.text =
            AppData.getChannelName().replaceFirstChar { it.uppercase() }
        return bindingView.root
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new binding is inflated on every call and convertView is ignored, so each row starts
        // unchecked and with no click listener.
        val bindingView = LanguageSpinnerItemBinding.inflate(LayoutInflater.from(parent?.context))
        // The row text is the native-language text, two spaces, then the name; a null channelName
        // throws here.
        bindingView.radiobuttonSelectedChannelName.text =
            AppData.getNativeLanguageText(channels[position].channelName!!) + "  ${channels[position].channelName}"
        // A row is checked only when it matches AppData's current channel and the network is up,
        // so while offline no row is checked.
        if (AppData.getChannelName() == channels[position].channelName && CommonUtils.isNetworkAvailable(bindingView.root.context)) {
            bindingView.radiobuttonSelectedChannelName.isChecked = true
        }
        bindingView.radiobuttonSelectedChannelName.setOnClickListener {
            onDropDownItemClicked(bindingView, this, position, it)
        }
        return bindingView.root
    }


    private fun onDropDownItemClicked(
        bindingView: LanguageSpinnerItemBinding,
        channelSpinnerAdapter: ChannelSpinnerAdapter,
        position: Int,
        clickedView: View?
    ) {
        // The selection is blocked only for an offline logged-in user; an offline user who is not
        // logged in goes on to select.
        if (!CommonUtils.isNetworkAvailable(bindingView.root.context) && isUserLoggedIn()) {
            CommonUtils.showToast(
                bindingView.root.context.getString(R.string.please_check_your_internet_connection),
                bindingView.root.context
            )
            return
        }

        // The Spinner's selection is updated before the dropdown is closed and before the listener
        // runs.
        channelSpinnerAdapter.spinnerLanguage.setSelection(position)
        notifyDataSetChanged()
        // Dismiss the open dropdown through Spinner's non-public onDetachedFromWindow
        val m: Method = Spinner::class.java.getDeclaredMethod("onDetachedFromWindow")
        m.isAccessible = true
        m.invoke(channelSpinnerAdapter.spinnerLanguage)
        // The listener is called last, after the dropdown is closed; a null channelName throws
        // before it is called.
        onItemClickListener.onChannelSelected(channels[position].channelName!!, position)
    }
}
