/*
 * Pass-through activity opened from the update notification, which shows the settings screen and
 * then closes itself. When it is the root of its task, it first builds a back stack of the launch
 * intent under the settings intent, so leaving settings returns to the launch screen. Otherwise it
 * starts only the settings intent on top of the existing task.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle

internal class UpdateNotificationActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // SINGLE_TOP with CLEAR_TOP brings an existing settings screen to the front instead of
        // stacking a second copy.
        val settingsIntent = intent.getParcelableExtra<Intent>(EXTRA_SETTINGS_INTENT).apply {
            this?.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val launchIntent = intent.getParcelableExtra<Intent>(EXTRA_LAUNCH_INTENT).apply {
            this?.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        if (isTaskRoot) {
            val taskStackBuilder = TaskStackBuilder.create(this)
                .addNextIntent(launchIntent)
                .addNextIntent(settingsIntent)

            startActivities(taskStackBuilder.intents)
        } else {
            startActivity(settingsIntent)
        }

        // Finishing at once keeps this activity out of the back stack.
        finish()
    }

    companion object {

        /**
         * Both intents are stored as extras and read back in onCreate; either may be null.
         */
        fun newIntent(
            context: Context,
            settingsIntent: Intent?,
            launchIntent: Intent?,
        ): Intent = Intent(context, UpdateNotificationActivity::class.java).apply {
            putExtra(EXTRA_SETTINGS_INTENT, settingsIntent)
            putExtra(EXTRA_LAUNCH_INTENT, launchIntent)
        }

        private const val EXTRA_SETTINGS_INTENT = "EXTRA_SETTINGS_INTENT"
        private const val EXTRA_LAUNCH_INTENT = "EXTRA_LAUNCH_INTENT"
    }
}
