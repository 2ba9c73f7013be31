/*
 * The four sides of a text field whose compound drawable was pressed.
 */
package lorrenia.com.gleawfamily.widgets

enum class DrawablePosition {
    LEFT, RIGHT, TOP, BOTTOM
}
