/*
 * Draws a dashed circle centred on the map that marks the largest search radius, and works out the
 * radius the visible map covers. The host passes a MapController through setMap and then calls
 * updateRadius. updateRadius turns a 10 px screen step into meters per pixel, scales the
 * half-diagonal by it and clamps the result between minDistance and maxDistance. The result is
 * kept in radiusInUserUnit and read back in kilometers through currentRadius, while dispatchDraw
 * paints circleRadius only when the visible flag is set.
 */
package com.app.tgtg.activities.main.fragments.browse.map_refactored

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.location.Location
import android.util.AttributeSet
import android.view.View
import app.challenge.ChallengeUtils
import com.app.tgtg.R
import app.auth2.dpToPx
import app.mapapi.MapController
import app.settings.AppSettings
import kotlin.math.pow
import kotlin.math.sqrt

class BrowseMapOverlayRefactored(context: Context, attrs: AttributeSet) : View(context, attrs, 0) {
    private val bitmapPaint = Paint()

    /**
     * Read once at construction, while maxDistance and minDistance query the setting on every
     * access.
     */
    private val useMiles = AppSettings.usesMiles()

    private var radiusInUserUnit = 10000.0

    /**
     * Dashes and gaps are each 8dp long, drawn with a 3dp stroke in the dark brand green.
     */
    private val circlePaint = Paint().apply {
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(
            floatArrayOf(
                dpToPx(8).toFloat(),
                dpToPx(8).toFloat()
            ), 0f
        )
        color = resources.getColor(R.color.brand_green_dark)
        strokeWidth = dpToPx(3).toFloat()
    }

    /**
     * Off-screen buffer the circle is drawn into; it is created at the view's size on the first
     * visible draw and dropped whenever the flag is off.
     */
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null

    private var circleRadius = 0.0

    private var map: MapController? = null

    fun updateRadius() {
        // Does nothing until setMap has been called.
        val currentMap = map ?: return

        currentMap.refreshProjection()

        val middlePoint = currentMap.fromScreenLocation(Point(width / 2, height / 2))
        val offsetPoint = currentMap.fromScreenLocation(Point(width / 2, height / 2 + 10))

        val middlePosition = Location("Middle point").apply {
            latitude = middlePoint?.latitude!!
            longitude = middlePoint.longitude
        }

        val offsetPosition = Location("Offset point").apply {
            latitude = offsetPoint?.latitude!!
            longitude = offsetPoint.longitude
        }

        // Half-diagonal in pixels, the distance from the centre to a corner; for 1080x1920 it is
        // sqrt(540² + 960²) ≈ 1101.
        val cornerDistance = sqrt(((width / 2).toFloat().pow(2) + (height / 2).toFloat().pow(2))).toInt()

        // Measured over a 10 px vertical offset from the center.
        val metersPerPixel = middlePosition.distanceTo(offsetPosition) / 10
        val possibleRadius = cornerDistance * metersPerPixel

        // Example in kilometers: at 40 m per pixel, 1101 px gives 44040 m, above the 30000 m cap,
        // so the circle gets 30000 / 40 = 750 px and the radius becomes 30; at 5 m per pixel, 5505
        // m is in range and gives 5.505.
        if (possibleRadius > maxDistance) {
            circleRadius = maxDistance / metersPerPixel
            // Holds miles when useMiles is set; maxDistance is in meters, so 1609 or 1000 converts
            // it.
            radiusInUserUnit = maxDistance / if (useMiles) 1609.0 else 1000.0
            visibility = VISIBLE
            invalidate()
        } else if (possibleRadius < minDistance) {
            radiusInUserUnit = minDistance / if (useMiles) 1609.0 else 1000.0
        } else {
            radiusInUserUnit = possibleRadius / if (useMiles) 1609.0 else 1000.0
            visibility = INVISIBLE
        }
    }

    var visible = false

    override fun dispatchDraw(sourceCanvas: Canvas) {
        super.dispatchDraw(sourceCanvas)

        if (!visible) {
            bitmap = null
            return
        }

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            canvas = Canvas(bitmap!!)
        }

        // The buffer is cleared each frame so that a circle of an earlier radius does not remain.
        canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas?.drawCircle(width / 2f, height / 2f, circleRadius.toFloat(), circlePaint)

        sourceCanvas.drawBitmap(bitmap!!, 0f, 0f, bitmapPaint)
    }

    private val maxDistance: Double
        get() = 1000 * (if (AppSettings.usesMiles()) ChallengeUtils.milesToKilometers(20.0) else 30.0)

    private val minDistance: Double
        get() = 1000 * (if (AppSettings.usesMiles()) ChallengeUtils.milesToKilometers(1.0) else 1.0)

    val currentRadius
        get() = if (useMiles) ChallengeUtils.milesToKilometers(radiusInUserUnit) else radiusInUserUnit

    fun setMap(map: MapController) {
        this.map = map
    }

    /**
     * Input is in kilometers; with miles it is stored converted to miles, which currentRadius
     * converts back.
     */
    fun setRadius(radius: Double) {
        radiusInUserUnit = if (useMiles) ChallengeUtils.kilometersToMiles(radius) else radius
    }
}
