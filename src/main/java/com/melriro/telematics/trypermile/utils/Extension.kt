/*
 * Top-level Kotlin extension functions for Android views, text input, scrolling, dates and
 * LiveData. Scroll helpers watch a RecyclerView or NestedScrollView and change another view's
 * elevation, visibility, alpha or text by scroll position. RecyclerView listeners are added and
 * stack up, while each NestedScrollView helper replaces that view's single scroll-change listener,
 * so only the last one set on a view stays active. The LiveData helpers build MediatorLiveData
 * results that combine or filter their sources. Each function keeps its own state; none is shared
 * between them.
 */
package com.melriro.telematics.trypermile.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.progressindicator.BaseProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.math.pow
import kotlin.math.round

/**
 * Clears the given layout's error on every text change, so a validation message disappears once
 * the user edits; a null layout makes the listener do nothing.
 */
fun EditText.resetErrorOnChange(textInputLayout: TextInputLayout?) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (textInputLayout?.error != null)
                textInputLayout.error = null
        }
    })
}

fun TextInputEditText.resetErrorOnChange() {
    // The layout is looked up once, two parent levels up, when this is called; if the hierarchy
    // differs or the view is not attached yet, the cast gives null and errors are never cleared.
    val textInputLayout = (parent?.parent as? TextInputLayout)
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (textInputLayout?.error != null)
                textInputLayout.error = null
        }
    })
}

/**
 * Resolves the string resource and renders it as HTML through the String overload below.
 */
fun TextView.setFormatText(resId: Int) {
    setFormatText(context.getString(resId))
}

fun ImageView.setTintForSvg(color: Int) {
    setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

/**
 * API 24 and above pass FROM_HTML_MODE_LEGACY; older versions fall back to the one-argument form.
 */
fun TextView.setFormatText(source: String) {
    text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
    else
        Html.fromHtml(source)
}


/**
 * A null activity does nothing; with no focused view a new View is used for the token, and any
 * exception is swallowed so the call never throws.
 */
fun Activity?.hideKeyboard() {
    try {
        this?.let {
            (it.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow((it.currentFocus ?: View(it)).windowToken, 0)
        }
    } catch (e: Exception) {
    }

}

fun TextView.setTextColorResource(resId: Int) {
    setTextColor(ContextCompat.getColor(context, resId))
}

fun CardView.setCardBackgroundResource(resId: Int) {
    setCardBackgroundColor(ContextCompat.getColor(context, resId))
}

/**
 * Duration is in milliseconds. API 26 and above use a one-shot effect at default amplitude, older
 * versions the plain duration call; a missing vibrator or any exception leaves it silent.
 */
fun Context?.vibrate(duration: Long = 500) {
    try {
        this?.let {
            val vibrator = (it.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vibrator?.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
            else
                vibrator?.vibrate(duration)
        }
    } catch (e: Exception) {
    }
}

/**
 * Fires only when the user starts a drag and the adapter has at least one item; the elvis binds
 * before the comparison, so a null adapter counts as 0 items.
 */
fun RecyclerView.doOnScrollDragging(callback: (() -> Unit)?) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && (adapter?.itemCount ?: 0 > 0))
                callback?.invoke()
        }
    })
}

/**
 * Same trigger as doOnScrollDragging: only the dragging state fires, and the adapter is read from
 * the listener's argument.
 */
fun RecyclerView.doOnScrollStateChange(callback: (() -> Unit)?) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && (recyclerView.adapter?.itemCount
                    ?: 0 > 0)
            )
                callback?.invoke()
        }
    })
}

fun Activity?.showKeyboard(editText: EditText?) {
    if (this == null || editText == null) return
    (this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
        editText,
        0
    )
}

/**
 * Null gives false; matches() requires the whole string to fit Android's EMAIL_ADDRESS pattern.
 */
fun String?.isValidEmail(): Boolean {
    return this?.let { android.util.Patterns.EMAIL_ADDRESS.matcher(it).matches() } ?: false
}

/**
 * Meters to whole kilometers, truncated: 1999.0 gives "1 km", 999.0 gives "0 km", and zero or
 * negative gives an empty string.
 */
fun Double.toKilometerDistance(): String {
    return if (this <= 0) "" else "${(this / 1000.0).toInt()} km"
}

/**
 * Hiding fades alpha to 0 over duration ms, then sets the requested visibility and restores alpha
 * to 1 so a later show starts from a known state; a null view does nothing.
 */
