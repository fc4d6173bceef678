package com.common.module.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.module.R

/**
 * A RecyclerView that gives its place to [emptyView] while its adapter has no items (or there is
 * no adapter yet): the empty view is shown and the list hidden, and the other way round.
 *
 * [setEmptyData] fills the parts of the empty view that it finds inside it by id (the ids of
 * layout_recycler_emptyview.xml): the title `emptyView1`, the icon `ivEmptyView`, the spinner
 * `pbEmptyView` and the action button `tvEmptyAction`. The empty view may also be one of those
 * views itself (AppsManager hands over the title TextView alone); parts it does not hold are skipped.
 */
class CustomRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    /** The last data given to [setEmptyData], applied again to each new empty view. */
    private var emptyData: (View) -> Unit = {}

    /**
     * Usable as a property (`list.emptyView = v`) and through [setEmptyView]. A Kotlin property's
     * setter cannot be called as `setEmptyView(v)` from Kotlin, so the function is declared too,
     * and the setter gets another JVM name to keep the two apart.
     */
    var emptyView: View? = null
        @JvmName("assignEmptyView")
        set(value) {
            field = value
            value?.let(emptyData)
            updateEmptyState()
        }

    fun setEmptyView(view: View?) {
        emptyView = view
    }

    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = updateEmptyState()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyState()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyState()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        this.adapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        updateEmptyState()
    }

    private fun updateEmptyState() {
        val empty = emptyView ?: return
        val isEmpty = (adapter?.itemCount ?: 0) == 0
        empty.visibility = if (isEmpty) VISIBLE else GONE
        visibility = if (isEmpty) GONE else VISIBLE
    }

    /**
     * Sets what the empty view shows. [showIcon] is the loading flag of the callers: every call
     * passes true with a "loading"/"please wait" title and false for a real empty state, so true
     * shows the spinner in place of the icon and false shows [icon] (when it is not 0).
     * [actionText] shows the action button, which calls [onAction]; null hides it. [enableAd] is
     * accepted for AppsManager's call; no ad is placed in the empty view.
     */
    fun setEmptyData(
        title: String = "",
        icon: Int = 0,
        showIcon: Boolean = false,
        actionText: String? = null,
        enableAd: Boolean = false,
        onAction: ((View) -> Unit)? = null
    ) {
        emptyData = { empty ->
            empty.findViewById<TextView>(R.id.emptyView1)?.text = title
            empty.findViewById<ImageView>(R.id.ivEmptyView)?.apply {
                if (icon != 0) setImageResource(icon)
                visibility = if (!showIcon && icon != 0) VISIBLE else GONE
            }
            empty.findViewById<View>(R.id.pbEmptyView)?.visibility = if (showIcon) VISIBLE else GONE
            empty.findViewById<TextView>(R.id.tvEmptyAction)?.apply {
                text = actionText
                visibility = if (actionText != null) VISIBLE else GONE
                setOnClickListener(onAction?.let { action -> View.OnClickListener { action(it) } })
            }
        }
        emptyView?.let(emptyData)
    }

    /** The `(title, loading)` form: `setEmptyData(getString(loading), true)` shows the spinner. */
    fun setEmptyData(title: String, loading: Boolean) = setEmptyData(title, 0, loading)
}
