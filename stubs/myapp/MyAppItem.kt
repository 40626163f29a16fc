/* Stand-in for the base library's "my apps" entry (myapp.MyAppItem), which is not published: one app of the admin, with its client credentials. */
package myapp

class MyAppItem {
    var clientId: String? = null
    var clientSecret: String? = null
    var appName: String? = null
}