fun View?.setVisibilityWithAlpha(visibility: Int, duration: Int = 300) {
    if (visibility == View.INVISIBLE || visibility == View.GONE)
        this?.animate()?.alpha(0f)?.setDuration(duration.toLong())
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    this@setVisibilityWithAlpha?.let {
                        // The view's property animator keeps its listener for later animations, so
                        // it is removed here to stop this hide from running again at the end of a
                        // following animation.
                        it.animate().setListener(null)
                        it.visibility = visibility
                        it.alpha = 1f
                    }
                }
            })
    else {
        // Alpha is zeroed before the view becomes visible so it doesn't flash at full opacity. The
        // listener of a hide still running is cleared, so it can't hide the view again.
        this?.alpha = 0f
        this?.visibility = View.VISIBLE
        this?.animate()?.setListener(null)?.alpha(1f)?.setDuration(duration.toLong())
    }
}

/**
 * Delegates to the Activity overload, so a fragment with no activity shows nothing.
 */
fun Fragment?.showToast(string: String, duration: Int = Toast.LENGTH_SHORT) =
    this?.activity.showToast(string, duration)

fun Activity?.showToast(string: String, duration: Int = Toast.LENGTH_SHORT) {
    this?.let { Toast.makeText(it, string, duration).show() }
}

/**
 * Returns defaultColor when the fragment has no activity.
 */
fun Fragment.getColor(id: Int, defaultColor: Int = 0) = activity.getColor(id, defaultColor)
fun Activity?.getColor(id: Int, defaultColor: Int = 0) =
    this?.let { ContextCompat.getColor(it, id) } ?: defaultColor

// Falls back to a full refresh when the single-item notification fails. The list then is computing
// a layout or scrolling, so the refresh waits on the main thread until that is over.
fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.notifySafeItemChanged(position: Int) {
    try {
        notifyItemChanged(position)
    } catch (e: Exception) {
        // The refresh is posted to the main looper on a new Handler and is not cancelled if the
        // adapter is later detached.
        Handler(Looper.getMainLooper()).post { notifyDataSetChanged() }
    }
}

/**
 * Same as the Activity overload: a null context yields defaultColor.
 */
fun Context?.getColor(id: Int, defaultColor: Int = 0) =
    this?.let { ContextCompat.getColor(it, id) } ?: defaultColor

/**
 * Shows the text after any scroll away from the top (scrollY above 0) and clears it back at the
 * top.
 */
fun NestedScrollView.setTextWhenScrolled(textView: TextView?, text: String) {
    setOnScrollChangeListener { _, _, scrollY, _, _ ->
        if (scrollY > 0)
            textView?.text = text
        else
            textView?.text = ""
    }
}

/**
 * The observer follows the owner's lifecycle; false hides with GONE, not INVISIBLE.
 */
fun View.bindVisibility(owner: LifecycleOwner, liveData: LiveData<Boolean>) {
    liveData.observe(owner) {
        setVisibilityBool(it)
    }
}

fun View.setVisibilityBool(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.setVisibility(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * Builds a new list and assigns it, so observers always get a new instance; a null current value
 * counts as empty, e.g. [a] plus [b, c] gives [a, b, c]. LiveData requires setValue on the main
 * thread.
 */
operator fun <T> MutableLiveData<List<T>>.plusAssign(values: List<T>) {
    val value = this.value?.toMutableList() ?: mutableListOf()
    value.addAll(values)
    this.value = value
}

/**
 * canScrollVertically(-1) is true when content is scrolled away from the top, giving the view
 * elevation; back at the top it drops to 0. Each call adds another listener.
 */
fun RecyclerView.addElevationOnScroll(view: View?, elevation: Float = 8f) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (recyclerView.canScrollVertically(-1))
                view?.elevation = elevation
            else
                view?.elevation = 0f
        }
    })
}

/**
 * Same top-of-list test as addElevationOnScroll, but shows the view when scrolled and sets GONE at
 * the top.
 */
fun RecyclerView.onScrollSetVisibility(view: View?) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (recyclerView.canScrollVertically(-1))
                view?.visibility = View.VISIBLE
            else
                view?.visibility = View.GONE
        }
    })
}

/**
 * Uses scrollY above 0 as the scrolled test, since NestedScrollView reports an absolute offset.
 */
fun NestedScrollView.addElevationOnScroll(view: View?, elevation: Float = 8f) {
    setOnScrollChangeListener { _, _, scrollY, _, _ ->
        if (scrollY > 0)
            view?.elevation = elevation
        else
            view?.elevation = 0f
    }
}

fun NestedScrollView.addVisibilityOnScroll(view: View?) {
    setOnScrollChangeListener { _, _, scrollY, _, _ ->
        if (scrollY > 0)
            view?.visibility = View.VISIBLE
        else
            view?.visibility = View.GONE
    }
}

