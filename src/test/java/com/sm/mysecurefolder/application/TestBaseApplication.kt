package com.sm.mysecurefolder.application

import androidx.work.testing.WorkManagerTestInitHelper

/**
 * Robolectric runs this in place of BaseApplication (its name with "Test" before it): WorkManager
 * becomes the test one (synchronous, driven by TestDriver) before the app enqueues any work.
 */
class TestBaseApplication : BaseApplication() {
    override fun onCreate() {
        WorkManagerTestInitHelper.closeWorkDatabase() // the previous test's
        WorkManagerTestInitHelper.initializeTestWorkManager(this)
        super.onCreate()
    }
}
