/*
 * Serves a ViewPager2 from a list of already built Fragments that the caller owns. The page count
 * and each page come straight from that list, and each page's id is the identity hash of the
 * Fragment at that position.
 */
package adapter

import androidx.viewpager2.adapter.FragmentStateAdapter
import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

class GalleryPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, context: Activity, lstFrags: List<Fragment>) : FragmentStateAdapter(fragmentManager, lifecycle) {
    private val activity: Activity = context
    private var fragments: List<Fragment> = lstFrags
    /**
     * Returns the Fragment held in the shared list, so changes the caller makes to that list
     * change the pages.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Each page's id names the Fragment held, so the blank fragments a restored state brings back
     * for these positions are dropped and the held ones are shown.
     */
    override fun getItemId(position: Int): Long {
        return System.identityHashCode(fragments[position]).toLong()
    }

    /**
     * Must hash exactly as getItemId does. An id counts as present only while some Fragment still
     * in the list produces it, so removing a Fragment from the list lets the pager drop that
     * page's saved state.
     */
    override fun containsItem(itemId: Long): Boolean {
        return fragments.any { System.identityHashCode(it).toLong() == itemId }
    }
}
