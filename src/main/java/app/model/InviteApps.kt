/*
 * Holds an app name, an Int logo value and a package name, all nullable.
 */
package app.model

data class InviteApps(var appName: String? = null, var appLogo: Int? = null, var packageName: String? = null)
