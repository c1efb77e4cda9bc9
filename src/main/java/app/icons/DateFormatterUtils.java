/*
 * Formats a timestamp as a relative day label plus a time, such as the today string followed by "
 * - 14:05". formatDate compares the local calendar days of now and the input through localDay. It
 * chooses today, yesterday or a day-and-month date, adds the year when the years differ, and
 * appends the time. The 12-hour pattern is used only when the 24-hour preference is off and the
 * default locale is one of the four listed.
 */
package app.icons;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import kotlin.collections.CollectionsKt;

import com.alrelor.myforest.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.text.StringsKt;

public abstract class DateFormatterUtils {
	@NonNull
	public static final RelativeDateFormatter instance = new RelativeDateFormatter();

	public static final class RelativeDateFormatter {
		@NonNull
		public final String formatDate(@NonNull final Context context, final long timeMillis){
			final Date currentDate = new Date();
			// currentDate holds the moment of the call; only its year and local day are used.
			currentDate.setTime(new Date().getTime());
			final Date inputDate = new Date();
			inputDate.setTime(timeMillis);
			// Locale.US keeps the year digits parseable by parseInt whatever the default
			// locale.
			final DateFormat yearCheck = new SimpleDateFormat("yyyy", Locale.US);
			// These integers are used only to compare years; the printed year comes from
			// yearFormat in the default locale.
			final int formattedCurrentYear = Integer.parseInt(yearCheck.format(currentDate));
			final int formattedInputYear = Integer.parseInt(yearCheck.format(inputDate));

			DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
			DateFormat dateFormat = new SimpleDateFormat("d MMM", Locale.getDefault());
			final DateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());

			final String prefsName = context.getPackageName() + "_preferences";
			// The preference file name is the package name plus "_preferences". When the key is
			// unset, R.bool.default_24h decides.
			final SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			final String key24h = context.getString(R.string.settings_general_24h_key);
			final Resources res = context.getResources();
			final boolean use24h = prefs.getBoolean(key24h, res.getBoolean(R.bool.default_24h));

			// Both conditions must hold: with the preference off in any other locale, the 24-hour
			// pattern stays.
			final boolean is12HourFormat = !use24h && CollectionsKt.listOf(new Locale[]{
					Locale.US, Locale.UK, Locale.CANADA, Locale.CANADA_FRENCH
			}).contains(Locale.getDefault());

			if(is12HourFormat){
				// The 12-hour mode also puts the month first, giving "Mar 12" instead of "12 Mar".
				timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
				dateFormat = new SimpleDateFormat("MMM d", Locale.getDefault());
			}

			// Difference of whole local dates in days: 0 gives the today string, 1 yesterday, anything
			// else the dated form. Example: 12 Mar against an item on 11 Mar gives 1, on 12 Feb 28 or 29.
			final int dayDiff = (int) (localDay(currentDate) - localDay(inputDate));
			final String time = timeFormat.format(inputDate);
			final StringBuilder data;
			final StringBuilder sb;

			// A future timestamp gives a negative dayDiff and takes the dated branch, as does
			// anything two or more days old.
			switch(dayDiff){
				case 0:
					data = new StringBuilder();
					sb = data.append(context.getString(R.string.today));
					break;
				case 1:
					data = new StringBuilder();
					sb = data.append(context.getString(R.string.yesterday));
					break;
				default:
					final StringBuilder dateInput = new StringBuilder();
					final String formattedDate = dateFormat.format(inputDate);
					dateInput.append(formattedDate);
					// drop a trailing abbreviation dot
					if(StringsKt.regionMatchesImpl(dateInput, dateInput.length() - ".".length(),
							".", 0, ".".length(), false)){
						dateInput.deleteCharAt(dateInput.lastIndexOf("."));
					}
					// The year is added only when the calendar years differ, giving the shape "d
					// MMM, yyyy".
					if(formattedCurrentYear == formattedInputYear){
						data = new StringBuilder();
						sb = data.append(dateInput);
					}else{
						final StringBuilder dataBuilder = new StringBuilder();
						dataBuilder.append(dateInput);
						dataBuilder.append(", ");
						final String year = yearFormat.format(inputDate);
						data = dataBuilder.append(year);
						sb = data;
					}
			}
			// Every branch ends in " - " followed by the time.
			return sb.append(" - ")
					.append(time)
					.toString();
		}

		/** Days since 1 Jan 1970 of the date's local calendar day. */
		private static long localDay(final Date date) {
			// Adds the default zone's offset at that instant, so daylight-saving shifts move the
			// day boundary correctly.
			final long local = date.getTime() + java.util.TimeZone.getDefault().getOffset(date.getTime());
			// Floor division, so instants before the epoch map to negative days. Example: local -1
			// ms gives (0 / 86400000) - 1 = -1, where plain division would give 0 and merge that
			// day with the first day after the epoch.
			return local >= 0 ? local / 86400000L : (local + 1) / 86400000L - 1;
		}
	}
}
