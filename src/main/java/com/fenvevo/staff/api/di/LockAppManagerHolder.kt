/*
 * Wraps an injected Optional LockAppManager so consumers can cope when none is bound.
 */
package com.fenvevo.staff.api.di

import com.fenvevo.staff.api.LockAppManager
import java.util.Optional
import javax.inject.Inject

class LockAppManagerHolder @Inject constructor(val value: Optional<LockAppManager>)