/**
 * Applies one visibility to all given views; null entries are skipped.
 */
fun NestedScrollView.addVisibilityOnScrolls(vararg views: View?) {
    setOnScrollChangeListener { _, _, scrollY, _, _ ->
        if (scrollY > 0)
            views.forEach {
                it?.visibility = View.VISIBLE
            }
        else
            views.forEach {
                it?.visibility = View.GONE
            }
    }
}

// Fades the view in over the first `dp` of vertical scroll
fun NestedScrollView.setAlphaOnScroll(view: View?, dp: Float = 40f) {
    // Converts the range to pixels with the system density, e.g. 40 dp at density 2.0 is 80 px.
    val scrollPx = dpToPx(dp.toInt()).coerceAtLeast(0).toFloat()
    setOnScrollChangeListener { _, _, scrollY, _, _ ->
        if (scrollY < 0)
            view?.alpha = 0f
        else if (scrollY > scrollPx)
            view?.alpha = 1f
        else
            view?.alpha = (scrollY - 0) / (scrollPx - 0)
    }
}

/**
 * Only affects drags that start on the app bar, and only when its layout params carry an
 * AppBarLayout.Behavior; otherwise nothing changes.
 */
fun AppBarLayout.disableScroll() {
    ((layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior)?.setDragCallback(
        object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return false
            }
        })
}

/**
 * The keyboard gets a Done action plus multi-line and sentence-capitalizing flags through the raw
 * input type.
 */
fun EditText.setMultiLineCapSentencesAndDoneAction() {
    imeOptions = EditorInfo.IME_ACTION_DONE
    setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
}


/**
 * decimal 0 or less rounds to a whole number. kotlin.math.round rounds halves to even. Example:
 * 3.14159 with decimal 2 uses multiplier 100, 314.159 rounds to 314, result 3.14.
 */
fun Float.round(decimal: Int): Float {
    if (decimal <= 0) return round(this.toDouble()).toFloat()
    val multiplier = 10.0.pow(decimal).toInt()
    return round(this * multiplier).toFloat() / multiplier
}

/**
 * A new SimpleDateFormat per call, so no formatter instance is shared between threads; it formats
 * in the default time zone.
 */
fun Calendar.getString(format: String = "yyyyMMdd", locale: Locale = Locale.getDefault()) =
    SimpleDateFormat(format, locale).format(time)

fun Calendar.getStringMidnight(): String {
    // The date part is computed in the default time zone with US digits; the midnight time and Z
    // are fixed text.
    return "${getString("yyyy-MM-dd", Locale.US)}T00:00:00Z"
}

/**
 * Parses with the default locale; a ParseException or a null parse result returns null.
 */
fun String.getCalendar(format: String): Calendar? {
    return try {
        Calendar.getInstance().apply {
            time = SimpleDateFormat(
                format,
                Locale.getDefault()
            ).parse(this@getCalendar) ?: return null
        }
    } catch (e: Exception) {
        null
    }
}

fun RecyclerView.addDivider(orientation: Int = DividerItemDecoration.VERTICAL) {
    addItemDecoration(DividerItemDecoration(context, orientation))
}

fun RecyclerView.toViewPager(): SnapHelper {
    val pagerSnapHelper = PagerSnapHelper()
    // attachToRecyclerView throws if an OnFlingListener is already set, so the old one is cleared
    // first.
    onFlingListener = null
    pagerSnapHelper.attachToRecyclerView(this)
    return pagerSnapHelper
}

/**
 * Null for a null view or text that is not an integer, such as "" or "1.5".
 */
fun EditText?.getIntOrNull(): Int? =
    this
        ?.text
        ?.toString()
        ?.toIntOrNull()

fun EditText?.getFloatOrNull(): Float? =
    this
        ?.text
        ?.toString()
        ?.toFloatOrNull()

/**
 * Throws NullPointerException when getIntOrNull gives null; getFloat below does the same.
 */
fun EditText?.getInt(): Int =
    getIntOrNull()!!

fun EditText?.getFloat(): Float =
    getFloatOrNull()!!

/**
 * The receiver is a permission name; true only when it is currently granted to the app.
 */
fun String.isPermissionGranted(context: Context) =
    ContextCompat.checkSelfPermission(context, this) == PackageManager.PERMISSION_GRANTED

fun getRandomString(length: Int): String {
    val charset = "ABCDEFGHIJKLMNOPQRSTUVWXTZabcdefghiklmnopqrstuvwxyz1234567890"
    // A length of 0 or less gives an empty string, since the range is empty.
    return (1..length).map { charset.random() }.joinToString("")
}

