/*
 * Both resets run before super.onCreate, so the app's own start-up already sees the test
 * WorkManager and an empty FileProvider cache.
 */
package com.sm.mysecurefolder.application

import androidx.core.content.FileProvider
import androidx.work.testing.WorkManagerTestInitHelper

/**
 * Robolectric runs this in place of BaseApplication (its name with "Test" before it): WorkManager
 * becomes the test one (synchronous, driven by TestDriver) before the app enqueues any work, and
 * FileProvider forgets the previous test's folders (it keeps its roots in a static map, and each
 * test has a new data folder).
 */
class TestBaseApplication : BaseApplication() {
    override fun onCreate() {
        WorkManagerTestInitHelper.closeWorkDatabase() // the previous test's
        WorkManagerTestInitHelper.initializeTestWorkManager(this)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        super.onCreate()
    }
}
