/*
 * Reads touch rectangles from an XML resource named in the app's metadata and scales them from a
 * declared viewport to the real screen size. Parsing runs as a lazy sequence, so each token passes
 * through every step before the next one is pulled. A viewport tag therefore updates the shared
 * scale factors before any later area tag is converted, while area tags that come before it keep a
 * factor of 1. A missing resource, a parse error or an I/O error is logged and gives an empty
 * list.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import com.torlatro.sdk.commons.util.Log
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

internal class PinpadTouchAreasReaderImpl(
    internal val displayMetrics: DisplayMetrics,
    private val metaData: Bundle,
    private val xmlFetcher: (res: Int) -> XmlResourceParser,
) : PinpadTouchAreasReader {

    override fun read(): List<Rect> {
        // The metadata holds a resource id, and -1 is returned when the key is absent.
        val resId = metaData.getInt(
            "com.torlatro.sdk.feature.cardreader.sdk.touch_areas",
            -1
        )
        if (resId == -1) {
            return emptyList()
        }

        return try {
            // An unknown id makes the fetcher throw Resources.NotFoundException, which is caught
            // below.
            val xmlParser = xmlFetcher(resId)

            // Both factors start at 1, so coordinates stay unchanged until a viewport tag is seen.
            var widthFactor = 1f
            var heightFactor = 1f

            // The sequence ends at the first null, which is END_DOCUMENT; text and other non-tag
            // tokens are dropped in the next step.
            generateSequence {
                when (val eventType = xmlParser.nextToken()) {
                    XmlPullParser.END_DOCUMENT -> null
                    else -> eventType to xmlParser
                }
            }.mapNotNull { (eventType, xml) ->
                when (eventType) {
                    // Every pair carries the same parser, so attributes must be read before the
                    // next token is pulled, and the lazy chain ensures this.
                    XmlPullParser.START_TAG -> xml.name to xml
                    else -> null
                }
            }.filter { (tag) ->
                when (tag) {
                    "viewport" -> {
                        // For example, a 540 by 960 viewport on a 1080 by 1920 screen gives both
                        // factors a value of 2.
                        val width = xmlParser.getAttributeIntValue(null, "width", -1)
                        val height = xmlParser.getAttributeIntValue(null, "height", -1)
                        // If either attribute is absent, the earlier factors stay in force.
                        if ((width != -1) && (height != -1)) {
                            widthFactor = displayMetrics.widthPixels.toFloat() / width
                            heightFactor = displayMetrics.heightPixels.toFloat() / height
                        }

                        // A viewport tag is used only for its effect on the factors and never
                        // becomes a Rect.
                        false
                    }

                    else -> tag == "area"
                }
            }.mapNotNull { (_, xml) ->
                val left = xml.getAttributeIntValue(null, "left", -1)
                val right = xml.getAttributeIntValue(null, "right", -1)
                val top = xml.getAttributeIntValue(null, "top", -1)
                val bottom = xml.getAttributeIntValue(null, "bottom", -1)

                // This rejects areas with an absent or negative edge or with inverted edges; zero
                // width or height is still allowed.
                if ((left < 0) || (right < left) || (top < 0) || (bottom < top)) {
                    return@mapNotNull null
                }

                val width = right - left
                val height = bottom - top
                // Each area grows about its own centre, and the centre is then scaled. With left
                // 100, right 200 and factor 2, the offset is 100 and the shift 150, giving 200 to
                // 400. Odd offsets lose a pixel to integer division.
                val widthOffset = (width * widthFactor).toInt() - width
                val heightOffset = (height * heightFactor).toInt() - height
                val widthOffsetHalf = widthOffset / 2
                val heightOffsetHalf = heightOffset / 2
                // The shift is truncated only after the float multiply; with left 101, right 200
                // and factor 1.5, the width 99 becomes 148, the half offset is 24 and the shift is
                // 75, giving 152 to 299.
                val widthShift = ((left + right) * (widthFactor - 1) / 2).toInt()
                val heightShift = ((top + bottom) * (heightFactor - 1) / 2).toInt()

                Rect(
                    left - widthOffsetHalf + widthShift,
                    top - heightOffsetHalf + heightShift,
                    right + widthOffsetHalf + widthShift,
                    bottom + heightOffsetHalf + heightShift
                )
            }.toList()
        } catch (e: Resources.NotFoundException) {
            // Each failure logs and then returns no areas, so lockUi adds no touch areas to its
            // lock.
            Log.get("AreasReader").e("Error parsing touch areas metadata", e)
            emptyList()
        } catch (e: XmlPullParserException) {
            Log.get("AreasReader").e("Error parsing touch areas metadata", e)
            emptyList()
        } catch (e: IOException) {
            Log.get("AreasReader").e("Error parsing touch areas metadata", e)
            emptyList()
        }
    }
}