/**
 * The receiver is a layout resource id; inflated with the parent's layout params but not attached
 * to it.
 */
fun Int.getLayoutView(parent: ViewGroup): View =
    LayoutInflater.from(parent.context).inflate(this, parent, false)


fun TextInputLayout.markRequired() {
    // Each call appends another " *", and a null hint becomes "null *".
    hint = "$hint *"
}

fun TextInputLayout.markRequiredInRed() {
    hint = SpannableStringBuilder().apply {
        append(hint)
        val start = length
        append(" *")
        val end = length
        // The red span covers only the appended " *"; the result is frozen into an immutable
        // SpannedString.
        setSpan(
            ForegroundColorSpan(Color.RED),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }.let { SpannedString(it) }
}

fun EditText.markRequired() {
    hint = "$hint *"
}

fun EditText.markRequiredInRed() {
    hint = SpannableStringBuilder().apply {
        append(hint)
        val start = length
        append(" *")
        val end = length
        setSpan(
            ForegroundColorSpan(Color.RED),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }.let { SpannedString(it) }
}

/**
 * Same inflation as getLayoutView, with the layout id passed in.
 */
fun ViewGroup.inflateLayout(resource: Int) =
    LayoutInflater.from(context).inflate(resource, this, false)

// Ignores clicks that arrive within `time` ms of the last accepted one
fun View.setOnClickAvoidReclick(time: Int = 400, callback: (View) -> Unit) {
    // Captured per call, so each view has its own timestamp. Ignored clicks don't update it: with
    // time 400, clicks at 1000, 1300 and 1450 ms run, skip, then run.
    var lastTimeClicked: Long = 0
    setOnClickListener {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < time) {
            return@setOnClickListener
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        callback.invoke(it)
    }
}

/**
 * Starts only animated vector drawables, compat or platform; any other drawable or null is
 * ignored.
 */
fun Drawable?.animateDrawable() {
    when (this) {
        is AnimatedVectorDrawableCompat ->
            start()
        is AnimatedVectorDrawable ->
            start()
    }
}

fun TextView.addStrikeFlag() {
    // Or-ing keeps the paint's other flags.
    paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

fun EditText.getString(): String? = this.text?.toString()

/**
 * Index 1; lists with fewer than two elements throw NoSuchElementException.
 */
fun <T> List<T>.second(): T {
    return getOrElse(1) {
        throw NoSuchElementException("List has no 2 elements")
    }
}

fun <T> List<T>.secondOrNull(): T? {
    return getOrElse(1) {
        // Returns null from secondOrNull itself when there is no second element.
        return null
    }
}

fun dpToPx(dp: Int): Int {
    // Uses the system density, not a context's, and truncates: 1 dp at density 2.625 gives 2 px.
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

fun pxToDp(px: Int): Int {
    // Truncates too: 10 px at density 3.0 gives 3 dp.
    return (px / Resources.getSystem().displayMetrics.density).toInt()
}

fun <T, K, R> LiveData<T>.combineWith(
    liveData: LiveData<K>,
    block: (T?, K?) -> R
): LiveData<R> {
    // Emits whenever either source emits, reading both current values, so block gets null for a
    // source with no value yet. Sources are only observed while the result is; combining a
    // LiveData with itself throws, as MediatorLiveData rejects a repeated source.
    val result = MediatorLiveData<R>()
    result.addSource(this) {
        result.value = block.invoke(this.value, liveData.value)
    }
    result.addSource(liveData) {
        result.value = block.invoke(this.value, liveData.value)
    }
    return result
}

/**
 * Drops events whose peekContent() is null and re-emits a new Event built from the same content
 * rather than the source instance.
 */
fun <T> LiveData<Event<T>>.eventNotNull(): LiveData<Event<T>> {
    val result = MediatorLiveData<Event<T>>()
    result.addSource(this) {
        val content = it.peekContent()
        if (content != null) {
            result.value = Event(content)
        }
    }
    return result
}

/**
 * Skips nulls, so the result keeps its last non-null value.
 */
fun <T> LiveData<T>.notNull(): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) {
        if (it != null) {
            result.value = it
        }
    }
    return result
}

/**
 * Despite its name, colorInt is a color resource id, resolved through ContextCompat.
 */
fun BaseProgressIndicator<*>.setIndicatorColorResource(colorInt: Int) {
    this.setIndicatorColor(ContextCompat.getColor(context, colorInt))
}

/**
 * Null for a null or zero divisor, so division by zero never gives Infinity or NaN; 10.0 divided
 * by 4.0 gives 2.5.
 */
fun Double.safeDiv(d: Double?): Double? =
    if (d == null || d == 0.0) null else this / d
