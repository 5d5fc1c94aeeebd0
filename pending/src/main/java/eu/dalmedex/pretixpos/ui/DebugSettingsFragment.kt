/*
 * Debug settings screen with three actions: a full resync, a hard process stop, and an upload of a
 * local database dump to the server. uploadDump runs on a background task in three phases. It
 * serialises fifteen model tables into one JSON object, posts it under a "data" key to this
 * device's debugdumps endpoint, and then reports the result. Progress text, dismissal, toasts and
 * alerts all go through runOnUiThread, because the work runs off the main thread.
 * onCreatePreferences inflates the preference XML, links each button to its action and hides the
 * stress test entry.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.widget.Toast

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.DeviceAccessRevokedException
import eu.dalmedex.libpretixsync.db.BadgeLayout
import eu.dalmedex.libpretixsync.db.BadgeLayoutItem
import eu.dalmedex.libpretixsync.db.CheckInList
import eu.dalmedex.libpretixsync.db.Event
import eu.dalmedex.libpretixsync.db.Item
import eu.dalmedex.libpretixsync.db.ItemCategory
import eu.dalmedex.libpretixsync.db.Question
import eu.dalmedex.libpretixsync.db.QueuedCheckIn
import eu.dalmedex.libpretixsync.db.QueuedOrder
import eu.dalmedex.libpretixsync.db.Quota
import eu.dalmedex.libpretixsync.db.ResourceSyncStatus
import eu.dalmedex.libpretixsync.db.Settings
import eu.dalmedex.libpretixsync.db.SubEvent
import eu.dalmedex.libpretixsync.db.TaxRule
import eu.dalmedex.libpretixsync.db.TicketLayout
import eu.dalmedex.pretixpos.DalmedexPos
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import eu.dalmedex.pretixpos.utils.material3

import io.sentry.Sentry

import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog
import org.json.JSONObject

class DebugSettingsFragment : PreferenceFragmentCompat() {

    fun uploadDump() {
        // The dialog ignores back presses and outside touches, so the user cannot close it
        // mid-upload; only the success and error paths dismiss it.
        val dialog = requireActivity().indeterminateProgressDialog(requireActivity().getString(
                R.string.upload_dump), null, null)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        doAsyncSentry {
            try {
                requireActivity().runOnUiThread {
                    dialog.setMessage("Dumping data…")
                }
                val data = JSONObject()
                val dumper = Dumper(posDeps.data)
                // Each dumpModel result is stored under a lowercase key named after its model
                // class.
                data.put("badgelayout", dumper.dumpModel(BadgeLayout::class.java))
                data.put("badgelayoutitem", dumper.dumpModel(BadgeLayoutItem::class.java))
                data.put("checkinlist", dumper.dumpModel(CheckInList::class.java))
                data.put("event", dumper.dumpModel(Event::class.java))
                data.put("settings", dumper.dumpModel(Settings::class.java))
                data.put("item", dumper.dumpModel(Item::class.java))
                data.put("itemcategory", dumper.dumpModel(ItemCategory::class.java))
                data.put("question", dumper.dumpModel(Question::class.java))
                data.put("queuedcheckin", dumper.dumpModel(QueuedCheckIn::class.java))
                data.put("queuedorder", dumper.dumpModel(QueuedOrder::class.java))
                data.put("quota", dumper.dumpModel(Quota::class.java))
                data.put("resourcesyncstatus", dumper.dumpModel(ResourceSyncStatus::class.java))
                data.put("subevent", dumper.dumpModel(SubEvent::class.java))
                data.put("taxrule", dumper.dumpModel(TaxRule::class.java))
                data.put("ticketlayout", dumper.dumpModel(TicketLayout::class.java))

                val body = JSONObject()
                body.put("data", data)

                requireActivity().runOnUiThread {
                    dialog.setMessage("Uploading data…")
                }
                val appConfig = posDeps.appConfig
                val api = posDeps.dalmedexApiWrapper.get(false)
                // The URL is built from the configured POS device id, so the dump is filed under
                // this device within the organizer.
                val resp = api.postResource(
                    api.organizerResourceUrl("posdevices/${appConfig.posId}/debugdumps"), body
                )
                // Only status 201 counts as success. Any other status, including other 2xx codes,
                // becomes an ApiException, which the generic catch below reports to Sentry.
                if (resp.response.code() != 201) {
                    throw ApiException(resp.response.message())
                }
                requireActivity().runOnUiThread {
                    dialog.dismiss()
                    android.widget.Toast.makeText(requireActivity(), "OK", Toast.LENGTH_SHORT).show()
                }
            } catch (e: DeviceAccessRevokedException) {
                // Revoked device access has its own handler before the generic one, so the user
                // sees an alert but nothing is sent to Sentry.
                requireActivity().runOnUiThread {
                    dialog.dismiss()
                    // If the fragment is no longer attached to an activity, the alert is skipped.
                    activity ?: return@runOnUiThread
                    requireActivity().alert(material3, e.message ?: getString(R.string.error_unknown_exception)).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                requireActivity().runOnUiThread {
                    Sentry.capture(e)
                    dialog.dismiss()
                    activity ?: return@runOnUiThread
                    requireActivity().alert(material3, e.message ?: getString(R.string.error_unknown_exception)).show()
                }
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prefs_debug, rootKey)

        val appConfig = posDeps.appConfig

        val buttonFullResync = findPreference<Preference>("full_resync")
        // Each listener returns true to mark the click as handled.
        buttonFullResync?.setOnPreferenceClickListener {
            // Deleting all ResourceSyncStatus rows clears the stored per-resource sync state
            // before the new sync starts.
            posDeps.data.delete(ResourceSyncStatus::class.java).get().value()
            // The new cycle id is the current time in milliseconds, stored as a string.
            appConfig.syncCycleId = "" + System.currentTimeMillis()
            // The cast requires the host activity to be a SettingsActivity; any other host throws
            // ClassCastException. setupApi must run before syncNow.
            SyncControl((requireActivity() as SettingsActivity)).apply {
                setupApi()
                syncNow()
            }
            true
        }
        val buttonForceStop = findPreference<Preference>("force_stop")
        buttonForceStop?.setOnPreferenceClickListener {
            // This ends the whole process with status 0, so the true below is never returned.
            System.exit(0)
            true
        }
        val buttonUploadDump = findPreference<Preference>("upload_dump")
        buttonUploadDump?.setOnPreferenceClickListener {
            uploadDump()
            true
        }


        val buttonStressTest = findPreference<Preference>("stresstest")
        // The stress test entry is hidden and gets no click listener here.
        buttonStressTest?.isVisible = false
    }

    /**
     * Sets the stress-test flag on the application object and closes the host activity; the cast
     * requires the application to be a DalmedexPos.
     */
    private fun onStressTestClicked(prefFragment: DebugSettingsFragment, preference: Preference): Boolean {
        (prefFragment.requireActivity().application as DalmedexPos).isDebugInStressTest = true
        prefFragment.requireActivity().finish()
        return true
    }
}
