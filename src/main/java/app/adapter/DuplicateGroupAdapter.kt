/*
 * Lists duplicate groups; each row is titled with the name of its group's first file and nests a
 * DuplicateFileAdapter showing that group's files. setGroups builds one child adapter per group,
 * kept at the same index as the group, and onBindViewHolder attaches that adapter to the row's
 * childList. updateGroups keeps the existing child adapters and hands each one its new list by
 * index. Group select taps go to the listener with the group position, and the
 * "parentSingleSelection" payload redraws the group icon.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.GroupItemBinding
import app.res.R
import app.listener.DuplicateActionListener
import com.sm.mysecurefolder.model.FileModel

class DuplicateGroupAdapter(private val context: Context, private var lstDuplicateGroups: ArrayList<ArrayList<FileModel>>,private val duplicateInterface: DuplicateActionListener) :
    RecyclerView.Adapter<DuplicateGroupAdapter.GroupViewHolder>() {
    class GroupViewHolder(val binding: GroupItemBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Indexed in step with lstDuplicateGroups; onBindViewHolder reads groupAdapters[position], so
     * both lists must stay the same size.
     */
    val groupAdapters = ArrayList<DuplicateFileAdapter>()

    init {
        /**
         * Builds the child adapters before the first bind needs them.
         */
        setGroups(lstDuplicateGroups)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding = GroupItemBinding.inflate(LayoutInflater.from(context))
        return GroupViewHolder(binding)
    }

    private fun updateSelectionState(holder: GroupViewHolder, list: ArrayList<FileModel>) {
        // With 3 files, 2 or 3 selected shows the selected icon; with a single file, size - 1 is
        // 0, so that group shows selected even with nothing selected.
        val selectedCount = list.count { it.isSelected }

        // A group counts as selected when all files, or all but one, are selected
        val isAllSelected = selectedCount == list.size || selectedCount == (list.size - 1)

        val selectIcon = if (isAllSelected)
            R.drawable.ic_selected_files_1
        else
            R.drawable.ic_not_selected_files_1

        holder.binding.selectButton.setImageResource(selectIcon)
    }


    override fun getItemCount() = lstDuplicateGroups.size

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val list = lstDuplicateGroups[position]
        // Each group must hold at least one file, as first() throws on an empty list.
        val groupFile = list.first()

        holder.binding.groupName.text = groupFile.filePath.name

        updateSelectionState(holder, list)

        holder.binding.selectButton.setOnClickListener {
            duplicateInterface.onGroupSelected(position)
        }

        // The row reuses the group's own child adapter, so its file list and selection state
        // follow the group and not the view holder.
        holder.binding.childList.adapter = groupAdapters[position]
    }

    // Partial bind: only the group selection icon is refreshed for the payload
    override fun onBindViewHolder(holder: GroupViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                // Must match the payload string the caller sends; other payloads change nothing
                // here.
                if (payload == "parentSingleSelection") {
                    updateSelectionState(holder, lstDuplicateGroups[position])
                }
            }
        }
    }

    /**
     * Replaces all child adapters, giving each the index of its group, which the child passes back
     * in listener calls.
     */
    fun setGroups(newList: ArrayList<ArrayList<FileModel>>) {
        lstDuplicateGroups = newList
        groupAdapters.clear()

        groupAdapters.addAll(newList.mapIndexed { index, images ->
            DuplicateFileAdapter(context, images, index,duplicateInterface)
        })

        notifyDataSetChanged()
    }

    /**
     * Reuses the child adapters by index, so the new list may not have more groups than
     * groupAdapters holds.
     */
    fun updateGroups( lstDuplicateGroups : ArrayList<ArrayList<FileModel>>){
        this.lstDuplicateGroups = lstDuplicateGroups
        lstDuplicateGroups.forEachIndexed { index, list ->
            groupAdapters[index].setImages(list)

        }
        notifyDataSetChanged()
    }
}
