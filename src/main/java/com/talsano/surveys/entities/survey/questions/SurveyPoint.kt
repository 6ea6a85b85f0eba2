package com.talsano.surveys.entities.survey.questions

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One point (question, form, call to action...) of a survey. Points travel in fragment arguments,
 * so each kind is Parcelable; the parcel carries the point in its serialized form.
 */
abstract class SurveyPoint : Parcelable, Serializable {
    abstract val id: Long
    abstract val answerType: String
    abstract val title: String?
    abstract val introduction: String?

    override fun describeContents(): Int = 0

    /**
     * The whole point is written as one Serializable. Every field of a subclass must be
     * Serializable too, or writing throws.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    /**
     * The CREATOR of each kind: reads back what writeToParcel wrote.
     */
    class Creator<T : Serializable>(private val type: Class<T>) : Parcelable.Creator<T> {
        // cast throws ClassCastException if the parcel held another kind of point.
        override fun createFromParcel(source: Parcel): T = type.cast(source.readSerializable())

        // T is erased at runtime, so the array is built by reflection from the stored class.
        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
    }
}
