/*
 * Opens the system share chooser for a bitmap, a PDF URI or text; the stream variants grant the
 * receiving app read access to the content URI, and the text variant puts an email intent first
 * and adds matching messaging apps as extra targets.
 */
package md.medici.medici.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.LabeledIntent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.Html
import androidx.core.app.ShareCompat
import java.io.IOException
import md.medici.medici.R

class Share(val activity: Activity) {

	@Throws(IOException::class)
	fun image(bitmap: Bitmap, title: String) {
		// If the bitmap can't be written, createUri returns null and no chooser is shown; an
		// IOException from creating the file propagates to the caller.
		bitmap.createUri(activity)?.run {
			ShareCompat.IntentBuilder.from(activity)
				.setType("image/*")
				.setSubject(title)
				.setStream(this)
				.setChooserTitle(R.string.export_image)
				.apply {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						intent.data = this@run
					}
				}
				.apply { intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) }
				.startChooser()
		}
	}

	fun pdf(uri: Uri, title: String) {
		ShareCompat.IntentBuilder.from(activity)
			.setType("application/pdf")
			.setSubject(title)
			.setStream(uri)
			.setChooserTitle(R.string.export_document)
			.apply { intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) }
			.startChooser()
	}

	fun text(text: String, title: String) {
		val email = Intent()
		email.action = Intent.ACTION_SEND
		// Email targets get the text rendered from HTML, while the extra targets below receive the
		// raw string.
		email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text))
		email.type = "message/rfc822"

		val pm = activity.packageManager
		val sendIntent = Intent(Intent.ACTION_SEND)
		sendIntent.putExtra(Intent.EXTRA_TEXT, text)
		sendIntent.type = "text/plain"

		val chooserIntent = Intent.createChooser(email, title)

		//collect all Other intents
		val resInfo = pm.queryIntentActivities(sendIntent, 0)
		val intentList = mutableListOf<LabeledIntent>()
		for (i in resInfo.indices) {
			// Extract the label and repackage it in a LabeledIntent
			val ri = resInfo[i]
			val packageName = ri.activityInfo.packageName
			// Only apps whose package name contains one of these substrings are added; each gets
			// an explicit component so it shows as its own entry with its own label and icon.
			if (packageName.contains("messaging")
				|| packageName.contains("android.gm")
				|| packageName.contains("whatsapp")
			) {
				val intent = Intent()
				intent.component = ComponentName(packageName, ri.activityInfo.name)
				intent.action = Intent.ACTION_SEND
				intent.type = "text/plain"
				intent.putExtra(Intent.EXTRA_TEXT, text)
				intentList.add(
					LabeledIntent(
						intent,
						packageName,
						ri.loadLabel(pm),
						ri.icon
					)
				)
			}
		}

		//convert intentList to array
		val extraIntents = intentList.toTypedArray()
		// These are listed in the chooser ahead of the apps that handle the email intent.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)
		activity.startActivity(chooserIntent)
	}
}
