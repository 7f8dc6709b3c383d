package logistics.com.logistics.activity

/** Holds the activity for FilterResetRunnable and FilterAdaptersRefreshRunnable; MainActivity resets through FilterResetClickListener. */
internal class FilterResetListener(val outer: MainActivity)
