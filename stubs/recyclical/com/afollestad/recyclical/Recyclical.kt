// Stand-in for the recyclical library (com.afollestad.recyclical), which no registry here serves:
// written from this app's calls, not from the library's code. setup { } gives a RecyclerView an
// adapter over a DataSource: each row takes the first withItem whose item class matches, is inflated
// from that layout, held by the onBind view holder and bound by the onBind block; onClick gets the
// row's index and item; the withEmptyView view shows while the source is empty.
package com.afollestad.recyclical

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource

fun RecyclerView.setup(block: RecyclicalSetup.() -> Unit) {
    RecyclicalSetup().apply(block).attachTo(this)
}

/**
 * Receiver of the setup block. Its state is private, so that inside the block the caller's own
 * names (such as a dataSource property) are not shadowed.
 */
class RecyclicalSetup internal constructor() {
    private var source: DataSource<*>? = null
    private var emptyView: View? = null
    private val definitions = mutableListOf<ItemDefinition<*, *>>()

    fun withDataSource(dataSource: DataSource<*>) {
        source = dataSource
    }

    fun withEmptyView(view: View) {
        emptyView = view
    }

    @PublishedApi
    internal fun addItemDefinition(definition: ItemDefinition<*, *>) {
        definitions.add(definition)
    }

    internal fun attachTo(recyclerView: RecyclerView) {
        val dataSource = checkNotNull(source) { "setup needs withDataSource" }
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        val adapter = RecyclicalAdapter(dataSource, definitions.toList(), emptyView)
        dataSource.adapter = adapter
        recyclerView.adapter = adapter
        adapter.refresh()
    }
}

/**
 * Rows whose item is an instance of I are inflated from layoutRes and set up by block.
 */
inline fun <reified I : Any, VH : RecyclerView.ViewHolder> RecyclicalSetup.withItem(
    @LayoutRes layoutRes: Int,
    block: ItemDefinition<I, VH>.() -> Unit
) {
    addItemDefinition(ItemDefinition<I, VH>(I::class.java, layoutRes).apply(block))
}

/**
 * Receiver of the onClick block: the item of the clicked row.
 */
class ClickedItem<I>(val item: I)

class ItemDefinition<I : Any, VH : RecyclerView.ViewHolder>(
    internal val itemClass: Class<I>,
    @LayoutRes internal val layoutRes: Int
) {
    private var viewHolderCreator: ((View) -> VH)? = null
    private var binder: (VH.(index: Int, item: I) -> Unit)? = null
    private var clickHandler: (ClickedItem<I>.(index: Int) -> Unit)? = null

    fun onBind(viewHolderCreator: (View) -> VH, block: VH.(index: Int, item: I) -> Unit) {
        this.viewHolderCreator = viewHolderCreator
        binder = block
    }

    fun onClick(block: ClickedItem<I>.(index: Int) -> Unit) {
        clickHandler = block
    }

    internal fun createRowHolder(itemView: View): VH =
        checkNotNull(viewHolderCreator) { "withItem for ${itemClass.name} needs onBind" }(itemView)

    internal val hasClick: Boolean get() = clickHandler != null

    @Suppress("UNCHECKED_CAST")
    internal fun bindRow(holder: RecyclerView.ViewHolder, index: Int, item: Any?) {
        binder?.invoke(holder as VH, index, item as I)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun clickRow(index: Int, item: Any?) {
        clickHandler?.invoke(ClickedItem(item as I), index)
    }
}

internal class RecyclicalAdapter(
    private val dataSource: DataSource<*>,
    private val itemDefinitions: List<ItemDefinition<*, *>>,
    private val emptyView: View?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun refresh() {
        notifyDataSetChanged()
        emptyView?.visibility = if (dataSource.size() == 0) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = dataSource.size()

    override fun getItemViewType(position: Int): Int {
        val item = dataSource[position]
        val viewType = itemDefinitions.indexOfFirst { it.itemClass.isInstance(item) }
        check(viewType >= 0) { "No withItem for ${item?.javaClass?.name}" }
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val definition = itemDefinitions[viewType]
        val itemView = LayoutInflater.from(parent.context).inflate(definition.layoutRes, parent, false)
        val holder = definition.createRowHolder(itemView)
        if (definition.hasClick) {
            itemView.setOnClickListener {
                val index = holder.bindingAdapterPosition
                if (index != RecyclerView.NO_POSITION) {
                    definition.clickRow(index, dataSource[index])
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        itemDefinitions[holder.itemViewType].bindRow(holder, position, dataSource[position])
    }
}
