// Stand-in for the recyclical library (com.afollestad.recyclical), which no registry here serves:
// written from this app's calls, not from the library's code. The list that a RecyclerView set up
// with withDataSource shows; set() replaces the whole list and refreshes that view.
package com.afollestad.recyclical.datasource

import com.afollestad.recyclical.RecyclicalAdapter

class DataSource<T> internal constructor() {

    private val items = mutableListOf<T?>()

    /**
     * The adapter of the last RecyclerView set up with this source; a view set up again (for
     * example after its fragment's view was recreated) takes it over.
     */
    internal var adapter: RecyclicalAdapter? = null

    fun set(newItems: List<T?>) {
        items.clear()
        items.addAll(newItems)
        adapter?.refresh()
    }

    internal operator fun get(index: Int): T? = items[index]

    internal fun size(): Int = items.size
}

fun emptyDataSource(): DataSource<Any> = DataSource()
