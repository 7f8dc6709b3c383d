package logistics.com.logistics.activity.tab4.fragment

import com.handmark.pulltorefresh.library.PullToRefreshListView

import logistics.com.logistics.R

/**
 * Ends the refresh spinner after a fixed 500 ms delay, whether or not the response has arrived.
 */
class RefreshCompleteTask(private val listener:PullRefreshListener): Runnable{
    override fun run() {
        (listener.fragment.view.findViewById(R.id.ry) as PullToRefreshListView).onRefreshComplete()
    }

}
