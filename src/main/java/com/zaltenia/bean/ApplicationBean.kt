/*
 * Holds a package name and an app name, copied from the constructor into mutable properties.
 */
package com.zaltenia.bean

class ApplicationBean(pkg: String, appName: String) {
    var pkg: String = ""
    var appName: String = ""

    init {
        this.pkg = pkg
        this.appName = appName
    }

    override fun toString(): String {
        return "ApplicationBean(pkg='$pkg', appName='$appName')"
    }
}
