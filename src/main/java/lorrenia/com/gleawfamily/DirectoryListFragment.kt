/*
 * Loads the directory entries from Room each time the fragment resumes, groups them into expanded
 * headers by group name, and hands them to a FlexibleAdapter. The text watcher and each load both
 * end in filter, which pushes the current text into the adapter. The subscription lives only from
 * onResume to onPause.
 */
package lorrenia.com.gleawfamily

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.androidbook.lorreniaFree.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import lorrenia.com.gleawfamily.adapter.DirectoryAdapterItem
import lorrenia.com.gleawfamily.adapter.GroupAdapterItem
import lorrenia.com.gleawfamily.roomPersistent.DatabaseFactory
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem
import lorrenia.com.gleawfamily.roomPersistent.GroupItem

/**
 * The saved directory: the places Room holds, under one header per group, narrowed to the rows
 * whose code or name holds the filter text. It reloads on every resume, so a place saved a moment
 * ago is listed.
 */
class DirectoryListFragment : Fragment() {
    private lateinit var rvDirectoryList: RecyclerView
    private lateinit var edtFilter: EditText
    private lateinit var tvNoDataFound: TextView
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_directory_list, container, false)
        rvDirectoryList = view.findViewById(R.id.rv_directory_list)
        edtFilter = view.findViewById(R.id.edtDirectoryFilter)
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound)
        rvDirectoryList.layoutManager = LinearLayoutManager(context)
        // Each edit refilters at once. Before the first load there is no adapter yet, and filter
        // simply returns.
        edtFilter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                filter()
            }
        })
        return view
    }

    override fun onResume() {
        super.onResume()
        // The query runs on the io scheduler and its result is shown on the main thread. A failed
        // load is shown as an empty list.
        disposables.add(DatabaseFactory.getInstance().all
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showDirectory(it) }, { showDirectory(emptyList()) }))
    }

    override fun onPause() {
        // clear disposes a load still running, so no result reaches the views after pause. The
        // container stays usable for the next onResume.
        disposables.clear()
        super.onPause()
    }

    private fun showDirectory(items: List<DirectoryItem>) {
        // groupBy keeps groups in the order their names first appear, and the index follows that
        // order. For example, items in groups A, B, A give A index 0 and B index 1, with both A
        // items under A.
        val groups = items.groupBy { it.group_Name }.entries.mapIndexed { index, entry ->
            GroupAdapterItem().apply {
                groupItem = GroupItem(entry.key, "", "", 1).withIndex(index) as GroupItem
                entry.value.forEach { addSubItem(DirectoryAdapterItem(it, local = true)) }
                isExpanded = true
            }
        }
        // A new adapter replaces the old one on each load, so the filter runs again below to keep
        // the text already typed.
        rvDirectoryList.adapter = FlexibleAdapter<IFlexible<*>>(groups)
        // The empty message follows the loaded list, not the filtered one, so a filter that
        // matches nothing shows no message.
        tvNoDataFound.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        filter()
    }

    private fun filter() {
        val adapter = rvDirectoryList.adapter as? FlexibleAdapter<*> ?: return
        adapter.setFilter(edtFilter.text.toString())
        adapter.filterItems()
    }
}
