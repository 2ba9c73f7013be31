package lorrenia.com.gleawfamily.adapter

import a.b.g.a.c_2
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface.BOLD
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import b.a.a.r.h_2
import c.a.b.b_2
import c.a.b.k.d_2
import c.a.b.k.e_2
import app.view.util.a_2
import com.androidbook.lorreniaFree.R
import com.bumptech.glide.load.n.j_2
import lorrenia.com.gleawfamily.MainActivity
import lorrenia.com.gleawfamily.ResourceIds
import lorrenia.com.gleawfamily.dialogs.LorreniaDialogFragment
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem
import lorrenia.com.gleawfamily.utils.FileUtils
import lorrenia.com.gleawfamily.utils.StringUtils
import lorrenia.com.gleawfamily.utils.loadFile
import lorrenia.com.gleawfamily.utils.loadResource
import lorrenia.com.gleawfamily.utils.loadUrl
import java.io.File

/**
 * A directory row. The loading, downloaded and downloadError flags choose the progress and status
 * views. The local flag chooses the equality key and the dialog's share mode.
 */
class DirectoryAdapterItem(val directoryItem: DirectoryItem,
                           private var loading: Boolean = false,
                           private var downloaded: Boolean = false,
                           private val local: Boolean = false,
                           private var downloadError: Boolean = false)
    : c.a.b.k.b_2<DirectoryAdapterItem.DirectoryViewHolder>(), d_2<String> {

    /**
     * The key follows this item's local flag, not the other item's: local items compare _id,
     * others compare directoryId.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is DirectoryAdapterItem) {
            if (!local) other.directoryItem.directoryId == this.directoryItem.directoryId
            else other.directoryItem._id == this.directoryItem._id
        } else false
    }

    override fun c(): Int {
        return directoryItem.group_id
    }

    override fun a(view: View, adapter: b_2<e_2<RecyclerView.ViewHolder>>)
            : DirectoryViewHolder {
        // The holder is kept here, cleared in c(...), and set again in the three-argument a(...).
        viewHolder = DirectoryViewHolder(view, adapter)
        return viewHolder!!
    }

    override fun a(adapter: b_2<e_2<RecyclerView.ViewHolder>>?,
                   holder: DirectoryViewHolder?,
                   position: Int,
                   payloads: List<Any>?) {
        b(true)
        // Bind to the given ViewHolder

        if (holder?.itemView != null) {
            // The ripple is set only when the payload list is empty. A null list, or one with
            // payloads, skips it.
            if (payloads != null && payloads.size == 0) {
                // 0x80 alpha is 128 of 255, so this is black at about 50% opacity.
                val rippleColor = Color.parseColor("#80000000")
                val rippleDrawable = a_2.a(
                        rippleColor, c_2.a(holder.itemView.context!!, R.color.blue), -1)
                a_2.a(holder.itemView, rippleDrawable)
                a_2.a(holder.c(), rippleDrawable)
            }

            // In case of searchText matches with other fields, here you may want to highlight the occurrence
            val filter: String = adapter?.a(String::class.java) ?: ""
            highlightMatch(directoryItem.locationName, filter, holder.locationNameView)
            highlightMatch(directoryItem.lorreniaCode, filter, holder.lorreniaCodeView)

            holder.destinationButton.setOnClickListener {
                // Run action for item
                val activity = holder.itemView.context as AppCompatActivity
                showDialog(activity, directoryItem)
            }
            // The row layout must contain this id, otherwise setting visibility on the null result
            // throws.
            val progressBar = holder.itemView.findViewById<ProgressBar>(ResourceIds.progress)
            if (loading) {
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
            }

            // downloaded wins over downloadError when both are set. With neither set, the status
            // icon is hidden.
            if (downloaded) {
                val imageView = holder.itemView?.findViewById<ImageView>(ResourceIds.ivStatus)
                if (imageView != null) {
                    imageView.setImageDrawable(
                            c_2.c(imageView.context, R.drawable.ic_download_done))
                }
                holder.itemView?.findViewById<ImageView>(ResourceIds.ivStatus)?.visibility = View.VISIBLE
            } else if (downloadError){
                val imageView = holder.itemView?.findViewById<ImageView>(ResourceIds.ivStatus)
                if (imageView != null) {
                    imageView.setImageDrawable(
                            c_2.c(imageView.context, R.drawable.ic_download_error))
                }
                holder.itemView?.findViewById<ImageView>(ResourceIds.ivStatus)?.visibility = View.VISIBLE
            } else {
                holder.itemView?.findViewById<ImageView>(ResourceIds.ivStatus)?.visibility = View.GONE
            }

            loadImage(holder.imageView, directoryItem)
        }
    }


    /**
     * The match is case-insensitive on code or location name. A null query becomes "", which
     * matches every item.
     */
    override fun a(query: String?): Boolean {
        return directoryItem.lorreniaCode.contains(query ?: "", true)
                || directoryItem.locationName.contains(query ?: "", true)
    }

    /**
     * Only the first case-insensitive occurrence is highlighted. For example, text "Main Street"
     * with query "st" gives index 5, so the span covers 5 to 7.
     */
    private fun highlightMatch(text: String, query: String, view: TextView) {

        val spannable = SpannableString(text)
        val lowercaseString = text.toLowerCase()
        val lowercaseQuery = query.toLowerCase()

        val index = lowercaseString.indexOf(lowercaseQuery, 0, false)

        if (index != -1) {
            spannable.setSpan(
                    ForegroundColorSpan(
                            c_2.a(view.context, android.R.color.holo_blue_light)), index,
                    index + query.length,
                    0)
            spannable.setSpan(StyleSpan(BOLD), index, index + query.length, 0)
        }
        view.setText(spannable)
    }

    /**
     * The order is: a cached file if it exists and read permission is granted, then a URL if
     * imageName or thumb starts with "http", otherwise the bg_list placeholder. An empty imageName
     * goes straight to the placeholder.
     */
    private fun loadImage(view: ImageView, item: DirectoryItem) {
        val requestOptions = h_2()
                .b(R.drawable.bg_list)
                .a(R.drawable.bg_list)
                .a(j_2.a)
                .a(b.a.a.h_2.HIGH)
                .a(240, 140)
                .a(f.a.a.a.b_2(R.drawable.bg_list))

        if (!StringUtils.isEmpty(item.imageName) ) {
            val fileName = FileUtils.getImageFileName(item, !local)
            val thumbCacheFile = File(FileUtils.getPicturesDir(view.context), fileName)
            if (thumbCacheFile.exists() &&
                    view.context?.checkCallingOrSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                loadFile(view, thumbCacheFile)
            } else if (item.imageName?.startsWith("http") == true || item.thumb?.startsWith("http") == true) {
                val imageUrl = if ( StringUtils.isAnyEmpty(item.imageName)) fileName else item.imageName
                loadUrl(view, imageUrl)
            } else {
                loadResource(view, R.drawable.bg_list)
            }
        } else {
            loadResource(view, R.drawable.bg_list)
        }
    }

    override fun c(adapter: b_2<e_2<RecyclerView.ViewHolder>>?,
                   holder: DirectoryViewHolder?,
                   position: Int) {
        viewHolder = null
        super.c(adapter, holder, position)
    }

    override fun a(adapter: b_2<e_2<RecyclerView.ViewHolder>>?,
                   holder: DirectoryViewHolder?,
                   position: Int) {
        viewHolder = holder
        super.a(adapter, holder, position)
    }

    override fun b(): Int {
        return R.layout.cell_directory_item
    }

    /**
     * The four views are looked up once here; a layout missing any of these ids makes construction
     * throw.
     */
    class DirectoryViewHolder(itemView: View,
                              adapter: b_2<e_2<RecyclerView.ViewHolder>>)
        : c.a.c.c_2(itemView, adapter) {

        private val tvLocationName: TextView = itemView.findViewById(ResourceIds.tv_directory_location_name)
        private val tvLorreniaCode: TextView = itemView.findViewById(ResourceIds.tv_directory_lorrenia_code)
        private val ivImage: ImageView = itemView.findViewById(ResourceIds.iv_directory_image)
        private val ibDestination: ImageButton = itemView.findViewById(ResourceIds.ib_directory_lorrenia_destination)

        val locationNameView: TextView
            get() = tvLocationName

        val lorreniaCodeView: TextView
            get() = tvLorreniaCode

        val imageView: ImageView
            get() = ivImage

        val destinationButton: ImageButton
            get() = ibDestination

        override fun j() {
            super.j()
            Log.d("Toggle", "itemView.isActivated  ${f()}")
        }
    }

    private var viewHolder: DirectoryViewHolder? = null

    private fun showDialog(
            activity: AppCompatActivity,
            item: DirectoryItem) {
        val fragmentManager = activity.supportFragmentManager
        val newFragment = LorreniaDialogFragment.newInstance(item,
                true,
                true,
                true,
                if (local) LorreniaDialogFragment.ShareMode.DIRECTORY_LIST
                else LorreniaDialogFragment.ShareMode.DOWNLOAD_DIRECTORY_LIST)
        newFragment.show(fragmentManager, MainActivity::class.java.simpleName)
    }
}
