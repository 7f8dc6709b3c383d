package logistics.com.logistics.activity.tab4.fragment

import com.handmark.pulltorefresh.library.PullToRefreshListView

import logistics.com.logistics.R

/**
 * Ends the pull-up spinner after a fixed 500 ms delay, whether or not the response has arrived.
 */
class RefreshCompleteUpTask (private val listener: PullRefreshListener): Runnable{
    override fun run() {
        (listener.fragment.view.findViewById(R.id.ry) as PullToRefreshListView).onRefreshComplete()
    }

}
