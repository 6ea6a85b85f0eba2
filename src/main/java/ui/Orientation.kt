/*
 * The two screen orientations as an enum, with no further members.
 */
package ui

enum class Orientation { PORTRAIT, LANDSCAPE }
