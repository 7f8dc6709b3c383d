/*
 * Runs the owning activity's net_appCheckUpdate when the delayed post fires.
 */
package logistics.com.logistics.activity

internal class PermissionUpdateRunnable(val outer: PermissionResultConsumer) : Runnable {
    override fun run() {
        outer.outer.net_appCheckUpdate()
    }
}
