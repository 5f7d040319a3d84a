package tv.danmaku.android.log.adapters

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

const val EVENT: Int = -1

internal fun Long.formattedDate(fmt: SimpleDateFormat = DiskLogAdapter.local.get()!!.fmt): String =
        fmt.format(this)

// Matches files whose name starts with one of the last `this` days (today included)
internal val Int.validDates: (File) -> Boolean
    get() {
        val fmt = DiskLogAdapter.local.get()!!.fmt
        val calendar: Calendar = Calendar.getInstance()
        val dates = mutableListOf<String>()
        // A count of zero or less yields no dates, so the filter rejects every file.
        repeat(this) {
            // toDay cuts at the first space, so the date format must contain one or substring
            // throws.
            val date = calendar.timeInMillis.formattedDate(fmt).toDay
            calendar.add(Calendar.DATE, -1);
            dates.add(date)
        }
        return { f ->
            val name = f.name
            dates.any { name.startsWith(it) }
        }
    }

// Date part of a formatted timestamp: everything before the first space
internal val String.toDay: String
    get() = substring(0, indexOf(' '))
