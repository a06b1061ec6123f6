/*
 * Shows a list of image files in a RecyclerView: each file gets one gv_item cell, and Glide loads
 * the file into that cell's ImageView.
 */
package score.ar.memoboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File
import score.ar.memoboard.R

class CreateMemoImageAdapter(private val mContext: Context,
                             private val mFiles: List<File>) : RecyclerView.Adapter<CreateMemoImageAdapter.Viewholder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.gv_item, parent, false)
        return Viewholder(view)
    }

    override fun getItemCount(): Int {
        // The count is read from mFiles on each call, so the list decides how many cells exist.
        return mFiles.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val file = mFiles[position]
        // Loading into a recycled holder's ImageView replaces any earlier Glide request for that
        // view.
        Glide.with(mContext).load(file).into(holder.ivGallery)
    }

    inner class Viewholder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Looked up once per holder, not on every bind.
         */
        val ivGallery: ImageView = v.findViewById(R.id.ivGallery)
    }
}
