package logistics.com.logistics.activity

/** Holds the activity for FilterResetRunnable and FilterAdaptersRefreshRunnable; MainActivity resets through MainActivityInitView5. */
internal class FilterResetListener(val outer: MainActivity)
