/*
 * Callback that EditDrawableText calls with the side whose drawable was pressed.
 */
package lorrenia.com.gleawfamily.widgets

interface OnDrawableClickListener {
    fun onDrawableClick(target: DrawablePosition)
}
