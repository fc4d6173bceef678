/*
 * Wraps inflation of the security-types screen's view binding as a function object, so it can be
 * passed where a LayoutInflater-to-binding function is expected.
 */
package com.sm.mysecurefolder.activities

import android.view.LayoutInflater

import com.sm.mysecurefolder.databinding.ActivitySecurityTypesBinding

object ActivityBindingInflater : (LayoutInflater) -> ActivitySecurityTypesBinding {
    fun inflateBinding(inflater: LayoutInflater): ActivitySecurityTypesBinding {
        return ActivitySecurityTypesBinding.inflate(inflater)
    }

    /**
     * Forwards to inflateBinding, so calling the object and calling the method give the same
     * result.
     */
    override fun invoke(inflater: LayoutInflater): ActivitySecurityTypesBinding {
        return inflateBinding(inflater)
    }
}
