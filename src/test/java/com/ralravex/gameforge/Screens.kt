package com.ralravex.gameforge

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralravex.gameforge.ui.sprite.SpriteCanvasView
import kotlin.math.min
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Launches MainActivity as the manifest declares it and opens the given bottom tab. */
fun launch(tab: Int): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.openTab(tab)
    return activity
}

fun MainActivity.openTab(tab: Int) {
    findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = tab
    idle()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until the condition holds: Room and Dispatchers.IO answer from other threads. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        Thread.sleep(5)
    }
}

fun MainActivity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun touch(view: View, action: Int, x: Float, y: Float) {
    val event = MotionEvent.obtain(0, 0, action, x, y, 0)
    view.dispatchTouchEvent(event)
    event.recycle()
}

/** The centre of cell (x, y) of a canvas of gridSize cells a side, in the canvas's pixels. */
fun cellCentre(canvas: SpriteCanvasView, gridSize: Int, x: Int, y: Int): Pair<Float, Float> {
    val cell = min(canvas.width, canvas.height).toFloat() / gridSize
    return ((canvas.width - cell * gridSize) / 2 + (x + 0.5f) * cell) to ((canvas.height - cell * gridSize) / 2 + (y + 0.5f) * cell)
}

/** One finger stroke through the centres of the given cells. */
fun stroke(canvas: SpriteCanvasView, gridSize: Int, vararg cells: Pair<Int, Int>) {
    val points = cells.map { (x, y) -> cellCentre(canvas, gridSize, x, y) }
    points.forEachIndexed { i, (x, y) -> touch(canvas, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, y) }
    touch(canvas, MotionEvent.ACTION_UP, points.last().first, points.last().second)
    idle()
}

fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

fun answerDialog(button: Int = DialogInterface.BUTTON_POSITIVE) {
    latestDialog().getButton(button).performClick()
    idle()
}

fun render(view: View): Bitmap =
    Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

/** Every view of the given class in the tree under this one. */
inline fun <reified T : View> View.find(): List<T> = descendants().filterIsInstance<T>()

fun View.descendants(): List<View> =
    listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).descendants() } else emptyList()
