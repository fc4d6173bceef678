/*
 * Lists LanguageItem names, marking each selected one with a tick at the right end of the text and
 * with the selected text color. A tapped item is passed to the ListenerRegistrar's register. A
 * bind carrying the "recyclerLanguageSelection" payload redraws tick and color, and setLanguages
 * swaps the whole list and redraws every row.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.LanguageItemBinding
import app.callbacks.ListenerRegistrar
import app.res.ColorIds
import app.res.DrawableIds
import model.LanguageItem

class LanguageAdapter(private val context: Context, lstLanguages: List<LanguageItem>, private val languageClicking: ListenerRegistrar) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
    private var languages: List<LanguageItem> = lstLanguages

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = LanguageItemBinding.inflate(LayoutInflater.from(context))
        return LanguageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setLanguages(lstLanguages: List<LanguageItem>) {
        this.languages = lstLanguages
        notifyDataSetChanged()
    }

    private fun bindLanguage(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]

        holder.binding().tvLanguage.text = language.name

        // The four arguments are the left, top, right and bottom resources; 0 means no drawable,
        // so only selected items get the tick, on the right.
        holder.binding().tvLanguage.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (language.isSelected) DrawableIds.icTick else 0, 0)

        holder.binding().tvLanguage.setTextColor(ContextCompat.getColor(context, if (languages[position].isSelected) ColorIds.selectedText else ColorIds.normalText))

        // The tap hands over the item bound here and changes no selection state itself.
        holder.itemView.setOnClickListener {
            languageClicking.register(language)
        }
    }

    private fun bindLanguagePayloads(holder: LanguageViewHolder, position: Int, payloads: MutableList<Any>) {
        // The base Adapter's payload overload calls the two-argument onBindViewHolder, so
        // bindLanguage runs in full first; a matching payload then repeats the tick and color
        // steps, and any other payload is ignored.
        super.onBindViewHolder(holder, position, payloads)
        when {
            payloads.isNotEmpty() -> {
                for (payload in payloads) {
                    when (payload) {
                        "recyclerLanguageSelection" -> {
                            holder.binding().tvLanguage.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (languages[position].isSelected) DrawableIds.icTick else 0, 0)
                            holder.binding().tvLanguage.setTextColor(ContextCompat.getColor(context, if (languages[position].isSelected) ColorIds.selectedText else ColorIds.normalText))
                        }
                    }
                }
            }
        }
    }


    class LanguageViewHolder(private val bind: LanguageItemBinding) : RecyclerView.ViewHolder(bind.root) {
        fun binding(): LanguageItemBinding {
            return bind
        }
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        bindLanguage(holder, position)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int, payloads: MutableList<Any>) {
        bindLanguagePayloads(holder, position, payloads)
    }
}
