/*
 * Extension functions that copy coordinates field for field between the app's LatLngInfo and the
 * map library's LatLng, and that turn any Drawable into a marker icon.
 */
package app.geo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.app.tgtg.model.remote.item.LatLngInfo
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng

/** Conversions between the app's coordinates and the map library's. */
fun LatLngInfo.toLatLng(): LatLng = LatLng(latitude, longitude)

fun LatLng.toLatLngInfo(): LatLngInfo = LatLngInfo(latitude, longitude)

/** Draws the drawable at its intrinsic size into a bitmap for a marker icon. */
fun Drawable.toBitmapDescriptor(): BitmapDescriptor {
    // A drawable with no intrinsic size reports -1 (a ColorDrawable does this), so each side is
    // raised to at least 1, because createBitmap rejects sizes below 1.
    val bitmap = Bitmap.createBitmap(intrinsicWidth.coerceAtLeast(1), intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The bounds are set to match the bitmap so the drawable fills it rather than drawing at
    // whatever bounds it had before.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
