/*
 * Adapts one DirectoryItem to a FlexibleAdapter row. bindViewHolder fills the location name and
 * code with the current search match highlighted, shows a progress bar and a download status icon
 * from the item's flags, loads a thumbnail, and wires the destination button to open a
 * LorreniaDialogFragment. The local flag picks which id equals compares and the share mode of that
 * dialog, and its inverse is passed to the image file name lookup. filter decides search
 * visibility with a case-insensitive substring test, and the holder currently on screen is tracked
 * in viewHolder.
 */
package lorrenia.com.gleawfamily.adapter

import android.support.v4.content.ContextCompat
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
import com.bumptech.glide.request.RequestOptions
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFilterable
import eu.davidea.flexibleadapter.items.IFlexible
import app.view.util.DrawableUtils
import com.androidbook.lorreniaFree.R
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.viewholders.FlexibleViewHolder
import jp.wasabeef.glide.transformations.MaskTransformation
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
 * The loading, downloaded and downloadError flags are read only in bindViewHolder, so a row must
 * be rebound before a change to them shows.
 */
class DirectoryAdapterItem(val directoryItem: DirectoryItem,
                           private var loading: Boolean = false,
                           private var downloaded: Boolean = false,
                           private val local: Boolean = false,
                           private var downloadError: Boolean = false)
    : AbstractFlexibleItem<DirectoryAdapterItem.DirectoryViewHolder>(), IFilterable<String> {

    /**
     * Only this item's local flag chooses the compared field: _id for local rows, directoryId
     * otherwise; anything that is not a DirectoryAdapterItem is unequal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is DirectoryAdapterItem) {
            if (!local) other.directoryItem.directoryId == this.directoryItem.directoryId
            else other.directoryItem._id == this.directoryItem._id
        } else false
    }

    /**
     * The group id is returned as the view type, so rows of different groups sit in separate
     * recycling pools although all use the same layout.
     */
    override fun getItemViewType(): Int {
        return directoryItem.group_id
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>)
            : DirectoryViewHolder {
        // The holder is kept here, cleared in onViewDetached(...), and set again in onViewAttached(...).
        viewHolder = DirectoryViewHolder(view, adapter)
        return viewHolder!!
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                   holder: DirectoryViewHolder?,
                   position: Int,
                   payloads: List<Any>?) {
        setSelectable(true)
        // Bind to the given ViewHolder

        if (holder?.itemView != null) {
            // An empty payload list means a full bind, so the ripple background is built only
            // then; a null list or a partial update keeps the old one. One drawable, built from a
            // half-transparent black and the blue color resource, is set on both itemView and
            // frontView.
            if (payloads != null && payloads.size == 0) {
                val normalColor = Color.parseColor("#80000000")
                val rippleDrawable = DrawableUtils.createRippleDrawable(
                        normalColor, ContextCompat.getColor(holder.itemView.context!!, R.color.blue), -1)
                DrawableUtils.setBackground(holder.itemView, rippleDrawable)
                DrawableUtils.setBackground(holder.frontView, rippleDrawable)
            }

            // In case of searchText matches with other fields, here you may want to highlight the occurrence
            val filter: String = adapter?.getFilter(String::class.java) ?: ""
            highlightMatch(directoryItem.locationName, filter, holder.locationNameView)
            highlightMatch(directoryItem.lorreniaCode, filter, holder.lorreniaCodeView)

            // The row's context must be an AppCompatActivity, or the cast throws when the button
            // is tapped.
            holder.destinationButton.setOnClickListener {
                // Run action for item
                val activity = holder.itemView.context as AppCompatActivity
                showDialog(activity, directoryItem)
            }
            // Views are found through ResourceIds on each bind; the progress bar must exist in the
            // layout, as the lookup result is used without a null check.
            val progressBar = holder.itemView.findViewById<ProgressBar>(ResourceIds.progress)
            if (loading) {
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
            }

            // downloaded takes precedence when both flags are set; with neither, the status icon
            // is hidden. The icon lookups are null-safe, so a layout without that view skips this
            // part.
            if (downloaded) {
                val imageView = holder.itemView?.findViewById<ImageView>(ResourceIds.ivStatus)
                if (imageView != null) {
                    imageView.setImageDrawable(
                            ContextCompat.getDrawable(imageView.context, R.drawable.ic_download_done))
                }
                holder.itemView?.findViewById<ImageView>(ResourceIds.ivStatus)?.visibility = View.VISIBLE
            } else if (downloadError){
                val imageView = holder.itemView?.findViewById<ImageView>(ResourceIds.ivStatus)
                if (imageView != null) {
                    imageView.setImageDrawable(
                            ContextCompat.getDrawable(imageView.context, R.drawable.ic_download_error))
                }
                holder.itemView?.findViewById<ImageView>(ResourceIds.ivStatus)?.visibility = View.VISIBLE
            } else {
                holder.itemView?.findViewById<ImageView>(ResourceIds.ivStatus)?.visibility = View.GONE
            }

            loadImage(holder.imageView, directoryItem)
        }
    }


    /**
     * A null query is treated as empty, which every string contains, so it matches all items.
     * Example: query "ABC" matches location "abcton" because ignoreCase is true.
     */
    override fun filter(query: String?): Boolean {
        return directoryItem.lorreniaCode.contains(query ?: "", true)
                || directoryItem.locationName.contains(query ?: "", true)
    }

    /**
     * Only the first occurrence is highlighted, in light blue and bold; text without a match is
     * set unstyled. The index is found in lowercased copies and applied to the original text: text
     * "Oak Street" with query "street" gives index 4 and spans 4 to 10.
     */
    private fun highlightMatch(text: String, query: String, view: TextView) {

        val spannable = SpannableString(text)
        val lowercaseString = text.toLowerCase()
        val lowercaseQuery = query.toLowerCase()

        val index = lowercaseString.indexOf(lowercaseQuery, 0, false)

        if (index != -1) {
            spannable.setSpan(
                    ForegroundColorSpan(
                            ContextCompat.getColor(view.context, android.R.color.holo_blue_light)), index,
                    index + query.length,
                    0)
            spannable.setSpan(StyleSpan(BOLD), index, index + query.length, 0)
        }
        view.setText(spannable)
    }

    /**
     * Chooses the source in order: a cached file in the pictures directory, used only if it exists
     * and external storage read permission is granted; else an http address from imageName or,
     * failing that, thumb; else the bg_list drawable, which also covers an empty imageName.
     */
    private fun loadImage(view: ImageView, item: DirectoryItem) {
        val requestOptions = RequestOptions()
                .placeholder(R.drawable.bg_list)
                .error(R.drawable.bg_list)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .override(240, 140)
                .transform(MaskTransformation(R.drawable.bg_list))

        if (!StringUtils.isEmpty(item.imageName) ) {
            val fileName = FileUtils.getImageFileName(item, !local)
            val thumbCacheFile = File(FileUtils.getPicturesDir(view.context), fileName)
            // With a null context the comparison is false, so the cached file is skipped and the
            // URL branch is tried.
            if (thumbCacheFile.exists() &&
                    view.context?.checkCallingOrSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                view.loadFile(thumbCacheFile)
            } else if (item.imageName?.startsWith("http") == true || item.thumb?.startsWith("http") == true) {
                // imageName wins when both start with http; e.g. imageName "pic.jpg" with an http
                // thumb loads the thumb.
                val imageUrl = if (item.imageName?.startsWith("http") != true) item.thumb else item.imageName
                view.loadUrl(imageUrl)
            } else {
                view.loadResource(R.drawable.bg_list)
            }
        } else {
            view.loadResource(R.drawable.bg_list)
        }
    }

    override fun onViewDetached(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                   holder: DirectoryViewHolder?,
                   position: Int) {
        viewHolder = null
        super.onViewDetached(adapter, holder, position)
    }

    override fun onViewAttached(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                   holder: DirectoryViewHolder?,
                   position: Int) {
        viewHolder = holder
        super.onViewAttached(adapter, holder, position)
    }

    override fun getLayoutRes(): Int {
        return R.layout.cell_directory_item
    }

    /**
     * Looks up its four views once, when the holder is built, and exposes them as read-only
     * properties; each id must exist in cell_directory_item, since the non-null fields reject a
     * missing view.
     */
    class DirectoryViewHolder(itemView: View,
                              adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>)
        : FlexibleViewHolder(itemView, adapter) {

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

        /**
         * Logs the adapter position after the base class has toggled the activation state.
         */
        override fun toggleActivation() {
            super.toggleActivation()
            Log.d("Toggle", "itemView.isActivated  ${flexibleAdapterPosition}")
        }
    }

    private var viewHolder: DirectoryViewHolder? = null

    /**
     * local selects the DIRECTORY_LIST share mode, otherwise DOWNLOAD_DIRECTORY_LIST; the three
     * true arguments are passed unchanged, and the dialog is shown with MainActivity's simple name
     * as its tag.
     */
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
