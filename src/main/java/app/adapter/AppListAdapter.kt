/*
 * Shows AppListModel entries in CardItemBinding rows with lock, reminder and tick markers, and
 * filters them by app name. appList is the caller's own list and holds the shown rows, while
 * filteredList starts as a separate copy and is the search source. updateList refills appList in
 * place and swaps in the search source. A published search therefore narrows the rows while the
 * full set stays searchable, and resetSelection shows that full set again. Clicks and long clicks
 * report the row position and model to AppListClickListener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.callbacks.AppListClickListener
import app.res.DrawableIds
import app.storage.setLockIconVisible
import app.storage.setSecondTickIcon
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sm.mysecurefolder.model.AppListModel

class AppListAdapter(
    context: Context,
    lstApps: ArrayList<AppListModel>,
    clickFileManager: AppListClickListener,
    private val showTicks: Boolean = true

) : RecyclerView.Adapter<AppListAdapter.AppListViewHolder>() {
    private val appContext = context
    private var appList = lstApps
    private val clickManager = clickFileManager
    private var selectionMode = false
    /**
     * Flipped by each click on a highlighted row, including the click that follows a long press on
     * such a row.
     */
    private var inversion = false
    private var filteredList: ArrayList<AppListModel> = ArrayList()

    /**
     * A copy, so the clear and refill of appList in updateList leave the search source intact.
     */
    init {
        filteredList.addAll(appList)
    }

    class AppListViewHolder(val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Puts every row of the search source back on screen, undoing a search, and leaves selection
     * mode. For example, a search showing 2 of 9 apps returns to all 9.
     */
    fun resetSelection() {
        selectionMode = false
        updateList(filteredList, filteredList)
    }

    fun createFilter() : Filter {
        return object : Filter() {
            /**
             * Filter runs this off the main thread. It is a case-insensitive substring test on
             * appName, so "cam" matches "Camera". An empty keyword matches every app.
             */
            override fun performFiltering(keyword: CharSequence?): FilterResults {
                val matchingApps = ArrayList<AppListModel>()
                matchingApps.clear()
                for (app in filteredList) {
                    if (app!!.appName .contains(keyword.toString(), true) ) {
                        matchingApps.add(app)
                    }
                }
                val searchResults = FilterResults()
                searchResults.values = matchingApps
                return searchResults
            }

            /**
             * The cast holds because performFiltering always stores an ArrayList.
             */
            override fun publishResults(keyword: CharSequence?, filterResults: FilterResults?) {
                updateList(filterResults?.values as MutableList<AppListModel>, filteredList)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val inflater = LayoutInflater.from(appContext)
        val binding = CardItemBinding.inflate(inflater)
        return AppListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        val appListModel = appList[position]


        val ivTickRing = holder.binding.ivTickRing
        ivTickRing.setSecondTickIcon(appListModel.isSelected)

        val ivLock = holder.binding.ivLock
        ivLock.setLockIconVisible(appListModel.isLocked)

        holder.binding.titleLabel.isSelected = true

        // showTicks alone decides the ring's visibility. The branch below only picks its image
        // from isSelected.
        holder.binding.ivTickRing.visibility = if (showTicks) View.VISIBLE else View.GONE

        if (appListModel.isSelected) {
            holder.binding.ivTickRing.setImageResource(DrawableIds.tickOne)
        } else {
            holder.binding.ivTickRing.setImageResource(DrawableIds.tickZero)
        }
        if (appListModel.isHighlighted) {
            holder.binding.reminderIcon.visibility = View.VISIBLE
        } else {
            holder.binding.reminderIcon.visibility = View.GONE
        }
        // Must come after the highlight block: a locked row hides reminderIcon even when it is
        // highlighted.
        if (appListModel.isLocked) {
            holder.binding.ivLock.visibility = View.VISIBLE
            holder.binding.reminderIcon.visibility = View.GONE
        } else {
            holder.binding.ivLock.visibility = View.GONE
        }
        // INVISIBLE keeps the card's space in the layout, while GONE frees the space of the two
        // thumbnails. Only appIconView shows the icon.
        holder.binding.card.visibility = View.INVISIBLE
        holder.binding.imageThumb.visibility = View.GONE
        holder.binding.typeThumb.visibility = View.GONE
        holder.binding.appIconView.visibility = View.VISIBLE

        Glide.with(appContext).setDefaultRequestOptions(
            RequestOptions().placeholder(DrawableIds.noGlideCompress)).load(appListModel.appIcon).into(holder.binding.appIconView)

        holder.binding.titleLabel.text = appListModel.appName
        holder.binding.subtitleLabel.text = appListModel.packageName

        holder.binding.container.setOnClickListener {
            if (appListModel.isHighlighted) {
                inversion = !inversion
            }
            clickManager.onItemChecked(position, appListModel)
        }
        // For a highlighted row this returns false, so the long press is not consumed. Selection
        // mode stays off, and after onItemSelected the plain click handler also runs on release,
        // reporting onItemChecked and flipping inversion.
        holder.binding.container.setOnLongClickListener {
            if (!selectionMode && !appListModel.isHighlighted) {
                selectionMode = true
            }
            clickManager.onItemSelected(position, appListModel)
            !appListModel.isHighlighted
        }
    }

    override fun getItemCount(): Int {
        return appList.size
    }

    fun updateList(
        lstApps: List<AppListModel>,
        lstAllApps: ArrayList<AppListModel>
    ) {
        // appList is cleared before it is filled. lstApps must therefore not be appList
        // itself, or the list ends empty. The caller's original list is changed in place.
        appList.clear()
        appList.addAll(lstApps)
        // lstAllApps is kept by reference. Passing filteredList itself, as resetSelection and
        // publishResults do, leaves the search source unchanged.
        filteredList = lstAllApps
        notifyDataSetChanged()
    }
}
