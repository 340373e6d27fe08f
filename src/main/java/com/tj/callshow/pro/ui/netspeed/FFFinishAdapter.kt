/*
 * RecyclerView adapter over a mutable list of item ids. It inflates the same row layout for every
 * item and forwards each row click to a single replaceable listener.
 */
package com.tj.callshow.pro.ui.netspeed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tj.callshow.pro.R

class FFFinishBean(val itemId: Int)

class FFFinishAdapter(val data: MutableList<FFFinishBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts as a no-op, so clicks before a listener is set do nothing.
     */
    private var listener: (FFFinishAdapter, View, Int) -> Unit = { _, _, _ -> }

    fun setOnItemChildClickListener(listener: (adapter: FFFinishAdapter, view: View, position: Int) -> Unit) {
        this.listener = listener
    }

    fun addData(list: List<FFFinishBean>) {
        // Appends in place to the list given to the constructor, so the caller's list grows too;
        // every row is then redrawn.
        data += list
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.cs_finish_item, parent, false)) {}

    /**
     * The position is read when the click happens, not at bind time, so it follows later shifts;
     * it can be NO_POSITION (-1) while a row is being removed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        holder.itemView.setOnClickListener { listener(this, it, holder.adapterPosition) }
}
