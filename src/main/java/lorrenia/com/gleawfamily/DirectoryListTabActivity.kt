/*
 * Hosts the directory list screen: on creation it inflates its layout, switches the application's
 * debug flag off and adds a DirectoryListFragment, tagged with its class name, to the container.
 */
package lorrenia.com.gleawfamily

import android.os.Bundle
import com.androidbook.lorreniaFree.R

class DirectoryListTabActivity : BaseActivity() {
    private fun addDirectoryFragment() {
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.container, DirectoryListFragment(), DirectoryListFragment::class.java.name)
        ft.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_directory_list_tab)
        LorreniaApplication.debugMode = false
        addDirectoryFragment()
    }
}
