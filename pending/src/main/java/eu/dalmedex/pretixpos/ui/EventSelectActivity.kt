/*
 * Shows a month calendar and a list of events for the chosen day, and stores the event the user
 * confirms into AppConfig. Taps on calendar days (through DayViewContainer) and swipe-to-refresh
 * both call refreshEvents. That method rebuilds the API client, event manager and adapter, loads
 * events for selectedDate off the main thread and publishes them on the UI thread. The day binder
 * styles each cell from selectedDate and today, so selectedDate must be set before the calendar
 * rebinds. The OK button listener is reinstalled on every refresh and writes the selection only
 * when the event is live and the open receipt allows the switch.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.stripe.stripeterminal.Terminal
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.setup.EventManager
import eu.dalmedex.libpretixsync.setup.RemoteEvent
import eu.dalmedex.pretixpos.AndroidHttpClientFactory
import eu.dalmedex.pretixpos.AppConfig
import eu.dalmedex.pretixpos.DalmedexPos
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity
import eu.dalmedex.pretixpos.pos.ReceiptManager
import eu.dalmedex.pretixpos.utils.daysOfWeekFromLocale
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import io.sentry.Sentry
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import org.jetbrains.anko.uiThread
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime

class EventSelectActivity : MorphingDialogActivity() {
    private lateinit var mHandler: Handler
    private lateinit var mRunnable: Runnable

    private lateinit var conf: AppConfig
    private lateinit var eventManager: EventManager
    private lateinit var eventsAdapter: EventAdapter
    private lateinit var eventsLayoutManager: LinearLayoutManager

    /**
     * Captured once when the activity is constructed, so it stays the same for as long as the
     * activity lives.
     */
    private val today = LocalDate.now()
    /**
     * Public because DayViewContainer writes it on each tap; it starts on today, so the first load
     * lists today's events.
     */
    var selectedDate: LocalDate = today

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_select)

        mHandler = Handler()
        // The refresh spinner is cleared as soon as refreshEvents returns, while loading continues
        // in the background behind the progress bar.
        findViewById<SwipeRefreshLayout>(R.id.swipe_container)!!.setOnRefreshListener {
            mRunnable = Runnable {
                refreshEvents()
                findViewById<SwipeRefreshLayout>(R.id.swipe_container)!!.isRefreshing = false
            }
            mHandler.post(mRunnable)
        }

        // Calendar setup runs only when the inflated layout contains a calendar view.
        if (findViewById<View>(R.id.calendarView) != null) {
            val calendarView = findViewById<CalendarView>(R.id.calendarView)

            val daysOfWeek = daysOfWeekFromLocale()
            val currentMonth = YearMonth.now()
            // The scrollable range spans 24 months back and 36 months ahead of the current month,
            // 61 months in all.
            val startMonth = currentMonth.minusMonths(24)
            val endMonth = currentMonth.plusMonths(36)
            calendarView.setup(startMonth, endMonth, daysOfWeek.first())
            calendarView.scrollToDate(today)

            calendarView.dayBinder =
                object : DayBinder<DayViewContainer> {
                    override fun create(view: View): DayViewContainer =
                        DayViewContainer(this@EventSelectActivity, calendarView, view)

                    override fun bind(container: DayViewContainer, day: CalendarDay) {
                        container.day = day
                        val dayText = container.textView
                        dayText.text = day.date.dayOfMonth.toString()

                        // Cells of leading or trailing days from neighbouring months stay in the
                        // grid but are hidden, which keeps the grid aligned.
                        if (day.owner == DayOwner.THIS_MONTH) {
                            dayText.visibility = View.VISIBLE
                            // The selected date is matched before today, so when today is selected
                            // it shows the selected style rather than the green text.
                            when (day.date) {
                                selectedDate -> {
                                    dayText.setTextColor(
                                        ContextCompat.getColor(
                                            this@EventSelectActivity,
                                            R.color.white,
                                        )
                                    )
                                    dayText.setBackgroundResource(R.drawable.calendar_selected_day)
                                }
                                today -> {
                                    dayText.setTextColor(
                                        ContextCompat.getColor(
                                            this@EventSelectActivity,
                                            R.color.dalmedex_brand_green,
                                        )
                                    )
                                    dayText.background = null
                                }
                                else -> {
                                    dayText.setTextColor(
                                        ContextCompat.getColor(
                                            this@EventSelectActivity,
                                            R.color.text_color,
                                        )
                                    )
                                    dayText.background = null
                                }
                            }
                        } else {
                            dayText.visibility = View.INVISIBLE
                        }
                    }
                }

            calendarView.monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {
                override fun create(view: View) = MonthViewContainer(view)
                override fun bind(container: MonthViewContainer, month: CalendarMonth) {
                    val monthTitle = container.textView
                    // The enum name is lowercased and then capitalized, so MARCH becomes March,
                    // followed by the year.
                    monthTitle.text = "${
                        month.yearMonth.month.name.toLowerCase()
                            .capitalize()} ${month.year}"
                }
            }
        }

        refreshEvents()
    }

    fun refreshEvents() {
        // Every call builds new config, API and manager objects and a new adapter. Any earlier
        // list selection is therefore dropped and recomputed from the config once loading ends.
        conf = AppConfig(this)
        val api = DalmedexApi.fromConfig(conf, AndroidHttpClientFactory(application as DalmedexPos))
        val data = (application as DalmedexPos).data
        eventManager = EventManager(data, api, conf, false)
        eventsAdapter = EventAdapter(null)

        val prog = findViewById<ProgressBar>(R.id.progressBar)
        prog.visibility = View.VISIBLE
        val tvError = findViewById<TextView>(R.id.tvError)
        tvError.visibility = View.GONE
        val noEvents = findViewById<TextView>(R.id.noEventsMessage)
        noEvents.visibility = View.GONE

        // The list is emptied while the new events load, so events for the previously selected day
        // do not stay visible.
        eventsAdapter.submitList(emptyList())
        findViewById<RecyclerView>(R.id.events_list).adapter = eventsAdapter

        doAsyncSentry {
            val availableEvents: List<RemoteEvent>

            try {
                // Start of selectedDate in the system zone is turned into epoch milliseconds and
                // then into a Joda date-time in the default zone, which is the form
                // getAvailableEvents takes.
                val timeNow =
                    LocalDateTime(
                        selectedDate.atStartOfDay().atZone(ZoneOffset.systemDefault()).toInstant()
                            .toEpochMilli()
                    )
                val jodaTimeZone = DateTimeZone.getDefault()
                val dtNow = timeNow.toDateTime(jodaTimeZone)
                availableEvents = eventManager.getAvailableEvents(dtNow, 2, "pretixpos")
            } catch (e: Exception) {
                findViewById<SwipeRefreshLayout>(R.id.swipe_container)!!.isRefreshing = false
                uiThread {
                    findViewById<TextView>(R.id.tvError).text = e.toString()
                    findViewById<TextView>(R.id.tvError).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    eventsAdapter.submitList(emptyList())
                }
                // Leaves the background block so the success branch never runs without an assigned
                // event list.
                return@doAsyncSentry
            }
            uiThread {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<TextView>(R.id.noEventsMessage).visibility =
                    if (availableEvents.isEmpty()) View.VISIBLE else View.GONE
                // Preselects the entry matching both the configured slug and subevent id, or
                // leaves none when the stored event is not in the loaded list.
                eventsAdapter.selectedEvent = availableEvents.find {
                    it.slug == conf.eventSlug && it.subevent_id == conf.subeventId
                }
                eventsAdapter.submitList(availableEvents)
                findViewById<RecyclerView>(R.id.events_list).adapter = eventsAdapter
            }
        }

        val linearLayoutManager = LinearLayoutManager(this)
        eventsLayoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.events_list).layoutManager = linearLayoutManager

        val btnOk = findViewById<Button>(R.id.btnOk)
        // The listener reads eventsAdapter when tapped, so it always sees the adapter built by the
        // latest refresh.
        btnOk.setOnClickListener {
            val event = eventsAdapter.selectedEvent
            // Nothing happens when no event is selected or the chosen event is not live.
            if (event != null && event.live) {
                val api =
                    DalmedexApi.fromConfig(conf, AndroidHttpClientFactory(application as DalmedexPos))
                val data = (application as DalmedexPos).data
                val rm = ReceiptManager(this, data, conf, api, application as DalmedexPos)
                // A receipt that is not new counts as open, which limits what may change.
                val hasReceipt = !rm.current.isNew
                if (hasReceipt) {
                    // With an open receipt only the subevent may change; switching to another slug
                    // is refused with a snackbar and the dialog stays open.
                    if (event.slug != conf.eventSlug) {
                        Snackbar.make(
                            findViewById(R.id.container), R.string.error_receipt_not_empty_event_switch,
                            Snackbar.LENGTH_LONG,
                        )
                            .show()
                        return@setOnClickListener
                    }
                    conf.subeventId = event.subevent_id
                } else {
                    // Without an open receipt the slug, subevent and name are all replaced, and
                    // the slug is also attached to Sentry reports.
                    conf.eventSlug = event.slug
                    conf.subeventId = event.subevent_id
                    conf.eventName = event.name
                    Sentry.setExtra("eventSlug", conf.eventSlug.toString())

                    // Drop cached terminal credentials after switching the event
                    if (Terminal.isInitialized()) {
                        val terminal = Terminal.getInstance()
                        terminal.clearCachedCredentials()
                    }
                }
                // RESULT_OK is set only after the config has been written, so the caller can rely
                // on the new selection.
                setResult(RESULT_OK)
                supportFinishAfterTransition()
            }
        }
        setupTransition(ContextCompat.getColor(this, R.color.dalmedex_brand_light))
    }
}
